package checkout.card;

import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import androidx.activity.result.ActivityResultLauncher;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import app.checkout.CardScanContract;

import capture.SavedCardSupport;

import cardpayment.CardParams;

import com.oppwa.mobile.connect.checkout.meta.CheckoutBrandDetectionType;
import com.oppwa.mobile.connect.checkout.meta.CheckoutStorePaymentDetailsMode;
import com.oppwa.mobile.connect.payment.CVVMode;

import contract.SavedCardContract;

import errors.CheckoutError;
import errors.CheckoutException;

import form.FormFragment;

import input.CvvInputField;
import input.InputField;

import io.card.payment.CreditCard;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.Set;

import payment.BasePaymentParams;
import payment.BrandConfig;

import savedcard.SavedCardDetails;

import validation.CardNumberValidator;
import validation.CountryCodeValidator;
import validation.CvvValidator;
import validation.ExpiryDateValidator;
import validation.HolderNameValidator;
import validation.PhoneNumberValidator;

/**
 * Card entry form. Field setup depends on the selected brand and is redone by refreshFields on
 * every brand change.
 */
public class CardPaymentFragment extends FormFragment<CardFormView> implements CardPaymentContract {

    /**
     * Launchers are field initializers because AndroidX requires registerForActivityResult before
     * the fragment is created; registering later throws.
     */
    private final ActivityResultLauncher<Void> cardScanLauncher = registerForActivityResult(
            new CardScanContract(),
            this::fillScannedCard
    );
    private final ActivityResultLauncher<Void> savedCardLauncher = registerForActivityResult(
            new SavedCardContract(),
            this::fillSavedCard
    );
    /**
     * Fields currently in use, rebuilt by refreshFields on each brand change. getFieldValue
     * returns null for any field not listed here.
     */
    private final List<InputField> validators = new ArrayList<>();
    /**
     * Default BrandConfig until updateBrand runs in initView.
     */
    private BrandConfig brandDetails = new BrandConfig();
    private CardViewModel viewModel;
    private InputField cardNumberField;
    private InputField holderNameField;
    private InputField expiryField;
    private InputField cvvField;
    private InputField countryCodeField;
    private InputField phoneNumberField;
    private String paymentBrand;
    /**
     * Boxed, so it stays null until setInstallments is called.
     */
    private Integer installments;
    private boolean storePaymentDetails;

    @Override
    protected void initView() {
        // Must run before updateBrand: the card number field's text listener calls lookupBrand,
        // which uses viewModel.
        initViewModel();

        paymentBrand = getInitialPaymentBrand();

        // CARD means no specific brand. A null brand gives the default BrandConfig, and
        // onBrandsUpdated picks a brand later because null is never in a non-empty set.
        if ("CARD".equals(paymentBrand)) {
            paymentBrand = null;
        }

        updateBrand(paymentBrand);
        getFormView().bindView(this);
        getFormView().showPaymentBrand(paymentBrand);
    }

    @Override
    protected BasePaymentParams createPaymentParams() {
        return buildPaymentParams();
    }

    @Override
    protected boolean isValid() {
        return allFieldsValid();
    }

    /**
     * Sets the number of installments.
     *
     * @param installments the number of installments to be set.
     */
    @Override
    public void setInstallments(int installments) {
        this.installments = installments;
    }

    /**
     * Sets the payment brand for the card payment.
     * Updates the payment brand used during the payment process.
     */
    @Override
    public void setPaymentBrand(String paymentBrand) {
        // Avoid unnecessary update if the brand hasn't changed
        if (TextUtils.equals(this.paymentBrand, paymentBrand)) {
            // TextUtils.equals treats two nulls as equal, so clearing an already empty brand also
            // returns here.
            return;
        }

        // Update the payment brand and refresh the UI
        this.paymentBrand = paymentBrand;
        // Must follow the assignment above, because the card number mask is read via getBrandCode
        // from this.paymentBrand, not from the argument.
        updateBrand(paymentBrand);
        // Kept in the fragment arguments, which Android restores with the fragment after
        // recreation. requireArguments throws if the fragment has no arguments.
        requireArguments().putString("paymentBrand", paymentBrand);
        getFormView().showPaymentBrand(paymentBrand);
    }

    /**
     * Launches the card capture interface to read card details.
     *
     * <p>If saved cards are supported, the saved card launcher is triggered.
     * Otherwise, the card scan launcher is triggered if card scanning is available.</p>
     */
    @Override
    public void launchCardCapture() {
        // Saved cards take precedence over scanning. If neither is available, the call does
        // nothing.
        if (SavedCardSupport.isSupported(requireContext())) {
            savedCardLauncher.launch(null);
        } else if (com.oppwa.mobile.connect.utils.d_2.c) {
            cardScanLauncher.launch(null);
        }
    }

    /**
     * Determines whether payment details should be stored based on the form mode and payment settings.
     *
     * <p>
     * If the form is not required and the payment configuration is set to always store payment details,
     * this method will return `true`. Otherwise, it returns the value of {@code storePaymentDetails}.
     * </p>
     *
     * @return `true` if the payment details should be stored, `false` otherwise.
     */
    protected boolean shouldStoreDetails() {
        // Check if the form is not required and if it's mandatory to store payment data
        if (!isRequired() && getModel().getStorePaymentDetailsMode() == CheckoutStorePaymentDetailsMode.ALWAYS) {
            // A required form never reaches this line and always uses the user's choice.
            return true;
        }

        // Otherwise fall back to the user's choice
        return storePaymentDetails;
    }

    /**
     * Sets whether the payment details should be stored or not.
     * This method allows controlling whether the payment details should be stored based on the provided flag.
     *
     * @param storePaymentDetails A boolean indicating whether to store the payment details.
     */
    @Override
    public void setStorePaymentDetails(boolean storePaymentDetails) {
        this.storePaymentDetails = storePaymentDetails;
    }

    /**
     * Retrieves the payment brand associated with this transaction.
     *
     * @return The payment brand as a string.
     */
    @Override
    public String getPaymentBrand() {
        return paymentBrand;
    }

    /**
     * Checks whether card capture is available, either from saved cards
     * or through card scanning.
     *
     * @return {@code true} if a card can be captured; {@code false} otherwise.
     */
    @Override
    public boolean isAuthenticationAvailable() {
        return SavedCardSupport.isSupported(requireContext()) || com.oppwa.mobile.connect.utils.d_2.c;
    }

    /**
     * Validates all input fields on the payment form to ensure they contain valid data.
     *
     * <p>This method iterates through the list of validators and checks whether each field passes its validation rules.
     * If any field is invalid, the validation fails.</p>
     *
     * @return {@code true} if all fields are valid, {@code false} if at least one field is invalid.
     */
    private boolean allFieldsValid() {
        // No early exit: validate runs on every field even after a failure, so each invalid field
        // is marked in one pass.
        boolean validated = true;

        // Iterate through all validators and check if each field is valid
        for (InputField validator : validators) {
            validator.validate();  // Triggers field validation
            if (!validator.isValid()) {
                validated = false;
            }
        }
        return validated;
    }

    /**
     * Builds the payment parameters required for a card payment transaction.
     *
     * <p>This method collects all relevant input from the user interface, such as card number,
     * holder name, expiry date, and CVV, and constructs a {@link CardParams} object.</p>
     *
     * <p>The method also handles additional options such as storing payment details and setting
     * installments.</p>
     *
     * @return A {@link CardParams} containing the payment details.
     */
    private CardParams buildPaymentParams() {
        // Create the payment parameter object with the necessary card details
        CardParams params = new CardParams(
                getModel().getCheckoutId(),
                paymentBrand,
                getCardNumber(),
                getHolderName(),
                getExpiryMonth(),
                getExpiryYear(),
                getCvv()
        );

        // Set optional parameters such as storing payment details and installment count
        params.setStorePaymentDetails(shouldStoreDetails());
        params.setAdditionalData(getModel().getAdditionalData());
        params.setCountryCode(getCountryCode());
        params.setPhoneNumber(getPhoneNumber());

        // Installments are sent only when the model enables them; any value from setInstallments
        // is otherwise ignored.
        if (getModel().isInstallmentEnabled()) {
            params.setNumberOfInstallments(installments);
        }

        return params;
    }

    /**
     * Retrieves the name of the cardholder based on the holder name field.
     *
     * @return The cardholder name as a {@link String}, or {@code null} if the field is not in use.
     */
    private String getHolderName() {
        return getFieldValue(holderNameField);
    }

    /**
     * Retrieves the card number mask for the selected payment brand.
     *
     * @return The card number mask as a {@link String}.
     */
    private String getBrandCode() {
        // Looks up this.paymentBrand again rather than using brandDetails, so both must describe
        // the same brand when refreshFields runs.
        return getBrandDetails(paymentBrand).getCardNumberMask();
    }

    /**
     * Creates the error thrown when the card number is missing.
     *
     * @return The exception describing the missing card number.
     */
    private static CheckoutException missingCardNumberError() {
        return new CheckoutException(CheckoutError.fromMessage("Missing card number."));
    }

    /**
     * Retrieves the card number from the card number field.
     *
     * @return The card number as a {@link String}.
     * @throws CheckoutException If the card number is missing.
     */
    private String getCardNumber() {
        // Read directly, not through getFieldValue, because setupCardNumberField adds this field
        // to validators on every refresh. CheckoutException must be unchecked, since this method
        // declares no throws.
        return Optional.ofNullable(cardNumberField.getValue())
                .orElseThrow(() -> missingCardNumberError());
    }

    /**
     * Retrieves the CVV code from the CVV field.
     *
     * @return The CVV code as a {@link String}.
     */
    private String getCvv() {
        return getFieldValue(cvvField);
    }

    /**
     * Retrieves the country code from the country code field, if available.
     *
     * @return The country code as a {@link String}, or {@code null} if there is no field or it is not in use.
     */
    private String getCountryCode() {
        // countryCodeField stays null when the form view lacks either the country code or the
        // phone input; then no value is sent.
        return countryCodeField != null ? getFieldValue(countryCodeField) : null;
    }

    /**
     * Retrieves the phone number from the phone number field, if available.
     *
     * @return The phone number as a {@link String}, or {@code null} if there is no field or it is not in use.
     */
    private String getPhoneNumber() {
        return phoneNumberField != null ? getFieldValue(phoneNumberField) : null;
    }

    /**
     * Retrieves the expiry month from the expiry field.
     *
     * @return The expiry month as a {@link String}.
     */
    private String getExpiryMonth() {
        // expiryField is added to validators on every refresh, so it is read directly.
        return ExpiryDateValidator.getMonth(expiryField.getValue());
    }

    /**
     * Retrieves the expiry year from the expiry field.
     *
     * @return The expiry year as a {@link String}.
     */
    private String getExpiryYear() {
        return ExpiryDateValidator.getYear(expiryField.getValue());
    }

    /**
     * Retrieves the input of a specific form field.
     *
     * <p>If the field is among the active validators, its input is returned. Otherwise, it returns {@code null}.</p>
     *
     * @param field The form field to read.
     * @return The field's value, or {@code null} if the field is not in use.
     */
    private String getFieldValue(InputField field) {
        // A hidden field may still hold old text. Membership in validators, not the text, decides
        // whether a value is sent.
        return validators.contains(field) ? field.getValue() : null;
    }

    /**
     * Initializes the ViewModel for brand management, binding it to brand updates.
     *
     * <p>This method sets up the ViewModel, observing changes in the brand list and
     * handling updates through {@link #onBrandsUpdated(Set)}.</p>
     */
    private void initViewModel() {
        // Scoped to this fragment, so the ViewModel and its brand cache survive configuration
        // changes. It gets the application context, so the retained ViewModel holds no activity.
        viewModel = new ViewModelProvider(
                this,
                new CardViewModel.CardViewModelFactory(
                        requireContext().getApplicationContext(),
                        getModel(),
                        getBrandProvider()
                )
        ).get(CardViewModel.class);

        // Every brand set from the ViewModel goes through onBrandsUpdated.
        viewModel.getBrands().i(this, this::onBrandsUpdated);
    }

    /**
     * Retrieves the brand details for the selected payment method.
     *
     * <p>This method fetches the brand configuration, including validation rules, input masks,
     * and additional payment options based on the brand code.</p>
     *
     * @param brandCode The brand code of the selected payment method.
     * @return A {@link BrandConfig} containing the brand configuration.
     */
    private BrandConfig getBrandDetails(String brandCode) {
        // A null brand yields a default BrandConfig without asking the brand provider.
        return brandCode != null ? getBrandProvider().getBrandConfig(brandCode) : new BrandConfig();
    }

    /**
     * Updates the brand details for the form and refreshes the UI accordingly.
     *
     * <p>This method retrieves the brand details using {@link #getBrandDetails}, updates
     * the form fields, and applies new input masks based on the selected brand.</p>
     *
     * @param brand The selected brand code.
     */
    private void updateBrand(String brand) {
        // brandDetails must be replaced before refreshFields, which reads it for every field.
        brandDetails = getBrandDetails(brand);
        refreshFields();
    }

    /**
     * Refreshes and configures all form input fields based on the selected card brand.
     *
     * <p>This method ensures that input fields such as the card number, cardholder name,
     * expiration date, and CVV field are properly set up with the correct validation rules,
     * input masks, and formatting based on the selected brand.</p>
     *
     * <p>It also handles the visibility of optional fields, such as phone number and country code,
     * depending on the selected brand's requirements.</p>
     */
    private void refreshFields() {
        // Clear previously added validators to avoid duplicates
        validators.clear();

        // Initialize form fields
        setupCardNumberField();
        setupHolderNameField();
        setupExpiryField();
        setupCvvField();

        // Country code and phone are configured only when both inputs exist. If either input is
        // missing, neither field is validated or sent.
        EditText countryCodeInput = getFormView().getCountryCodeField();
        EditText phoneNumberInput = getFormView().getPhoneNumberField();

        if (countryCodeInput != null && phoneNumberInput != null) {
            setupCountryCodeField(countryCodeInput);
            setupPhoneNumberField(phoneNumberInput);
        }
    }

    /**
     * Initializes the input field for the Card Verification Value (CVV).
     *
     * <p>This setup applies the validation rules for the CVV field.
     * The visibility of the field is determined based on the brand requirements.</p>
     *
     * <p>If CVV is not required for the selected brand, the field is hidden.</p>
     *
     * @see CvvValidator CVV input validation.
     * @see CVVMode Possible CVV modes.
     */
    private void setupCvvField() {
        EditText cvvInput = getFormView().getCvvField();

        // Created on the first refresh only. Later brand changes reuse this InputField and its
        // text, and only the validator and visibility change.
        if (cvvField == null) {
            cvvField = new CvvInputField(cvvInput);
        }

        // With NONE the field is hidden and left out of validators, so getCvv returns null.
        if (brandDetails.getCvvMode() == CVVMode.NONE) {
            getFormView().setViewVisibility(cvvInput, View.GONE);
        } else {
            cvvField.setValidator(new CvvValidator(
                            requireContext(),
                            value -> formatCvvText(cvvInput, value),
                            brandDetails.getCvvLength(),
                            brandDetails.getCvvMode() == CVVMode.OPTIONAL
                    ))
                    .apply();
            validators.add(cvvField);
            // Set back to VISIBLE because an earlier brand with CVVMode.NONE may have hidden it.
            getFormView().setViewVisibility(cvvInput, View.VISIBLE);
        }
    }

    /**
     * Initializes the input field for the cardholder's name.
     *
     * <p>This setup applies length restrictions and upper-case input handling.</p>
     *
     * <p>The cardholder name field is shown only if the checkout settings enable it.
     * Otherwise, the field is hidden from the UI.</p>
     *
     * @see InputField The form field abstraction handling input filtering.
     */
    private void setupHolderNameField() {
        EditText holderNameInput = getFormView().getHolderNameField();
        // setFilters replaces the whole filter array, and it does so on every refresh.
        holderNameInput.setFilters(new InputFilter[]{new InputFilter.AllCaps()});

        if (holderNameField == null) {
            holderNameField = new InputField(
                    holderNameInput,
                    InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS
            );
        }

        // When hidden, the field is not in validators, so getHolderName returns null.
        if (getModel().isCardHolderVisible()) {
            holderNameField.setMaxLength(128).setValidator(new HolderNameValidator(
                    requireContext(),
                    value -> formatHolderNameText(holderNameInput, value)
            ));
            validators.add(holderNameField);
        } else {
            getFormView().setViewVisibility(holderNameInput, View.GONE);
        }
    }

    /**
     * Initializes the field for the card's expiration date.
     *
     * <p>This setup applies an input mask for the expiration date format (MM/YYYY)
     * and validates the entered date based on payment rules.</p>
     *
     * @see ExpiryDateValidator Handles expiry date validation and formatting.
     */
    private void setupExpiryField() {
        EditText expiryInput = getFormView().getExpiryField();

        if (expiryField == null) {
            // The mask is two digits, a three-character separator and four digits: 2 + 3 + 4 = 9,
            // the max length.
            expiryField = new InputField(expiryInput, InputType.TYPE_CLASS_NUMBER | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS)
                    .setMask("## / ####")
                    .setMaxLength(9);
        }

        // Rebuilt on every refresh because the expiry rule comes from the current brand.
        expiryField.setValidator(new ExpiryDateValidator(
                        requireContext(),
                        value -> formatExpiryText(expiryInput, value),
                        brandDetails.getExpiryRule(),
                        getModel().getExpiryValidationMode()
                ))
                .apply();

        // Always validated, whatever the brand.
        validators.add(expiryField);
    }

    /**
     * Initializes the input field for the country code.
     *
     * <p>This method sets up input masks and validation rules for country code input.
     * The visibility of the field is determined based on the brand requirements.</p>
     *
     * @param countryCodeInput The view representing the country code input field.
     */
    private void setupCountryCodeField(EditText countryCodeInput) {
        if (countryCodeField == null) {
            // The validator is set only at creation, unlike card number, CVV and expiry, because
            // it takes no brand data.
            countryCodeField = new InputField(
                    countryCodeInput,
                    InputType.TYPE_CLASS_NUMBER | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS
            )
                    .setMask("+#")
                    .setValidator(new CountryCodeValidator(
                            requireContext(),
                            value -> formatCountryCodeText(countryCodeInput, value)
                    ))
                    .setMaxLength(6);
        }

        // Country code and phone both follow isPhoneNumberRequired, so they appear and hide
        // together.
        if (brandDetails.isPhoneNumberRequired()) {
            validators.add(countryCodeField);
            getFormView().setViewVisibility(countryCodeInput, View.VISIBLE);
        } else {
            getFormView().setViewVisibility(countryCodeInput, View.GONE);
        }
    }

    /**
     * Initializes the input field for the phone number.
     *
     * <p>This method applies input masks and validation rules to ensure
     * proper phone number input. The visibility of the field depends on the brand.</p>
     *
     * @param phoneNumberInput The view representing the phone number input field.
     */
    private void setupPhoneNumberField(EditText phoneNumberInput) {
        if (phoneNumberField == null) {
            phoneNumberField = new InputField(
                    phoneNumberInput,
                    InputType.TYPE_CLASS_NUMBER | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS
            )
                    .setMask("###-###-####")
                    .setValidator(new PhoneNumberValidator(
                            requireContext(),
                            value -> formatPhoneNumberText(phoneNumberInput, value)
                    ))
                    .setMaxLength(25);
        }

        if (brandDetails.isPhoneNumberRequired()) {
            validators.add(phoneNumberField);
            getFormView().setViewVisibility(phoneNumberInput, View.VISIBLE);
        } else {
            getFormView().setViewVisibility(phoneNumberInput, View.GONE);
        }
    }

    /**
     * Applies the validator's text to the cardholder name input.
     *
     * @param holderNameInput The view representing the cardholder name input field.
     * @param name            The text reported by the validator.
     */
    private void formatHolderNameText(EditText holderNameInput, String name) {
        getFormView().setFieldText(holderNameInput, name);
    }

    /**
     * Applies the validator's text to the CVV input.
     *
     * @param cvvInput  The view representing the CVV input field.
     * @param cvvLength The text reported by the validator.
     */
    private void formatCvvText(EditText cvvInput, String cvvLength) {
        getFormView().setFieldText(cvvInput, cvvLength);
    }

    /**
     * Applies the validator's text to the expiry date input.
     *
     * @param expiryInput The view representing the expiry date input field.
     * @param date        The text reported by the validator.
     */
    private void formatExpiryText(EditText expiryInput, String date) {
        getFormView().setFieldText(expiryInput, date);
    }

    /**
     * Applies the validator's text to the country code input.
     *
     * @param countryCodeInput The view representing the country code input field.
     * @param countryCode      The text reported by the validator.
     */
    private void formatCountryCodeText(EditText countryCodeInput, String countryCode) {
        getFormView().setFieldText(countryCodeInput, countryCode);
    }

    /**
     * Applies the validator's text to the phone number input.
     *
     * @param phoneNumberInput The view representing the phone number input field.
     * @param phoneNumber      The text reported by the validator.
     */
    private void formatPhoneNumberText(EditText phoneNumberInput, String phoneNumber) {
        getFormView().setFieldText(phoneNumberInput, phoneNumber);
    }

    /**
     * Initializes the field for the card number.
     *
     * <p>This method applies input masks and validation rules to ensure proper card number entry.
     * It also configures real-time brand lookup based on the entered card number.</p>
     *
     * @see CardNumberValidator for validating card number input.
     * @see CheckoutBrandDetectionType for brand detection methods.
     */
    private void setupCardNumberField() {
        EditText cardNumberInput = getFormView().getCardNumberField();

        if (cardNumberField == null) {
            // The text listener is attached only at creation. Later refreshes change only the mask
            // and validator, so lookupBrand is never registered twice.
            cardNumberField = new InputField(cardNumberInput, InputType.TYPE_CLASS_NUMBER | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS)
                    .setMaxLength(40)
                    .setTextListener(this::lookupBrand);
        }

        // The mask comes from getBrandCode, so this.paymentBrand must already hold the new brand.
        cardNumberField.setMask(getBrandCode())
                .setValidator(new CardNumberValidator(
                        requireContext(),
                        value -> formatCardNumberText(cardNumberInput, value),
                        brandDetails.getCardNumberPattern(),
                        brandDetails.getCardNumberLengths()
                ))
                .apply();

        validators.add(cardNumberField);
    }

    /**
     * Applies the validator's text to the card number input.
     *
     * @param cardNumberInput The view representing the card number input field.
     * @param cardNumber      The text reported by the validator.
     */
    private void formatCardNumberText(EditText cardNumberInput, String cardNumber) {
        getFormView().setFieldText(cardNumberInput, cardNumber);
    }

    /**
     * Triggers a brand lookup based on the entered card number.
     *
     * <p>If BINLIST detection is enabled, the first six digits of the card number are used.
     * Otherwise, the full card number is used for brand detection.</p>
     *
     * @param cardNumber The entered card number.
     */
    private void lookupBrand(String cardNumber) {
        if (getModel().getBrandDetectionType() == CheckoutBrandDetectionType.BINLIST) {
            // Under BINLIST, a lookup starts at six characters and uses only the first six.
            // Shorter input triggers nothing, and the last brand list stays.
            if (cardNumber.length() >= 6) {
                String cardBin = cardNumber.substring(0, 6);
                viewModel.loadBrands(cardBin);
            }
        } else {
            // Otherwise the whole text goes to selectBrands on every change.
            viewModel.selectBrands(cardNumber);
        }
    }

    /**
     * Fills the form with details from a saved card.
     * If no saved card details are provided, the method does nothing.
     *
     * @param savedCardDetails The details of the saved card to be filled into the form.
     */
    private void fillSavedCard(@Nullable SavedCardDetails savedCardDetails) {
        if (savedCardDetails == null)
            return;

        getFormView().getCardNumberField().setText(savedCardDetails.getNumber());
        // Month and year are joined with no separator. If either is missing, the empty string
        // clears the expiry field.
        getFormView().getExpiryField().setText(formatSavedCardExpiry(savedCardDetails));
    }

    /**
     * Extracts and formats the expiry date from a saved card's details.
     * The expiry date consists of the month and year associated with the saved card.
     *
     * @param savedCardDetails The card details containing the expiry month and year.
     * @return The month followed by the year if both are present,
     *         or an empty string otherwise.
     */
    private String formatSavedCardExpiry(SavedCardDetails savedCardDetails) {
        String expiryMonth = savedCardDetails.getMonth();
        String expiryYear = savedCardDetails.getYear();

        return (expiryMonth != null && expiryYear != null) ? expiryMonth + expiryYear : "";
    }

    /**
     * Fills the form with details from a scanned credit card.
     * If no card details are provided, the method does nothing.
     *
     * @param creditCard The details of the scanned credit card to be filled into the form.
     */
    private void fillScannedCard(@Nullable CreditCard creditCard) {
        if (creditCard == null)
            return;

        getFormView().getCardNumberField().setText(creditCard.getFormattedCardNumber());
        getFormView().getExpiryField().setText(formatScannedCardExpiry(creditCard));
    }

    /**
     * Extracts and formats the expiry date from a scanned credit card's details.
     * The expiry date is formatted as "MMYYYY" if valid, or an empty string otherwise.
     *
     * @param creditCard The credit card details containing the expiry month and year.
     * @return A formatted string of the expiry date, or an empty string if the expiry date is invalid.
     */
    private String formatScannedCardExpiry(CreditCard creditCard) {
        if (!creditCard.isExpiryValid())
            return "";

        // Pads the month to two digits: 3 becomes "03". With a four-digit year, that gives six
        // digits to fill "## / ####".
        String expiryMonth = new DecimalFormat("00").format(creditCard.expiryMonth);
        int expiryYear = creditCard.expiryYear;

        return expiryMonth + expiryYear;
    }

    /**
     * Updates the UI with available payment brands and selects the first brand if the current brand is not among them.
     *
     * @param brands The set of available payment brands.
     */
    private void onBrandsUpdated(Set<String> brands) {
        // An empty set keeps the current brand. Otherwise the first brand in iteration order
        // replaces a current brand that is absent; for BIN lookups that is the provider's order.
        if (! brands.isEmpty() && ! brands.contains(paymentBrand))
            setPaymentBrand(brands.iterator().next());

        // Runs after setPaymentBrand, so the list is shown with the brand already switched.
        getFormView().showBrands(brands);
    }

}
