package com.brirara.android;

/**
 * Transaction Status (Required(PRes,RRes,CRes), Optional(ARes))
 * Data Element: Transaction Status <br>
 * Field Name: transStatus <br>
 * Description: Indicates whether a transaction qualifies as an authenticated transaction or
 * account verification. <br>
 * JSON Format: String <br>
 * Length: Fixed length of 1 character <br>
 * Values accepted: <br>
 * The following acceptable value depend on the message: <br>
 * PReq: The following acceptable values apply: <br>
 *   Y = Authentication/Account Verification Successful <br>
 *   N = Not Authenticated /Account Not Verified; Transaction denied <br>
 *   U = Authentication/Account Verification Could Not Be Performed; Technical or other problem,
 *   as indicated in ARes or RReq <br>
 * ARes: The following acceptable values apply: <br>
 *   Y = Authentication Verification Successful <br>
 *   N = Not Authenticated /Account Not Verified; Transaction denied <br>
 *   U = Authentication/ Account Verification Could Not Be Performed; Technical or other
 *   problem, as indicated in ARes or RReq <br>
 *   A = Attempts Processing Performed; Not Authenticated/Verified , but a proof of
 *   attempted authentication/verification is provided <br>
 *   C = Challenge Required; Additional authentication is required using the CReq/CRes
 *   D = Challenge Required; Decoupled Authentication confirmed. <br>
 *   R = Authentication/ Account Verification Rejected; Issuer is rejecting authentication/
 *       verification and requests that authentication not be attempted.
 * RReq: The following acceptable values apply: <br>
 *   Y = Authentication Verification Successful <br>
 *   N = Not Authenticated /Account Not Verified; Transaction denied <br>
 *   U = Authentication/ Account Verification Could Not Be Performed; Technical or other
 *       problem, as indicated in ARes or RReq <br>
 * CRes: If Transaction Status is present in the CRes, its value must be one of the following: <br>
 *   Y = Authentication Verification Successful <br>
 *   N = Not Authenticated /Account Not Verified; Transaction denied <br>
 */
enum TransactionStatus implements ValueProvider {

    /**
     * • PReq: Authentication/Account Verification Successful <br>
     * • ARes: Authentication Verification Successful
     * • RReq: Authentication Verification Successful <br>
     * • CRes: Authentication Verification Successful
     */
    AUTHENTICATED("Y"),


    /**
     * • PReq: Not Authenticated /Account Not Verified; Transaction denied <br>
     * • ARes: Not Authenticated /Account Not Verified; Transaction denied
     * • RReq: Not Authenticated /Account Not Verified; Transaction denied <br>
     * • CRes: Not Authenticated /Account Not Verified; Transaction denied
     */
    NOT_AUTHENTICATED("N"),


    /**
     * • PReq: Authentication/Account Verification Could Not Be Performed; Technical or other
     * problem, as indicated in ARes or RReq <br>
     * • ARes: Authentication/ Account Verification Could Not Be Performed; Technical or other
     * problem, as indicated in ARes or RReq <br>
     * • RReq: Authentication/ Account Verification Could Not Be Performed; Technical or other
     * problem, as indicated in ARes or RReq <br>
     * • CRes: PROHIBITED FIELD!!!
     */
    NOT_AUTHENTICATED_TECHNICAL_OR_OTHER_PROBLEM("U"),


    /**
     * • PReq: PROHIBITED FIELD!!! <br>
     * • ARes: Challenge Required; Additional authentication is required using the CReq/CRes
     * • RReq: PROHIBITED FIELD!!! <br>
     * • CRes: PROHIBITED FIELD!!!
     */
    CHALLENGE_REQUESTED("C"),


    /**
     * • PReq: PROHIBITED FIELD!!! <br>
     * • ARes: Challenge Required; Decoupled Authentication confirmed.
     * • RReq: PROHIBITED FIELD!!! <br>
     * • CRes: PROHIBITED FIELD!!!
     */
    DECOUPLED_AUTHENTICATION("D"),


    /**
     * • PReq: PROHIBITED FIELD!!! <br>
     * • ARes: Authentication/ Account Verification Rejected; Issuer is rejecting
     * authentication/ verification and requests that authentication not be attempted.
     * • RReq: PROHIBITED FIELD!!! <br>
     * • CRes: PROHIBITED FIELD!!!
     */
    REJECTED("R"),


    /**
     * • PReq: PROHIBITED FIELD!!! <br>
     * • ARes: PROHIBITED FIELD!!!
     * • RReq: PROHIBITED FIELD!!! <br>
     * • CRes: PROHIBITED FIELD!!!
     */
    INFORMATIONAL_ONLY("I"),


    /**
     * • PReq: PROHIBITED FIELD!!! <br>
     * • ARes: Attempts Processing Performed; Not Authenticated/Verified , but a proof of
     * attempted authentication/verification is provided
     * • RReq: PROHIBITED FIELD!!! <br>
     * • CRes: PROHIBITED FIELD!!!
     */
    PROOF("A")
    ;



    /**
     * Transaction status code value.
     */
    private final String value;

    /**
     * Returns the one-character transStatus code, e.g. REJECTED gives "R" and CHALLENGE_REQUESTED
     * gives "C".
     */
    @Override
    public String getValue() {
        return this.value;
    }

    TransactionStatus(String value) {
        this.value = value;
    }

    /**
     * True for every status except AUTHENTICATED and NOT_AUTHENTICATED, matching the rule that a
     * CRes may carry only "Y" or "N". A null status returns false. A new constant added to the
     * enum counts as valid for a final CRes until it is listed here.
     */
    static boolean isInvalidStatusForFinalCRes(TransactionStatus status) {
        // The leading false lets each condition sit on its own "||" line, so lines can be added or
        // removed without touching the others.
        return false
                || status == NOT_AUTHENTICATED_TECHNICAL_OR_OTHER_PROBLEM
                || status == CHALLENGE_REQUESTED
                || status == DECOUPLED_AUTHENTICATION
                || status == REJECTED
                || status == INFORMATIONAL_ONLY
                || status == PROOF
                ;
    }
}
