/*
 * Holds the relative endpoint paths for the Retrofit service interfaces, each built by joining a
 * private service prefix with a route. Every path is a compile-time constant String, which is what
 * lets it appear inside annotations such as @POST; turning any of them into a computed value would
 * stop those annotations compiling. Paths have no leading slash, so Retrofit resolves them against
 * the configured base URL. Segments in braces are placeholders filled from @Path arguments, and a
 * few paths embed a fixed query string.
 */
package com.zentenia.amc.network.base;

public final class APIUrls {

    /**
     * Service prefixes are private, so callers only see full paths. Changing a prefix moves every
     * route built on it; for example, USER_SERVICE feeds all the user/v2 paths.
     */
    private static final String USER_SERVICE = "user/v2";
    private static final String CREDIT_SERVICE = "credits/v1";
    private static final String CMS_SERVICE = "cms/v2";
    private static final String CORP_USER_SERVICE = "v1/users";
    private static final String CORP_API_SERVICE = "v1/api";

    public static final String AUTHORIZATION = "Authorization";

    /**
     * Created eagerly. Because the constructor below is private, this is the only instance, and
     * since every path is static it carries no state of its own.
     */
    public static final APIUrls INSTANCE = new APIUrls();

    /** User Service APIs **/
    public static final String REGISTER = USER_SERVICE + "/register";
    public static final String FORGOT_PASSWORD = USER_SERVICE + "/resetpasswordtoken";
    public static final String RESET_PASSWORD = USER_SERVICE + "/userinfo/profile/updatepassword";
    public static final String OTP_VERIFICATION = USER_SERVICE + "/register/otp/activate";
    public static final String RESEND_VERIFICATION = USER_SERVICE + "/register/resendverification";
    public static final String VALIDATE_USER = USER_SERVICE + "/validateusername";
    public static final String MEMBERSHIP_INFO = USER_SERVICE + "/userinfo/membershipinfo";
    public static final String BOOKING_HISTORY = USER_SERVICE + "/userinfo/bookinghistory";
    public static final String USER_DETAILS = USER_SERVICE + "/userinfo/userdetails";
    public static final String SAVED_CARDS_BY_ID = USER_SERVICE + "/userinfo/savecards/{savedcardid}";
    public static final String SAVED_CARDS = USER_SERVICE + "/userinfo/savecards";
    public static final String MEMBERSHIP_INFO_OF_REWARDS = USER_SERVICE + "/userinfo/membershipinfo/rewards";
    public static final String USER_FAV_LOCATION_BY_ID = USER_SERVICE + "/userinfo/favlocations/{id}";
    public static final String USER_FAV_LOCATION = USER_SERVICE + "/userinfo/favlocations";
    public static final String USER_FAV_FILMS = USER_SERVICE + "/userinfo/favfilms";
    public static final String USER_FAV_FILMS_BY_ID = USER_SERVICE + "/userinfo/favfilms/{id}";
    /**
     * CHECKOUT_SERVICE is declared further down, and Java rejects a forward reference by simple
     * name in a static initializer, so it is qualified with the class name. Because it is a
     * constant, the path still folds to checkout/v2/booking/cancelbooking.
     */
    public static final String CANCEL_BOOKING = APIUrls.CHECKOUT_SERVICE + "/booking/cancelbooking";
    public static final String GENERATE_REFRESH_TOKEN = USER_SERVICE + "/token/refresh";
    public static final String GENERATE_ACCESS_TOKEN = USER_SERVICE + "/token";

    /** Credit Service APIs **/
    public static final String USER_CREDIT_BALANCE = CREDIT_SERVICE + "/credits/balance";
    public static final String USER_CREDIT_SUMMARY = CREDIT_SERVICE + "/creditsummary";
    public static final String USER_CREDIT_TRANSACTIONS = CREDIT_SERVICE + "/credits/transactions";

    /** Order Service APIs **/
    private static final String ORDER_SERVICE = "order/v2";
    /**
     * Built on the CMS prefix, giving cms/v2/fnbtabs; in this group, FNBS_SUGGESTIONS also uses
     * the CMS prefix, while the rest use the order prefix.
     */
    public static final String FNBS = CMS_SERVICE + "/fnbtabs";
    public static final String FNBS_BY_REWARDS = ORDER_SERVICE + "/rewards/fnbs";
    public static final String FNBS_SUGGESTIONS = CMS_SERVICE + "/suggestions/fnbs";
    public static final String SEATS = ORDER_SERVICE + "/seats";
    public static final String SEATS_BY_REWARDS = ORDER_SERVICE + "/rewards/seats";
    public static final String ORDERS = ORDER_SERVICE + "/orders";
    public static final String CANCEL_ORDER_BY_ID = ORDER_SERVICE + "/orders/{sessionId}";
    public static final String OFFERS_BY_ID = ORDER_SERVICE + "/orders/{sessionId}/offers";
    public static final String APPLY_REMOVE_OFFER_BY_ID = ORDER_SERVICE + "/orders/{sessionId}/offers/{offerId}";
    public static final String APPLY_USER_CREDITS = ORDER_SERVICE + "/orders/{orderid}/applycredits";
    public static final String REMOVE_USER_CREDITS = ORDER_SERVICE + "/orders/{orderid}/removecredits";
    public static final String CONCESSION_ORDER = ORDER_SERVICE + "/orders/concession";
    public static final String BOOKINGS = ORDER_SERVICE + "/bookings";
    public static final String ORDER_BY_ORDER_ID = ORDER_SERVICE + "/orders/{orderid}";

    /** Checkout Service APIs **/
    private static final String CHECKOUT_SERVICE = "checkout/v2";
    public static final String PAYMENT_TYPES = CHECKOUT_SERVICE + "/payment-types";
    public static final String CHECKOUT_INIT = CHECKOUT_SERVICE + "/checkout/init";
    public static final String CHECKOUT_ZERO_COMMIT_ORDER = CHECKOUT_SERVICE + "/checkout/zeroValueCommitOrder";
    public static final String CHECKOUT = CHECKOUT_SERVICE + "/checkout";

    /** CMS Service APIs **/
    public static final String SETTINGS = CMS_SERVICE + "/settings?type=NaharPromo&type=enabledDirectFnbLocations";
    public static final String CINEMAS = CMS_SERVICE + "/cinemas";
    /**
     * The sort order is fixed in the path: first by location, then by distance.
     */
    public static final String CINEMAS_SORTED = CMS_SERVICE + "/cinemas/sorted?primarySortAttribute=location&secondarySortAttribute=distance";
    /**
     * The {id} placeholder sits directly after the CMS prefix, so an id of 5 yields
     * cms/v2/5/showtimes.
     */
    public static final String SESSIONS_OF_FILMS = CMS_SERVICE + "/{id}/showtimes";
    public static final String SESSIONS_OF_CINEMAS = CMS_SERVICE + "/showtimes";
    public static final String NOW_SHOWING = CMS_SERVICE + "/films/nowshowing";
    public static final String RATINGS = CMS_SERVICE + "/ratings";
    public static final String EXPERIENCES = CMS_SERVICE + "/experiences";
    public static final String DELIVERY_TIMINGS = CMS_SERVICE + "/deliverytimings";
    public static final String COMING_SOON = CMS_SERVICE + "/films/comingsoon";
    public static final String DISTINCT_SHOW_DATES = CMS_SERVICE + "/distinctshowdates";
    public static final String TICKET_RESTRICTIONS = CMS_SERVICE + "/settings/ticketrestrictions";
    public static final String FNB_SETTINGS = CMS_SERVICE + "/fnb/section/disable";
    public static final String CINEMAS_FNB_DISABLED = CMS_SERVICE + "/fnb/section/cinema/disable";
    public static final String OFFERS = CMS_SERVICE + "/offers";
    public static final String OFFER_ITEMS = CMS_SERVICE + "/offeritems";
    public static final String PLATFORM_SETTINGS = CMS_SERVICE + "/settings/platformsettings";
    public static final String PLATFORM_VERSIONS = CMS_SERVICE + "/platforms_versions";

    /** Corp User Service APIs **/
    public static final String CORP_LOGIN = CORP_USER_SERVICE + "/login";
    public static final String CORP_REFRESH_TOKEN = CORP_USER_SERVICE + "/refreshToken";
    public static final String CORP_FORGOT_PASSWORD = CORP_USER_SERVICE + "/resetpasswordtoken";
    public static final String CORP_RESET_PASSWORD = CORP_USER_SERVICE + "/resetpassword";

    public static final String CORP_USER_INFO = CORP_API_SERVICE + "/userInfo";
    public static final String CORP_USER_DEALS = CORP_API_SERVICE + "/companies/{companyId}/tiers/{tierId}/deals";
    public static final String CORP_USER_AVAILABLE_TICKETS = CORP_API_SERVICE + "/users/availabletickets";
    /**
     * This is the collection path the corporate service PUTs saved-card removals to; the
     * availabletickets path above is a sub-route of it.
     */
    public static final String CORP_USERS = CORP_API_SERVICE + "/users";

    /**
     * Private so that no code outside this class can create instances; the paths are read
     * statically.
     */
    private APIUrls() {}

}
