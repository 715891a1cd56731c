/**
 * Automatically generated file. DO NOT MODIFY
 */
package app.resources;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.bellevik.cinemas.ksa";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "prodGplay";
  // Field from build type: release
  public static final Map<String, String> RELEASE_MAP = releaseMap();

  private static Map<String, String> releaseMap() {
    Map<String, String> map = new HashMap<>();
    map.put("FLAVOR_VERSION", "prod");
    return Collections.unmodifiableMap(map);
  }
}
