/*
 * Abstraction for setting an EditText's text and a View's visibility.
 */
package form;

import android.view.View;
import android.widget.EditText;

public interface FormFieldUpdater {

  void setFieldText(EditText editText, String text);

  void setViewVisibility(View view, int visibility);
}
