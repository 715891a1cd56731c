/*
 * Splits the attribute list from initialization into two maps keyed by attribute name. Names
 * starting with SW become Warning objects, but only when their value is present and equals "1";
 * every other attribute is stored as is. The warning text comes from the string resource of the
 * matching Warnings enum constant.
 */
package com.brirara.android;

import android.content.Context;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.emvco.threeds.core.Warning;

final class WarningsMap {
    private Map attributes = new HashMap<String, Object>();
    private Map warnings = new HashMap<String, Warning>();

    private Warning toWarning(Context context, Warnings warning) {
        String id = warning.getId();
        int message = warning.getMessageId();
        Warning.Severity severity = warning.getSeverity();

        return new Warning(id, context.getString(message), severity);
    }

    Map getWarnings() {
        return warnings;
    }

    WarningsMap(Context context, List attributes) {
        Iterator iterator = attributes.iterator();

        while (iterator.hasNext()) {
            Attribute attribute = (Attribute) iterator.next();

            // An SW attribute with any other value, such as "0" or no value, is left out of both
            // maps.
            if (attribute.getName().startsWith("SW")) {
                if (attribute.getValue().hasValue() && attribute.getValue().getValue().equals("1")) {
                    // Warnings.valueOf needs a constant whose name equals the attribute name
                    // exactly. An SW name without one throws IllegalArgumentException and aborts
                    // the constructor.
                    warnings.put(attribute.getName(), toWarning(context, Warnings.valueOf(attribute.getName())));
                }
            } else {
                this.attributes.put(attribute.getName(), attribute);
            }
        }
    }

    Map getAttributes() {
        return attributes;
    }
}
