/*
 * Contract for attaching a FormView to whatever implements the binding.
 */
package form;

public interface FormBinder {
  void bindView(FormView view);
}
