/*
 * Keeps values in two SharedPreferences stores: a plain one from PrefsFactory and an
 * EncryptedSharedPreferences file encrypted under an Android Keystore master key. Most accessors
 * resolve to one private key constant in one store. Named get/set functions, Stored-backed
 * properties and thin alias functions often reach the same entry, so a value written through one
 * form reads back through any other form bound to that key and store. A plain entry and an
 * encrypted entry with the same key name are reached through different store objects, and this
 * class never copies between them. Most string reads turn a missing key into an empty string.
 */
package app.prefs

import android.content.Context
import android.content.SharedPreferences
import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKeys
import app.storage.PrefsFactory
import app.util.DeviceInfo
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * Each instance opens both stores in its constructor, so building one is heavier than a plain
 * prefs lookup. The deviceOs and flavor fields are computed once per instance and never refreshed.
 * The master key and the encrypted file persist on disk, so separate instances see the same data.
 */
class AppPreferences(context: Context) {
    /**
     * Plain store. Every non-encrypted accessor below goes through this one object, including the
     * Stored delegates built by plain() and clear().
     */
    private val preferences = PrefsFactory.create(context)

    /**
     * Queried once at construction; a later change in what osName() returns is not seen by this
     * instance.
     */
    private val deviceOs = DeviceInfo().osName()
    /**
     * The OS name is compared exactly and case-sensitively with "ANDROID": equal picks the first
     * flavor string, and any other value picks the second, including a lowercase spelling or an
     * empty name. Only the selectedFlavor getter uses the result, as its fallback while
     * SELECTED_FLAVOR has never been written.
     */
    private val flavor: String = if (deviceOs == "ANDROID") "prodGplay" else "prodHuawei"

    /**
     * getOrCreate creates the AES-256-GCM master key in the Android Keystore on the first call and
     * returns the same alias afterwards. This keeps the encrypted file readable across instances
     * and launches. Nothing here catches a failure from key creation, so it propagates out of the
     * constructor.
     */
    private val masterKeyAlias: String = MasterKeys.getOrCreate(MasterKeys.AES256_GCM_SPEC)

    /**
     * Key names are encrypted deterministically with AES256_SIV, so the same plain key name always
     * maps to the same stored name and lookups by key work. Values are encrypted with AES256_GCM.
     * A failure to open or create the file propagates out of the constructor.
     */
    private val encryptedPreferences: SharedPreferences = EncryptedSharedPreferences.create(
        "preferences",
        masterKeyAlias,
        context,
        EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
        EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
    )


    /**
     * apply() updates the in-memory map at once and writes to disk later, so a read right after
     * this sees the new token. The accessToken property setter and setAuthHeader both route here.
     */
    fun setAccessToken(value: String) {
        preferences.edit().putString(ACCESS_TOKEN, value).apply()
    }

    /**
     * Writes only the encrypted entry under the same key name; the plain token written by
     * setAccessToken is left as it was. accessTokenEncrypted and setBearerToken reach this same
     * encrypted entry.
     */
    fun setAccessTokenEncrypted(value: String) {
        encryptedPreferences.edit().putString(ACCESS_TOKEN, value).apply()
    }

    /**
     * Plain refresh token, also written by the refreshToken property setter and read back by its
     * getter.
     */
    fun setRefreshToken(value: String) {

        preferences.edit().putString(REFRESH_TOKEN, value).apply()


    }


    /**
     * Encrypted refresh token. The refreshTokenEncrypted setter maps a null to "" before calling
     * here, and getDeviceToken reads it back.
     */
    fun setRefreshTokenEncrypted(value: String) {
        encryptedPreferences.edit().putString(REFRESH_TOKEN, value).apply()
    }

    /**
     * A null value removes FILM_DATA, after which getFilmData returns the empty-string default.
     * setFilmJson, setSelectedFilm and the filmData property all write this same entry.
     */
    fun setFilmData(value: String?) {
        preferences.edit().putString(FILM_DATA, value).apply()
    }

    /**
     * Returns "" both when the key is absent and when it was removed by a null write, so the two
     * cases look the same to callers.
     */
    fun getFilmData(): String? {
        return preferences.getString(FILM_DATA, "")
    }


    /**
     * The sessionByShowSeat property reads and writes this same plain entry.
     */
    fun setSessionByShowSeat(value: String?) {
        preferences.edit().putString(SESSION_BY_SHOW_SEAT, value).apply()
    }

    fun getSessionByShowSeat(): String? {
        return preferences.getString(SESSION_BY_SHOW_SEAT, "")
    }

    fun setSessionsSelectedSeat(value: String?) {
        preferences.edit().putString(SESSIONS_SELECTED_SEAT, value).apply()
    }

    fun getSessionsSelectedSeat(): String? {
        return preferences.getString(SESSIONS_SELECTED_SEAT, "")
    }



    /**
     * saveSeatLockJson and the sessionByShowSeatLock property write this same entry. It is a
     * different key from BUNDLE_ORDER_LOCK.
     */
    fun setSessionByShowSeatLock(value: String?) {
        preferences.edit().putString(SESSION_BY_SHOW_SEAT_LOCK, value).apply()
    }

    fun getSessionByShowSeatLock(): String? {
        return preferences.getString(SESSION_BY_SHOW_SEAT_LOCK, "")
    }

    /**
     * saveBundleData writes here too. getBundleOrderLock and getSeatLock both read this entry
     * back.
     */
    fun setBundleOrderLock(value: String?) {
        preferences.edit().putString(BUNDLE_ORDER_LOCK, value).apply()
    }

    fun getBundleOrderLock(): String? {
        return preferences.getString(BUNDLE_ORDER_LOCK, "")
    }

    fun setSessionsForSeat(value: String?) {
        preferences.edit().putString(SESSIONS_FOR_SEAT, value).apply()
    }

    fun getSessionsForSeat(): String? {
        return preferences.getString(SESSIONS_FOR_SEAT, "")
    }

    /**
     * commit() writes synchronously and blocks the calling thread until the disk write ends; its
     * Boolean result is not passed back to the caller. The offersOfOrder property writes the same
     * key but saves with apply().
     */
    fun setOffersOfOrder(value: String?) {
        preferences.edit().putString(OFFERS_OF_ORDER, value).commit()
    }

    /**
     * Stored under IS_BANK_OFFERS_AVAILABLE. isSellaRioAvailable and hasSellaRio read this flag
     * and return false while it is unset.
     */
    fun setSellaRioAvailable(sellaRioAvailable: Boolean) {
        preferences.edit().putBoolean(IS_BANK_OFFERS_AVAILABLE, sellaRioAvailable).commit()
    }

    fun getOffersOfOrderValue(): String? {
        return preferences.getString(OFFERS_OF_ORDER, "")
    }

    fun isSellaRioAvailable(): Boolean {
        return preferences.getBoolean(IS_BANK_OFFERS_AVAILABLE, false)
    }

    /**
     * Plain login token, read back by getLoginToken and by the loginTokenData property.
     */
    fun setLoginTokenData(value: String?) {
        preferences.edit().putString(LOGIN_TOKEN_DATA, value).apply()
    }

    /**
     * Encrypted entry under the same key name. getLoginToken does not read it; only
     * loginTokenDataEncrypted does.
     */
    fun setLoginTokenDataEncrypted(value: String?) {
        encryptedPreferences.edit().putString(LOGIN_TOKEN_DATA, value).apply()
    }
    fun getLoginToken(): String? {
        return preferences.getString(LOGIN_TOKEN_DATA, "")
    }
    /**
     * This same KEEP_ME_SIGN_IN flag is reached by setRememberMe and by both the keepMeSignedIn
     * and isKeepMeSignedIn properties. This path commits synchronously, while the property setters
     * save with apply().
     */
    fun setKeepMeSignedIn(keepMeSignedIn: Boolean) {
        preferences.edit().putBoolean(KEEP_ME_SIGN_IN, keepMeSignedIn).commit()
    }

    fun isKeepMeSignedIn(): Boolean {
        return preferences.getBoolean(KEEP_ME_SIGN_IN, false)
    }

    /**
     * setVoucherCount delegates here. The count is saved asynchronously with apply().
     */
    fun setNoOfVoucherApplied(value: Int) {
        preferences.edit().putInt(NO_OF_VOUCHER_APPLIED, value).apply()
    }


    /**
     * Committed synchronously, so the timestamp is on disk before the call returns.
     */
    fun setTokenTimeStamp(value: Long) {
        preferences.edit().putLong(TOKEN_TIME_STAMP, value).commit()
    }

    /**
     * An unset timestamp reads as 1. The tokenTimeStamp property uses the same default, so both
     * forms agree on a fresh install.
     */
    fun getTokenTimeStamp(): Long {
        return preferences.getLong(TOKEN_TIME_STAMP, 1L)
    }


    fun setProfileImg(value: String?) {
        preferences.edit().putString(PROFILE_IMG, value).apply()
    }

    fun setFilmFilter(value: String?) {
        preferences.edit().putString(FILM_FILTER, value).apply()
    }

    /**
     * getFilterJson returns this same value; "" when unset.
     */
    fun getFilmFilter(): String? {
        return preferences.getString(FILM_FILTER, "")

    }

    fun setFilmExpFilter(value: String?) {

        preferences.edit().putString(FILM_EXP_FILTER, value).apply()
    }

    /**
     * getFilterExpJson returns this same value.
     */
    fun getFilmExpFilter(): String? {
        return preferences.getString(FILM_EXP_FILTER, "")

    }

    /**
     * Plain profile entry. It is independent of the encrypted PROFILE_DATA written by
     * setProfileDataEncrypted.
     */
    fun setProfileData(value: String?) {
        preferences.edit().putString(PROFILE_DATA, value).apply()
    }
    /**
     * setProfileJson, setUserProfile and setUserDetails all write this encrypted entry, so the
     * last of them to run decides what getProfileJson and profileDataEncrypted return.
     */
    fun setProfileDataEncrypted(value: String?) {
        encryptedPreferences.edit().putString(PROFILE_DATA, value).apply()
    }
    /**
     * Reads the plain entry only. getProfileJson reads the encrypted one instead.
     */
    fun getProfileData(): String? {
        return preferences.getString(PROFILE_DATA, "")
    }
    fun getProfileDataEncrypted(): String? {
        return encryptedPreferences.getString(PROFILE_DATA, "")
    }

    fun setEmailData(value: String?) {
        preferences.edit().putString(EMAIL_DATA, value).commit()
    }

    /**
     * setEmail delegates here. getEmail, emailDataEncrypted and memberEmail all read this
     * encrypted entry.
     */
    fun setEmailDataEncrypted(value: String?) {
        encryptedPreferences.edit().putString(EMAIL_DATA, value).commit()
    }

    fun getEmailData(): String? {
        return preferences.getString(EMAIL_DATA, "")
    }

    fun getEmailDataEncrypted(): String? {
        return encryptedPreferences.getString(EMAIL_DATA, "")
    }

    fun setPhoneNumberData(value: String?) {
        preferences.edit().putString(PHONE_NUMBER_DATA, value).commit()
    }
    /**
     * setPhoneNumber delegates here. getPhoneNumber, getMobileNumber, getCorporateMobileNumber and
     * the mobileNumber property all read this one encrypted entry.
     */
    fun setPhoneNumberEncrypted(value: String?) {
        encryptedPreferences.edit().putString(PHONE_NUMBER_DATA, value).commit()
    }

    fun getPhoneNumberData(): String? {
        return preferences.getString(PHONE_NUMBER_DATA, "")
    }
    fun getPhoneNumberDataEncrypted(): String? {
        return encryptedPreferences.getString(PHONE_NUMBER_DATA, "")
    }


    /**
     * The guest fields live only in the plain store and are committed synchronously. Each is
     * mirrored by a guest* property that saves with apply().
     */
    fun setGuestEmailData(value: String?) {
        preferences.edit().putString(GUEST_EMAIL_DATA, value).commit()
    }

    fun getGuestEmailData(): String? {
        return preferences.getString(GUEST_EMAIL_DATA, "")
    }

    fun setGuestFirstName(value: String?) {
        preferences.edit().putString(GUEST_FIRST_NAME, value).commit()
    }

    fun getGuestFirstName(): String? {
        return preferences.getString(GUEST_FIRST_NAME, "")
    }

    fun setGuestLastName(value: String?) {
        preferences.edit().putString(GUEST_LAST_NAME, value).commit()
    }

    fun getGuestLastName(): String? {
        return preferences.getString(GUEST_LAST_NAME, "")
    }

    fun setGuestPhoneNumberData(value: String?) {
        preferences.edit().putString(GUEST_PHONE_NUMBER_DATA, value).commit()
    }

    fun getGuestPhoneNumberData(): String? {
        return preferences.getString(GUEST_PHONE_NUMBER_DATA, "")
    }
    /**
     * The getter and setter are renamed on the JVM because their default names, isUserLogin() and
     * setUserLogin(boolean), would clash with the functions of the same signature declared in this
     * class. The flag reads false when unset.
     */
    var isUserLogin: Boolean
        @JvmName("isUserLoginValue") get() = preferences.getBoolean(IS_USER_LOGIN, false)
        @JvmName("isUserLoginValue") set(value) = setUserLogin(value)

    /**
     * commit() makes the login flag durable before returning. isLoggedIn, isUserLoggedIn,
     * isNormalUser, isRegularUser and isGuestLogin all derive their results from this flag.
     */
    fun setUserLogin(value: Boolean) {
        preferences.edit().putBoolean(IS_USER_LOGIN, value).commit()
    }
    /**
     * Renamed for the same JVM clash as isUserLogin, here with isCorpUserLogin() and
     * setCorpUserLogin(boolean). The flag reads false when unset.
     */
    var isCorpUserLogin: Boolean
        @JvmName("isCorpUserLoginValue") get() = preferences.getBoolean(IS_CORP_USER_LOGIN, false)
        @JvmName("isCorpUserLoginValue") set(value) = setCorpUserLogin(value)

    fun setCorpUserLogin(value: Boolean) {
        preferences.edit().putBoolean(IS_CORP_USER_LOGIN, value).commit()
    }


    fun setTierId(value: Int) {
        preferences.edit().putInt(TIER_ID, value).apply()
    }


    /**
     * An unset tier reads as 0, so callers cannot tell "never stored" from a stored 0.
     */
    fun getTierId(): Int {
        return preferences.getInt(TIER_ID, 0)
    }


    fun setSavedCardsData(value: String?) {
        preferences.edit().putString(SAVED_CARDS_DATA, value).apply()
    }

    /**
     * getSavedCardsJson and the SavedCardsData property return this same entry.
     */
    fun getSavedCardsData(): String? {
        return preferences.getString(SAVED_CARDS_DATA, "")
    }

    fun setCorpUserProfileData(value: String?) {
        preferences.edit().putString(CORP_USER_PROFILE_DATA, value).apply()
    }
    fun setCorpUserProfileDataEncrypted(value: String?) {
        encryptedPreferences.edit().putString(CORP_USER_PROFILE_DATA, value).apply()
    }

    /**
     * Plain read. The corpUserProfileDataPlain property reads the same entry, and
     * corpUserProfileData both reads and writes it.
     */
    fun getCorpUserProfileDataPlain(): String? {
        return preferences.getString(CORP_USER_PROFILE_DATA, "")
    }
    /**
     * getCorpUserProfileJson and both the corpUserProfileDataEncrypted and
     * CorpUserProfileDataEncrypted properties reach this encrypted entry.
     */
    fun getCorpUserProfileDataEncrypted(): String? {
        return encryptedPreferences.getString(CORP_USER_PROFILE_DATA, "")
    }

    fun setMenuItemsData(value: String?) {
        preferences.edit().putString(MENU_ITEMS_DATA, value).apply()
    }

    fun getMenuItemsData(): String? {
        return preferences.getString(MENU_ITEMS_DATA, "")
    }


    /**
     * The refreshSavedCardsData, RefreshSavedCardsData and refreshSavedCard properties share this
     * key, so a write through any of them changes what the others and getRefreshSavedCards return.
     */
    fun setRefreshSavedCards(value: Boolean) {
        preferences.edit().putBoolean(REFRESH_SAVED_CARDS_DATA, value).apply()
    }

    /**
     * shouldRefreshSavedCards calls this; it returns false when unset.
     */
    fun getRefreshSavedCards(): Boolean {
        return preferences.getBoolean(REFRESH_SAVED_CARDS_DATA, false)
    }


    /**
     * The verifyDetails property reads this key. Note that it returns true when the key is unset,
     * not false.
     */
    fun setVerifyDetails(value: Boolean) {
        preferences.edit().putBoolean(IS_VERIFY_DETAILS, value).apply()
    }


    fun setMemberInfoData(value: String?) {
        preferences.edit().putString(MEMBER_INFO_DATA, value).commit()
    }
    /**
     * setMembershipInfo and saveMembership write this encrypted entry; getMembership and
     * memberInfoDataEncrypted read it.
     */
    fun setMemberInfoDataEncrypted(value: String?) {
        encryptedPreferences.edit().putString(MEMBER_INFO_DATA, value).commit()
    }
    fun getMemberInfoData(): String? {
        return preferences.getString(MEMBER_INFO_DATA, "")
    }
    fun getMemberInfoDataEncrypted(): String? {
        return encryptedPreferences.getString(MEMBER_INFO_DATA, "")
    }

    fun setLoyaltyTierDetailsData(value: String?) {
        preferences.edit().putString(LOYALTY_TIER_DETAILS_DATA, value).apply()
    }

    fun setLoyaltyTierDetailsUrl(value: String?) {
        preferences.edit().putString(LOYALTY_TIER_DETAILS_URL, value).commit()
    }

    fun setMiscSettingsData(value: String?) {
        preferences.edit().putString(MISC_SETTINGS_DATA, value).apply()
    }

    /**
     * isNaharIsActive() and the read-only isNaharIsActive property both read this flag and return
     * false when unset. The property's getter is renamed to avoid the JVM clash with the function.
     */
    fun setNaharIsActive(value: Boolean) {
        preferences.edit().putBoolean(NAHAR_ACTIVE, value).commit()
    }

    fun isNaharIsActive(): Boolean {
        return preferences.getBoolean(NAHAR_ACTIVE, false)
    }

    fun setNaharFormatId(value: String?) {
        preferences.edit().putString(NAHAR_FORMAT_ID, value).commit()
    }

    fun getNaharFormatId(): String? {
        return preferences.getString(NAHAR_FORMAT_ID, "")
    }

    fun setNaharDescription(value: String?) {
        preferences.edit().putString(NAHAR_DESCRIPTION, value).commit()
    }

    fun getNaharDescription(): String? {
        return preferences.getString(NAHAR_DESCRIPTION, "")
    }

    /**
     * The menuTitle, menuUrl, menuArTitle and menuArUrl properties are bound to these four
     * NAHAR_AMC_* keys. They see what these functions committed, though they save with apply()
     * themselves.
     */
    fun setNaharAmcTitle(value: String?) {
        preferences.edit().putString(NAHAR_AMC_TITLE, value).commit()
    }

    fun setNaharAmcUrl(value: String?) {
        preferences.edit().putString(NAHAR_AMC_URL, value).commit()
    }

    fun setNaharAmcArTitle(value: String?) {
        preferences.edit().putString(NAHAR_AMC_AR_TITLE, value).commit()
    }

    fun setNaharAmcArUrl(value: String?) {
        preferences.edit().putString(NAHAR_AMC_AR_URL, value).commit()
    }

    /**
     * A null set removes the key, after which getNaharUnavailableDays and unavailableDays return
     * an empty set.
     */
    fun setNaharUnavailableDays(value: MutableSet<String>?) {
        preferences.edit().putStringSet(NAHAR_UNAVAILABLE_DAYS, value).commit()
    }

    /**
     * A missing key yields the empty-set default, even though the declared return type stays
     * nullable.
     */
    fun getNaharUnavailableDays(): MutableSet<String>? {
        return preferences.getStringSet(NAHAR_UNAVAILABLE_DAYS, emptySet())
    }

    fun setBookingHistoryData(value: String?) {
        preferences.edit().putString(BOOKING_HISTORY_DATA,value).apply()
    }


    fun setFoodBeveragesData(value: String?) {
        preferences.edit().putString(FOOD_BEVERAGES_DATA,value).apply()
    }

    fun getFoodBeveragesData(): String? {
        return preferences.getString(FOOD_BEVERAGES_DATA, "")
    }

    fun setFoodBeveragesRewardsData(value: String?) {
        preferences.edit().putString(FOOD_BEVERAGES_REWARDS_DATA,value).apply()
    }

    fun getFoodBeveragesRewardsData(): String? {
        return preferences.getString(FOOD_BEVERAGES_REWARDS_DATA, "")
    }

    fun setFnbDeliveryTimeSlots(value: String?) {
        preferences.edit().putString(FNB_DELIVERY_TIME_SLOTS,value).apply()
    }

    fun getFnbDeliveryTimeSlots(): String? {
        return preferences.getString(FNB_DELIVERY_TIME_SLOTS, "")
    }

    /**
     * setFnbRewards and setFnbRewardsJson write here, and getFnbRewards reads the same entry
     * through getFnbsRewardsList.
     */
    fun setFnbsRewardsList(value: String?) {
        preferences.edit().putString(FNBS_REWARDS_LIST,value).apply()
    }


    fun getFnbsRewardsList(): String? {
        return preferences.getString(FNBS_REWARDS_LIST, "")
    }

    /**
     * Committed synchronously; the fnbSelectionChanged property reaches the same flag but saves
     * with apply().
     */
    fun setFnbSelectionChanged(isChanged: Boolean) {
        preferences.edit().putBoolean(IS_FNB_SELECTION_CHANGED, isChanged).commit()
    }

    fun getFnbSelectionChanged(): Boolean {
        return preferences.getBoolean(IS_FNB_SELECTION_CHANGED, false)
    }


    fun setEnableSocialDistancing(value: Boolean) {
        preferences.edit().putBoolean(IS_ENABLE_SOCIAL_DISTANCING, value).commit()
    }

    fun getEnableSocialDistancing(): Boolean {
        return preferences.getBoolean(IS_ENABLE_SOCIAL_DISTANCING, false)
    }

    /**
     * Calls clear on the plain store object only, with apply(); nothing here clears
     * encryptedPreferences. Plain reads afterwards return their defaults: getMaxSeatCount gives 5,
     * isCancelTicketAllowed gives true, and selectedFlavor falls back to the device-derived
     * flavor.
     */
    fun clear() {
        preferences.edit().clear().apply()

    }

    fun setBookingFlow(value: Boolean) {
        preferences.edit().putBoolean(IS_BOOKING_FLOW, value).commit()
    }

    fun isBookingFlow(): Boolean {
        return preferences.getBoolean(IS_BOOKING_FLOW, false)
    }

    fun setOrderCreated(value: Boolean) {
        preferences.edit().putBoolean(IS_ORDER_CREATED, value).commit()
    }

    fun isOrderCreated(): Boolean {
        return preferences.getBoolean(IS_ORDER_CREATED, false)
    }

    /**
     * setBundlePurchased, setPendingBundle, isBundleOrder and hasPendingOrder all go through this
     * one flag.
     */
    fun setOfferPurchase(value: Boolean) {
        preferences.edit().putBoolean(IS_OFFER_PURCHASE, value).commit()
    }

    fun isOfferPurchase(): Boolean {
        return preferences.getBoolean(IS_OFFER_PURCHASE, false)
    }



    fun setMoengageDobUpdated(value: Boolean) {
        preferences.edit().putBoolean(IS_MOENGAGE_DOB_UPDATED, value).commit()
    }

    fun isMoengageDobUpdated(): Boolean {
        return preferences.getBoolean(IS_MOENGAGE_DOB_UPDATED, false)
    }


    fun setRefreshOnResume(value: Boolean) {
        preferences.edit().putBoolean(IS_REFRESHED_ON_RESUME, value).apply()
    }

    fun isRefreshOnResume(): Boolean {
        return preferences.getBoolean(IS_REFRESHED_ON_RESUME, false)
    }


    fun setSeatTimeStamp(value: Long) {
        preferences.edit().putLong(SEAT_TIME_STAMP, value).commit()
    }

    /**
     * An unset seat timestamp reads as 0. The seatTimeStamp property and getSavedTimeStamp use the
     * same key and default.
     */
    fun getSeatTimeStamp(): Long {
        return preferences.getLong(SEAT_TIME_STAMP, 0)
    }

    fun setMaxSeatCount(value: Int) {
        preferences.edit().putInt(MAX_SEAT_COUNT, value).commit()
    }

    /**
     * Returns 5 only when no count has been stored. A stored 0 comes back as 0 and is not replaced
     * by the default.
     */
    fun getMaxSeatCount(): Int {
        return preferences.getInt(MAX_SEAT_COUNT, 5)
    }

    fun setCancelTicketAllowed(value: Boolean) {
        preferences.edit().putBoolean(IS_CANCEL_TICKET_ALLOWED, value).commit()
    }

    /**
     * Unset reads true, so cancellation counts as allowed until a false is stored.
     */
    fun isCancelTicketAllowed(): Boolean {
        return preferences.getBoolean(IS_CANCEL_TICKET_ALLOWED, true)
    }

    /**
     * Once this is written, the selectedFlavor getter returns it instead of the construction-time
     * flavor.
     */
    fun setSelectedFlavor(value: String) {
        preferences.edit().putString(SELECTED_FLAVOR, value).apply()
    }

    fun setSelectedAppVersion(value: String) {
        preferences.edit().putString(SELECTED_APP_VERSION, value).apply()
    }


    /**
     * The companyName property setter routes here.
     */
    fun setCompanyName(value: String) {
        preferences.edit().putString(COMPANY_NAME, value).apply()
    }

    /**
     * The companyNameEncrypted and CompanyNameEncrypted properties both reach this encrypted
     * entry. The non-null one always writes a string, while assigning null to the nullable one
     * removes the key.
     */
    fun setCompanyNameEncrypted(value: String) {
        encryptedPreferences.edit().putString(COMPANY_NAME, value).apply()
    }


    fun setCompanyNameArabic(value: String) {
        preferences.edit().putString(COMPANY_NAME_ARABIC, value).apply()
    }

    /**
     * companyNameArabicEncrypted and CompanyNameArabicEncrypted both reach this entry.
     */
    fun setCompanyNameArabicEncrypted(value: String) {
        encryptedPreferences.edit().putString(COMPANY_NAME_ARABIC, value).apply()
    }


    fun setCompanyLogo(value: String) {
        preferences.edit().putString(COMPANY_LOGO, value).apply()
    }

    /**
     * companyLogoEncrypted and CompanyLogoEncrypted both reach this entry.
     */
    fun setCompanyLogoEncrypted(value: String) {
        encryptedPreferences.edit().putString(COMPANY_LOGO, value).apply()
    }

    /**
     * Exposed read-only as companyId, which returns 0 when unset.
     */
    fun setCompanyId(value: Int) {
        preferences.edit().putInt(COMPANY_ID, value).apply()
    }

    /**
     * Read by corpUserId, getCorpUserId and getCorporateId; 0 when unset.
     */
    fun setCorpUserId(value: Int) {
        preferences.edit().putInt(CORP_USER_ID, value).apply()
    }

    fun setCorpEmail(value: String?) {
        preferences.edit().putString(CORP_EMAIL, value).commit()
    }
    /**
     * getCorpEmailEncrypted and the corpEmailEncrypted property read this entry.
     */
    fun setCorpEmailEncrypted(value: String?) {
        encryptedPreferences.edit().putString(CORP_EMAIL, value).commit()
    }

    fun getCorpEmail(): String? {
        return preferences.getString(CORP_EMAIL, "")
    }
    fun getCorpEmailEncrypted(): String? {
        return encryptedPreferences.getString(CORP_EMAIL, "")
    }
    fun setCorpFirstName(value: String?) {
        preferences.edit().putString(CORP_FIRST_NAME, value).commit()
    }
    /**
     * getCorporateFirstName and corpFirstNameEncrypted read this entry back.
     */
    fun setCorpFirstNameEncrypted(value: String?) {
        encryptedPreferences.edit().putString(CORP_FIRST_NAME, value).commit()
    }

    fun getCorpFirstName(): String? {
        return preferences.getString(CORP_FIRST_NAME, "")
    }
    fun getCorpFirstNameEncrypted(): String? {
        return encryptedPreferences.getString(CORP_FIRST_NAME, "")
    }

    fun setCorpLastName(value: String?) {
        preferences.edit().putString(CORP_LAST_NAME, value).commit()
    }
    /**
     * getCorporateLastName and corpLastNameEncrypted read this entry back.
     */
    fun setCorpLastNameEncrypted(value: String?) {
        encryptedPreferences.edit().putString(CORP_LAST_NAME, value).commit()
    }

    fun getCorpLastName(): String? {
        return preferences.getString(CORP_LAST_NAME, "")
    }
    fun getCorpLastNameEncrypted(): String? {
        return encryptedPreferences.getString(CORP_LAST_NAME, "")
    }

    /**
     * The plain and encrypted corporate password entries are separate, so writing one leaves the
     * other as it was.
     */
    fun setCorpPassword(value: String?) {
        preferences.edit().putString(CORP_PASSWORD, value).commit()
    }
    fun setCorpPasswordEncrypted(value: String?) {
        encryptedPreferences.edit().putString(CORP_PASSWORD, value).commit()
    }

    fun getCorpPassword(): String? {
        return preferences.getString(CORP_PASSWORD, "")
    }
    fun getCorpPasswordEncrypted(): String? {
        return encryptedPreferences.getString(CORP_PASSWORD, "")
    }
    fun setFirstName(value: String?) {
        preferences.edit().putString(FIRST_NAME, value).commit()
    }
    /**
     * userFirstName and firstNameEncrypted read this encrypted entry.
     */
    fun setFirstNameEncrypted(value: String?) {
        encryptedPreferences.edit().putString(FIRST_NAME, value).commit()
    }

    fun getFirstName(): String? {
        return preferences.getString(FIRST_NAME, "")
    }
    fun getFirstNameEncrypted(): String? {
        return encryptedPreferences.getString(FIRST_NAME, "")
    }

    fun setLastName(value: String?) {
        preferences.edit().putString(LAST_NAME, value).commit()
    }
    /**
     * getEncryptedLastName, userLastName and lastNameEncrypted read this encrypted entry.
     */
    fun setLastNameEncrypted(value: String?) {
        encryptedPreferences.edit().putString(LAST_NAME, value).commit()
    }

    fun getLastName(): String? {
        return preferences.getString(LAST_NAME, "")
    }
    fun getLastNameEncrypted(): String? {
        return encryptedPreferences.getString(LAST_NAME, "")
    }

    /**
     * Each of the plain and encrypted password entries is read back only by its own getter and
     * property.
     */
    fun setPassword(value: String?) {
        preferences.edit().putString(PASSWORD, value).commit()
    }
    fun setPasswordEncrypted(value: String?) {
        encryptedPreferences.edit().putString(PASSWORD, value).commit()
    }
    fun getPassword(): String? {
        return preferences.getString(PASSWORD, "")
    }
    fun getPasswordEncrypted(): String? {
        return encryptedPreferences.getString(PASSWORD, "")
    }

    /**
     * Generic plain string write for a key chosen by the caller. putString, putString2,
     * putPreferenceString, putPreferenceStringValue, setUserId, setUserName and setLanguageCode
     * all end here. A caller passing a key name that a named accessor also uses writes that same
     * entry.
     */
    fun setStringValue(keyName: String, status: String) {
        preferences.edit().putString(keyName, status).apply()
    }

    /**
     * Encrypted counterpart. putEncryptedString and saveString end here, and only
     * getEncryptedStringValue reads the value back.
     */
    fun setEncryptedStringValue(keyName: String, status: String) {
        encryptedPreferences.edit().putString(keyName, status).apply()
    }

    /**
     * Returns "" for a missing key. Use getNullableStringValue when missing and empty must be told
     * apart.
     */
    fun getStringValue(keyName: String): String? {
        return preferences.getString(keyName, "")
    }
    fun getEncryptedStringValue(keyName: String): String? {
        return encryptedPreferences.getString(keyName, "")
    }



    /**
     * Performs the same plain write as setStringValue.
     */
    fun setStringValuee(keyName: String, status: String) {
        preferences.edit().putString(keyName, status).apply()
    }

    /**
     * Stores any Boolean under the given key, whatever the parameter name says. setCheckoutFlow,
     * setFirstRun and the other flag helpers near the end route through here.
     */
    fun setBooleanValue(keyName: String, keepMeSignedIn: Boolean) {
        preferences.edit().putBoolean(keyName, keepMeSignedIn).apply()
    }

    /**
     * Returns false for a missing key.
     */
    fun getBooleanValue(keyName: String): Boolean {
        return preferences.getBoolean(keyName, false)
    }

    /**
     * putEncryptedBoolean, setEncryptedBoolean and saveFlag route here.
     */
    fun setEncryptedBooleanValue(keyName: String, keepMeSignedIn: Boolean) {
        encryptedPreferences.edit().putBoolean(keyName, keepMeSignedIn).apply()
    }

    /**
     * isFlagSet reads through here; false when unset.
     */
    fun getEncryptedBooleanValue(keyName: String): Boolean {
        return encryptedPreferences.getBoolean(keyName, false)
    }



    /**
     * Same behaviour as getStringValue: "" when missing, despite the nullable type.
     */
    fun getStringValueOrEmpty(keyName: String): String? {
        return preferences.getString(keyName, "")
    }
    /**
     * Same plain write as setStringValue.
     */
    fun setStringValueOrEmpty(keyName: String, status: String) {
        preferences.edit().putString(keyName, status).apply()
    }

    /**
     * The only string read that returns null for a missing key. An absent key gives null, while a
     * stored empty string gives "".
     */
    fun getNullableStringValue(keyName: String): String? {
        return preferences.getString(keyName, null)
    }

    companion object {
        /**
         * These strings are the literal names stored on disk. Changing one makes existing installs
         * read the default for that entry, because the old name is no longer looked up. The styles
         * vary (dotted, camelCase, upper-case), and each must stay exactly as written.
         */
        private const val ACCESS_TOKEN = "access.token"
        private const val REFRESH_TOKEN = "refresh.token"
        private const val FILM_DATA = "film.data"
        private const val THEATRE_DATA = "theatre.data"
        private const val SESSION_BY_EXPERIENCE = "session.by.experience"
        private const val SESSION_BY_SHOW_DATE = "session.by.show.date"
        private const val SESSION_BY_SHOW_SEAT = "session.by.show.seat"
        private const val SESSIONS_SELECTED_SEAT = "sessions.selected.seat"
        private const val SESSION_BY_SHOW_SEAT_LOCK = "session.by.show.seatlock"
        private const val BUNDLE_ORDER_LOCK = "bundle.order.lock"
        private const val SESSIONS_FOR_SEAT = "sessions.for.seat"
        private const val OFFERS_OF_ORDER = "offers.of.order"
        private const val IS_BANK_OFFERS_AVAILABLE = "is.bank.offers.available"
        private const val BANNERS_DATE = "banners.date"
        private const val NOW_SHOWING_DATA = "now.showing.data"
        private const val COMING_SOON_DATA = "coming.soon.data"
        private const val LOGIN_TOKEN_DATA = "login.token.data"
        private const val KEEP_ME_SIGN_IN = "keep.me.sign.in"
        private const val NO_OF_VOUCHER_APPLIED = "no.of.voucher.applied"
        private const val TOKEN_TIME_STAMP = "token.time.stamp"
        private const val PROFILE_IMG = "profile.img"
        private const val SESSION_BY_FNB_FRAGMENT = "session.by.FnBFragment"
        private const val FILM_FILTER = "film.filter"
        private const val FILM_EXP_FILTER = "film.exp.filter"
        private const val CINEMA_DATA = "cinema.data"
        private const val CINEMA_SHOW_TIMES = "cinema.show_times"
        private const val SELECTED_LOCATION_DATA = "selected.location.data"
        private const val SIGNUP_DATA = "signup.data"
        private const val PROFILE_DATA = "profile.data"
        private const val SAVED_CARDS_DATA = "saved.cards.data"
        private const val CORP_USER_PROFILE_DATA = "corp.user.profile.data"
        private const val MENU_ITEMS_DATA = "menu.items.data"
        private const val REFRESH_SAVED_CARDS_DATA = "refresh.saved.cards.data"
        private const val IS_VERIFY_DETAILS = "is.verify.details"
        private const val MEMBER_INFO_DATA = "member.info.data"
        private const val LOYALTY_TIER_DETAILS_DATA = "loyalty.tier.details.data"
        private const val LOYALTY_TIER_DETAILS_URL = "loyalty.tier.details.url"
        private const val MISC_SETTINGS_DATA = "miscSettingsData"
        private const val NAHAR_ACTIVE = "naharIsActive"
        private const val NAHAR_FORMAT_ID = "naharFormatId"
        private const val NAHAR_DESCRIPTION = "naharDescription"
        private const val NAHAR_AMC_TITLE = "naharAMCTitle"
        private const val NAHAR_AMC_AR_TITLE = "naharAMCArTitle"
        private const val NAHAR_AMC_URL = "naharAMCURL"
        private const val NAHAR_AMC_AR_URL = "naharAMCArURL"
        private const val NAHAR_UNAVAILABLE_DAYS = "naharUnavailableDays"
        private const val BOOKING_HISTORY_DATA = "booking.history.data"
        private const val FOOD_BEVERAGES_DATA = "food.beverages.data"
        private const val FOOD_BEVERAGES_REWARDS_DATA = "food.beverages.rewards.data"
        private const val FOOD_BEVERAGES_ITEMS_ADDED_DATA = "food.beverages.items.added.data"
        private const val FNB_DELIVERY_TIME_SLOTS = "fnb.delivery.time.slots"
        private const val FNBS_REWARDS_LIST = "fnbs.rewards.list"
        private const val IS_FNB_SELECTION_CHANGED = "is.fnb.selection.changed"
        private const val APP_VERSION_DATA = "app.version.data"
        private const val IS_ENABLE_SOCIAL_DISTANCING = "enableSocialDistancing"
        private const val IS_BOOKING_FLOW = "is.booking.flow"
        private const val IS_REFRESHED_ON_RESUME = "is.refresh.onresume"
        private const val IS_ORDER_CREATED = "is.order.created"
        private const val IS_OFFER_PURCHASE = "is.offer.purchase"
        private const val IS_MOENGAGE_DOB_UPDATED = "is.moengage.dob.updated"
        private const val TIER_ID = "tier.id"
        private const val MAX_SEAT_COUNT = "maxSeatCount"
        private const val SEAT_TIME_STAMP = "seat.time.stamp"
        private const val IS_CANCEL_TICKET_ALLOWED = "is.cancel.ticket.allowed"
        private const val GUEST_EMAIL_DATA = "guest.email.data"
        private const val GUEST_FIRST_NAME = "guest.first.name"
        private const val GUEST_LAST_NAME = "guest.last.name"
        private const val GUEST_PHONE_NUMBER_DATA = "guest.phone.number.data"

        private const val EMAIL_DATA = "email.data"
        private const val PHONE_NUMBER_DATA = "phone.number.data"

        private const val IS_USER_LOGIN = "is.user.login"
        private const val IS_CORP_USER_LOGIN = "is.corp.user.login"

        private const val SELECTED_FLAVOR = "selected.flavor"
        private const val SELECTED_APP_VERSION = "selected.app.version"

        private const val COMPANY_NAME = "company.name"
        private const val COMPANY_NAME_ARABIC = "company.name.arabic"
        private const val COMPANY_LOGO = "company.logo"
        private const val COMPANY_ID = "company.id"

        private const val CORP_USER_ID = "corp.user.id"
        private const val CORP_EMAIL = "CORP_EMAIL"
        private const val CORP_FIRST_NAME = "corp.first.name"
        private const val CORP_LAST_NAME = "corp.last.name"
        private const val CORP_PASSWORD = "CORP_PASSWORD"
        private const val FIRST_NAME = "first.name"
        private const val LAST_NAME = "last.name"
        private const val PASSWORD = "PASSWORD"
        private const val USER_ID = "user.id"
        private const val USER_NAME = "user.name"
        private const val LANGUAGE_CODE = "language.code"
        private const val FAVOURITES = "favourites"
        private const val ORDER_DATA = "order.data"
        private const val SHARE_SEAT_LOCK_REQ = "share.seat.lock.req"
        private const val LAST_SYNC_TIME = "last.sync.time"
        private const val PAYMENT_FLOW = "payment.flow"
        private const val FORMAT_ID = "format.id"
        private const val FORMAT_FILTER = "format.filter"
        private const val COUNTRY_CODE = "country.code"
        private const val MEMBERSHIP_STATUS = "membership.status"
        private const val OFFER_PURCHASE_COUNT = "offer.purchase.count"
        private const val OFFER_PURCHASE_DETAILS = "offer.purchase.details"
        private const val CARD_HOLDER_NAME = "card.holder.name"
        private const val CARD_EXPIRY = "card.expiry"
        private const val CARD_CVV = "card.cvv"
        private const val CHECKOUT_BOOKING = "checkout.booking"
        private const val CHECKOUT_ORDER = "checkout.order"
        private const val CHECKOUT_PAYMENT = "checkout.payment"
        private const val CHECKOUT_BOOKING_ID = "checkout.booking.id"
        private const val CHECKOUT_SESSION_ID = "checkout.session.id"
        private const val CHECKOUT_CINEMA_ID = "checkout.cinema.id"
        private const val CHECKOUT_SHOW_TIME = "checkout.show.time"
        private const val SELECTED_CINEMA_NAME = "selected.cinema.name"
        private const val SELECTED_FILM_NAME = "selected.film.name"
        private const val SELECTED_SHOW_DATE = "selected.show.date"
        private const val SELECTED_SHOW_TIME = "selected.show.time"
        private const val SELECTED_SCREEN = "selected.screen"
        private const val SELECTED_SEATS = "selected.seats"
        private const val SELECTED_RATING = "selected.rating"
        private const val SELECTED_LANGUAGE = "selected.language"
        private const val SELECTED_PROMO = "selected.promo"
        private const val IS_FIRST_RUN = "is.first.run"
        private const val IS_FILTER_ACTIVE = "is.filter.active"
        private const val IS_FILTER_APPLIED = "is.filter.applied"
        private const val IS_BOOKING_COMPLETED = "is.booking.completed"
        private const val IS_CART_UPDATED = "is.cart.updated"
        private const val IS_CHECKOUT_FLOW = "is.checkout.flow"
        private const val IS_CHECKOUT_IN_PROGRESS = "is.checkout.in.progress"
        private const val IS_FNB_FLOW_ACTIVE = "is.fnb.flow.active"
        private const val IS_FNB_REWARDS_FETCHED = "is.fnb.rewards.fetched"
        private const val IS_LOGIN_IN_PROGRESS = "is.login.in.progress"
        private const val IS_LOGIN_WITH_REFRESH = "is.login.with.refresh"
        private const val IS_NEW_SESSION = "is.new.session"
        private const val IS_PAYMENT_SCREEN_ACTIVE = "is.payment.screen.active"
        private const val IS_PROFILE_REQUIRED = "is.profile.required"
        private const val IS_REFRESH_REQUIRED = "is.refresh.required"
        private const val IS_REQUEST_IN_PROGRESS = "is.request.in.progress"
        private const val IS_REFRESH_PROFILE_DETAILS = "is.refresh.profile.details"
        private const val IS_SEAT_LOCK_ACTIVE = "is.seat.lock.active"
        private const val IS_SUGGESTIVE_SELLING_DISABLED = "is.suggestive.selling.disabled"
        private const val IS_PARTNER_FLOW = "is.partner.flow"
        private const val OFFER_ID = "offer.id"
    }
    /**
     * Non-null view of the plain token. Only the setter needs a JVM rename, since
     * setAccessToken(String) exists and no getAccessToken function is declared. toString() turns
     * the nullable getString result into a String.
     */
    var accessToken: String
        get() = preferences.getString(ACCESS_TOKEN,"").toString()
        @JvmName("accessTokenValue") set(value) = setAccessToken(value)
    var companyNameArabic: String
        get() = preferences.getString(COMPANY_NAME_ARABIC, "").toString()
        @JvmName("companyNameArabicValue") set(value) = setCompanyNameArabic(value)
    var companyNameArabicEncrypted: String
        get() = encryptedPreferences.getString(COMPANY_NAME_ARABIC, "").toString()
        @JvmName("companyNameArabicEncryptedValue") set(value) = setCompanyNameArabicEncrypted(value)
    var companyLogo: String
        get() = preferences.getString(COMPANY_LOGO, "").toString()
        @JvmName("companyLogoValue") set(value) = setCompanyLogo(value)
    var companyLogoEncrypted: String
        get() = encryptedPreferences.getString(COMPANY_LOGO, "").toString()
        @JvmName("companyLogoEncryptedValue") set(value) = setCompanyLogoEncrypted(value)
    var refreshToken: String
        get() = preferences.getString(REFRESH_TOKEN, "").toString()
        @JvmName("refreshTokenValue") set(value) = setRefreshToken(value)
    /**
     * Nullable encrypted form. Assigning null stores "" instead of removing the key, so reads
     * return "" in both cases.
     */
    var refreshTokenEncrypted: String?
        get() = encryptedPreferences.getString(REFRESH_TOKEN, "")
        @JvmName("refreshTokenEncryptedValue") set(value) = setRefreshTokenEncrypted(value ?: "")
    var companyName: String
        get() = preferences.getString(COMPANY_NAME, "").toString()
        @JvmName("companyNameValue") set(value) = setCompanyName(value)
    var companyNameEncrypted: String
        get() = encryptedPreferences.getString(COMPANY_NAME, "").toString()
        @JvmName("companyNameEncryptedValue") set(value) = setCompanyNameEncrypted(value)

    /**
     * Read-only; write it through setCompanyId.
     */
    val companyId: Int
        get() = preferences.getInt(COMPANY_ID, 0)
    var selectedFlavor: String
        /**
         * Both accessors are renamed to stay apart from setSelectedFlavor and the
         * getSelectedFlavor() function. The read falls back to the construction-time flavor while
         * SELECTED_FLAVOR is absent.
         */
        @JvmName("selectedFlavorValue") get() = preferences.getString(SELECTED_FLAVOR, flavor).toString()
        @JvmName("selectedFlavorValue") set(value) = setSelectedFlavor(value)
    var selectedAppVersion: String
        /**
         * Returns "" until setSelectedAppVersion has stored a value.
         */
        @JvmName("selectedAppVersionValue") get() = preferences.getString(SELECTED_APP_VERSION, "").toString()
        @JvmName("selectedAppVersionValue") set(value) = setSelectedAppVersion(value)

    val corpUserId: Int
        /**
         * Renamed so it does not clash with the getCorpUserId() function; 0 when unset.
         */
        @JvmName("corpUserIdValue") get() = preferences.getInt(CORP_USER_ID, 0)

    /**
     * A value kept under one key of the plain or the encrypted store; the properties below read
     * and write through it, so each name maps to exactly one key and store.
     */
    private class Stored<T>(
        private val store: () -> SharedPreferences,
        private val key: String,
        private val default: T
    ) : ReadWriteProperty<AppPreferences, T> {
        // The stored type is chosen from the runtime type of default, so default also serves as a
        // type tag. false picks getBoolean, 0 picks getInt, 0L picks getLong, and "" or null fall
        // through to getString. For example, tokenTimeStamp passes 1L and reads through getLong,
        // while offerPurchaseCount passes 0 and reads through getInt.
        @Suppress("UNCHECKED_CAST")
        override fun getValue(thisRef: AppPreferences, property: KProperty<*>): T = with(store()) {
            when (default) {
                is Boolean -> getBoolean(key, default)
                is Int -> getInt(key, default)
                is Long -> getLong(key, default)
                else -> getString(key, default as String?)
            }
        } as T

        // Dispatches on the assigned value, not on default. A null reaches the else branch, and
        // putString(key, null) removes the key, so the next read returns default.
        override fun setValue(thisRef: AppPreferences, property: KProperty<*>, value: T) {
            // The first apply is Kotlin's scope function and returns the editor. The trailing
            // .apply() is the editor's asynchronous save, used even where the named setter for the
            // same key commits.
            store().edit().apply {
                when (value) {
                    is Boolean -> putBoolean(key, value)
                    is Int -> putInt(key, value)
                    is Long -> putLong(key, value)
                    else -> putString(key, value as String?)
                }
            }.apply()
        }
    }

    /**
     * The lambda reads the store field at each access, so the delegate holds no direct store
     * reference.
     */
    private fun <T> plain(key: String, default: T) = Stored({ preferences }, key, default)
    /**
     * Same as plain(), but every read and write goes to the encrypted store.
     */
    private fun <T> encrypted(key: String, default: T) = Stored({ encryptedPreferences }, key, default)

    // Property forms of the values above (the JvmName keeps them apart from the get/set funs)
    @get:JvmName("emailDataValue") @set:JvmName("emailDataValue")
    var emailData: String? by plain(EMAIL_DATA, "")
    /**
     * Reads the entry that setEmailDataEncrypted commits, but assigning here saves with apply().
     */
    @get:JvmName("emailDataEncryptedValue") @set:JvmName("emailDataEncryptedValue")
    var emailDataEncrypted: String? by encrypted(EMAIL_DATA, "")
    @get:JvmName("firstNameValue") @set:JvmName("firstNameValue")
    var firstName: String? by plain(FIRST_NAME, "")
    @get:JvmName("firstNameEncryptedValue") @set:JvmName("firstNameEncryptedValue")
    var firstNameEncrypted: String? by encrypted(FIRST_NAME, "")
    @get:JvmName("lastNameValue") @set:JvmName("lastNameValue")
    var lastName: String? by plain(LAST_NAME, "")
    @get:JvmName("lastNameEncryptedValue") @set:JvmName("lastNameEncryptedValue")
    var lastNameEncrypted: String? by encrypted(LAST_NAME, "")
    @get:JvmName("passwordValue") @set:JvmName("passwordValue")
    var password: String? by plain(PASSWORD, "")
    @get:JvmName("passwordEncryptedValue") @set:JvmName("passwordEncryptedValue")
    var passwordEncrypted: String? by encrypted(PASSWORD, "")
    @get:JvmName("corpEmailValue") @set:JvmName("corpEmailValue")
    var corpEmail: String? by plain(CORP_EMAIL, "")
    @get:JvmName("corpEmailEncryptedValue") @set:JvmName("corpEmailEncryptedValue")
    var corpEmailEncrypted: String? by encrypted(CORP_EMAIL, "")
    @get:JvmName("corpFirstNameValue") @set:JvmName("corpFirstNameValue")
    var corpFirstName: String? by plain(CORP_FIRST_NAME, "")
    @get:JvmName("corpFirstNameEncryptedValue") @set:JvmName("corpFirstNameEncryptedValue")
    var corpFirstNameEncrypted: String? by encrypted(CORP_FIRST_NAME, "")
    @get:JvmName("corpLastNameValue") @set:JvmName("corpLastNameValue")
    var corpLastName: String? by plain(CORP_LAST_NAME, "")
    @get:JvmName("corpLastNameEncryptedValue") @set:JvmName("corpLastNameEncryptedValue")
    var corpLastNameEncrypted: String? by encrypted(CORP_LAST_NAME, "")
    @get:JvmName("corpPasswordValue") @set:JvmName("corpPasswordValue")
    var corpPassword: String? by plain(CORP_PASSWORD, "")
    @get:JvmName("corpPasswordEncryptedValue") @set:JvmName("corpPasswordEncryptedValue")
    var corpPasswordEncrypted: String? by encrypted(CORP_PASSWORD, "")
    @get:JvmName("phoneNumberDataValue") @set:JvmName("phoneNumberDataValue")
    var phoneNumberData: String? by plain(PHONE_NUMBER_DATA, "")
    @get:JvmName("phoneNumberEncryptedValue") @set:JvmName("phoneNumberEncryptedValue")
    var phoneNumberEncrypted: String? by encrypted(PHONE_NUMBER_DATA, "")
    @get:JvmName("profileDataValue") @set:JvmName("profileDataValue")
    var profileData: String? by plain(PROFILE_DATA, "")
    @get:JvmName("profileDataEncryptedValue") @set:JvmName("profileDataEncryptedValue")
    var profileDataEncrypted: String? by encrypted(PROFILE_DATA, "")
    @get:JvmName("memberInfoDataValue") @set:JvmName("memberInfoDataValue")
    var memberInfoData: String? by plain(MEMBER_INFO_DATA, "")
    @get:JvmName("memberInfoDataEncryptedValue") @set:JvmName("memberInfoDataEncryptedValue")
    var memberInfoDataEncrypted: String? by encrypted(MEMBER_INFO_DATA, "")
    @get:JvmName("loginTokenDataValue") @set:JvmName("loginTokenDataValue")
    var loginTokenData: String? by plain(LOGIN_TOKEN_DATA, "")
    @get:JvmName("loginTokenDataEncryptedValue") @set:JvmName("loginTokenDataEncryptedValue")
    var loginTokenDataEncrypted: String? by encrypted(LOGIN_TOKEN_DATA, "")
    @get:JvmName("accessTokenEncryptedValue") @set:JvmName("accessTokenEncryptedValue")
    var accessTokenEncrypted: String? by encrypted(ACCESS_TOKEN, "")
    /**
     * corpUserProfileData and corpUserProfileDataPlain bind the same plain key; the second is
     * read-only.
     */
    @get:JvmName("corpUserProfileDataValue") @set:JvmName("corpUserProfileDataValue")
    var corpUserProfileData: String? by plain(CORP_USER_PROFILE_DATA, "")
    @get:JvmName("corpUserProfileDataPlainValue")
    val corpUserProfileDataPlain: String? by plain(CORP_USER_PROFILE_DATA, "")
    @get:JvmName("corpUserProfileDataEncryptedValue") @set:JvmName("corpUserProfileDataEncryptedValue")
    var corpUserProfileDataEncrypted: String? by encrypted(CORP_USER_PROFILE_DATA, "")
    /**
     * SavedCardsData reads and writes the entry used by setSavedCardsData and getSavedCardsJson.
     */
    @get:JvmName("savedCardsDataValue") @set:JvmName("savedCardsDataValue")
    var SavedCardsData: String? by plain(SAVED_CARDS_DATA, "")
    @get:JvmName("loyaltyTierDetailsDataValue") @set:JvmName("loyaltyTierDetailsDataValue")
    var loyaltyTierDetailsData: String? by plain(LOYALTY_TIER_DETAILS_DATA, "")
    /**
     * LoyaltyTierDetailsData and loyaltyTierDetailsData share one key. Distinct JVM names are
     * needed because both would otherwise compile to getLoyaltyTierDetailsData.
     */
    @get:JvmName("loyaltyTierDetailsDataCapValue") @set:JvmName("loyaltyTierDetailsDataCapValue")
    var LoyaltyTierDetailsData: String? by plain(LOYALTY_TIER_DETAILS_DATA, "")
    /**
     * Shares the encrypted CORP_USER_PROFILE_DATA entry with corpUserProfileDataEncrypted; they
     * differ only in the case of their names.
     */
    @get:JvmName("corpUserProfileDataEncryptedCapValue") @set:JvmName("corpUserProfileDataEncryptedCapValue")
    var CorpUserProfileDataEncrypted: String? by encrypted(CORP_USER_PROFILE_DATA, "")
    @get:JvmName("companyNameEncryptedCapValue") @set:JvmName("companyNameEncryptedCapValue")
    var CompanyNameEncrypted: String? by encrypted(COMPANY_NAME, "")
    @get:JvmName("companyNameArabicEncryptedCapValue") @set:JvmName("companyNameArabicEncryptedCapValue")
    var CompanyNameArabicEncrypted: String? by encrypted(COMPANY_NAME_ARABIC, "")
    @get:JvmName("companyLogoEncryptedCapValue") @set:JvmName("companyLogoEncryptedCapValue")
    var CompanyLogoEncrypted: String? by encrypted(COMPANY_LOGO, "")
    @get:JvmName("sessionByShowSeatLockValue") @set:JvmName("sessionByShowSeatLockValue")
    var sessionByShowSeatLock: String? by plain(SESSION_BY_SHOW_SEAT_LOCK, "")
    @get:JvmName("sessionByShowSeatValue") @set:JvmName("sessionByShowSeatValue")
    var sessionByShowSeat: String? by plain(SESSION_BY_SHOW_SEAT, "")
    @get:JvmName("sessionsForSeatValue") @set:JvmName("sessionsForSeatValue")
    var sessionsForSeat: String? by plain(SESSIONS_FOR_SEAT, "")
    @get:JvmName("offersOfOrderValue") @set:JvmName("offersOfOrderValue")
    var offersOfOrder: String? by plain(OFFERS_OF_ORDER, "")
    @get:JvmName("menuItemsDataValue") @set:JvmName("menuItemsDataValue")
    var menuItemsData: String? by plain(MENU_ITEMS_DATA, "")
    /**
     * These four properties use the NAHAR_AMC_* keys, so they see what the setNaharAmc* functions
     * committed.
     */
    var menuTitle: String? by plain(NAHAR_AMC_TITLE, "")
    var menuUrl: String? by plain(NAHAR_AMC_URL, "")
    var menuArTitle: String? by plain(NAHAR_AMC_AR_TITLE, "")
    var menuArUrl: String? by plain(NAHAR_AMC_AR_URL, "")
    @get:JvmName("guestEmailDataValue") @set:JvmName("guestEmailDataValue")
    var guestEmailData: String? by plain(GUEST_EMAIL_DATA, "")
    @get:JvmName("guestFirstNameValue") @set:JvmName("guestFirstNameValue")
    var guestFirstName: String? by plain(GUEST_FIRST_NAME, "")
    @get:JvmName("guestLastNameValue") @set:JvmName("guestLastNameValue")
    var guestLastName: String? by plain(GUEST_LAST_NAME, "")
    @get:JvmName("guestPhoneNumberDataValue") @set:JvmName("guestPhoneNumberDataValue")
    var guestPhoneNumberData: String? by plain(GUEST_PHONE_NUMBER_DATA, "")
    @get:JvmName("foodBeveragesDataValue") @set:JvmName("foodBeveragesDataValue")
    var foodBeveragesData: String? by plain(FOOD_BEVERAGES_DATA, "")
    @get:JvmName("foodBeveragesRewardsDataValue") @set:JvmName("foodBeveragesRewardsDataValue")
    var foodBeveragesRewardsData: String? by plain(FOOD_BEVERAGES_REWARDS_DATA, "")
    @get:JvmName("fnbDeliveryTimeSlotsValue") @set:JvmName("fnbDeliveryTimeSlotsValue")
    var fnbDeliveryTimeSlots: String? by plain(FNB_DELIVERY_TIME_SLOTS, "")
    @get:JvmName("bookingHistoryDataValue") @set:JvmName("bookingHistoryDataValue")
    var bookingHistoryData: String? by plain(BOOKING_HISTORY_DATA, "")
    @get:JvmName("filmDataValue") @set:JvmName("filmDataValue")
    var filmData: String? by plain(FILM_DATA, "")
    @get:JvmName("profileImgValue") @set:JvmName("profileImgValue")
    var profileImg: String? by plain(PROFILE_IMG, "")
    @get:JvmName("naharFormatIdValue")
    val naharFormatId: String? by plain(NAHAR_FORMAT_ID, "")
    @get:JvmName("naharDescriptionValue")
    val naharDescription: String? by plain(NAHAR_DESCRIPTION, "")
    /**
     * Same read as getNaharUnavailableDays; an empty set when unset.
     */
    val unavailableDays: MutableSet<String>?
        get() = preferences.getStringSet(NAHAR_UNAVAILABLE_DAYS, emptySet())
    /**
     * formatId and formatFilter read FORMAT_ID and FORMAT_FILTER. NAHAR_FORMAT_ID is a separate
     * key, read by naharFormatId.
     */
    val formatId: String? by plain(FORMAT_ID, "")
    val formatFilter: String? by plain(FORMAT_FILTER, "")
    /**
     * memberEmail, userFirstName, userLastName and mobileNumber are read-only encrypted views.
     * They read the entries the *Encrypted setters write, never the plain ones.
     */
    val memberEmail: String? by encrypted(EMAIL_DATA, "")
    val userFirstName: String? by encrypted(FIRST_NAME, "")
    val userLastName: String? by encrypted(LAST_NAME, "")
    @get:JvmName("mobileNumberValue")
    val mobileNumber: String? by encrypted(PHONE_NUMBER_DATA, "")
    val countryCode: String? by plain(COUNTRY_CODE, "")
    /**
     * Shares ORDER_DATA with saveOrderData, setOrderData, storeOrder and getOrderData. Assigning
     * null removes the entry.
     */
    var pendingOrder: String? by plain(ORDER_DATA, "")
    /**
     * Each selected* booking field is a plain string that defaults to "" and is removed by a null
     * assignment.
     */
    var selectedCinemaName: String? by plain(SELECTED_CINEMA_NAME, "")
    var selectedFilmName: String? by plain(SELECTED_FILM_NAME, "")
    var selectedShowDate: String? by plain(SELECTED_SHOW_DATE, "")
    var selectedShowTime: String? by plain(SELECTED_SHOW_TIME, "")
    var selectedScreen: String? by plain(SELECTED_SCREEN, "")
    var selectedSeats: String? by plain(SELECTED_SEATS, "")
    var selectedRating: String? by plain(SELECTED_RATING, "")
    var selectedLanguage: String? by plain(SELECTED_LANGUAGE, "")
    var selectedPromo: String? by plain(SELECTED_PROMO, "")
    /**
     * keepMeSignedIn and isKeepMeSignedIn are two names for one flag, so a write through either is
     * seen by both and by isKeepMeSignedIn().
     */
    @get:JvmName("keepMeSignedInValue") @set:JvmName("keepMeSignedInValue")
    var keepMeSignedIn: Boolean by plain(KEEP_ME_SIGN_IN, false)
    @get:JvmName("isKeepMeSignedInValue") @set:JvmName("isKeepMeSignedInValue")
    var isKeepMeSignedIn: Boolean by plain(KEEP_ME_SIGN_IN, false)
    @get:JvmName("bookingFlowValue") @set:JvmName("bookingFlowValue")
    var bookingFlow: Boolean by plain(IS_BOOKING_FLOW, false)
    @get:JvmName("orderCreatedValue") @set:JvmName("orderCreatedValue")
    var orderCreated: Boolean by plain(IS_ORDER_CREATED, false)
    @get:JvmName("offerPurchaseValue") @set:JvmName("offerPurchaseValue")
    var offerPurchase: Boolean by plain(IS_OFFER_PURCHASE, false)
    @get:JvmName("refreshOnResumeValue") @set:JvmName("refreshOnResumeValue")
    var refreshOnResume: Boolean by plain(IS_REFRESHED_ON_RESUME, false)
    @get:JvmName("fnbSelectionChangedValue") @set:JvmName("fnbSelectionChangedValue")
    var fnbSelectionChanged: Boolean by plain(IS_FNB_SELECTION_CHANGED, false)
    /**
     * Defaults to true, so a fresh install reads verifyDetails as true.
     */
    @get:JvmName("verifyDetailsValue") @set:JvmName("verifyDetailsValue")
    var verifyDetails: Boolean by plain(IS_VERIFY_DETAILS, true)
    @get:JvmName("isNaharIsActiveValue")
    val isNaharIsActive: Boolean by plain(NAHAR_ACTIVE, false)
    @get:JvmName("isCancelTicketAllowedValue") @set:JvmName("isCancelTicketAllowedValue")
    var isCancelTicketAllowed: Boolean by plain(IS_CANCEL_TICKET_ALLOWED, true)
    @get:JvmName("refreshSavedCardsDataValue") @set:JvmName("refreshSavedCardsDataValue")
    var refreshSavedCardsData: Boolean by plain(REFRESH_SAVED_CARDS_DATA, false)
    @get:JvmName("refreshSavedCardsDataCapValue") @set:JvmName("refreshSavedCardsDataCapValue")
    var RefreshSavedCardsData: Boolean by plain(REFRESH_SAVED_CARDS_DATA, false)
    /**
     * A third name for the REFRESH_SAVED_CARDS_DATA flag.
     */
    var refreshSavedCard: Boolean by plain(REFRESH_SAVED_CARDS_DATA, false)
    /**
     * A plain Boolean flag that reads false when unset.
     */
    var isCheckoutInProgress: Boolean by plain(IS_CHECKOUT_IN_PROGRESS, false)
    /**
     * Uses the same 1L default as getTokenTimeStamp.
     */
    @get:JvmName("tokenTimeStampValue") @set:JvmName("tokenTimeStampValue")
    var tokenTimeStamp: Long by plain(TOKEN_TIME_STAMP, 1L)
    @get:JvmName("seatTimeStampValue")
    val seatTimeStamp: Long by plain(SEAT_TIME_STAMP, 0L)
    /**
     * Read-only Int; 0 when unset.
     */
    val offerPurchaseCount: Int by plain(OFFER_PURCHASE_COUNT, 0)

    // Call forms used by callers for the values above
    fun isUserLogin(): Boolean = isUserLogin
    fun isCorpUserLogin(): Boolean = isCorpUserLogin
    fun getSelectedFlavor(): String = selectedFlavor
    fun getSelectedAppVersion(): String = selectedAppVersion
    fun getCorpUserId(): Int = corpUserId
    /**
     * True when either login flag is set. For example, user false and corporate true gives true.
     */
    fun isLoggedIn(): Boolean = isUserLogin || isCorpUserLogin
    fun isUserLoggedIn(): Boolean = isUserLogin
    fun isNormalUser(): Boolean = isUserLogin
    fun isRegularUser(): Boolean = isUserLogin
    fun isCorpUser(): Boolean = isCorpUserLogin
    fun isCorporateUser(): Boolean = isCorpUserLogin
    fun isCorporateFlow(): Boolean = isCorpUserLogin
    /**
     * The exact negation of isLoggedIn: false and false gives true, and any true gives false.
     */
    fun isGuestLogin(): Boolean = !isUserLogin && !isCorpUserLogin
    /**
     * Read directly from the plain store; false when unset.
     */
    fun isPartnerFlow(): Boolean = preferences.getBoolean(IS_PARTNER_FLOW, false)
    /**
     * Writes the plain access token; setBearerToken below writes the encrypted one.
     */
    fun setAuthHeader(value: String) = setAccessToken(value)
    /**
     * A null removes the encrypted ACCESS_TOKEN through the delegate.
     */
    fun setBearerToken(value: String?) { accessTokenEncrypted = value }
    /**
     * Returns the encrypted refresh token, or "" when unset.
     */
    fun getDeviceToken(): String? = refreshTokenEncrypted
    fun getUserId(): String? = preferences.getString(USER_ID, "")
    /**
     * A null id is stored as "" instead of removing the key, so getUserId returns "" in both
     * cases.
     */
    fun setUserId(value: String?) = setStringValue(USER_ID, value ?: "")
    fun setUserName(value: String?) = setStringValue(USER_NAME, value ?: "")
    /**
     * Email is read from and written to the encrypted entry only.
     */
    fun getEmail(): String? = emailDataEncrypted
    fun setEmail(value: String?) = setEmailDataEncrypted(value)
    fun getPhoneNumber(): String? = phoneNumberEncrypted
    fun getMobileNumber(): String? = phoneNumberEncrypted
    fun setPhoneNumber(value: String?) = setPhoneNumberEncrypted(value)
    fun getEncryptedLastName(): String? = lastNameEncrypted
    /**
     * Returns the corporate user id from CORP_USER_ID, not COMPANY_ID.
     */
    fun getCorporateId(): Int = corpUserId
    fun getCorporateFirstName(): String? = corpFirstNameEncrypted
    fun getCorporateLastName(): String? = corpLastNameEncrypted
    fun getCorporateMobileNumber(): String? = phoneNumberEncrypted
    /**
     * The card fields are read only from the encrypted store and return "" when unset.
     */
    fun getCardHolderName(): String? = encryptedPreferences.getString(CARD_HOLDER_NAME, "")
    fun getCardExpiry(): String? = encryptedPreferences.getString(CARD_EXPIRY, "")
    fun getCardCvv(): String? = encryptedPreferences.getString(CARD_CVV, "")
    fun setProfileJson(value: String?) = setProfileDataEncrypted(value)
    fun setUserProfile(value: String?) = setProfileDataEncrypted(value)
    fun getProfileJson(): String? = profileDataEncrypted
    /**
     * An empty list stores "". Otherwise List.toString() is stored, so listOf("A", 7) becomes "[A,
     * 7]". This overwrites what setProfileJson or setUserProfile wrote, since all three share the
     * encrypted PROFILE_DATA entry.
     */
    fun setUserDetails(details: List<Any?>) = setProfileDataEncrypted(if (details.isEmpty()) "" else details.toString())
    fun getCorpUserProfileJson(): String? = corpUserProfileDataEncrypted
    fun getSavedCardsJson(): String? = getSavedCardsData()
    fun shouldRefreshSavedCards(): Boolean = getRefreshSavedCards()
    fun setMembershipInfo(value: String?) = setMemberInfoDataEncrypted(value)
    fun saveMembership(value: String?) = setMemberInfoDataEncrypted(value)
    fun getMembership(): String? = memberInfoDataEncrypted
    fun getMembershipStatus(): String? = preferences.getString(MEMBERSHIP_STATUS, "")
    /**
     * Converting to a set drops duplicates and order, so ["3", "1", "3"] stores two ids. The save
     * is asynchronous with apply().
     */
    fun setFavourites(ids: List<String>) = preferences.edit().putStringSet(FAVOURITES, ids.toSet()).apply()
    fun setLanguageCode(value: String) = setStringValue(LANGUAGE_CODE, value)
    /**
     * saveOrderData, setOrderData and storeOrder all write ORDER_DATA, as does assigning
     * pendingOrder.
     */
    fun saveOrderData(value: String?) = preferences.edit().putString(ORDER_DATA, value).apply()
    fun setOrderData(value: String?) = saveOrderData(value)
    fun storeOrder(value: String?) = saveOrderData(value)
    fun getOrderData(): String? = preferences.getString(ORDER_DATA, "")
    /**
     * Writes the session seat-lock entry. getSeatLock below reads BUNDLE_ORDER_LOCK, which
     * saveBundleData writes.
     */
    fun saveSeatLockJson(value: String?) = setSessionByShowSeatLock(value)
    fun getSeatLock(): String? = getBundleOrderLock()
    /**
     * setShareSeatLockReq and getSeatLockJson pair up on SHARE_SEAT_LOCK_REQ.
     */
    fun setShareSeatLockReq(value: String?) = preferences.edit().putString(SHARE_SEAT_LOCK_REQ, value).apply()
    fun getSeatLockJson(): String? = preferences.getString(SHARE_SEAT_LOCK_REQ, "")
    fun setFilmJson(value: String?) = setFilmData(value)
    fun setSelectedFilm(value: String?) = setFilmData(value)
    fun getFilterJson(): String? = getFilmFilter()
    fun getFilterExpJson(): String? = getFilmExpFilter()
    fun setFnbRewards(value: String?) = setFnbsRewardsList(value)
    fun setFnbRewardsJson(value: String?) = setFnbsRewardsList(value)
    fun getFnbRewards(): String? = getFnbsRewardsList()
    fun setFnbResponse(value: String?) = setFoodBeveragesData(value)
    fun getOffersListOfOrder(): String? = getOffersOfOrderValue()
    fun offerPurchaseDetails(): String? = preferences.getString(OFFER_PURCHASE_DETAILS, "")
    fun hasSellaRio(): Boolean = isSellaRioAvailable()
    fun setVoucherCount(value: Int) = setNoOfVoucherApplied(value)
    /**
     * Both are plain writes saved with apply(); saveLastSyncTime delegates to setLastSyncTime.
     */
    fun setPaymentFlow(value: Int) = preferences.edit().putInt(PAYMENT_FLOW, value).apply()
    fun setLastSyncTime(value: Long) = preferences.edit().putLong(LAST_SYNC_TIME, value).apply()
    fun saveLastSyncTime(value: Long) = setLastSyncTime(value)
    /**
     * setTimestamp and getSavedTimeStamp work on the seat timestamp, which is committed
     * synchronously and reads 0 when unset.
     */
    fun setTimestamp(value: Long) = setSeatTimeStamp(value)
    fun getSavedTimeStamp(): Long = getSeatTimeStamp()
    fun setRememberMe(value: Boolean) = setKeepMeSignedIn(value)
    /**
     * The checkout entries are plain strings written with apply(); a null removes the entry.
     */
    fun setCheckoutBooking(value: String?) = preferences.edit().putString(CHECKOUT_BOOKING, value).apply()
    fun setCheckoutOrder(value: String?) = preferences.edit().putString(CHECKOUT_ORDER, value).apply()
    fun setCheckoutPayment(value: String?) = preferences.edit().putString(CHECKOUT_PAYMENT, value).apply()
    fun setCheckoutBookingId(value: String?) = preferences.edit().putString(CHECKOUT_BOOKING_ID, value).apply()
    fun setCheckoutSessionId(value: String?) = preferences.edit().putString(CHECKOUT_SESSION_ID, value).apply()
    fun setCheckoutCinemaId(value: String?) = preferences.edit().putString(CHECKOUT_CINEMA_ID, value).apply()
    fun setCheckoutShowTime(value: String?) = preferences.edit().putString(CHECKOUT_SHOW_TIME, value).apply()
    /**
     * Each flag helper below writes one plain Boolean through setBooleanValue with apply(), and
     * its readers get false when the flag is unset.
     */
    fun setCheckoutFlow(value: Boolean) = setBooleanValue(IS_CHECKOUT_FLOW, value)
    fun isCheckoutFlow(): Boolean = getBooleanValue(IS_CHECKOUT_FLOW)
    fun setFirstRun(value: Boolean) = setBooleanValue(IS_FIRST_RUN, value)
    fun setActive(value: Boolean) = setBooleanValue(IS_FILTER_ACTIVE, value)
    fun setFilterApplied(value: Boolean) = setBooleanValue(IS_FILTER_APPLIED, value)
    fun setBookingCompleted(value: Boolean) = setBooleanValue(IS_BOOKING_COMPLETED, value)
    fun setCartUpdated(value: Boolean) = setBooleanValue(IS_CART_UPDATED, value)
    fun setFnbFlowActive(value: Boolean) = setBooleanValue(IS_FNB_FLOW_ACTIVE, value)
    fun setFnbRewardsFetched(value: Boolean) = setBooleanValue(IS_FNB_REWARDS_FETCHED, value)
    fun setLoginInProgress(value: Boolean) = setBooleanValue(IS_LOGIN_IN_PROGRESS, value)
    fun setLoginWithRefresh(value: Boolean) = setBooleanValue(IS_LOGIN_WITH_REFRESH, value)
    fun setNewSession(value: Boolean) = setBooleanValue(IS_NEW_SESSION, value)
    fun setPaymentScreenActive(value: Boolean) = setBooleanValue(IS_PAYMENT_SCREEN_ACTIVE, value)
    fun setProfileRequired(value: Boolean) = setBooleanValue(IS_PROFILE_REQUIRED, value)
    fun setRefreshRequired(value: Boolean) = setBooleanValue(IS_REFRESH_REQUIRED, value)
    fun setRequestInProgress(value: Boolean) = setBooleanValue(IS_REQUEST_IN_PROGRESS, value)
    fun setrefreshProfileDetails(value: Boolean) = setBooleanValue(IS_REFRESH_PROFILE_DETAILS, value)
    fun isSeatLockActive(): Boolean = getBooleanValue(IS_SEAT_LOCK_ACTIVE)
    fun setSeatLockActive(value: Boolean) = setBooleanValue(IS_SEAT_LOCK_ACTIVE, value)
    /**
     * isSuggestionDisabled and isSuggestiveSellingDisabled read the same key.
     */
    fun isSuggestionDisabled(): Boolean = getBooleanValue(IS_SUGGESTIVE_SELLING_DISABLED)
    fun isSuggestiveSellingDisabled(): Boolean = getBooleanValue(IS_SUGGESTIVE_SELLING_DISABLED)
    // A bundle (voucher) order is the offer purchase the payment screen and the confirmation read.
    fun isBundleOrder(): Boolean = isOfferPurchase()
    fun setBundlePurchased(value: Boolean) = setOfferPurchase(value)
    fun setPendingBundle(value: Boolean) = setOfferPurchase(value)
    /**
     * Reads only the offer-purchase flag; the ORDER_DATA string is not consulted.
     */
    fun hasPendingOrder(): Boolean = isBundleOrder()
    /**
     * Stores the JSON in BUNDLE_ORDER_LOCK, where getSeatLock and getBundleOrderLock read it.
     */
    fun saveBundleData(json: String) = setBundleOrderLock(json)
    /**
     * Read from the plain store; "" when unset.
     */
    fun offerId(): String? = preferences.getString(OFFER_ID, "")

    // Key-based forms: plain store
    fun getString(keyName: String): String? = getStringValue(keyName)
    /**
     * Each put variant here lands in the plain store under the caller's key via apply(). getString
     * returns "" when the key is missing.
     */
    fun putString(keyName: String, value: String) = setStringValue(keyName, value)
    fun putString2(keyName: String, value: String) = setStringValue(keyName, value)
    fun putPreferenceString(keyName: String, value: String) = setStringValue(keyName, value)
    fun putPreferenceStringValue(keyName: String, value: String) = setStringValue(keyName, value)
    fun putPreferenceBoolean(keyName: String, value: Boolean) = setBooleanValue(keyName, value)

    // Key-based forms: encrypted store
    fun putEncryptedString(keyName: String, value: String) = setEncryptedStringValue(keyName, value)
    /**
     * Despite its generic name, saveString writes the encrypted store. getString(keyName) reads
     * the plain store, so read this value with getEncryptedStringValue.
     */
    fun saveString(keyName: String, value: String) = setEncryptedStringValue(keyName, value)
    fun putEncryptedBoolean(keyName: String, value: Boolean) = setEncryptedBooleanValue(keyName, value)
    fun setEncryptedBoolean(keyName: String, value: Boolean) = setEncryptedBooleanValue(keyName, value)
    /**
     * saveFlag and isFlagSet pair up on the encrypted store. A flag set with setBooleanValue under
     * the same key name is written through the plain store object instead.
     */
    fun saveFlag(keyName: String, value: Boolean) = setEncryptedBooleanValue(keyName, value)
    fun isFlagSet(keyName: String): Boolean = getEncryptedBooleanValue(keyName)
}
