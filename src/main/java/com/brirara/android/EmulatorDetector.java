/*
 * Decides once, at class load, whether the device's build properties look like an emulator. It
 * checks PRODUCT, MANUFACTURER, BRAND, DEVICE, MODEL and HARDWARE against fixed strings, then
 * FINGERPRINT against fixed substrings. Any single match makes the result true.
 */
package com.brirara.android;

import android.os.Build;

abstract class EmulatorDetector {

    /**
     * Computed in the static initializer and cached; the build properties are not read again after
     * that.
     */
    static final boolean isEmulator = detectEmulator();

    // Matches build properties against values known from common emulators.
    private static boolean detectEmulator() {
        // Nested checks stop early: the first match falls through to return true, and false is
        // returned only when every check misses.
        String str = Build.PRODUCT;
        if (!str.equals("sdk")) {
            if (!str.equals("google_sdk")) {
                if (!str.equals("sdk_x86")) {
                    if (!str.equals("vbox86p")) {
                        String str2 = Build.MANUFACTURER;
                        // Exact, case-sensitive match; Android reports "unknown" for a build
                        // property it cannot read, so a device with no manufacturer value also
                        // counts as a match here.
                        if (!str2.equals("unknown")) {
                            if (!str2.equals("Genymotion")) {
                                String str3 = Build.BRAND;
                                if (!str3.equals("generic")) {
                                    if (!str3.equals("generic_x86")) {
                                        String str4 = Build.DEVICE;
                                        if (!str4.equals("generic")) {
                                            if (!str4.equals("generic_x86")) {
                                                if (!str4.equals("vbox86p")) {
                                                    String str5 = Build.MODEL;
                                                    if (!str5.equals("sdk")) {
                                                        if (!str5.equals("google_sdk")) {
                                                            if (!str5.equals("Android SDK built for x86")) {
                                                                String str6 = Build.HARDWARE;
                                                                if (!str6.equals("goldfish")) {
                                                                    if (!str6.equals("vbox86")) {
                                                                        String str7 = Build.FINGERPRINT;
                                                                        // FINGERPRINT is tested by substring, unlike the
                                                                        // exact matches above, so any fingerprint containing
                                                                        // "vsemu" anywhere matches.
                                                                        if (!str7.contains("generic/sdk/generic") && !str7.contains("generic_x86/sdk_x86/generic_x86") && !str7.contains("generic/google_sdk/generic") && !str7.contains("generic/vbox86p/vbox86p") && !str7.contains("vsemu")) {
                                                                            return false;
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        return true;
    }
}
