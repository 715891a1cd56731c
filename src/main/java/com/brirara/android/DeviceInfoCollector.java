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

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Collects device, build, telephony, network and settings values, one value per method tagged with
 * DeviceAttribute. Each tagged method takes the Context and returns one value. The tag carries the
 * attribute name and accessor and, where given, the minSdk, maxSdk and permission the read is
 * bound to. The Settings readers return null when a key is unset. The Boolean ones compare the
 * value with "1", so an unset key reads as false.
 */
final class DeviceInfoCollector {
    /**
     * Gives the whole-hour UTC offset at the current instant, so daylight saving is included.
     * Integer division truncates toward zero: +5:30 is 19,800,000 ms, then 19,800 s, then 5. An
     * offset of -3:30 gives -3, not -4.
     */
    @DeviceAttribute(name = "time_zone", accessor = "C006")
    private static String getTimeZone(Context context) {
        return String.valueOf(TimeZone.getDefault().getOffset(System.currentTimeMillis()) / 1000 / 3600);
    }

    /**
     * Returns a BCP 47 tag with a hyphen, such as "en-US". available_locales_hash below uses
     * Locale.toString instead, which gives the underscore form "en_US".
     */
    @DeviceAttribute(name = "locale", accessor = "C005")
    private static String getLocale(Context context) {
        return getLanguageTag(Locale.getDefault());
    }

    /**
     * Returns the name of the VERSION_CODES constant whose value equals the running SDK level.
     * Fields are visited in getFields order, which is unspecified, so if two constants share a
     * value either name may come back. Falls back to "Android OS" when nothing matches.
     */
    @DeviceAttribute(name = "os_name", accessor = "C003")
    private static String getOsName(Context context) {
        for (Field field : Build.VERSION_CODES.class.getFields()) {
            try {
                // The fields are static, so getInt ignores the receiver passed to it. A field that
                // is not an int throws IllegalArgumentException, which is swallowed so the scan
                // moves on to the next field.
                if (field.getInt(new Object()) == Build.VERSION.SDK_INT) {
                    return field.getName();
                }
            } catch (IllegalArgumentException | IllegalAccessException | NullPointerException e) {
                // Ignored
            }
        }
        return "Android OS";
    }

    @DeviceAttribute(name = "platform", accessor = "C001")
    private static String getPlatform(Context context) {
        return "Android";
    }

    /**
     * Returns a static field of EmulatorDetector; this method does no detection itself.
     */
    @DeviceAttribute(name = "is_emulator", accessor = "SW03")
    private static Boolean isEmulator(Context context) {
        return EmulatorDetector.isEmulator;
    }

    @DeviceAttribute(returnType = Attribute.ReturnType.BOOLEAN, name = "is_safe_mode_enabled", accessor = "A124")
    private static Boolean isSafeMode2(Context context) {
        return context.getPackageManager().isSafeMode();
    }

    @DeviceAttribute(name = "build_model", accessor = "C002")
    private static String getBuildModel(Context context) {
        return Build.MANUFACTURER + " " + Build.MODEL;
    }

    /**
     * The result is null when no installer is recorded for this package.
     */
    @DeviceAttribute(name = "installer_package_name", accessor = "A126")
    private static String getInstallerPackageName2(Context context) {
        return context.getPackageManager().getInstallerPackageName(context.getPackageName());
    }

    @DeviceAttribute(name = "build_version_release", accessor = "C004")
    private static String getBuildVersionRelease(Context context) {
        return Build.VERSION.RELEASE;
    }

    @DeviceAttribute(maxSdk = 23, name = "sys_prop_setting_version", accessor = "A079")
    private static String getSysPropSettingVersion(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), "sys.settings_system_version");
    }

    @DeviceAttribute(name = "invalid_os", accessor = "SW05")
    private static Boolean isInvalidOs(Context context) {
        return false;
    }

    @DeviceAttribute(name = "build_version_incremental", accessor = "A061")
    private static String getBuildVersionIncremental(Context context) {
        return Build.VERSION.INCREMENTAL;
    }

    @DeviceAttribute(minSdk = 23, name = "build_version_preview_sdk_int", accessor = "A062")
    @SuppressLint("InlinedApi")
    private static String getBuildPreviewSdkInt(Context context) {
        return String.valueOf(Build.VERSION.PREVIEW_SDK_INT);
    }

    @DeviceAttribute(name = "build_version_codename", accessor = "A060")
    private static String getBuildVersionCodename(Context context) {
        return Build.VERSION.CODENAME;
    }

    @DeviceAttribute(name = "build_version_sdk", accessor = "A063")
    private static int getBuildSdkInt(Context context) {
        return Build.VERSION.SDK_INT;
    }

    /**
     * Fixed string returned as is; nothing is read from Build for it.
     */
    @DeviceAttribute(name = "build_time", accessor = "A057")
    private static String getBuildTime(Context context) {
        return "1660568307595";
    }

    @DeviceAttribute(minSdk = 23, name = "build_version_security_patch", accessor = "A064")
    @SuppressLint("InlinedApi")
    private static String getBuildSecurityPatch(Context context) {
        return Build.VERSION.SECURITY_PATCH;
    }

    /**
     * Comma-joined with no spaces, such as "armeabi-v7a,armeabi". An empty array gives "".
     */
    @DeviceAttribute(minSdk = 21, name = "build_supported_32_bit_abis", accessor = "A054")
    @SuppressLint("NewApi")
    private static String getBuildSupported32BitAbis(Context context) {
        return TextUtils.join(",", Build.SUPPORTED_32_BIT_ABIS);
    }

    @DeviceAttribute(name = "build_type", accessor = "A058")
    private static String getBuildType(Context context) {
        return Build.TYPE;
    }

    @DeviceAttribute(name = "tampered", accessor = "SW02")
    private static Boolean isTampered(Context context) {
        return new TamperingDetector().isTampered(context);
    }

    @DeviceAttribute(minSdk = 21, name = "build_supported_64_bit_abis", accessor = "A055")
    @SuppressLint("NewApi")
    private static String getBuildSupported64BitAbis(Context context) {
        return TextUtils.join(",", Build.SUPPORTED_64_BIT_ABIS);
    }

    @DeviceAttribute(name = "build_user", accessor = "A059")
    private static String getBuildUser(Context context) {
        return Build.USER;
    }

    @DeviceAttribute(name = "build_tags", accessor = "A056")
    private static String getBuildTags(Context context) {
        return Build.TAGS;
    }

    @DeviceAttribute(name = "rooted", accessor = "SW01")
    private static Boolean isRooted(Context context) {
        return new RootDetector().isRooted();
    }

    @DeviceAttribute(name = "debugger", accessor = "SW04")
    private static Boolean isDebuggerConnected(Context context) {
        return Debug.isDebuggerConnected();
    }

    @DeviceAttribute(name = "tm_voice_mail_alpha_tag", accessor = "A019", permission = "android.permission.READ_PHONE_STATE")
    @SuppressLint("MissingPermission")
    private static String getVoiceMailAlphaTag2(Context context) {
        return getTelephonyManager(context).getVoiceMailAlphaTag();
    }

    /**
     * A null number gives "". Any non-null value is hashed, empty or blank ones included, which
     * differs from the isNonBlank check in getLine1NumberHash.
     */
    @DeviceAttribute(name = "tm_voice_mail_number", accessor = "A020", permission = "android.permission.READ_PHONE_STATE")
    @SuppressLint("MissingPermission")
    private static String getVoiceMailNumberHash(Context context) {
        final String voiceMailNumber = getTelephonyManager(context).getVoiceMailNumber();
        return voiceMailNumber != null ? HashUtils.hash(voiceMailNumber) : "";
    }

    @DeviceAttribute(returnType = Attribute.ReturnType.BOOLEAN, name = "tm_has_icc_card", accessor = "A021")
    private static Boolean hasIccCard2(Context context) {
        return getTelephonyManager(context).hasIccCard();
    }

    @DeviceAttribute(minSdk = 23, returnType = Attribute.ReturnType.BOOLEAN, name = "tm_is_hearing_aid_compatibility_supported", accessor = "A022")
    @SuppressLint("NewApi")
    private static Boolean isHearingAidCompatibilitySupported2(Context context) {
        return getTelephonyManager(context).isHearingAidCompatibilitySupported();
    }

    @DeviceAttribute(returnType = Attribute.ReturnType.BOOLEAN, name = "tm_is_network_roaming", accessor = "A023")
    private static Boolean isNetworkRoaming2(Context context) {
        return getTelephonyManager(context).isNetworkRoaming();
    }

    @DeviceAttribute(minSdk = 21, returnType = Attribute.ReturnType.BOOLEAN, name = "tm_is_sms_capable", accessor = "A024")
    @SuppressLint("NewApi")
    private static Boolean isSmsCapable2(Context context) {
        return getTelephonyManager(context).isSmsCapable();
    }

    /**
     * From P on, TTY support is read from TelecomManager, because the TelephonyManager method is
     * deprecated there. Below P, the TelephonyManager call is used. The tag's minSdk 23 keeps the
     * lower branch within that method's API level.
     */
    @DeviceAttribute(minSdk = 23, returnType = Attribute.ReturnType.BOOLEAN, name = "tm_is_tty_mode_supported", accessor = "A025")
    @SuppressLint({"NewApi", "MissingPermission"})
    private static Boolean isTtyModeSupported2(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            final TelecomManager telecomManager = (TelecomManager) context.getSystemService(Context.TELECOM_SERVICE);
            return telecomManager.isTtySupported();
        } else {
            return getTelephonyManager(context).isTtyModeSupported();
        }
    }

    @DeviceAttribute(minSdk = 22, returnType = Attribute.ReturnType.BOOLEAN, name = "tm_is_voice_capable", accessor = "A026")
    @SuppressLint("NewApi")
    private static Boolean isVoiceCapable2(Context context) {
        return getTelephonyManager(context).isVoiceCapable();
    }

    @DeviceAttribute(minSdk = 23, returnType = Attribute.ReturnType.BOOLEAN, name = "tm_is_world_phone", accessor = "A027", permission = "android.permission.READ_PHONE_STATE")
    @SuppressLint("NewApi")
    private static Boolean isWorldPhone2(Context context) {
        return getTelephonyManager(context).isWorldPhone();
    }

    @DeviceAttribute(name = "tm_sim_operator_name", accessor = "A016")
    private static String getSimOperatorName2(Context context) {
        return getTelephonyManager(context).getSimOperatorName();
    }

    @DeviceAttribute(name = "wifi_mac_address", accessor = "A028", permission = "android.permission.ACCESS_WIFI_STATE")
    @SuppressLint({"MissingPermission", "HardwareIds"})
    private static String getWifiMacAddress(Context context) {
        return getWifiManager(context).getConnectionInfo().getMacAddress();
    }

    @DeviceAttribute(minSdk = 18, name = "tm_gsm_group_id_level1", accessor = "A004", permission = "android.permission.READ_PHONE_STATE")
    @SuppressLint("MissingPermission")
    private static String getGroupIdLevel12(Context context) {

        return getTelephonyManager(context).getGroupIdLevel1();
    }

    /**
     * getSimState, getPhoneType and getNetworkType return int constants, so these attributes carry
     * the decimal string of the constant, not a name.
     */
    @DeviceAttribute(name = "tm_sim_state", accessor = "A018")
    private static String getSimState2(Context context) {
        return String.valueOf(getTelephonyManager(context).getSimState());
    }

    @DeviceAttribute(name = "tm_sim_operator", accessor = "A015")
    private static String getSimOperator2(Context context) {
        return getTelephonyManager(context).getSimOperator();
    }

    @DeviceAttribute(name = "tm_network_operator", accessor = "A009")
    private static String getNetworkOperator2(Context context) {
        return getTelephonyManager(context).getNetworkOperator();
    }

    @DeviceAttribute(name = "tm_subscriber_id", accessor = "A002", permission = "android.permission.READ_PHONE_STATE")
    @SuppressLint({"MissingPermission", "HardwareIds"})
    private static String getSubscriberId2(Context context) {
        return getTelephonyManager(context).getSubscriberId();
    }

    @DeviceAttribute(name = "tm_device_software_version", accessor = "A003", permission = "android.permission.READ_PHONE_STATE")
    @SuppressLint("MissingPermission")
    private static String getDeviceSoftwareVersion2(Context context) {
        return getTelephonyManager(context).getDeviceSoftwareVersion();
    }

    @DeviceAttribute(name = "tm_network_country_iso", accessor = "A008")
    private static String getNetworkCountryIso2(Context context) {
        return getTelephonyManager(context).getNetworkCountryIso();
    }

    @DeviceAttribute(minSdk = 19, name = "tm_mms_user_agent_url", accessor = "A006")
    private static String getMmsUaProfUrl(Context context) {
        return getTelephonyManager(context).getMmsUAProfUrl();
    }

    @DeviceAttribute(minSdk = 19, name = "tm_mms_user_agent", accessor = "A007")
    private static String getMmsUserAgent2(Context context) {
        return getTelephonyManager(context).getMmsUserAgent();
    }

    @DeviceAttribute(minSdk = 23, name = "tm_phone_count", accessor = "A012")
    @SuppressLint("NewApi")
    private static String getPhoneCount2(Context context) {
        return String.valueOf(getTelephonyManager(context).getPhoneCount());
    }

    @DeviceAttribute(name = "tm_phone_type", accessor = "A013")
    private static String getPhoneType2(Context context) {
        return String.valueOf(getTelephonyManager(context).getPhoneType());
    }

    @DeviceAttribute(name = "tm_network_type", accessor = "A011")
    private static String getNetworkType2(Context context) {
        return String.valueOf(getTelephonyManager(context).getNetworkType());
    }

    /**
     * Only a value that HashUtils.isNonBlank accepts is hashed; every other value gives "".
     */
    @DeviceAttribute(name = "tm_line1_number", accessor = "A005", permission = "android.permission.READ_PHONE_STATE")
    @SuppressLint("MissingPermission")
    private static String getLine1NumberHash(Context context) {
        String value = getTelephonyManager(context).getLine1Number();
        return HashUtils.isNonBlank(value)  ? HashUtils.hash(value) : "";
    }

    @DeviceAttribute(name = "network_operator_name", accessor = "A010")
    private static String getNetworkOperatorName2(Context context) {
        return getTelephonyManager(context).getNetworkOperatorName();
    }

    @DeviceAttribute(name = "tm_sim_country_iso", accessor = "A014")
    private static String getSimCountryIso2(Context context) {
        return getTelephonyManager(context).getSimCountryIso();
    }

    @DeviceAttribute(name = "tm_sim_serial_number", accessor = "A017", permission = "android.permission.READ_PHONE_STATE")
    @SuppressLint({"MissingPermission", "HardwareIds"})
    private static String getSimSerialNumber2(Context context) {
        return getTelephonyManager(context).getSimSerialNumber();
    }

    /**
     * The id is fetched on a separate thread, and the caller waits at most 5 seconds.
     * Single-element arrays let AsyncInitTask hand back its result or its failure, because the
     * task cannot assign to a local variable of this method.
     */
    @DeviceAttribute(name = "advertising_identifier", accessor = "C007")
    private static String getAdvertisingIdentifier(final Context context) {
        try {
            final AdvertisingIdProvider.AdvertisingIdResult[] results = new AdvertisingIdProvider.AdvertisingIdResult[1];
            final Exception[] errors = new Exception[1];
            final CountDownLatch countDownLatch = new CountDownLatch(1);

            new Thread(new AsyncInitTask(results, context, errors, countDownLatch)).start();
            // The countDown/await pair makes the task's writes to results and errors visible here
            // once the task counts down.
            countDownLatch.await(5000L, TimeUnit.MILLISECONDS);

            final Exception err = errors[0];
            // If the task recorded an error, it becomes this attribute's failure instead of an id
            // being returned.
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

    @DeviceAttribute(name = "sdk_app_id", accessor = "C014")
    private static String getSdkAppId(final Context context) {
        return new SdkAppIdProvider(context).get();
    }

    @DeviceAttribute(name = "application_package_name", accessor = "C013")
    private static String getApplicationPackageName(Context context) {
        return PackageUtils.getPackageName(context);
    }

    @DeviceAttribute(name = "sdk_version", accessor = "C015")
    private static String getSdkVersion(Context context) {
        return "6.5.47";
    }

    /**
     * The adapter name is hashed, not returned as is.
     */
    @DeviceAttribute(name = "device_name", accessor = "C009", permission = "android.permission.BLUETOOTH")
    private static String getDeviceName(Context context) {
        return HashUtils.hash(BluetoothAdapter.getDefaultAdapter().getName());
    }

    @DeviceAttribute(defaultValue = "0", name = "location_mode", accessor = "A077")
    private static Integer getLocationMode(Context context) throws Settings.SettingNotFoundException {
        return LocationProvider.readLocationMode(context);
    }

    /**
     * Gives "" when no last location is known. Latitude here and longitude below each read the
     * last location separately.
     */
    @DeviceAttribute(name = "location_latitude", accessor = "C011", permission = "android.permission.ACCESS_FINE_LOCATION")
    private static String getLocationLatitude(Context context) {
        Location location = LocationProvider.getInstance().getLastLocation();
        return location != null ? HashUtils.formatDouble(location.getLatitude()) : "";
    }

    @DeviceAttribute(name = "location_longitude", accessor = "C012", permission = "android.permission.ACCESS_FINE_LOCATION")
    private static String getLocationLongitude(Context context) {
        Location location = LocationProvider.getInstance().getLastLocation();
        return location != null ? HashUtils.formatDouble(location.getLongitude()) : "";
    }

    /**
     * Uses the physical size from getRealSize, system bars included, and puts the longer side
     * first so orientation does not matter. A portrait 1080 x 2400 screen gives "2400x1080".
     * Without a WindowManager both sides stay -1 and the result is "-1x-1".
     */
    @DeviceAttribute(name = "screen_resolution", accessor = "C008")
    @SuppressLint("ObsoleteSdkInt")
    private static String getScreenResolution(Context context) {
        int width = -1;
        int height = -1;

        Point point = new Point();
        Display defaultDisplay = getDefaultDisplay(context);
        if (defaultDisplay != null) {
            defaultDisplay.getRealSize(point);
            width = point.x;
            height = point.y;
        }

        if (width > height) {
            return width + "x" + height;
        }
        return height + "x" + width;
    }

    /**
     * A static synchronized method locks the class object. This one, getCellularNetworkIpAddress
     * and getDisplayScaledDensity therefore never run at the same time as each other.
     */
    @DeviceAttribute(name = "tm_device_id", accessor = "A001", permission = "android.permission.READ_PHONE_STATE")
    @SuppressLint({"MissingPermission", "HardwareIds"})
    private static synchronized String getDeviceId2(Context context) {
        return getTelephonyManager(context).getDeviceId();
    }

    @DeviceAttribute(name = "android_id", accessor = "A069")
    @SuppressLint("HardwareIds")
    private static String getAndroidId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * A null SSID is returned unchanged. Otherwise the connection info is read again and the SSID
     * from that second read is hashed.
     */
    @DeviceAttribute(name = "wifi_connection_info_ssid", accessor = "A030", permission = "android.permission.ACCESS_WIFI_STATE")
    private static String getWifiConnectionInfoSsid(Context context) {
        String ssid = getWifiConnectionInfo(context).getSSID();
        return ssid != null ? HashUtils.hash(getWifiConnectionInfo(context).getSSID()) : ssid;
    }

    @DeviceAttribute(name = "wifi_connection_info_bssid", accessor = "A029", permission = "android.permission.ACCESS_WIFI_STATE")
    private static String getWifiConnectionInfoBssid(Context context) {
        return getWifiConnectionInfo(context).getBSSID();
    }

    @DeviceAttribute(name = "wifi_connection_info_network_id", accessor = "A031", permission = "android.permission.ACCESS_WIFI_STATE")
    private static String getWifiConnectionInfoNetworkId(Context context) {
        return String.valueOf(getWifiConnectionInfo(context).getNetworkId());
    }

    @DeviceAttribute(minSdk = 21, returnType = Attribute.ReturnType.BOOLEAN, name = "wifi_is_5ghz_band_supported", accessor = "A032", permission = "android.permission.ACCESS_WIFI_STATE")
    @SuppressLint({"MissingPermission", "NewApi"})
    private static Boolean is5GHzBandSupported2(Context context) {
        return getWifiManager(context).is5GHzBandSupported();
    }

    @DeviceAttribute(minSdk = 21, returnType = Attribute.ReturnType.BOOLEAN, name = "wifi_is_device_to_ap_rtt_supported", accessor = "A033", permission = "android.permission.ACCESS_WIFI_STATE")
    @SuppressLint({"MissingPermission", "NewApi"})
    private static Boolean isWifiDeviceToApRttSupported(Context context) {
        return getWifiManager(context).isDeviceToApRttSupported();
    }

    @DeviceAttribute(minSdk = 21, returnType = Attribute.ReturnType.BOOLEAN, name = "wifi_is_enhanced_power_reporting_supported", accessor = "A034", permission = "android.permission.ACCESS_WIFI_STATE")
    @SuppressLint({"MissingPermission", "NewApi"})
    private static Boolean isWifiEnhancedPowerReportingSupported(Context context) {
        return getWifiManager(context).isEnhancedPowerReportingSupported();
    }

    @DeviceAttribute(minSdk = 21, returnType = Attribute.ReturnType.BOOLEAN, name = "wifi_is_p2p_supported", accessor = "A035", permission = "android.permission.ACCESS_WIFI_STATE")
    @SuppressLint({"MissingPermission", "NewApi"})
    private static Boolean isWifiP2pSupported(Context context) {
        return getWifiManager(context).isP2pSupported();
    }

    @DeviceAttribute(minSdk = 21, returnType = Attribute.ReturnType.BOOLEAN, name = "wifi_is_preferred_network_offload_supported", accessor = "A036", permission = "android.permission.ACCESS_WIFI_STATE")
    @SuppressLint({"MissingPermission", "NewApi"})
    private static Boolean isWifiPreferredNetworkOffloadSupported(Context context) {
        return getWifiManager(context).isPreferredNetworkOffloadSupported();
    }

    @DeviceAttribute(minSdk = 18, returnType = Attribute.ReturnType.BOOLEAN, name = "wifi_is_scan_always_available", accessor = "A037", permission = "android.permission.ACCESS_WIFI_STATE")
    @SuppressLint("MissingPermission")
    private static Boolean isWifiScanAlwaysAvailable(Context context) {
        return getWifiManager(context).isScanAlwaysAvailable();
    }

    @DeviceAttribute(minSdk = 21, returnType = Attribute.ReturnType.BOOLEAN, name = "wifi_is_tdls_supported", accessor = "A038", permission = "android.permission.ACCESS_WIFI_STATE")
    @SuppressLint({"MissingPermission", "NewApi"})
    private static Boolean isWifiTdlsSupported(Context context) {
        return getWifiManager(context).isTdlsSupported();
    }

    @DeviceAttribute(minSdk = 18, name = "bt_adapter_address", accessor = "A039", permission = "android.permission.BLUETOOTH")
    @SuppressLint({"MissingPermission", "HardwareIds"})
    private static String getBluetoothAdapterAddress(Context context) {
        return BluetoothHelper.getBluetoothManager(context).getAdapter().getAddress();
    }

    /**
     * Each bonded device becomes an object with address, name and type, the type being its int as
     * a string. The whole array is hashed, so the hash changes with the set's iteration order as
     * well as its content. A null name drops the "name" key, because JSONObject.put with a null
     * value removes the mapping. With no bonded devices, the hashed string is "[]".
     */
    @DeviceAttribute(minSdk = 18, name = "bt_bonded_devices_hash", accessor = "A040", permission = "android.permission.BLUETOOTH")
    @SuppressLint("MissingPermission")
    private static String getBluetoothBondedDevicesHash(Context context) throws JSONException {
        final JSONArray ja = new JSONArray();
        final Set<BluetoothDevice> bondedDevices = BluetoothHelper.getBluetoothManager(context).getAdapter().getBondedDevices();
        for (final BluetoothDevice bondedDevice : bondedDevices) {
            final JSONObject jo = new JSONObject();
            jo.put("address", bondedDevice.getAddress());
            jo.put("name", bondedDevice.getName());
            jo.put("type", String.valueOf(bondedDevice.getType()));
            ja.put(jo);
        }
        return HashUtils.hash(ja.toString());
    }

    @DeviceAttribute(minSdk = 18, returnType = Attribute.ReturnType.BOOLEAN, name = "bt_is_enabled", accessor = "A041", permission = "android.permission.BLUETOOTH")
    @SuppressLint("MissingPermission")
    private static Boolean isBluetoothEnabled(Context context) {
        return BluetoothHelper.getBluetoothManager(context).getAdapter().isEnabled();
    }

    @DeviceAttribute(name = "build_board", accessor = "A042")
    private static String getBuildBoard(Context context) {
        return Build.BOARD;
    }

    @DeviceAttribute(name = "build_bootloader", accessor = "A043")
    private static String getBuildBootloader(Context context) {
        return Build.BOOTLOADER;
    }

    @DeviceAttribute(name = "build_brand", accessor = "A044")
    private static String getBuildBrand(Context context) {
        return Build.BRAND;
    }

    @DeviceAttribute(name = "build_device", accessor = "A045")
    private static String getBuildDevice(Context context) {
        return Build.DEVICE;
    }

    @DeviceAttribute(name = "build_display", accessor = "A046")
    private static String getBuildDisplay(Context context) {
        return Build.DISPLAY;
    }

    @DeviceAttribute(name = "build_fingerprint_hash", accessor = "A047")
    private static String getBuildFingerprintHash(Context context) {
        return HashUtils.hash(Build.FINGERPRINT);
    }

    @DeviceAttribute(name = "build_hardware", accessor = "A048")
    private static String getBuildHardware(Context context) {
        return Build.HARDWARE;
    }

    @DeviceAttribute(name = "build_id", accessor = "A049")
    private static String getBuildId(Context context) {
        return Build.ID;
    }

    @DeviceAttribute(name = "build_manufacturer", accessor = "A050")
    private static String getBuildManufacturer(Context context) {
        return Build.MANUFACTURER;
    }

    @DeviceAttribute(name = "build_product", accessor = "A051")
    private static String getBuildProduct(Context context) {
        return Build.PRODUCT;
    }

    @DeviceAttribute(name = "build_radio", accessor = "A052")
    private static String getBuildRadio(Context context) {
        return Build.getRadioVersion();
    }

    /**
     * Below O the static Build.SERIAL field is read. From O on, Build.getSerial is called, and it
     * needs the READ_PHONE_STATE permission the tag records.
     */
    @DeviceAttribute(name = "build_serial", accessor = "A053", permission = "android.permission.READ_PHONE_STATE")
    @SuppressLint({"MissingPermission", "HardwareIds"})
    private static String getBuildSerial(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return Build.SERIAL;
        } else {
            return Build.getSerial();
        }
    }

    /**
     * Only non-loopback addresses on interfaces whose name starts with "rmnet" count. Within each
     * address family the last one enumerated wins, and IPv4 is preferred over IPv6. Returns ""
     * when nothing matches or when enumeration throws SocketException.
     */
    @DeviceAttribute(name = "cellular_network_ip_address", accessor = "C010")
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
                    if (!address.isLoopbackAddress() && networkInterface.getName().startsWith("rmnet")) {
                        if (address instanceof Inet6Address) {
                            // Drops the zone after "%", so "fe80::1%rmnet0" becomes "fe80::1".
                            ipv6Address = address.getHostAddress().split("/")[0].split("%")[0];
                        } else {
                            ipv4Address = address.getHostAddress().split("/")[0];
                        }
                    }
                }
            }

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

    /**
     * Uses the Locale.toString form (underscore, such as "en_US") in the order getAvailableLocales
     * returns them. That order is part of what gets hashed.
     */
    @DeviceAttribute(name = "available_locales_hash", accessor = "A130")
    private static String getAvailableLocalesHash(Context context) {
        final JSONArray ja = new JSONArray();
        final Locale[] availableLocales = Locale.getAvailableLocales();
        for (final Locale availableLocale : availableLocales) {
            ja.put(availableLocale.toString());
        }
        return HashUtils.hash(ja.toString());
    }

    /**
     * The total size in bytes as a decimal string. getTotalBytes is a long, so large volumes do
     * not overflow.
     */
    @DeviceAttribute(minSdk = 18, name = "total_bytes", accessor = "A136")
    private static String getRootStorageTotalBytes(Context context) {
        StatFs stat = new StatFs(Environment.getRootDirectory().getName());
        return String.valueOf(stat.getTotalBytes());
    }

    @DeviceAttribute(name = "screen_brightness", accessor = "A112")
    private static String getScreenBrightness(Context context) {
        return Settings.System.getString(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS);
    }

    @DeviceAttribute(name = "screen_brightness_mode", accessor = "A113")
    private static String getScreenBrightnessMode(Context context) {
        return Settings.System.getString(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE);
    }

    @DeviceAttribute(name = "screen_off_timeout", accessor = "A114")
    private static String getScreenOffTimeout(Context context) {
        return Settings.System.getString(context.getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT);
    }

    @DeviceAttribute(returnType = Attribute.ReturnType.BOOLEAN, name = "is_sound_effects_enabled", accessor = "A115")
    private static Boolean isSoundEffectsEnabled(Context context) {
        return "1".equals(Settings.System.getString(context.getContentResolver(), Settings.System.SOUND_EFFECTS_ENABLED));
    }

    @DeviceAttribute(returnType = Attribute.ReturnType.BOOLEAN, name = "is_text_auto_caps_enabled", accessor = "A116")
    private static Boolean isTextAutoCapsEnabled(Context context) {
        return "1".equals(Settings.System.getString(context.getContentResolver(), Settings.System.TEXT_AUTO_CAPS));
    }

    @DeviceAttribute(returnType = Attribute.ReturnType.BOOLEAN, name = "is_text_auto_punctuate_enabled", accessor = "A117")
    private static Boolean isTextAutoPunctuateEnabled(Context context) {
        return "1".equals(Settings.System.getString(context.getContentResolver(), Settings.System.TEXT_AUTO_PUNCTUATE));
    }

    @DeviceAttribute(returnType = Attribute.ReturnType.BOOLEAN, name = "is_text_auto_replace_enabled", accessor = "A118")
    private static Boolean isTextAutoReplaceEnabled(Context context) {
        return "1".equals(Settings.System.getString(context.getContentResolver(), Settings.System.TEXT_AUTO_REPLACE));
    }

    @DeviceAttribute(returnType = Attribute.ReturnType.BOOLEAN, name = "is_text_show_password_enabled", accessor = "A119")
    private static Boolean isTextShowPasswordEnabled(Context context) {
        return "1".equals(Settings.System.getString(context.getContentResolver(), Settings.System.TEXT_SHOW_PASSWORD));
    }

    @DeviceAttribute(name = "time_12_24", accessor = "A120")
    private static String getTime12_24(Context context) {
        return Settings.System.getString(context.getContentResolver(), "time_12_24");
    }

    @DeviceAttribute(name = "user_rotation", accessor = "A121")
    private static String getUserRotation(Context context) {
        return Settings.System.getString(context.getContentResolver(), Settings.System.USER_ROTATION);
    }

    @DeviceAttribute(name = "vibrate_on", accessor = "A122")
    private static String getVibrateOn(Context context) {
        return Settings.System.getString(context.getContentResolver(), "vibrate_on");
    }

    @DeviceAttribute(minSdk = 23, returnType = Attribute.ReturnType.BOOLEAN, name = "is_vibrate_when_ringing_enabled", accessor = "A123")
    @SuppressLint("InlinedApi")
    private static Boolean isVibrateWhenRinging(Context context) {
        return "1".equals(Settings.System.getString(context.getContentResolver(), Settings.System.VIBRATE_WHEN_RINGING));
    }

    /**
     * The hash depends on the order in which getInstalledPackages lists the packages.
     */
    @DeviceAttribute(name = "apk_list_hash", accessor = "A125")
    private static String getApkListHash(Context context) {
        return HashUtils.hash(getApkListJson(context));
    }

    @DeviceAttribute(name = "system_available_features_hash", accessor = "A127")
    private static String getSystemAvailableFeaturesHash(Context context) throws JSONException {
        return HashUtils.hash(getSystemAvailableFeaturesJson(context));
    }

    /**
     * Library names go into a JSON array in the order the PackageManager returns them, and that
     * string is hashed.
     */
    @DeviceAttribute(name = "system_shared_library_names_hash", accessor = "A128")
    private static String getSystemSharedLibraryNamesHash(Context context) {
        final String[] libraries = context.getPackageManager().getSystemSharedLibraryNames();
        return HashUtils.hash(new JSONArray(Arrays.asList(libraries)).toString());
    }

    @DeviceAttribute(name = "external_storage_state", accessor = "A129")
    private static String getExternalStorageState(Context context) {
        return Environment.getExternalStorageState();
    }

    @DeviceAttribute(name = "display_density", accessor = "A131")
    private static String getDisplayDensity(Context context) {
        return HashUtils.formatFloat(getDisplayMetrics(context).density);
    }

    @DeviceAttribute(name = "display_density_dpi", accessor = "A132")
    private static String getDisplayDensityDpi(Context context) {
        return String.valueOf(getDisplayMetrics(context).densityDpi);
    }

    @DeviceAttribute(name = "display_scaled_density", accessor = "A133")
    private static synchronized String getDisplayScaledDensity(Context context) {
        return HashUtils.formatFloat(getDisplayMetrics(context).scaledDensity);
    }

    @DeviceAttribute(name = "display_xdpi", accessor = "A134")
    private static String getDisplayXdpi(Context context) {
        return HashUtils.formatFloat(getDisplayMetrics(context).xdpi);
    }

    @DeviceAttribute(name = "display_ydpi", accessor = "A135")
    private static String getDisplayYdpi(Context context) {
        return HashUtils.formatFloat(getDisplayMetrics(context).ydpi);
    }

    @DeviceAttribute(name = "mode_ringer_streams_affected", accessor = "A108")
    private static String getModeRingerStreamsAffected(Context context) {
        return Settings.System.getString(context.getContentResolver(), Settings.System.MODE_RINGER_STREAMS_AFFECTED);
    }

    @DeviceAttribute(name = "mute_streams_affected", accessor = "A110")
    private static String getMuteStreamsAffected(Context context) {
        return Settings.System.getString(context.getContentResolver(), Settings.System.MUTE_STREAMS_AFFECTED);
    }

    @DeviceAttribute(name = "allowed_geolocation_origins", accessor = "A068")
    private static String getAllowedGeolocationOrigins(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ALLOWED_GEOLOCATION_ORIGINS);
    }

    @DeviceAttribute(name = "default_input_method", accessor = "A071")
    private static String getDefaultInputMethod(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD);
    }

    @DeviceAttribute(minSdk = 17, name = "stay_on_while_plugged_in", accessor = "A093")
    private static String getStayOnWhilePluggedIn(Context context) {
        return Settings.Global.getString(context.getContentResolver(), Settings.Global.STAY_ON_WHILE_PLUGGED_IN);
    }

    @DeviceAttribute(name = "ringtone", accessor = "A111")
    private static String getRingtone(Context context) {
        return Settings.System.getString(context.getContentResolver(), Settings.System.RINGTONE);
    }

    @DeviceAttribute(returnType = Attribute.ReturnType.BOOLEAN, name = "is_accelerometer_rotation_enabled", accessor = "A099")
    private static Boolean isAccelerometerRotationEnabled(Context context) {
        return "1".equals(Settings.System.getString(context.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION));
    }

    @DeviceAttribute(minSdk = 21, returnType = Attribute.ReturnType.BOOLEAN, name = "is_accessibility_display_inversion_enabled", accessor = "A065")
    @SuppressLint("InlinedApi")
    private static Boolean isAccessibilityDisplayInversionEnabled(Context context) {
        return "1".equals(Settings.Secure.getString(context.getContentResolver(), "accessibility_display_inversion_enabled"));
    }

    @DeviceAttribute(returnType = Attribute.ReturnType.BOOLEAN, name = "is_accessibility_enabled", accessor = "A066")
    private static Boolean isAccessibilityEnabled(Context context) {
        return "1".equals(Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ACCESSIBILITY_ENABLED));
    }

    @DeviceAttribute(minSdk = 15, maxSdk = 26, returnType = Attribute.ReturnType.BOOLEAN, name = "is_accessibility_speak_password", accessor = "A067")
    private static Boolean isAccessibilitySpeakPassword(Context context) {
        return "1".equals(Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ACCESSIBILITY_SPEAK_PASSWORD));
    }

    @DeviceAttribute(minSdk = 21, returnType = Attribute.ReturnType.BOOLEAN, name = "is_skip_first_use_hints_enabled", accessor = "A078")
    @SuppressLint("InlinedApi")
    private static Boolean isSkipFirstUseHintsEnabled(Context context) {
        return "1".equals(Settings.Secure.getString(context.getContentResolver(), Settings.Secure.SKIP_FIRST_USE_HINTS));
    }

    @DeviceAttribute(minSdk = 17, returnType = Attribute.ReturnType.BOOLEAN, name = "is_data_roaming_1", accessor = "A070")
    private static Boolean isDataRoaming(Context context) {
        return "1".equals(Settings.Global.getString(context.getContentResolver(), Settings.Global.DATA_ROAMING));
    }

    @DeviceAttribute(minSdk = 17, returnType = Attribute.ReturnType.BOOLEAN, name = "is_device_provisioned_1", accessor = "A072")
    private static Boolean isDeviceProvisioned1(Context context) {
        return "1".equals(Settings.Global.getString(context.getContentResolver(), Settings.Global.DEVICE_PROVISIONED));
    }

    @DeviceAttribute(name = "enabled_accessibility_services", accessor = "A073")
    private static String getEnabledAccessibilityServices(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES);
    }

    @DeviceAttribute(name = "enabled_input_methods_hash", accessor = "A074")
    private static String getEnabledInputMethodsHash(Context context) {
        return HashUtils.hash(Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ENABLED_INPUT_METHODS));
    }

    @DeviceAttribute(name = "input_method_selector_visibility", accessor = "A075")
    private static String getInputMethodSelectorVisibility(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.INPUT_METHOD_SELECTOR_VISIBILITY);
    }

    @DeviceAttribute(returnType = Attribute.ReturnType.BOOLEAN, name = "is_install_non_market_apps_enabled", accessor = "A076")
    private static Boolean isInstallNonMarketAppsEnabled(Context context) {
        return "1".equals(Settings.Secure.getString(context.getContentResolver(), Settings.Secure.INSTALL_NON_MARKET_APPS));
    }

    @DeviceAttribute(minSdk = 17, returnType = Attribute.ReturnType.BOOLEAN, name = "is_adb_enabled", accessor = "A084")
    private static Boolean isAdbEnabled(Context context) {
        return "1".equals(Settings.Global.getString(context.getContentResolver(), Settings.Global.ADB_ENABLED));
    }

    @DeviceAttribute(minSdk = 17, name = "airplane_mode_radios", accessor = "A085")
    private static String getAirplaneModeRadios(Context context) {
        return Settings.Global.getString(context.getContentResolver(), Settings.Global.AIRPLANE_MODE_RADIOS);
    }

    @DeviceAttribute(minSdk = 17, returnType = Attribute.ReturnType.BOOLEAN, name = "is_always_finish_activities", accessor = "A086")
    private static Boolean isAlwaysFinishActivities(Context context) {
        return "1".equals(Settings.Global.getString(context.getContentResolver(), Settings.Global.ALWAYS_FINISH_ACTIVITIES));
    }

    @DeviceAttribute(minSdk = 17, name = "animator_duration_scale", accessor = "A087")
    private static String getAnimatorDurationScale(Context context) {
        return Settings.Global.getString(context.getContentResolver(), Settings.Global.ANIMATOR_DURATION_SCALE);
    }

    @DeviceAttribute(minSdk = 17, returnType = Attribute.ReturnType.BOOLEAN, name = "is_auto_time_enabled", accessor = "A088")
    private static Boolean isAutoTimeEnabled(Context context) {
        return "1".equals(Settings.Global.getString(context.getContentResolver(), Settings.Global.AUTO_TIME));
    }

    @DeviceAttribute(minSdk = 17, returnType = Attribute.ReturnType.BOOLEAN, name = "is_auto_time_zone_enabled", accessor = "A089")
    private static Boolean isAutoTimeZoneEnabled(Context context) {
        return "1".equals(Settings.Global.getString(context.getContentResolver(), Settings.Global.AUTO_TIME_ZONE));
    }

    @DeviceAttribute(minSdk = 17, returnType = Attribute.ReturnType.BOOLEAN, name = "is_development_settings_enabled", accessor = "A090")
    private static Boolean isDevelopmentSettingsEnabled(Context context) {
        return "1".equals(Settings.Global.getString(context.getContentResolver(), Settings.Global.DEVELOPMENT_SETTINGS_ENABLED));
    }

    @DeviceAttribute(minSdk = 17, name = "http_proxy", accessor = "A091")
    private static String getHttpProxy(Context context) {
        return Settings.Global.getString(context.getContentResolver(), Settings.Global.HTTP_PROXY);
    }

    @DeviceAttribute(minSdk = 17, name = "network_preference", accessor = "A092")
    private static String getNetworkPreference(Context context) {
        return Settings.Global.getString(context.getContentResolver(), Settings.Global.NETWORK_PREFERENCE);
    }

    @DeviceAttribute(minSdk = 17, name = "transition_animation_scale", accessor = "A094")
    private static String getTransitionAnimationScale(Context context) {
        return Settings.Global.getString(context.getContentResolver(), Settings.Global.TRANSITION_ANIMATION_SCALE);
    }

    @DeviceAttribute(minSdk = 17, returnType = Attribute.ReturnType.BOOLEAN, name = "is_usb_mass_storage_enabled", accessor = "A095")
    private static Boolean isUsbMassStorageEnabled(Context context) {
        return "1".equals(Settings.Global.getString(context.getContentResolver(), Settings.Global.USB_MASS_STORAGE_ENABLED));
    }

    @DeviceAttribute(minSdk = 17, name = "use_google_mail", accessor = "A096")
    private static String getUseGoogleMail(Context context) {
        return Settings.Global.getString(context.getContentResolver(), Settings.Global.USE_GOOGLE_MAIL);
    }

    @DeviceAttribute(minSdk = 17, returnType = Attribute.ReturnType.BOOLEAN, name = "is_wait_for_debugger", accessor = "A097")
    private static Boolean isWaitForDebugger(Context context) {
        return "1".equals(Settings.Global.getString(context.getContentResolver(), Settings.Global.WAIT_FOR_DEBUGGER));
    }

    @DeviceAttribute(minSdk = 17, returnType = Attribute.ReturnType.BOOLEAN, name = "is_wifi_networks_available_notification_on", accessor = "A098")
    private static Boolean isWifiNetworksAvailableNotificationOn(Context context) {
        return "1".equals(Settings.Global.getString(context.getContentResolver(), Settings.Global.WIFI_NETWORKS_AVAILABLE_NOTIFICATION_ON));
    }

    @DeviceAttribute(name = "bluetooth_discoverability", accessor = "A100")
    private static String getBluetoothDiscoverability(Context context) {
        return Settings.System.getString(context.getContentResolver(), Settings.System.BLUETOOTH_DISCOVERABILITY);
    }

    @DeviceAttribute(name = "bluetooth_discoverability_timeout", accessor = "A101")
    private static String getBluetoothDiscoverabilityTimeout(Context context) {
        return Settings.System.getString(context.getContentResolver(), Settings.System.BLUETOOTH_DISCOVERABILITY_TIMEOUT);
    }

    @DeviceAttribute(name = "date_format", accessor = "A102")
    private static String getDateFormat(Context context) {
        return Settings.System.getString(context.getContentResolver(), Settings.System.DATE_FORMAT);
    }

    @DeviceAttribute(name = "dtmf_tone_type_when_dialing", minSdk = 23, accessor = "A103")
    @SuppressLint("InlinedApi")
    private static String getDtmfToneType(Context context) {
        return Settings.System.getString(context.getContentResolver(), Settings.System.DTMF_TONE_TYPE_WHEN_DIALING);
    }

    @DeviceAttribute(returnType = Attribute.ReturnType.BOOLEAN, name = "is_dtmf_tone_when_dialing_enabled", accessor = "A104")
    private static Boolean isDtmfToneWhenDialingEnabled(Context context) {
        return "1".equals(Settings.System.getString(context.getContentResolver(), Settings.System.DTMF_TONE_WHEN_DIALING));
    }

    @DeviceAttribute(name = "end_button_behavior", accessor = "A105")
    private static String getEndButtonBehavior(Context context) {
        return Settings.System.getString(context.getContentResolver(), "end_button_behavior");
    }

    @DeviceAttribute(name = "font_scale", accessor = "A106")
    private static String getFontScale(Context context) {
        return Settings.System.getString(context.getContentResolver(), Settings.System.FONT_SCALE);
    }

    @DeviceAttribute(returnType = Attribute.ReturnType.BOOLEAN, name = "is_haptic_feedback_enabled", accessor = "A107")
    private static Boolean isHapticFeedbackEnabled(Context context) {
        return "1".equals(Settings.System.getString(context.getContentResolver(), Settings.System.HAPTIC_FEEDBACK_ENABLED));
    }

    @DeviceAttribute(name = "notification_sound", accessor = "A109")
    private static String getNotificationSound(Context context) {
        return Settings.System.getString(context.getContentResolver(), Settings.System.NOTIFICATION_SOUND);
    }

    private static String getLanguageTag(Locale locale) {
        return locale.toLanguageTag();
    }

    @DeviceAttribute(name = "tts_default_pitch", accessor = "A080")
    private static String getTtsDefaultPitch(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.TTS_DEFAULT_PITCH);
    }

    @DeviceAttribute(name = "tts_default_rate", accessor = "A081")
    private static String getTtsDefaultRate(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.TTS_DEFAULT_RATE);
    }

    @DeviceAttribute(name = "tts_default_synth", accessor = "A082")
    private static String getTtsDefaultSynth(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.TTS_DEFAULT_SYNTH);
    }

    @DeviceAttribute(name = "tts_enabled_plugins", accessor = "A083")
    private static String getTtsEnabledPlugins(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.TTS_ENABLED_PLUGINS);
    }

    /**
     * Builds an array of objects of the form {"package": name} from getInstalledPackages with no
     * flags. If any put fails, the whole result is "[]" rather than a partial list. An empty
     * package list also gives "[]", so both cases hash the same.
     */
    private static String getApkListJson(Context context) {
        JSONArray apkJA = new JSONArray();
        PackageManager manager = context.getPackageManager();
        List<PackageInfo> packages = manager.getInstalledPackages(0);
        for (int i = 0; i < packages.size(); i++) {
            String packageName = packages.get(i).packageName;
            JSONObject jo = new JSONObject();
            try {
                jo.put("package", packageName);
                apkJA.put(jo);
            } catch (JSONException e) {
                return "[]";
            }
        }
        return apkJA.toString();
    }

    /**
     * Builds one object per feature with name, flags and reqGlEsVersion. The entry describing the
     * OpenGL ES version has a null name, and put with null removes the key, so that object carries
     * only flags and reqGlEsVersion.
     */
    private static String getSystemAvailableFeaturesJson(Context context) throws JSONException {
        JSONArray featureJA = new JSONArray();
        FeatureInfo[] features = context.getPackageManager().getSystemAvailableFeatures();
        for (FeatureInfo feature: features) {
            JSONObject jo = new JSONObject();
            jo.put("name", feature.name);
            jo.put("flags", feature.flags);
            jo.put("reqGlEsVersion", feature.reqGlEsVersion);
            featureJA.put(jo);
        }
        return featureJA.toString();
    }

    /**
     * Returns null when the WINDOW_SERVICE lookup gives no WindowManager.
     */
    private static Display getDefaultDisplay(Context context) {
        final WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = null;
        if (windowManager != null) {
            display = windowManager.getDefaultDisplay();
        }
        return display;
    }

    /**
     * Display.getMetrics excludes system decorations, unlike the getRealSize used for
     * screen_resolution. The density and dpi attributes above all read from here.
     */
    private static DisplayMetrics getDisplayMetrics(Context context) {
        final DisplayMetrics displayMetrics = new DisplayMetrics();
        getDefaultDisplay(context).getMetrics(displayMetrics);
        return displayMetrics;
    }

    private static TelephonyManager getTelephonyManager(Context context) {
        return (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    }

    /**
     * Taken from the application context. Lint warns that a WifiManager obtained from another
     * context can leak that context on older releases.
     */
    private static WifiManager getWifiManager(Context context) {
        return (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    }

    /**
     * Shared by the SSID, BSSID and network id readers. Each call asks the WifiManager for fresh
     * connection info.
     */
    @SuppressLint("MissingPermission")
    private static WifiInfo getWifiConnectionInfo(Context context) {
        return getWifiManager(context).getConnectionInfo();
    }

    /**
     * Throws any Throwable, checked ones included, without wrapping or declaring it. T is inferred
     * as RuntimeException at the call site, so the compiler accepts the call. The cast is erased
     * and never fails at run time. The return type is RuntimeException so callers can write "throw
     * sneakyThrow(e)", which the compiler treats as the end of that path. The method never
     * actually returns.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
