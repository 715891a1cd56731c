/*
 * Holds process-wide boolean switches in static fields, reached through the single instance built
 * when the class initializes. Because the fields are static, every getter and setter acts on
 * shared state whichever reference calls it.
 */
package app.settings;

public final class FeatureFlags {
  private static boolean loggingEnabled;
  private static boolean debugEnabled;
  private static boolean betaEnabled;
  private static boolean enabled;

  public static final FeatureFlags instance;

  public final boolean getLoggingEnabled() {
    return loggingEnabled;
  }

  public final boolean getDebugEnabled() {
    return debugEnabled;
  }

  public final boolean getBetaEnabled() {
    return betaEnabled;
  }

  public final boolean getEnabled() {
    return enabled;
  }

  public final void setLoggingEnabled(boolean loggingEnabled) {
    FeatureFlags.loggingEnabled = loggingEnabled;
  }

  public final void setDebugEnabled(boolean debugEnabled) {
    FeatureFlags.debugEnabled = debugEnabled;
  }

  /**
   * Runs once from the static initializer, so enabled reads true from class initialization on,
   * while the other flags keep Java's default of false until set.
   */
  private FeatureFlags() {
    enabled = true;
  }

  static {
    instance = new FeatureFlags();
  }
}
