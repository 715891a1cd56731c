/*
 * Stand-in for the push SDK's message handler (MoEngage push, not served by the registries here): no
 * notification is built; the payloads handed over are kept, newest last.
 */
package pushhandling;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class PushMessageHandler {
    private static final PushMessageHandler INSTANCE = new PushMessageHandler();

    private final List<Map<String, String>> payloads = new ArrayList<>();

    private PushMessageHandler() {
    }

    public static PushMessageHandler getInstance() {
        return INSTANCE;
    }

    public void handle(Context context, Map<String, String> data) {
        payloads.add(new HashMap<>(data));
    }
}
