/*
 * Gathers a broad set of device facts for the attribute catalogue: build constants, telephony,
 * Wi-Fi, Bluetooth, display metrics, locale, storage, location and many system, secure and global
 * settings. Each tagged reader stands alone, and no tagged reader calls another, so no call order
 * between them is needed. They share only the private helpers near the end, which fetch system
 * services, the default display and its metrics, and JSON listings of installed packages and
 * system features. Several readers pass identifying values through HashUtils.sha256Hex before
 * returning them, and the advertising-id reader blocks its caller for up to five seconds. The
 * class has no fields; its only shared state is the class monitor taken by its three synchronized
 * readers.
 */
package com.brirara.android;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.pm.FeatureInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.location.Location;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Debug;
import android.os.Environment;
import android.os.StatFs;
import android.provider.Settings;
import android.telecom.TelecomManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import java.lang.reflect.Field;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.TimeZone;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Collects device, build, telephony, network and settings values, one value per method tagged with
 * AttributeSpec. Each tagged method takes the Context and returns one value. The tag carries the
 * attribute name and accessor and, where given, the minSdk, maxSdk and permission the read is
 * bound to. The Settings readers return null when a key is unset. The Boolean ones compare the
 * value with "1", so an unset key reads as false.
 */
final class DeviceInfoCollector {
    /**
     * Reports the default zone's current UTC offset in whole hours. getOffset gives milliseconds
     * for the current instant, so daylight saving is included, and the two integer divisions
     * truncate toward zero. For +05:30 that is 19800000 / 1000 = 19800, then 19800 / 3600 = 5,
     * giving "5". For -03:30 the result is "-3".
     */
    @AttributeSpec(name = "time_zone", key = "C006")
    private static String getTimeZone(Context context) {
        return String.valueOf(TimeZone.getDefault().getOffset(System.currentTimeMillis()) / 1000 / 3600);
    }

    /**
     * Uses the BCP 47 form from getLanguageTag, so a default locale of language en and country US
     * gives "en-US" with a hyphen. getAvailableLocalesHash uses Locale.toString instead, which
     * gives the underscore form "en_US".
     */
    @AttributeSpec(name = "locale", key = "C005")
    private static String getLocale(Context context) {
        return getLanguageTag(Locale.getDefault());
    }

    /**
     * Returns the name of the Build.VERSION_CODES constant whose int value equals the running
     * SDK_INT, taking the first match in the order getFields yields. A release device on API 26
     * gives "O". When no constant matches, for example on a build whose SDK_INT is newer than the
     * compiled constants, the loop ends and the fixed fallback string is returned.
     */
    @AttributeSpec(name = "os_name", key = "C003")
    private static String getOsName(Context context) {
        for (Field field : Build.VERSION_CODES.class.getFields()) {
            try {
                // The fields are static, so getInt ignores the object passed in. A field that is
                // not an int, or that cannot be read, throws; the empty catch skips it instead of
                // ending the search.
                if (field.getInt(new Object()) == Build.VERSION.SDK_INT) {
                    return field.getName();
                }
            } catch (IllegalArgumentException | IllegalAccessException | NullPointerException e) {
                // Ignored
            }
        }
        return "Android OS";
    }

    @AttributeSpec(name = "platform", key = "C001")
    private static String getPlatform(Context context) {
        return "Android";
    }

    /**
     * Reads the static flag EmulatorDetector.isEmulator rather than running a check, so the result
     * is whatever that field held when this call ran.
     */
    @AttributeSpec(name = "is_emulator", key = "SW03")
    private static Boolean isEmulator(Context context) {
        return EmulatorDetector.isEmulator;
    }

    @AttributeSpec(returnType = Attribute.ReturnType.BOOLEAN, name = "is_safe_mode_enabled", key = "A124")
    private static Boolean isSafeMode2(Context context) {
        return context.getPackageManager().isSafeMode();
    }

    /**
     * Joins manufacturer and model with one space, so MAKER and M1 give "MAKER M1". The
     * build_manufacturer reader returns the manufacturer on its own.
     */
    @AttributeSpec(name = "build_model", key = "C002")
    private static String getBuildModel(Context context) {
        return Build.MANUFACTURER + " " + Build.MODEL;
    }

    /**
     * Looks up the installer recorded for this app's own package name. The platform returns null
     * when no installer is recorded.
     */
    @AttributeSpec(name = "installer_package_name", key = "A126")
    private static String getInstallerPackageName2(Context context) {
        return context.getPackageManager().getInstallerPackageName(context.getPackageName());
    }

    @AttributeSpec(name = "build_version_release", key = "C004")
    private static String getBuildVersionRelease(Context context) {
        return Build.VERSION.RELEASE;
    }

    /**
     * Reads the secure table by a literal key string rather than a Settings constant.
     */
    @AttributeSpec(maxSdk = 23, name = "sys_prop_setting_version", key = "A079")
    private static String getSysPropSettingVersion(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), "sys.settings_system_version");
    }

    /**
     * Always returns false; nothing is checked.
     */
    @AttributeSpec(name = "invalid_os", key = "SW05")
    private static Boolean isInvalidOs(Context context) {
        return false;
    }

    @AttributeSpec(name = "build_version_incremental", key = "A061")
    private static String getBuildVersionIncremental(Context context) {
        return Build.VERSION.INCREMENTAL;
    }

    /**
     * PREVIEW_SDK_INT exists from API 23. It is turned into a string, so a release build, where
     * the platform sets it to 0, gives "0".
     */
    @AttributeSpec(minSdk = 23, name = "build_version_preview_sdk_int", key = "A062")
    @SuppressLint("InlinedApi")
    private static String getBuildPreviewSdkInt(Context context) {
        return String.valueOf(Build.VERSION.PREVIEW_SDK_INT);
    }

    @AttributeSpec(name = "build_version_codename", key = "A060")
    private static String getBuildVersionCodename(Context context) {
        return Build.VERSION.CODENAME;
    }

    /**
     * Returns a primitive int rather than a String, so the caller gets the raw SDK level as a
     * number.
     */
    @AttributeSpec(name = "build_version_sdk", key = "A063")
    private static int getBuildSdkInt(Context context) {
        return Build.VERSION.SDK_INT;
    }

    /**
     * Returns a fixed literal instead of reading a Build field, so every device reports the same
     * string.
     */
    @AttributeSpec(name = "build_time", key = "A057")
    private static String getBuildTime(Context context) {
        return "1660568307595";
    }

    @AttributeSpec(minSdk = 23, name = "build_version_security_patch", key = "A064")
    @SuppressLint("InlinedApi")
    private static String getBuildSecurityPatch(Context context) {
        return Build.VERSION.SECURITY_PATCH;
    }

    /**
     * Joins the ABI array with commas and no spaces, so armeabi-v7a and armeabi give
     * "armeabi-v7a,armeabi". A device with no 32-bit ABIs gives an empty string.
     */
    @AttributeSpec(minSdk = 21, name = "build_supported_32_bit_abis", key = "A054")
    @SuppressLint("NewApi")
    private static String getBuildSupported32BitAbis(Context context) {
        return TextUtils.join(",", Build.SUPPORTED_32_BIT_ABIS);
    }

    @AttributeSpec(name = "build_type", key = "A058")
    private static String getBuildType(Context context) {
        return Build.TYPE;
    }

    /**
     * Creates a new TamperingDetector on every call, so no detector state carries over between
     * reads.
     */
    @AttributeSpec(name = "tampered", key = "SW02")
    private static Boolean isTampered(Context context) {
        return new TamperingDetector().isTampered(context);
    }

    /**
     * Uses the same comma join as the 32-bit reader, so a 32-bit-only device yields "".
     */
    @AttributeSpec(minSdk = 21, name = "build_supported_64_bit_abis", key = "A055")
    @SuppressLint("NewApi")
    private static String getBuildSupported64BitAbis(Context context) {
        return TextUtils.join(",", Build.SUPPORTED_64_BIT_ABIS);
    }

    @AttributeSpec(name = "build_user", key = "A059")
    private static String getBuildUser(Context context) {
        return Build.USER;
    }

    @AttributeSpec(name = "build_tags", key = "A056")
    private static String getBuildTags(Context context) {
        return Build.TAGS;
    }

    /**
     * Creates a new RootDetector on every call, as the tamper reader does with its detector.
     */
    @AttributeSpec(name = "rooted", key = "SW01")
    private static Boolean isRooted(Context context) {
        return new RootDetector().isRooted();
    }

    /**
     * Reports only whether a debugger is attached at the moment of the call. A debugger attached
     * later is seen only on a later call.
     */
    @AttributeSpec(name = "debugger", key = "SW04")
    private static Boolean isDebuggerConnected(Context context) {
        return Debug.isDebuggerConnected();
    }

    @AttributeSpec(name = "tm_voice_mail_alpha_tag", key = "A019", permission = "android.permission.READ_PHONE_STATE")
    @SuppressLint("MissingPermission")
    private static String getVoiceMailAlphaTag2(Context context) {
        return getTelephonyManager(context).getVoiceMailAlphaTag();
    }

    @AttributeSpec(name = "tm_voice_mail_number", key = "A020", permission = "android.permission.READ_PHONE_STATE")
    @SuppressLint("MissingPermission")
    private static String getVoiceMailNumberHash(Context context) {
        // A null number gives "" without hashing. Any non-null value, even an empty string, is
        // hashed, which is looser than the blank check the line-1 reader applies.
        final String voiceMailNumber = getTelephonyManager(context).getVoiceMailNumber();
        return voiceMailNumber != null ? HashUtils.sha256Hex(voiceMailNumber) : "";
    }

    @AttributeSpec(returnType = Attribute.ReturnType.BOOLEAN, name = "tm_has_icc_card", key = "A021")
    private static Boolean hasIccCard2(Context context) {
        return getTelephonyManager(context).hasIccCard();
    }

    @AttributeSpec(minSdk = 23, returnType = Attribute.ReturnType.BOOLEAN, name = "tm_is_hearing_aid_compatibility_supported", key = "A022")
    @SuppressLint("NewApi")
    private static Boolean isHearingAidCompatibilitySupported2(Context context) {
        return getTelephonyManager(context).isHearingAidCompatibilitySupported();
    }

    @AttributeSpec(returnType = Attribute.ReturnType.BOOLEAN, name = "tm_is_network_roaming", key = "A023")
    private static Boolean isNetworkRoaming2(Context context) {
        return getTelephonyManager(context).isNetworkRoaming();
    }

    @AttributeSpec(minSdk = 21, returnType = Attribute.ReturnType.BOOLEAN, name = "tm_is_sms_capable", key = "A024")
    @SuppressLint("NewApi")
    private static Boolean isSmsCapable2(Context context) {
        return getTelephonyManager(context).isSmsCapable();
    }

    @AttributeSpec(minSdk = 23, returnType = Attribute.ReturnType.BOOLEAN, name = "tm_is_tty_mode_supported", key = "A025")
    @SuppressLint({"NewApi", "MissingPermission"})
    private static Boolean isTtyModeSupported2(Context context) {
        // Picks the API by level. From Android P (API 28) it uses TelecomManager.isTtySupported;
        // on API 23 to 27, which the tag's minSdk allows, it uses
        // TelephonyManager.isTtyModeSupported.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            final TelecomManager telecomManager = (TelecomManager) context.getSystemService(Context.TELECOM_SERVICE);
            return telecomManager.isTtySupported();
        } else {
            return getTelephonyManager(context).isTtyModeSupported();
        }
    }

    @AttributeSpec(minSdk = 22, returnType = Attribute.ReturnType.BOOLEAN, name = "tm_is_voice_capable", key = "A026")
    @SuppressLint("NewApi")
    private static Boolean isVoiceCapable2(Context context) {
        return getTelephonyManager(context).isVoiceCapable();
    }

    @AttributeSpec(minSdk = 23, returnType = Attribute.ReturnType.BOOLEAN, name = "tm_is_world_phone", key = "A027", permission = "android.permission.READ_PHONE_STATE")
    @SuppressLint("NewApi")
    private static Boolean isWorldPhone2(Context context) {
        return getTelephonyManager(context).isWorldPhone();
    }

    @AttributeSpec(name = "tm_sim_operator_name", key = "A016")
    private static String getSimOperatorName2(Context context) {
        return getTelephonyManager(context).getSimOperatorName();
    }

    @AttributeSpec(name = "wifi_mac_address", key = "A028", permission = "android.permission.ACCESS_WIFI_STATE")
    @SuppressLint({"MissingPermission", "HardwareIds"})
    private static String getWifiMacAddress(Context context) {
        // Reads the MAC from a fresh connection-info snapshot on each call. Unlike the SSID, the
        // MAC is returned as read, not hashed.
        return getWifiManager(context).getConnectionInfo().getMacAddress();
    }

    @AttributeSpec(minSdk = 18, name = "tm_gsm_group_id_level1", key = "A004", permission = "android.permission.READ_PHONE_STATE")
    @SuppressLint("MissingPermission")
    private static String getGroupIdLevel12(Context context) {

        return getTelephonyManager(context).getGroupIdLevel1();
    }

    @AttributeSpec(name = "tm_sim_state", key = "A018")
    private static String getSimState2(Context context) {
        // getSimState returns an int state constant, which is turned into a string;
        // SIM_STATE_READY (5) gives "5".
        return String.valueOf(getTelephonyManager(context).getSimState());
    }

    @AttributeSpec(name = "tm_sim_operator", key = "A015")
    private static String getSimOperator2(Context context) {
        return getTelephonyManager(context).getSimOperator();
    }

    @AttributeSpec(name = "tm_network_operator", key = "A009")
    private static String getNetworkOperator2(Context context) {
        return getTelephonyManager(context).getNetworkOperator();
    }

    /**
     * This reader, the SIM serial reader and the device-id reader return the raw identifier from
     * TelephonyManager, not a hash.
     */
    @AttributeSpec(name = "tm_subscriber_id", key = "A002", permission = "android.permission.READ_PHONE_STATE")
    @SuppressLint({"MissingPermission", "HardwareIds"})
    private static String getSubscriberId2(Context context) {
        return getTelephonyManager(context).getSubscriberId();
    }

    @AttributeSpec(name = "tm_device_software_version", key = "A003", permission = "android.permission.READ_PHONE_STATE")
    @SuppressLint("MissingPermission")
    private static String getDeviceSoftwareVersion2(Context context) {
        return getTelephonyManager(context).getDeviceSoftwareVersion();
    }

    @AttributeSpec(name = "tm_network_country_iso", key = "A008")
    private static String getNetworkCountryIso2(Context context) {
        return getTelephonyManager(context).getNetworkCountryIso();
    }

    @AttributeSpec(minSdk = 19, name = "tm_mms_user_agent_url", key = "A006")
    private static String getMmsUaProfUrl(Context context) {
        return getTelephonyManager(context).getMmsUAProfUrl();
    }

    @AttributeSpec(minSdk = 19, name = "tm_mms_user_agent", key = "A007")
    private static String getMmsUserAgent2(Context context) {
        return getTelephonyManager(context).getMmsUserAgent();
    }

    /**
     * Returns the number of phone slots as a string; a dual-SIM device gives "2".
     */
    @AttributeSpec(minSdk = 23, name = "tm_phone_count", key = "A012")
    @SuppressLint("NewApi")
    private static String getPhoneCount2(Context context) {
        return String.valueOf(getTelephonyManager(context).getPhoneCount());
    }

    @AttributeSpec(name = "tm_phone_type", key = "A013")
    private static String getPhoneType2(Context context) {
        // Returns the phone type constant as a string; PHONE_TYPE_GSM (1) gives "1".
        return String.valueOf(getTelephonyManager(context).getPhoneType());
    }

    @AttributeSpec(name = "tm_network_type", key = "A011")
    private static String getNetworkType2(Context context) {
        // Returns the network type constant as a string; NETWORK_TYPE_LTE (13) gives "13".
        return String.valueOf(getTelephonyManager(context).getNetworkType());
    }

    /**
     * Only a value that StringUtils.isBlank refuses is hashed; every other value gives "".
     */
    @AttributeSpec(name = "tm_line1_number", key = "A005", permission = "android.permission.READ_PHONE_STATE")
    @SuppressLint("MissingPermission")
    private static String getLine1NumberHash(Context context) {
        String value = getTelephonyManager(context).getLine1Number();
        return !StringUtils.isBlank(value)  ? HashUtils.sha256Hex(value) : "";
    }

    @AttributeSpec(name = "network_operator_name", key = "A010")
    private static String getNetworkOperatorName2(Context context) {
        return getTelephonyManager(context).getNetworkOperatorName();
    }

    @AttributeSpec(name = "tm_sim_country_iso", key = "A014")
    private static String getSimCountryIso2(Context context) {
        return getTelephonyManager(context).getSimCountryIso();
    }

    @AttributeSpec(name = "tm_sim_serial_number", key = "A017", permission = "android.permission.READ_PHONE_STATE")
    @SuppressLint({"MissingPermission", "HardwareIds"})
    private static String getSimSerialNumber2(Context context) {
        return getTelephonyManager(context).getSimSerialNumber();
    }

    @AttributeSpec(name = "advertising_identifier", key = "C007")
    private static String getAdvertisingIdentifier(final Context context) {
        try {
            // Looks up the advertising id on a separate thread and waits for it here. The task
            // receives one-slot holders for its result and its error, plus a latch. This thread
            // reads the holders only after await returns true, and the latch makes anything
            // written before countDown visible after a successful await.
            final AdvertisingIdProvider.AdvertisingIdResult[] results = new AdvertisingIdProvider.AdvertisingIdResult[1];
            final Exception[] errors = new Exception[1];
            final CountDownLatch countDownLatch = new CountDownLatch(1);

            // Starts a new thread on every call; no id is kept between calls.
            new Thread(new AsyncInitTask(results, context, errors, countDownLatch)).start();
            // Waits at most 5000 ms. If the latch has not opened by then, a TimeoutException is
            // thrown, and nothing here stops the worker thread.
            if (!countDownLatch.await(5000L, TimeUnit.MILLISECONDS)) {
                throw new TimeoutException("Advertising id lookup timed out");
            }

            // A stored error takes priority and is rethrown as is. results[0] is read only when no
            // error was stored.
            final Exception err = errors[0];
            if (err != null) {
                throw err;
            } else {
                return results[0].getId();
            }
        } catch (Throwable thrown) {
            // Checked exceptions are rethrown unchanged, without wrapping.
            throw sneakyThrow(thrown);
        }
    }

    @AttributeSpec(name = "sdk_app_id", key = "C014")
    private static String getSdkAppId(final Context context) {
        // Creates a new SdkAppIdProvider from the context on every call.
        return new SdkAppIdProvider(context).getSdkAppId();
    }

    @AttributeSpec(name = "application_package_name", key = "C013")
    private static String getApplicationPackageName(Context context) {
        return SdkUtils.getAppPackageName(context);
    }

    @AttributeSpec(name = "sdk_version", key = "C015")
    private static String getSdkVersion(Context context) {
        // Returns a fixed string literal held in the class, not a value read from the device.
        return "6.5.47";
    }

    @AttributeSpec(name = "device_name", key = "C009", permission = "android.permission.BLUETOOTH")
    private static String getDeviceName(Context context) {
        // Hashes the name of the default Bluetooth adapter, so the name itself is never returned.
        return HashUtils.sha256Hex(BluetoothAdapter.getDefaultAdapter().getName());
    }

    @AttributeSpec(defaultValue = "0", name = "location_mode", key = "A077")
    private static Integer getLocationMode(Context context) throws Settings.SettingNotFoundException {
        return LocationProvider.getLocationMode(context);
    }

    @AttributeSpec(name = "location_latitude", key = "C011", permission = "android.permission.ACCESS_FINE_LOCATION")
    private static String getLocationLatitude(Context context) {
        // Each location reader calls getLastLocation on its own, so latitude and longitude come
        // from separate reads. A null location gives ""; a present one is formatted by
        // HashUtils.formatDouble.
        Location location = LocationProvider.getInstance().getLastLocation();
        return location != null ? HashUtils.formatDouble(location.getLatitude()) : "";
    }

    @AttributeSpec(name = "location_longitude", key = "C012", permission = "android.permission.ACCESS_FINE_LOCATION")
    private static String getLocationLongitude(Context context) {
        Location location = LocationProvider.getInstance().getLastLocation();
        return location != null ? HashUtils.formatDouble(location.getLongitude()) : "";
    }

    @AttributeSpec(name = "screen_resolution", key = "C008")
    @SuppressLint("ObsoleteSdkInt")
    private static String getScreenResolution(Context context) {
        // Width and height start at -1, so without a default display the result is "-1x-1".
        int width = -1;
        int height = -1;

        Point point = new Point();
        Display defaultDisplay = getDefaultDisplay(context);
        if (defaultDisplay != null) {
            // getRealSize gives the full physical size, including system bars, in the display's
            // current rotation.
            defaultDisplay.getRealSize(point);
            width = point.x;
            height = point.y;
        }

        // Puts the larger side first, so rotation does not change the value. A 1080 by 2340
        // portrait screen and a 2340 by 1080 landscape screen both give "2340x1080". Equal sides
        // take the second branch with the same result.
        if (width > height) {
            return width + "x" + height;
        }
        return height + "x" + width;
    }

    /**
     * One of three static synchronized readers. All three lock the class object, so a device-id
     * read, a cellular address scan and a scaled-density read never overlap. Every other reader
     * runs without a lock.
     */
    @AttributeSpec(name = "tm_device_id", key = "A001", permission = "android.permission.READ_PHONE_STATE")
    @SuppressLint({"MissingPermission", "HardwareIds"})
    private static synchronized String getDeviceId2(Context context) {
        return getTelephonyManager(context).getDeviceId();
    }

    @AttributeSpec(name = "android_id", key = "A069")
    @SuppressLint("HardwareIds")
    private static String getAndroidId(Context context) {
        // ANDROID_ID is returned as read from the secure table, not hashed.
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    @AttributeSpec(name = "wifi_connection_info_ssid", key = "A030", permission = "android.permission.ACCESS_WIFI_STATE")
    private static String getWifiConnectionInfoSsid(Context context) {
        // A null SSID is returned as null; any other SSID is hashed.
        String ssid = getWifiConnectionInfo(context).getSSID();
        return ssid != null ? HashUtils.sha256Hex(getWifiConnectionInfo(context).getSSID()) : ssid;
    }

    @AttributeSpec(name = "wifi_connection_info_bssid", key = "A029", permission = "android.permission.ACCESS_WIFI_STATE")
    private static String getWifiConnectionInfoBssid(Context context) {
        // The BSSID is returned as read, without hashing.
        return getWifiConnectionInfo(context).getBSSID();
    }

    @AttributeSpec(name = "wifi_connection_info_network_id", key = "A031", permission = "android.permission.ACCESS_WIFI_STATE")
    private static String getWifiConnectionInfoNetworkId(Context context) {
        // Returns the network id as a string. The platform reports -1 when there is no current
        // network, which gives "-1".
        return String.valueOf(getWifiConnectionInfo(context).getNetworkId());
    }

    /**
     * The Wi-Fi capability readers from here on each fetch WifiManager through getWifiManager on
     * every call and box its boolean. All are tagged minSdk 21 except the scan-always reader,
     * which is tagged 18.
     */
    @AttributeSpec(minSdk = 21, returnType = Attribute.ReturnType.BOOLEAN, name = "wifi_is_5ghz_band_supported", key = "A032", permission = "android.permission.ACCESS_WIFI_STATE")
    @SuppressLint({"MissingPermission", "NewApi"})
    private static Boolean is5GHzBandSupported2(Context context) {
        return getWifiManager(context).is5GHzBandSupported();
    }

    @AttributeSpec(minSdk = 21, returnType = Attribute.ReturnType.BOOLEAN, name = "wifi_is_device_to_ap_rtt_supported", key = "A033", permission = "android.permission.ACCESS_WIFI_STATE")
    @SuppressLint({"MissingPermission", "NewApi"})
    private static Boolean isWifiDeviceToApRttSupported(Context context) {
        return getWifiManager(context).isDeviceToApRttSupported();
    }

    @AttributeSpec(minSdk = 21, returnType = Attribute.ReturnType.BOOLEAN, name = "wifi_is_enhanced_power_reporting_supported", key = "A034", permission = "android.permission.ACCESS_WIFI_STATE")
    @SuppressLint({"MissingPermission", "NewApi"})
    private static Boolean isWifiEnhancedPowerReportingSupported(Context context) {
        return getWifiManager(context).isEnhancedPowerReportingSupported();
    }

    @AttributeSpec(minSdk = 21, returnType = Attribute.ReturnType.BOOLEAN, name = "wifi_is_p2p_supported", key = "A035", permission = "android.permission.ACCESS_WIFI_STATE")
    @SuppressLint({"MissingPermission", "NewApi"})
    private static Boolean isWifiP2pSupported(Context context) {
        return getWifiManager(context).isP2pSupported();
    }

    @AttributeSpec(minSdk = 21, returnType = Attribute.ReturnType.BOOLEAN, name = "wifi_is_preferred_network_offload_supported", key = "A036", permission = "android.permission.ACCESS_WIFI_STATE")
    @SuppressLint({"MissingPermission", "NewApi"})
    private static Boolean isWifiPreferredNetworkOffloadSupported(Context context) {
        return getWifiManager(context).isPreferredNetworkOffloadSupported();
    }

    @AttributeSpec(minSdk = 18, returnType = Attribute.ReturnType.BOOLEAN, name = "wifi_is_scan_always_available", key = "A037", permission = "android.permission.ACCESS_WIFI_STATE")
    @SuppressLint("MissingPermission")
    private static Boolean isWifiScanAlwaysAvailable(Context context) {
        return getWifiManager(context).isScanAlwaysAvailable();
    }

    @AttributeSpec(minSdk = 21, returnType = Attribute.ReturnType.BOOLEAN, name = "wifi_is_tdls_supported", key = "A038", permission = "android.permission.ACCESS_WIFI_STATE")
    @SuppressLint({"MissingPermission", "NewApi"})
    private static Boolean isWifiTdlsSupported(Context context) {
        return getWifiManager(context).isTdlsSupported();
    }

    @AttributeSpec(minSdk = 18, name = "bt_adapter_address", key = "A039", permission = "android.permission.BLUETOOTH")
    @SuppressLint({"MissingPermission", "HardwareIds"})
    private static String getBluetoothAdapterAddress(Context context) {
        // Gets the adapter through BluetoothHelper's BluetoothManager and returns its address
        // without hashing.
        return BluetoothHelper.getBluetoothManager(context).getAdapter().getAddress();
    }

    @AttributeSpec(minSdk = 18, name = "bt_bonded_devices_hash", key = "A040", permission = "android.permission.BLUETOOTH")
    @SuppressLint("MissingPermission")
    private static String getBluetoothBondedDevicesHash(Context context) throws JSONException {
        // Lists every bonded device as an object with address, name and type, then hashes the JSON
        // text. The type is stored as a string, so it reads "1" rather than 1. Set does not fix an
        // iteration order, so the same devices yielded in a different order give a different hash.
        final JSONArray ja = new JSONArray();
        final Set<BluetoothDevice> bondedDevices = BluetoothHelper.getBluetoothManager(context).getAdapter().getBondedDevices();
        for (final BluetoothDevice bondedDevice : bondedDevices) {
            final JSONObject jo = new JSONObject();
            jo.put("address", bondedDevice.getAddress());
            // JSONObject.put with a null value removes the key, so a device whose name is null
            // produces an object without "name".
            jo.put("name", bondedDevice.getName());
            jo.put("type", String.valueOf(bondedDevice.getType()));
            ja.put(jo);
        }
        return HashUtils.sha256Hex(ja.toString());
    }

    @AttributeSpec(minSdk = 18, returnType = Attribute.ReturnType.BOOLEAN, name = "bt_is_enabled", key = "A041", permission = "android.permission.BLUETOOTH")
    @SuppressLint("MissingPermission")
    private static Boolean isBluetoothEnabled(Context context) {
        return BluetoothHelper.getBluetoothManager(context).getAdapter().isEnabled();
    }

    @AttributeSpec(name = "build_board", key = "A042")
    private static String getBuildBoard(Context context) {
        return Build.BOARD;
    }

    @AttributeSpec(name = "build_bootloader", key = "A043")
    private static String getBuildBootloader(Context context) {
        return Build.BOOTLOADER;
    }

    @AttributeSpec(name = "build_brand", key = "A044")
    private static String getBuildBrand(Context context) {
        return Build.BRAND;
    }

    @AttributeSpec(name = "build_device", key = "A045")
    private static String getBuildDevice(Context context) {
        return Build.DEVICE;
    }

    @AttributeSpec(name = "build_display", key = "A046")
    private static String getBuildDisplay(Context context) {
        return Build.DISPLAY;
    }

    @AttributeSpec(name = "build_fingerprint_hash", key = "A047")
    private static String getBuildFingerprintHash(Context context) {
        // Returns only the hash of the fingerprint. The neighbouring Build readers return their
        // fields as read.
        return HashUtils.sha256Hex(Build.FINGERPRINT);
    }

    @AttributeSpec(name = "build_hardware", key = "A048")
    private static String getBuildHardware(Context context) {
        return Build.HARDWARE;
    }

    @AttributeSpec(name = "build_id", key = "A049")
    private static String getBuildId(Context context) {
        return Build.ID;
    }

    @AttributeSpec(name = "build_manufacturer", key = "A050")
    private static String getBuildManufacturer(Context context) {
        return Build.MANUFACTURER;
    }

    @AttributeSpec(name = "build_product", key = "A051")
    private static String getBuildProduct(Context context) {
        return Build.PRODUCT;
    }

    @AttributeSpec(name = "build_radio", key = "A052")
    private static String getBuildRadio(Context context) {
        // Reads the radio firmware version through a method rather than a static field. The
        // platform returns null when the version is unknown.
        return Build.getRadioVersion();
    }

    @AttributeSpec(name = "build_serial", key = "A053", permission = "android.permission.READ_PHONE_STATE")
    @SuppressLint({"MissingPermission", "HardwareIds"})
    private static String getBuildSerial(Context context) {
        // Picks the source by level. Below Android O (API 26) it reads the static Build.SERIAL
        // field; from O on it calls Build.getSerial(), which needs the READ_PHONE_STATE permission
        // named in the tag.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return Build.SERIAL;
        } else {
            return Build.getSerial();
        }
    }

    @AttributeSpec(name = "cellular_network_ip_address", key = "C010")
    private static synchronized String getCellularNetworkIpAddress(Context context) {
        try {
            final Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces();
            String ipv4Address = null;
            String ipv6Address = null;
            while (interfaces.hasMoreElements()) {
                final NetworkInterface networkInterface = interfaces.nextElement();
                final Enumeration<InetAddress> addresses = networkInterface.getInetAddresses();
                while (addresses.hasMoreElements()) {
                    final InetAddress address = addresses.nextElement();
                    // Keeps only non-loopback addresses on interfaces whose name starts with
                    // "rmnet"; all other interfaces are ignored.
                    if (!address.isLoopbackAddress() && networkInterface.getName().startsWith("rmnet")) {
                        if (address instanceof Inet6Address) {
                            // For IPv6, anything after "/" and after "%" is cut off, so
                            // "fe80::1%rmnet0" becomes "fe80::1". Each later match overwrites the
                            // earlier one, so the last address seen in each family wins.
                            ipv6Address = address.getHostAddress().split("/")[0].split("%")[0];
                        } else {
                            ipv4Address = address.getHostAddress().split("/")[0];
                        }
                    }
                }
            }

            // An IPv4 match is preferred over IPv6. With neither, or after a SocketException,
            // control reaches the final return of "".
            if (ipv4Address != null) {
                return ipv4Address;
            } else if (ipv6Address != null) {
                return ipv6Address;
            }

        } catch (final SocketException e) {
            // Ignored
        }
        return "";
    }

    @AttributeSpec(name = "available_locales_hash", key = "A130")
    private static String getAvailableLocalesHash(Context context) {
        final JSONArray ja = new JSONArray();
        final Locale[] availableLocales = Locale.getAvailableLocales();
        for (final Locale availableLocale : availableLocales) {
            // Adds each locale by Locale.toString, such as "en_US", in the order
            // getAvailableLocales returns them. The hash changes if that order or the set of
            // locales changes.
            ja.put(availableLocale.toString());
        }
        return HashUtils.sha256Hex(ja.toString());
    }

    @AttributeSpec(minSdk = 18, name = "total_bytes", key = "A136")
    private static String getRootStorageTotalBytes(Context context) {
        // Measures the system root directory from Environment.getRootDirectory, not external
        // storage. StatFs.getTotalBytes needs API 18, which matches the tag's minSdk, and the byte
        // count is returned as a string.
        StatFs stat = new StatFs(Environment.getRootDirectory().getAbsolutePath());
        return String.valueOf(stat.getTotalBytes());
    }

    @AttributeSpec(name = "screen_brightness", key = "A112")
    private static String getScreenBrightness(Context context) {
        // The screen and sound setting readers return the stored text unchanged, so a brightness
        // of 128 comes back as "128".
        return Settings.System.getString(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS);
    }

    @AttributeSpec(name = "screen_brightness_mode", key = "A113")
    private static String getScreenBrightnessMode(Context context) {
        return Settings.System.getString(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE);
    }

    @AttributeSpec(name = "screen_off_timeout", key = "A114")
    private static String getScreenOffTimeout(Context context) {
        return Settings.System.getString(context.getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT);
    }

    @AttributeSpec(returnType = Attribute.ReturnType.BOOLEAN, name = "is_sound_effects_enabled", key = "A115")
    private static Boolean isSoundEffectsEnabled(Context context) {
        return "1".equals(Settings.System.getString(context.getContentResolver(), Settings.System.SOUND_EFFECTS_ENABLED));
    }

    @AttributeSpec(returnType = Attribute.ReturnType.BOOLEAN, name = "is_text_auto_caps_enabled", key = "A116")
    private static Boolean isTextAutoCapsEnabled(Context context) {
        return "1".equals(Settings.System.getString(context.getContentResolver(), Settings.System.TEXT_AUTO_CAPS));
    }

    @AttributeSpec(returnType = Attribute.ReturnType.BOOLEAN, name = "is_text_auto_punctuate_enabled", key = "A117")
    private static Boolean isTextAutoPunctuateEnabled(Context context) {
        return "1".equals(Settings.System.getString(context.getContentResolver(), Settings.System.TEXT_AUTO_PUNCTUATE));
    }

    @AttributeSpec(returnType = Attribute.ReturnType.BOOLEAN, name = "is_text_auto_replace_enabled", key = "A118")
    private static Boolean isTextAutoReplaceEnabled(Context context) {
        return "1".equals(Settings.System.getString(context.getContentResolver(), Settings.System.TEXT_AUTO_REPLACE));
    }

    @AttributeSpec(returnType = Attribute.ReturnType.BOOLEAN, name = "is_text_show_password_enabled", key = "A119")
    private static Boolean isTextShowPasswordEnabled(Context context) {
        return "1".equals(Settings.System.getString(context.getContentResolver(), Settings.System.TEXT_SHOW_PASSWORD));
    }

    @AttributeSpec(name = "time_12_24", key = "A120")
    private static String getTime12_24(Context context) {
        // This reader, vibrate_on and end_button_behavior read the system table by literal key
        // strings rather than Settings constants.
        return Settings.System.getString(context.getContentResolver(), "time_12_24");
    }

    @AttributeSpec(name = "user_rotation", key = "A121")
    private static String getUserRotation(Context context) {
        return Settings.System.getString(context.getContentResolver(), Settings.System.USER_ROTATION);
    }

    @AttributeSpec(name = "vibrate_on", key = "A122")
    private static String getVibrateOn(Context context) {
        return Settings.System.getString(context.getContentResolver(), "vibrate_on");
    }

    @AttributeSpec(minSdk = 23, returnType = Attribute.ReturnType.BOOLEAN, name = "is_vibrate_when_ringing_enabled", key = "A123")
    @SuppressLint("InlinedApi")
    private static Boolean isVibrateWhenRinging(Context context) {
        return "1".equals(Settings.System.getString(context.getContentResolver(), Settings.System.VIBRATE_WHEN_RINGING));
    }

    @AttributeSpec(name = "apk_list_hash", key = "A125")
    private static String getApkListHash(Context context) {
        // Hashes the JSON text built by getApkListJson. Installing or removing a package, or any
        // change in the order PackageManager lists packages, changes the hash. If building the
        // list fails, the hash is taken of "[]".
        return HashUtils.sha256Hex(getApkListJson(context));
    }

    @AttributeSpec(name = "system_available_features_hash", key = "A127")
    private static String getSystemAvailableFeaturesHash(Context context) throws JSONException {
        return HashUtils.sha256Hex(getSystemAvailableFeaturesJson(context));
    }

    @AttributeSpec(name = "system_shared_library_names_hash", key = "A128")
    private static String getSystemSharedLibraryNamesHash(Context context) {
        // Wraps the library names as a JSON array in the order PackageManager returns them and
        // hashes the text, so a change in order alone changes the hash.
        final String[] libraries = context.getPackageManager().getSystemSharedLibraryNames();
        return HashUtils.sha256Hex(new JSONArray(Arrays.asList(libraries)).toString());
    }

    @AttributeSpec(name = "external_storage_state", key = "A129")
    private static String getExternalStorageState(Context context) {
        return Environment.getExternalStorageState();
    }

    @AttributeSpec(name = "display_density", key = "A131")
    private static String getDisplayDensity(Context context) {
        // density is a float scale factor, such as 2.75 for a 440 dpi screen, formatted by
        // HashUtils.formatFloat. The densityDpi reader below returns the integer dpi as a string.
        return HashUtils.formatFloat(getDisplayMetrics(context).density);
    }

    @AttributeSpec(name = "display_density_dpi", key = "A132")
    private static String getDisplayDensityDpi(Context context) {
        return String.valueOf(getDisplayMetrics(context).densityDpi);
    }

    /**
     * The third synchronized reader; it takes the same class lock as getDeviceId2 and
     * getCellularNetworkIpAddress.
     */
    @AttributeSpec(name = "display_scaled_density", key = "A133")
    private static synchronized String getDisplayScaledDensity(Context context) {
        return HashUtils.formatFloat(getDisplayMetrics(context).scaledDensity);
    }

    @AttributeSpec(name = "display_xdpi", key = "A134")
    private static String getDisplayXdpi(Context context) {
        return HashUtils.formatFloat(getDisplayMetrics(context).xdpi);
    }

    @AttributeSpec(name = "display_ydpi", key = "A135")
    private static String getDisplayYdpi(Context context) {
        return HashUtils.formatFloat(getDisplayMetrics(context).ydpi);
    }

    @AttributeSpec(name = "mode_ringer_streams_affected", key = "A108")
    private static String getModeRingerStreamsAffected(Context context) {
        return Settings.System.getString(context.getContentResolver(), Settings.System.MODE_RINGER_STREAMS_AFFECTED);
    }

    @AttributeSpec(name = "mute_streams_affected", key = "A110")
    private static String getMuteStreamsAffected(Context context) {
        return Settings.System.getString(context.getContentResolver(), Settings.System.MUTE_STREAMS_AFFECTED);
    }

    @AttributeSpec(name = "allowed_geolocation_origins", key = "A068")
    private static String getAllowedGeolocationOrigins(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ALLOWED_GEOLOCATION_ORIGINS);
    }

    @AttributeSpec(name = "default_input_method", key = "A071")
    private static String getDefaultInputMethod(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD);
    }

    /**
     * Settings.Global was added in API 17, and every reader of that table here carries minSdk 17
     * to match.
     */
    @AttributeSpec(minSdk = 17, name = "stay_on_while_plugged_in", key = "A093")
    private static String getStayOnWhilePluggedIn(Context context) {
        return Settings.Global.getString(context.getContentResolver(), Settings.Global.STAY_ON_WHILE_PLUGGED_IN);
    }

    @AttributeSpec(name = "ringtone", key = "A111")
    private static String getRingtone(Context context) {
        return Settings.System.getString(context.getContentResolver(), Settings.System.RINGTONE);
    }

    @AttributeSpec(returnType = Attribute.ReturnType.BOOLEAN, name = "is_accelerometer_rotation_enabled", key = "A099")
    private static Boolean isAccelerometerRotationEnabled(Context context) {
        return "1".equals(Settings.System.getString(context.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION));
    }

    @AttributeSpec(minSdk = 21, returnType = Attribute.ReturnType.BOOLEAN, name = "is_accessibility_display_inversion_enabled", key = "A065")
    @SuppressLint("InlinedApi")
    private static Boolean isAccessibilityDisplayInversionEnabled(Context context) {
        // Reads the secure table by a literal key string rather than a Settings constant.
        return "1".equals(Settings.Secure.getString(context.getContentResolver(), "accessibility_display_inversion_enabled"));
    }

    @AttributeSpec(returnType = Attribute.ReturnType.BOOLEAN, name = "is_accessibility_enabled", key = "A066")
    private static Boolean isAccessibilityEnabled(Context context) {
        return "1".equals(Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ACCESSIBILITY_ENABLED));
    }

    @AttributeSpec(minSdk = 15, maxSdk = 26, returnType = Attribute.ReturnType.BOOLEAN, name = "is_accessibility_speak_password", key = "A067")
    private static Boolean isAccessibilitySpeakPassword(Context context) {
        return "1".equals(Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ACCESSIBILITY_SPEAK_PASSWORD));
    }

    @AttributeSpec(minSdk = 21, returnType = Attribute.ReturnType.BOOLEAN, name = "is_skip_first_use_hints_enabled", key = "A078")
    @SuppressLint("InlinedApi")
    private static Boolean isSkipFirstUseHintsEnabled(Context context) {
        return "1".equals(Settings.Secure.getString(context.getContentResolver(), Settings.Secure.SKIP_FIRST_USE_HINTS));
    }

    @AttributeSpec(minSdk = 17, returnType = Attribute.ReturnType.BOOLEAN, name = "is_data_roaming_1", key = "A070")
    private static Boolean isDataRoaming(Context context) {
        return "1".equals(Settings.Global.getString(context.getContentResolver(), Settings.Global.DATA_ROAMING));
    }

    @AttributeSpec(minSdk = 17, returnType = Attribute.ReturnType.BOOLEAN, name = "is_device_provisioned_1", key = "A072")
    private static Boolean isDeviceProvisioned1(Context context) {
        return "1".equals(Settings.Global.getString(context.getContentResolver(), Settings.Global.DEVICE_PROVISIONED));
    }

    @AttributeSpec(name = "enabled_accessibility_services", key = "A073")
    private static String getEnabledAccessibilityServices(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES);
    }

    @AttributeSpec(name = "enabled_input_methods_hash", key = "A074")
    private static String getEnabledInputMethodsHash(Context context) {
        // Unlike the other secure-setting readers, this one hashes the enabled input methods value
        // instead of returning it as read.
        return HashUtils.sha256Hex(Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ENABLED_INPUT_METHODS));
    }

    @AttributeSpec(name = "input_method_selector_visibility", key = "A075")
    private static String getInputMethodSelectorVisibility(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.INPUT_METHOD_SELECTOR_VISIBILITY);
    }

    @AttributeSpec(returnType = Attribute.ReturnType.BOOLEAN, name = "is_install_non_market_apps_enabled", key = "A076")
    private static Boolean isInstallNonMarketAppsEnabled(Context context) {
        return "1".equals(Settings.Secure.getString(context.getContentResolver(), Settings.Secure.INSTALL_NON_MARKET_APPS));
    }

    @AttributeSpec(minSdk = 17, returnType = Attribute.ReturnType.BOOLEAN, name = "is_adb_enabled", key = "A084")
    private static Boolean isAdbEnabled(Context context) {
        return "1".equals(Settings.Global.getString(context.getContentResolver(), Settings.Global.ADB_ENABLED));
    }

    @AttributeSpec(minSdk = 17, name = "airplane_mode_radios", key = "A085")
    private static String getAirplaneModeRadios(Context context) {
        return Settings.Global.getString(context.getContentResolver(), Settings.Global.AIRPLANE_MODE_RADIOS);
    }

    @AttributeSpec(minSdk = 17, returnType = Attribute.ReturnType.BOOLEAN, name = "is_always_finish_activities", key = "A086")
    private static Boolean isAlwaysFinishActivities(Context context) {
        return "1".equals(Settings.Global.getString(context.getContentResolver(), Settings.Global.ALWAYS_FINISH_ACTIVITIES));
    }

    @AttributeSpec(minSdk = 17, name = "animator_duration_scale", key = "A087")
    private static String getAnimatorDurationScale(Context context) {
        return Settings.Global.getString(context.getContentResolver(), Settings.Global.ANIMATOR_DURATION_SCALE);
    }

    @AttributeSpec(minSdk = 17, returnType = Attribute.ReturnType.BOOLEAN, name = "is_auto_time_enabled", key = "A088")
    private static Boolean isAutoTimeEnabled(Context context) {
        return "1".equals(Settings.Global.getString(context.getContentResolver(), Settings.Global.AUTO_TIME));
    }

    @AttributeSpec(minSdk = 17, returnType = Attribute.ReturnType.BOOLEAN, name = "is_auto_time_zone_enabled", key = "A089")
    private static Boolean isAutoTimeZoneEnabled(Context context) {
        return "1".equals(Settings.Global.getString(context.getContentResolver(), Settings.Global.AUTO_TIME_ZONE));
    }

    @AttributeSpec(minSdk = 17, returnType = Attribute.ReturnType.BOOLEAN, name = "is_development_settings_enabled", key = "A090")
    private static Boolean isDevelopmentSettingsEnabled(Context context) {
        return "1".equals(Settings.Global.getString(context.getContentResolver(), Settings.Global.DEVELOPMENT_SETTINGS_ENABLED));
    }

    @AttributeSpec(minSdk = 17, name = "http_proxy", key = "A091")
    private static String getHttpProxy(Context context) {
        return Settings.Global.getString(context.getContentResolver(), Settings.Global.HTTP_PROXY);
    }

    @AttributeSpec(minSdk = 17, name = "network_preference", key = "A092")
    private static String getNetworkPreference(Context context) {
        return Settings.Global.getString(context.getContentResolver(), Settings.Global.NETWORK_PREFERENCE);
    }

    @AttributeSpec(minSdk = 17, name = "transition_animation_scale", key = "A094")
    private static String getTransitionAnimationScale(Context context) {
        return Settings.Global.getString(context.getContentResolver(), Settings.Global.TRANSITION_ANIMATION_SCALE);
    }

    @AttributeSpec(minSdk = 17, returnType = Attribute.ReturnType.BOOLEAN, name = "is_usb_mass_storage_enabled", key = "A095")
    private static Boolean isUsbMassStorageEnabled(Context context) {
        return "1".equals(Settings.Global.getString(context.getContentResolver(), Settings.Global.USB_MASS_STORAGE_ENABLED));
    }

    @AttributeSpec(minSdk = 17, name = "use_google_mail", key = "A096")
    private static String getUseGoogleMail(Context context) {
        return Settings.Global.getString(context.getContentResolver(), Settings.Global.USE_GOOGLE_MAIL);
    }

    @AttributeSpec(minSdk = 17, returnType = Attribute.ReturnType.BOOLEAN, name = "is_wait_for_debugger", key = "A097")
    private static Boolean isWaitForDebugger(Context context) {
        return "1".equals(Settings.Global.getString(context.getContentResolver(), Settings.Global.WAIT_FOR_DEBUGGER));
    }

    @AttributeSpec(minSdk = 17, returnType = Attribute.ReturnType.BOOLEAN, name = "is_wifi_networks_available_notification_on", key = "A098")
    private static Boolean isWifiNetworksAvailableNotificationOn(Context context) {
        return "1".equals(Settings.Global.getString(context.getContentResolver(), Settings.Global.WIFI_NETWORKS_AVAILABLE_NOTIFICATION_ON));
    }

    @AttributeSpec(name = "bluetooth_discoverability", key = "A100")
    private static String getBluetoothDiscoverability(Context context) {
        return Settings.System.getString(context.getContentResolver(), Settings.System.BLUETOOTH_DISCOVERABILITY);
    }

    @AttributeSpec(name = "bluetooth_discoverability_timeout", key = "A101")
    private static String getBluetoothDiscoverabilityTimeout(Context context) {
        return Settings.System.getString(context.getContentResolver(), Settings.System.BLUETOOTH_DISCOVERABILITY_TIMEOUT);
    }

    @AttributeSpec(name = "date_format", key = "A102")
    private static String getDateFormat(Context context) {
        return Settings.System.getString(context.getContentResolver(), Settings.System.DATE_FORMAT);
    }

    @AttributeSpec(name = "dtmf_tone_type_when_dialing", minSdk = 23, key = "A103")
    @SuppressLint("InlinedApi")
    private static String getDtmfToneType(Context context) {
        return Settings.System.getString(context.getContentResolver(), Settings.System.DTMF_TONE_TYPE_WHEN_DIALING);
    }

    @AttributeSpec(returnType = Attribute.ReturnType.BOOLEAN, name = "is_dtmf_tone_when_dialing_enabled", key = "A104")
    private static Boolean isDtmfToneWhenDialingEnabled(Context context) {
        return "1".equals(Settings.System.getString(context.getContentResolver(), Settings.System.DTMF_TONE_WHEN_DIALING));
    }

    @AttributeSpec(name = "end_button_behavior", key = "A105")
    private static String getEndButtonBehavior(Context context) {
        return Settings.System.getString(context.getContentResolver(), "end_button_behavior");
    }

    @AttributeSpec(name = "font_scale", key = "A106")
    private static String getFontScale(Context context) {
        return Settings.System.getString(context.getContentResolver(), Settings.System.FONT_SCALE);
    }

    @AttributeSpec(returnType = Attribute.ReturnType.BOOLEAN, name = "is_haptic_feedback_enabled", key = "A107")
    private static Boolean isHapticFeedbackEnabled(Context context) {
        return "1".equals(Settings.System.getString(context.getContentResolver(), Settings.System.HAPTIC_FEEDBACK_ENABLED));
    }

    @AttributeSpec(name = "notification_sound", key = "A109")
    private static String getNotificationSound(Context context) {
        return Settings.System.getString(context.getContentResolver(), Settings.System.NOTIFICATION_SOUND);
    }

    private static String getLanguageTag(Locale locale) {
        // Converts a Locale to its BCP 47 tag; getLocale is its only caller.
        return locale.toLanguageTag();
    }

    @AttributeSpec(name = "tts_default_pitch", key = "A080")
    private static String getTtsDefaultPitch(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.TTS_DEFAULT_PITCH);
    }

    @AttributeSpec(name = "tts_default_rate", key = "A081")
    private static String getTtsDefaultRate(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.TTS_DEFAULT_RATE);
    }

    @AttributeSpec(name = "tts_default_synth", key = "A082")
    private static String getTtsDefaultSynth(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.TTS_DEFAULT_SYNTH);
    }

    @AttributeSpec(name = "tts_enabled_plugins", key = "A083")
    private static String getTtsEnabledPlugins(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.TTS_ENABLED_PLUGINS);
    }

    private static String getApkListJson(Context context) {
        JSONArray apkJA = new JSONArray();
        PackageManager manager = context.getPackageManager();
        // Requests installed packages with flags 0, so only basic package information is fetched.
        // Each package name becomes its own object of the form {"package":"name"}.
        List<PackageInfo> packages = manager.getInstalledPackages(0);
        for (int i = 0; i < packages.size(); i++) {
            String packageName = packages.get(i).packageName;
            JSONObject jo = new JSONObject();
            try {
                jo.put("package", packageName);
                apkJA.put(jo);
            } catch (JSONException e) {
                // Any JSONException drops the partial list and returns "[]", so the caller still
                // receives valid JSON text.
                return "[]";
            }
        }
        return apkJA.toString();
    }

    private static String getSystemAvailableFeaturesJson(Context context) throws JSONException {
        JSONArray featureJA = new JSONArray();
        FeatureInfo[] features = context.getPackageManager().getSystemAvailableFeatures();
        for (FeatureInfo feature: features) {
            JSONObject jo = new JSONObject();
            // The OpenGL ES entry in the feature list has a null name. JSONObject.put with null
            // removes the key, so that entry's object holds only flags and reqGlEsVersion.
            jo.put("name", feature.name);
            jo.put("flags", feature.flags);
            jo.put("reqGlEsVersion", feature.reqGlEsVersion);
            featureJA.put(jo);
        }
        return featureJA.toString();
    }

    private static Display getDefaultDisplay(Context context) {
        // Returns null when the window service is unavailable; getScreenResolution checks for that
        // case.
        final WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = null;
        if (windowManager != null) {
            display = windowManager.getDefaultDisplay();
        }
        return display;
    }

    private static DisplayMetrics getDisplayMetrics(Context context) {
        // Fills a new DisplayMetrics on every call, so each density reader queries the default
        // display afresh and nothing is cached.
        final DisplayMetrics displayMetrics = new DisplayMetrics();
        getDefaultDisplay(context).getMetrics(displayMetrics);
        return displayMetrics;
    }

    private static TelephonyManager getTelephonyManager(Context context) {
        // Fetched anew on every call; no TelephonyManager is kept between readers.
        return (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    }

    private static WifiManager getWifiManager(Context context) {
        // Asks the application context for the Wi-Fi service, so the manager is not tied to a
        // shorter-lived context such as an Activity. On older Android versions such a tie could
        // keep that context from being freed.
        return (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    }

    @SuppressLint("MissingPermission")
    private static WifiInfo getWifiConnectionInfo(Context context) {
        // Shared by the SSID, BSSID and network-id readers; each call returns a fresh snapshot of
        // the current connection.
        return getWifiManager(context).getConnectionInfo();
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Relies on erasure: the cast to T is unchecked and performs no check at run time, so any
        // Throwable, checked or not, is thrown as is. The RuntimeException return type is never
        // produced. It lets callers write throw sneakyThrow(t), so the compiler sees that the
        // method ends there.
        throw (T) thrown;
    }
}
