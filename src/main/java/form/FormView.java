/*
 * Exposes a form's FormModel and a call to display it.
 */
package form;

import app.checkout.FormModel;

public interface FormView {
  FormModel getModel();

  void show();
}
