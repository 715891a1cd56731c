package com.brirara.android;

/**
 * Each field copies an R.id value when the class is initialised. The fields are public and
 * non-final, so code reading them sees whatever value was last assigned, not necessarily the
 * original resource ID.
 */
public abstract class ViewIds {

    public static int viewIdAltA = R.id.hf_sdk_alt_a;

    public static int viewIdAltB = R.id.hf_sdk_alt_b;

    public static int viewIdAltC = R.id.hf_sdk_alt_c;

    public static int viewIdAltD = R.id.hf_sdk_alt_d;

    public static int viewIdAltE = R.id.hf_sdk_alt_e;

    public static int viewIdAltF = R.id.hf_sdk_alt_f;

    public static int viewIdAltG = R.id.hf_sdk_alt_g;

    public static int viewIdAltH = R.id.hf_sdk_alt_h;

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
}
