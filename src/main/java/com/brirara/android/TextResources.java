/*
 * Holds Android string resource IDs as public static ints. The numbered fields carry fixed values,
 * and the role-named fields below take theirs from the generated R class when this class is
 * initialized. None is final, so any code can reassign an ID at runtime and every later reader
 * sees the new value.
 */
package com.brirara.android;

/** Resource IDs for the strings */
public abstract class TextResources {
    public static int textResource1 = 2131952656;
    public static int textResource2 = 2131952659;
    public static int textResource3 = 2131952660;
    public static int textResource4 = 2131952681;
    public static int textResource5 = 2131951662;
    public static int textResource6 = 2131951701;
    /**
     * Label of the lost-state dialog's positive button in TransactionActivityBase.
     */
    public static int textResource7 = 2131951731;
    public static int textResource8 = 2131951741;
    /**
     * Message of the lost-state dialog; getString fills its first format argument with the 3DS
     * server transaction ID, even when that ID is null.
     */
    public static int textResource9 = 2131951944;
    /**
     * Title of the lost-state dialog.
     */
    public static int textResource10 = 2131951945;
    public static int textResource11 = 2131951957;
    public static int textResource12 = 2131951967;
    public static int textResource13 = 2131952023;
    public static int textResource14 = 2131952072;
    public static int textResource15 = 2131952076;
    public static int textResource16 = 2131952324;
    public static int textResource17 = 2131952325;
    public static int textResource18 = 2131952327;
    public static int textResource19 = 2131952328;
    public static int textResource20 = 2131952329;
    public static int textResource21 = 2131952330;
    public static int textResource22 = 2131952331;
    public static int textResource23 = 2131952428;
    public static int textResource24 = 2131952462;
    public static int textResource25 = 2131952648;
    public static int textResource26 = 2131952649;
    public static int textResource27 = 2131952650;
    public static int textResource28 = 2131952651;
    public static int textResource29 = 2131952654;
    public static int textResource30 = 2131952655;

    // The strings the SDK reads by role.
    public static int MESSAGE_FIELD_IS_MISSING = R.string.hf_sdk_message_field_missing;
    /**
     * Read from R at class initialization, so these IDs follow the current resource table rather
     * than fixed numbers.
     */
    public static int INVALID_MESSAGE_TYPE = R.string.hf_sdk_invalid_message_type;
    public static int APPROPRIATE_RESPONSE_TYPE = R.string.hf_sdk_inappropriate_response_type;
    public static int JWE_AS_JSON = R.string.hf_sdk_jwe_as_json;
    public static int invalidParameterMessage = R.string.hf_sdk_invalid_parameter;
    public static int deviceDataErrorMessage = R.string.hf_sdk_device_data_error;
    public static int deviceDataEncryptionErrorMessage = R.string.hf_sdk_device_data_encryption_error;
    public static int genericErrorMessage = R.string.hf_sdk_generic_error;
    public static int dialogPositiveButton = R.string.hf_sdk_ok;
    public static int emptyInputMessage = R.string.hf_sdk_empty_input;
    public static int stateLostMessage = R.string.hf_sdk_state_lost;
    public static int notRecognisedMessage = R.string.hf_sdk_not_recognised;
    public static int transactionIdNotRecognized = R.string.hf_sdk_transaction_id_not_recognized;
    public static int cancelErrorMessage = R.string.hf_sdk_cancel_error;
    public static int noSelectionMessage = R.string.hf_sdk_no_selection;
    public static int pleaseSelectAtLeastOneOption = R.string.hf_sdk_select_at_least_one;
    public static int collapseLabel = R.string.hf_sdk_collapse;
    public static int expandLabel = R.string.hf_sdk_expand;
}
