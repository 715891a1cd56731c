/*
 * Exposes a form's required and enabled flags, hint and amount, plus reset.
 */
package form;

public interface FormState {
  boolean isRequired();

  boolean isEnabled();

  String getHint();

  Double getAmount();

  void reset();
}
