/*
 * Stand-in for the push SDK's check that a message is its own (MoEngage push, not served by the
 * registries here): a message is taken as the SDK's when its data map carries any entry.
 */
package pushvalidation;

import java.util.Map;

public final class PushMessageValidator {
    private static final PushMessageValidator INSTANCE = new PushMessageValidator();

    private PushMessageValidator() {
    }

    public static PushMessageValidator getInstance() {
        return INSTANCE;
    }

    public boolean isValid(Map<String, String> data) {
        return data != null && !data.isEmpty();
    }
}
