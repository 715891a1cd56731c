/*
 * Maps role names to view resource IDs for the challenge screens, mostly taken from the generated
 * R.id class. The fields are public, static and non-final, so each is read when used and could be
 * reassigned at runtime. ChallengeFragment, for example, finds its content view through viewIdE
 * and its continue button through viewIdH.
 */
package com.brirara.android;

public abstract class ViewIds {

    /**
     * The eight Alt IDs, A to H, form a separate set from the lettered IDs below; the two sets do
     * not share values by construction.
     */
    public static int viewIdAltA = R.id.hf_sdk_alt_a;

    public static int viewIdAltB = R.id.hf_sdk_alt_b;

    public static int viewIdAltC = R.id.hf_sdk_alt_c;

    public static int viewIdAltD = R.id.hf_sdk_alt_d;

    public static int viewIdAltE = R.id.hf_sdk_alt_e;

    public static int viewIdAltF = R.id.hf_sdk_alt_f;

    public static int viewIdAltG = R.id.hf_sdk_alt_g;

    public static int viewIdAltH = R.id.hf_sdk_alt_h;

    /**
     * Lettered IDs A to Z, each copied from the R.id entry with the same letter when the class is
     * initialized.
     */
    public static int viewIdA = R.id.hf_sdk_a;

    public static int viewIdB = R.id.hf_sdk_b;

    public static int viewIdC = R.id.hf_sdk_c;

    public static int viewIdD = R.id.hf_sdk_d;

    public static int viewIdE = R.id.hf_sdk_e;

    public static int viewIdF = R.id.hf_sdk_f;

    public static int viewIdG = R.id.hf_sdk_g;

    public static int viewIdH = R.id.hf_sdk_h;

    public static int viewIdI = R.id.hf_sdk_i;

    public static int viewIdJ = R.id.hf_sdk_j;

    public static int viewIdK = R.id.hf_sdk_k;

    public static int viewIdL = R.id.hf_sdk_l;

    public static int viewIdM = R.id.hf_sdk_m;

    public static int viewIdN = R.id.hf_sdk_n;

    public static int viewIdO = R.id.hf_sdk_o;

    public static int viewIdP = R.id.hf_sdk_p;

    public static int viewIdQ = R.id.hf_sdk_q;

    public static int viewIdR = R.id.hf_sdk_r;

    public static int viewIdS = R.id.hf_sdk_s;

    public static int viewIdT = R.id.hf_sdk_t;

    public static int viewIdU = R.id.hf_sdk_u;

    public static int viewIdV = R.id.hf_sdk_v;

    public static int viewIdW = R.id.hf_sdk_w;

    public static int viewIdX = R.id.hf_sdk_x;

    public static int viewIdY = R.id.hf_sdk_y;

    public static int viewIdZ = R.id.hf_sdk_z;

    // The views the challenge screens look up by role.
    public static int headerLabel = R.id.hf_sdk_header_label;
    public static int infoTextIndicator = R.id.hf_sdk_info_text_indicator;
    public static int challengeInfoText = R.id.hf_sdk_challenge_info_text;
    public static int challengeAddInfo = R.id.hf_sdk_challenge_add_info;
    public static int challengeInfoLabel = R.id.hf_sdk_challenge_info_label;
    public static int whyInfoLabel = R.id.hf_sdk_why_info_label;
    public static int whyInfoText = R.id.hf_sdk_why_info_text;
    public static int expandInfoLabel = R.id.hf_sdk_expand_info_label;
    public static int expandInfoText = R.id.hf_sdk_expand_info_text;
    public static int dataEntry = R.id.hf_sdk_data_entry;
    public static int submitButton = R.id.hf_sdk_submit_button;
    public static int resendButton = R.id.hf_sdk_resend_button;
    public static int submitButtonAlt = R.id.hf_sdk_submit_button_alt;
    public static int resendButtonAlt = R.id.hf_sdk_resend_button_alt;
    public static int whitelistingCheckBox = R.id.hf_sdk_whitelisting_check_box;
    public static int whyInfoGroup = R.id.hf_sdk_why_info_group;
    public static int whyInfoToggle = R.id.hf_sdk_why_info_toggle;
    public static int expandInfoGroup = R.id.hf_sdk_expand_info_group;
    public static int expandInfoToggle = R.id.hf_sdk_expand_info_toggle;
    public static int portraitContent = R.id.hf_sdk_portrait_content;
    public static int landscapeContent = R.id.hf_sdk_landscape_content;
    public static int logoImage = R.id.hf_sdk_logo_image;
    public static int issuerLogoImage = R.id.hf_sdk_issuer_logo_image;
    public static int challengeWebView = R.id.hf_sdk_challenge_web_view;
    public static int loadingContainer = R.id.hf_sdk_loading_container;
    public static int loadingImage = R.id.hf_sdk_loading_image;
    public static int selectOptions = R.id.hf_sdk_select_options;
    /**
     * progressView copies viewIdY's value at class initialization, so both find the same view; if
     * viewIdY is reassigned later, progressView keeps the old ID.
     */
    public static int progressView = viewIdY;
}
