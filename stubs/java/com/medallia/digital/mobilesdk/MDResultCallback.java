/* Stand-in for Medallia Digital's MDResultCallback (com.medallia.digital.mobilesdk). */
package com.medallia.digital.mobilesdk;

public interface MDResultCallback {
    void onSuccess();

    void onError(MDExternalError error);
}
