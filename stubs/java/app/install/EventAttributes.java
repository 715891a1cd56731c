/*
 * Stand-in for MoEngage's event properties (com.moengage.core.Properties, com.moengage:moe-android-sdk,
 * not served by the registries here): the attributes of one tracked event, in the order added.
 */
package app.install;

import java.util.LinkedHashMap;
import java.util.Map;

public class EventAttributes {
    public final Map<String, Object> attributes = new LinkedHashMap<>();

    public EventAttributes addAttribute(String name, Object value) {
        attributes.put(name, value);
        return this;
    }
}
