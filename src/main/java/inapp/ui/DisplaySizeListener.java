/*
 * Callback told of a display size when the size changes and when it is reset.
 */
package inapp.ui;

import com.moengage.inapp.internal.model.enums.DisplaySize;

public interface DisplaySizeListener {
    void onSizeChanged(DisplaySize size);

    void onSizeReset(DisplaySize size);
}
