package checkout.card;

import form.FormState;
import form.FormView;

/**
 * Defines the interface for managing card payment.
 * It extends {@link FormState} to define the contract for managing the state
 * of a payment form and extends {@link FormView} to define the contract for the view
 * that displays the form.
 */
public interface CardPaymentContract extends FormState, FormView {

    /**
     * Sets the number of installments.
     *
     * @param installments the number of installments to be set.
     */
    void setInstallments(int installments);

    /**
     * Sets the payment brand for the card payment.
     * Updates the payment brand used during the payment process.
     */
    void setPaymentBrand(String brand);

    /**
     * Launches the card capture interface to fill in the card details.
     */
    void launchCardCapture();

    /**
     * Sets whether to store the payment details for future use.
     *
     * @param storePaymentDetails A boolean indicating whether payment details should be stored.
     */
    void setStorePaymentDetails(boolean storePaymentDetails);

    /**
     * Retrieves the current payment brand.
     *
     * @return The payment brand as a String.
     */
    String getPaymentBrand();

    /**
     * Checks if card capture is available or not.
     *
     * @return {@code true} if a card can be captured; {@code false} otherwise.
     */
    boolean isAuthenticationAvailable();
}
