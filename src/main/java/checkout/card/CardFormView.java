/*
 * Describes a card entry form view with six input fields: card number, holder name, expiry, CVV,
 * country code and phone number. It adds displays for a set of brands and for one chosen brand to
 * the field-updating and binding contracts.
 */
package checkout.card;

import android.widget.EditText;

import java.util.Set;

import form.FormBinder;
import form.FormFieldUpdater;

public interface CardFormView extends FormFieldUpdater, FormBinder {

    EditText getCardNumberField();

    EditText getHolderNameField();

    EditText getExpiryField();

    EditText getCvvField();

    EditText getCountryCodeField();

    EditText getPhoneNumberField();

    void showBrands(Set<String> brands);

    void showPaymentBrand(String brand);
}
