package app.prefs

import android.content.Context
import android.content.SharedPreferences
import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKeys
import app.storage.PrefsFactory
import app.util.DeviceInfo

class AppPreferences(context: Context) {
    private val preferences = PrefsFactory.create(context)

    private val deviceOs = DeviceInfo().osName()
    private val flavor: String = if (deviceOs == "ANDROID") "prodGplay" else "prodHuawei"

    private val masterKeyAlias: String = MasterKeys.getOrCreate(MasterKeys.AES256_GCM_SPEC)

    private val encryptedPreferences: SharedPreferences = EncryptedSharedPreferences.create(
        "preferences",
        masterKeyAlias,
        context,
        EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
        EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
    )

    // Snapshot taken once at construction; the setters only write to storage and do not refresh these
    private val naharAmcTitle: String? = preferences.getString(NAHAR_AMC_TITLE, "")
    private val naharAmcUrl: String? = preferences.getString(NAHAR_AMC_URL, "")
    private val naharAmcArTitle: String? = preferences.getString(NAHAR_AMC_AR_TITLE, "")
    private val naharAmcArUrl: String? = preferences.getString(NAHAR_AMC_AR_URL, "")
    private val maxSeatCount: Int = preferences.getInt(MAX_SEAT_COUNT, 5)
    private val filmData: String? = preferences.getString(FILM_DATA, "")
    private val theatreData: String? = preferences.getString(THEATRE_DATA, "")
    private val sessionByExperience: String? = preferences.getString(SESSION_BY_EXPERIENCE, "")
    private val sessionByShowDate: String? = preferences.getString(SESSION_BY_SHOW_DATE, "")
    private val sessionByShowSeat: String? = preferences.getString(SESSION_BY_SHOW_SEAT, "")
    private val sessionsSelectedSeat: String? = preferences.getString(SESSIONS_SELECTED_SEAT, "")
    private val sessionByShowSeatLock: String? = preferences.getString(SESSION_BY_SHOW_SEAT_LOCK, "")
    private val bundleOrderLock: String? = preferences.getString(BUNDLE_ORDER_LOCK, "")
    private val sessionsForSeat: String? = preferences.getString(SESSIONS_FOR_SEAT, "")
    private val offersOfOrder: String? = preferences.getString(OFFERS_OF_ORDER, "")
    private val sellaRioAvailable: Boolean = preferences.getBoolean(IS_BANK_OFFERS_AVAILABLE, false)
    private val bannersDate: String? = preferences.getString(BANNERS_DATE, "")
    private val nowShowingData: String? = preferences.getString(NOW_SHOWING_DATA, "")
    private val comingSoonData: String? = preferences.getString(COMING_SOON_DATA, "")
    private val loginTokenData: String? = preferences.getString(LOGIN_TOKEN_DATA, "")
    private val loginTokenDataEncrypted: String? = encryptedPreferences.getString(LOGIN_TOKEN_DATA, "")
    private val keepMeSignedIn: Boolean = preferences.getBoolean(KEEP_ME_SIGN_IN, false)
    private val noOfVoucherApplied: Int = preferences.getInt(NO_OF_VOUCHER_APPLIED, 0)
    private val tokenTimeStamp: Long = preferences.getLong(TOKEN_TIME_STAMP, 1L)
    private val profileImg: String? = preferences.getString(PROFILE_IMG, "")
    private val sessionByFnbFragment: String? = preferences.getString(SESSION_BY_FNB_FRAGMENT, "")
    private val filmFilter: String? = preferences.getString(FILM_FILTER, "")
    private val filmExpFilter: String? = preferences.getString(FILM_EXP_FILTER, "")
    private val cinemaData: String? = preferences.getString(CINEMA_DATA, "")
    private val cinemaShowTimes: String? = preferences.getString(CINEMA_SHOW_TIMES, "")
    private val selectedLocationData: String? = preferences.getString(SELECTED_LOCATION_DATA, "")
    private val signupData: String? = preferences.getString(SIGNUP_DATA, "")
    private val profileData: String? = preferences.getString(PROFILE_DATA, "")
    private val profileDataEncrypted: String? = encryptedPreferences.getString(PROFILE_DATA, "")
    private val savedCardsData: String? = preferences.getString(SAVED_CARDS_DATA, "")
    private val corpUserProfileData: String? = preferences.getString(CORP_USER_PROFILE_DATA, "")
    private val corpUserProfileDataEncrypted: String? = encryptedPreferences.getString(CORP_USER_PROFILE_DATA, "")
    private val menuItemsData: String? = preferences.getString(MENU_ITEMS_DATA, "")
    private val refreshSavedCards: Boolean = preferences.getBoolean(REFRESH_SAVED_CARDS_DATA, false)
    private val verifyDetails: Boolean = preferences.getBoolean(IS_VERIFY_DETAILS, true)
    private val memberInfoData: String? = preferences.getString(MEMBER_INFO_DATA, "")
    private val memberInfoDataEncrypted: String? = encryptedPreferences.getString(MEMBER_INFO_DATA, "")
    private val loyaltyTierDetailsData: String? = preferences.getString(LOYALTY_TIER_DETAILS_DATA, "")
    private val loyaltyTierDetailsUrl: String? = preferences.getString(LOYALTY_TIER_DETAILS_URL, "")
    private val miscSettingsData: String? = preferences.getString(MISC_SETTINGS_DATA, "")
    private val naharIsActive: Boolean = preferences.getBoolean(NAHAR_ACTIVE, false)
    private val naharFormatId: String? = preferences.getString(NAHAR_FORMAT_ID, "")
    private val naharDescription: String? = preferences.getString(NAHAR_DESCRIPTION, "")
    private val naharUnavailableDays: MutableSet<String>? = preferences.getStringSet(NAHAR_UNAVAILABLE_DAYS, emptySet())
    private val bookingHistoryData: String? = preferences.getString(BOOKING_HISTORY_DATA, "")
    private val foodBeveragesData: String? = preferences.getString(FOOD_BEVERAGES_DATA, "")
    private val foodBeveragesRewardsData: String? = preferences.getString(FOOD_BEVERAGES_REWARDS_DATA, "")
    private val fnbDeliveryTimeSlots: String? = preferences.getString(FNB_DELIVERY_TIME_SLOTS, "")
    private val fnbsRewardsList: String? = preferences.getString(FNBS_REWARDS_LIST, "")
    private val foodBeveragesItemsAdded: String? = preferences.getString(FOOD_BEVERAGES_ITEMS_ADDED_DATA, "")
    private val appVersionData: String? = preferences.getString(APP_VERSION_DATA, "")

    fun setAccessToken(value: String) {
        preferences.edit().putString(ACCESS_TOKEN, value).apply()
    }

    fun setAccessTokenEncrypted(value: String) {
        encryptedPreferences.edit().putString(ACCESS_TOKEN, value).apply()
    }

    fun setRefreshToken(value: String) {

        preferences.edit().putString(REFRESH_TOKEN, value).apply()


    }


    fun setRefreshTokenEncrypted(value: String) {
        encryptedPreferences.edit().putString(REFRESH_TOKEN, value).apply()
    }

    fun setFilmData(value: String?) {
        preferences.edit().putString(FILM_DATA, value).apply()
    }

    fun getFilmData(): String? {
        return filmData
    }


    fun setSessionByShowSeat(value: String?) {
        preferences.edit().putString(SESSION_BY_SHOW_SEAT, value).apply()
    }

    fun getSessionByShowSeat(): String? {
        return sessionByShowSeat
    }

    fun setSessionsSelectedSeat(value: String?) {
        preferences.edit().putString(SESSIONS_SELECTED_SEAT, value).apply()
    }

    fun getSessionsSelectedSeat(): String? {
        return sessionsSelectedSeat
    }



    fun setSessionByShowSeatLock(value: String?) {
        preferences.edit().putString(SESSION_BY_SHOW_SEAT_LOCK, value).apply()
    }

    fun getSessionByShowSeatLock(): String? {
        return sessionByShowSeatLock
    }

    fun setBundleOrderLock(value: String?) {
        preferences.edit().putString(BUNDLE_ORDER_LOCK, value).apply()
    }

    fun getBundleOrderLock(): String? {
        return bundleOrderLock
    }

    fun setSessionsForSeat(value: String?) {
        preferences.edit().putString(SESSIONS_FOR_SEAT, value).apply()
    }

    fun getSessionsForSeat(): String? {
        return sessionsForSeat
    }

    fun setOffersOfOrder(value: String?) {
        preferences.edit().putString(OFFERS_OF_ORDER, value).commit()
    }

    fun setSellaRioAvailable(sellaRioAvailable: Boolean) {
        preferences.edit().putBoolean(IS_BANK_OFFERS_AVAILABLE, sellaRioAvailable).commit()
    }

    fun getOffersOfOrderValue(): String? {
        return offersOfOrder
    }

    fun isSellaRioAvailable(): Boolean {
        return sellaRioAvailable
    }

    fun setLoginTokenData(value: String?) {
        preferences.edit().putString(LOGIN_TOKEN_DATA, value).apply()
    }

    fun setLoginTokenDataEncrypted(value: String?) {
        encryptedPreferences.edit().putString(LOGIN_TOKEN_DATA, value).apply()
    }
    fun getLoginToken(): String? {
        return loginTokenData
    }
    fun setKeepMeSignedIn(keepMeSignedIn: Boolean) {
        preferences.edit().putBoolean(KEEP_ME_SIGN_IN, keepMeSignedIn).commit()
    }

    fun isKeepMeSignedIn(): Boolean {
        return keepMeSignedIn
    }

    fun setNoOfVoucherApplied(value: Int) {
        preferences.edit().putInt(NO_OF_VOUCHER_APPLIED, value).apply()
    }


    fun setTokenTimeStamp(value: Long) {
        preferences.edit().putLong(TOKEN_TIME_STAMP, value).commit()
    }

    fun getTokenTimeStamp(): Long {
        return tokenTimeStamp
    }


    fun setProfileImg(value: String?) {
        preferences.edit().putString(PROFILE_IMG, value).apply()
    }

    fun setFilmFilter(value: String?) {
        preferences.edit().putString(FILM_FILTER, value).apply()
    }

    fun getFilmFilter(): String? {
        return filmFilter

    }

    fun setFilmExpFilter(value: String?) {

        preferences.edit().putString(FILM_EXP_FILTER, value).apply()
    }

    fun getFilmExpFilter(): String? {
        return filmExpFilter

    }

    fun setProfileData(value: String?) {
        preferences.edit().putString(PROFILE_DATA, value).apply()
    }
    fun setProfileDataEncrypted(value: String?) {
        encryptedPreferences.edit().putString(PROFILE_DATA, value).apply()
    }
    fun getProfileData(): String? {
        return profileData
    }
    fun getProfileDataEncrypted(): String? {
        return profileDataEncrypted
    }

    fun setEmailData(value: String?) {
        preferences.edit().putString(EMAIL_DATA, value).commit()
    }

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
    fun setPhoneNumberEncrypted(value: String?) {
        encryptedPreferences.edit().putString(PHONE_NUMBER_DATA, value).commit()
    }

    fun getPhoneNumberData(): String? {
        return preferences.getString(PHONE_NUMBER_DATA, "")
    }
    fun getPhoneNumberDataEncrypted(): String? {
        return encryptedPreferences.getString(PHONE_NUMBER_DATA, "")
    }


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


    val isUserLogin: Boolean
        get() = preferences.getBoolean(IS_USER_LOGIN, false)

    fun setUserLogin(value: Boolean) {
        preferences.edit().putBoolean(IS_USER_LOGIN, value).commit()
    }


    val isCorpUserLogin: Boolean
        get() = preferences.getBoolean(IS_CORP_USER_LOGIN, false)

    fun setCorpUserLogin(value: Boolean) {
        preferences.edit().putBoolean(IS_CORP_USER_LOGIN, value).commit()
    }


    fun setTierId(value: Int) {
        preferences.edit().putInt(TIER_ID, value).apply()
    }


    fun getTierId(): Int {
        return preferences.getInt(TIER_ID, 0)
    }


    fun setSavedCardsData(value: String?) {
        preferences.edit().putString(SAVED_CARDS_DATA, value).apply()
    }

    fun getSavedCardsData(): String? {
        return savedCardsData
    }

    fun setCorpUserProfileData(value: String?) {
        preferences.edit().putString(CORP_USER_PROFILE_DATA, value).apply()
    }
    fun setCorpUserProfileDataEncrypted(value: String?) {
        encryptedPreferences.edit().putString(CORP_USER_PROFILE_DATA, value).apply()
    }

    fun getCorpUserProfileDataPlain(): String? {
        return corpUserProfileData
    }
    fun getCorpUserProfileDataEncrypted(): String? {
        return corpUserProfileDataEncrypted
    }

    fun setMenuItemsData(value: String?) {
        preferences.edit().putString(MENU_ITEMS_DATA, value).apply()
    }

    fun getMenuItemsData(): String? {
        return menuItemsData
    }


    fun setRefreshSavedCards(value: Boolean) {
        preferences.edit().putBoolean(REFRESH_SAVED_CARDS_DATA, value).apply()
    }

    fun getRefreshSavedCards(): Boolean {
        return refreshSavedCards
    }


    fun setVerifyDetails(value: Boolean) {
        preferences.edit().putBoolean(IS_VERIFY_DETAILS, value).apply()
    }


    fun setMemberInfoData(value: String?) {
        preferences.edit().putString(MEMBER_INFO_DATA, value).commit()
    }
    fun setMemberInfoDataEncrypted(value: String?) {
        encryptedPreferences.edit().putString(MEMBER_INFO_DATA, value).commit()
    }
    fun getMemberInfoData(): String? {
        return memberInfoData
    }
    fun getMemberInfoDataEncrypted(): String? {
        return memberInfoDataEncrypted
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

    fun setNaharIsActive(value: Boolean) {
        preferences.edit().putBoolean(NAHAR_ACTIVE, value).commit()
    }

    fun isNaharIsActive(): Boolean {
        return naharIsActive
    }

    fun setNaharFormatId(value: String?) {
        preferences.edit().putString(NAHAR_FORMAT_ID, value).commit()
    }

    fun getNaharFormatId(): String? {
        return naharFormatId
    }

    fun setNaharDescription(value: String?) {
        preferences.edit().putString(NAHAR_DESCRIPTION, value).commit()
    }

    fun getNaharDescription(): String? {
        return naharDescription
    }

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

    fun setNaharUnavailableDays(value: MutableSet<String>?) {
        preferences.edit().putStringSet(NAHAR_UNAVAILABLE_DAYS, value).commit()
    }

    fun getNaharUnavailableDays(): MutableSet<String>? {
        return naharUnavailableDays
    }

    fun setBookingHistoryData(value: String?) {
        preferences.edit().putString(BOOKING_HISTORY_DATA,value).apply()
    }


    fun setFoodBeveragesData(value: String?) {
        preferences.edit().putString(FOOD_BEVERAGES_DATA,value).apply()
    }

    fun getFoodBeveragesData(): String? {
        return foodBeveragesData
    }

    fun setFoodBeveragesRewardsData(value: String?) {
        preferences.edit().putString(FOOD_BEVERAGES_REWARDS_DATA,value).apply()
    }

    fun getFoodBeveragesRewardsData(): String? {
        return foodBeveragesRewardsData
    }

    fun setFnbDeliveryTimeSlots(value: String?) {
        preferences.edit().putString(FNB_DELIVERY_TIME_SLOTS,value).apply()
    }

    fun getFnbDeliveryTimeSlots(): String? {
        return fnbDeliveryTimeSlots
    }

    fun setFnbsRewardsList(value: String?) {
        preferences.edit().putString(FNBS_REWARDS_LIST,value).apply()
    }


    fun getFnbsRewardsList(): String? {
        return fnbsRewardsList
    }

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

    fun clear2() {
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

    fun getSeatTimeStamp(): Long {
        return preferences.getLong(SEAT_TIME_STAMP, 0)
    }

    fun setMaxSeatCount(value: Int) {
        preferences.edit().putInt(MAX_SEAT_COUNT, value).commit()
    }

    fun getMaxSeatCount(): Int {
        return maxSeatCount
    }

    fun setCancelTicketAllowed(value: Boolean) {
        preferences.edit().putBoolean(IS_CANCEL_TICKET_ALLOWED, value).commit()
    }

    fun isCancelTicketAllowed(): Boolean {
        return preferences.getBoolean(IS_CANCEL_TICKET_ALLOWED, true)
    }

    fun setSelectedFlavor(value: String) {
        preferences.edit().putString(SELECTED_FLAVOR, value).apply()
    }

    fun setSelectedAppVersion(value: String) {
        preferences.edit().putString(SELECTED_APP_VERSION, value).apply()
    }


    fun setCompanyName(value: String) {
        preferences.edit().putString(COMPANY_NAME, value).apply()
    }

    fun setCompanyNameEncrypted(value: String) {
        encryptedPreferences.edit().putString(COMPANY_NAME, value).apply()
    }


    fun setCompanyNameArabic(value: String) {
        preferences.edit().putString(COMPANY_NAME_ARABIC, value).apply()
    }

    fun setCompanyNameArabicEncrypted(value: String) {
        encryptedPreferences.edit().putString(COMPANY_NAME_ARABIC, value).apply()
    }


    fun setCompanyLogo(value: String) {
        preferences.edit().putString(COMPANY_LOGO, value).apply()
    }

    fun setCompanyLogoEncrypted(value: String) {
        encryptedPreferences.edit().putString(COMPANY_LOGO, value).apply()
    }

    fun setCompanyId(value: Int) {
        preferences.edit().putInt(COMPANY_ID, value).apply()
    }

    fun setCorpUserId(value: Int) {
        preferences.edit().putInt(CORP_USER_ID, value).apply()
    }

    fun setCorpEmail(value: String?) {
        preferences.edit().putString(CORP_EMAIL, value).commit()
    }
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
    fun setCorpLastNameEncrypted(value: String?) {
        encryptedPreferences.edit().putString(CORP_LAST_NAME, value).commit()
    }

    fun getCorpLastName(): String? {
        return preferences.getString(CORP_LAST_NAME, "")
    }
    fun getCorpLastNameEncrypted(): String? {
        return encryptedPreferences.getString(CORP_LAST_NAME, "")
    }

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
    fun setLastNameEncrypted(value: String?) {
        encryptedPreferences.edit().putString(LAST_NAME, value).commit()
    }

    fun getLastName(): String? {
        return preferences.getString(LAST_NAME, "")
    }
    fun getLastNameEncrypted(): String? {
        return encryptedPreferences.getString(LAST_NAME, "")
    }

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

    fun setStringValue(keyName: String, status: String) {
        preferences.edit().putString(keyName, status).apply()
    }

    fun setEncryptedStringValue(keyName: String, status: String) {
        encryptedPreferences.edit().putString(keyName, status).apply()
    }

    fun getStringValue(keyName: String): String? {
        return preferences.getString(keyName, "")
    }
    fun getEncryptedStringValue(keyName: String): String? {
        return encryptedPreferences.getString(keyName, "")
    }



    fun setStringValuee(keyName: String, status: String) {
        preferences.edit().putString(keyName, status).apply()
    }

    fun setBooleanValue(keyName: String, keepMeSignedIn: Boolean) {
        preferences.edit().putBoolean(keyName, keepMeSignedIn).apply()
    }

    fun getBooleanValue(keyName: String): Boolean {
        return preferences.getBoolean(keyName, false)
    }

    fun setEncryptedBooleanValue(keyName: String, keepMeSignedIn: Boolean) {
        encryptedPreferences.edit().putBoolean(keyName, keepMeSignedIn).apply()
    }

    fun getEncryptedBooleanValue(keyName: String): Boolean {
        return encryptedPreferences.getBoolean(keyName, false)
    }



    fun getStringValueOrEmpty(keyName: String): String? {
        return preferences.getString(keyName, "")
    }
    fun setStringValueOrEmpty(keyName: String, status: String) {
        preferences.edit().putString(keyName, status).apply()
    }

    fun getNullableStringValue(keyName: String): String? {
        return preferences.getString(keyName, null)
    }

    companion object {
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
    }
val accessToken: String
    get() = preferences.getString(ACCESS_TOKEN,"").toString()
    val companyNameArabic: String
    get() = preferences.getString(COMPANY_NAME_ARABIC, "").toString()

    val companyNameArabicEncrypted: String
        get() = encryptedPreferences.getString(COMPANY_NAME_ARABIC, "").toString()

    val companyLogo: String
        get() = preferences.getString(COMPANY_LOGO, "").toString()

    val companyLogoEncrypted: String
        get() = encryptedPreferences.getString(COMPANY_LOGO, "").toString()

    val refreshToken: String
        get() = preferences.getString(REFRESH_TOKEN, "").toString()

    val refreshTokenEncrypted: String
        get() = encryptedPreferences.getString(REFRESH_TOKEN, "").toString()

    val companyName: String
        get() = preferences.getString(COMPANY_NAME, "").toString()

    val companyNameEncrypted: String
        get() = encryptedPreferences.getString(COMPANY_NAME, "").toString()

    val companyId: Int
        get() = preferences.getInt(COMPANY_ID, 0)

    val selectedFlavor: String
        get() = preferences.getString(SELECTED_FLAVOR, flavor).toString()

    val selectedAppVersion: String
        get() = preferences.getString(SELECTED_APP_VERSION, "").toString()

    val corpUserId: Int
        get() = preferences.getInt(CORP_USER_ID, 0)

}
