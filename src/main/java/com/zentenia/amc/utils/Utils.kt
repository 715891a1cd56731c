/*
 * Collects shared helpers and process-wide mutable state for the cinema app. Instance methods
 * build a share intent from a Firebase short dynamic link and a PNG written to the cache, and
 * reformat dates between patterns and locales. They also run a Luhn card check, load country codes
 * with flag icons from assets, and draw the riyal symbol with an asset font; readScreenSize and
 * getAmPm also write companion fields. The companion holds static fields that screens read and
 * write as shared state, plus language switching, root and network checks, runtime text and
 * password rules. Its init loads the native libraries before reading URLs and the auth value from
 * JNI getters, and setAppLanguage later overwrites staticUrl and the three error messages for the
 * chosen language.
 */
package com.zentenia.amc.utils

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Point
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.Html
import android.text.Spannable
import android.text.SpannableString
import android.view.Display
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.FileProvider
import app.prefs.AppPreferences
import app.resources.StringRes
import app.util.CustomTypefaceSpan
import app.util.FlavorConfig
import app.util.PreferenceStore
import com.google.android.play.core.splitinstall.SplitInstallException
import com.google.android.play.core.splitinstall.SplitInstallManager
import com.google.android.play.core.splitinstall.SplitInstallManagerFactory
import com.google.android.play.core.splitinstall.SplitInstallRequest
import com.google.android.play.core.splitinstall.SplitInstallStateUpdatedListener
import com.google.android.play.core.splitinstall.model.SplitInstallErrorCode
import com.google.android.play.core.splitinstall.model.SplitInstallSessionStatus
import com.google.firebase.dynamiclinks.ShortDynamicLink
import com.google.firebase.dynamiclinks.ktx.component1
import com.google.firebase.dynamiclinks.ktx.component2
import com.google.firebase.dynamiclinks.ktx.dynamicLinks
import com.google.firebase.dynamiclinks.ktx.shortLinkAsync
import com.google.firebase.ktx.Firebase
import com.zentenia.amc.network.base.BaseUtils
import com.zentenia.amc.network.datamodel.CreateConcessionReq
import com.zentenia.amc.network.datamodel.DirectFnbLockReq
import com.zentenia.amc.network.datamodel.MobileModel
import com.zentenia.amc.network.datamodel.SeatLockReq
import com.zentenia.amc.network.datamodel.contents.db.Films
import com.yariksoffice.lingver.Lingver
import java.io.BufferedReader
import java.io.File
import java.io.FileOutputStream
import java.io.InputStream
import java.io.InputStreamReader
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import loader.Loader
import org.json.JSONArray

/**
 * Holds no instance state of its own; its methods work on their arguments and on the companion's
 * static fields.
 */
class Utils {

    /**
     * Builds the message for shareMode and asks Firebase for a short dynamic link. Only once the
     * link arrives does it save bitmap as a PNG in the cache and open a chooser with the image,
     * the message and the link. If the link request fails, nothing is shared; both outcomes call
     * Loader.instance.hide().
     */
    fun shareContent(
        context: Context,
        shareUrl: String,
        shareFallbackUrl: String,
        bitmap: Bitmap,
        shareMode: String,
        shareDetails: ArrayList<String>
    ) {
        // These are filled inside the success listener, which runs after shareContent has
        // returned, so only code in that listener sees the link.
        var shortLinks = ""
        var flowchartLinks = ""
        var msg          = ""
        var imageName: String = ""
        var subject: String = ""

            // Each mode reads fixed positions of shareDetails: ShareSeatMap needs at least five
            // entries, ShareMovie two and ShareBookingConfirmation six. A shorter list throws
            // IndexOutOfBoundsException here, outside the try. Any other mode leaves msg,
            // imageName and subject empty and still goes on to share.
            when (shareMode) {
                "ShareSeatMap" -> {
                    // A non-empty fifth entry adds the note as its own paragraph after a blank
                    // line; an empty one picks the message variant without a note.
                    msg = if (shareDetails[4].isNotEmpty()){
                            context.getString(StringRes.share_seat_map_message, shareDetails[0], shareDetails[1], shareDetails[2], shareDetails[3]) + "\n\n" + context.getString(StringRes.share_seat_map_note, shareDetails[4]) }
                          else {
                                context.getString(StringRes.share_seat_map_message_without_note, shareDetails[0], shareDetails[1], shareDetails[2], shareDetails[3]) }
                    imageName = "IMG_SHARE_SEAT_"
                    subject = context.getString(StringRes.label_share_seat_map)
                }
                "ShareMovie" -> {
                    msg =  context.getString(StringRes.share_movie_message, shareDetails[0] , shareDetails[1])
                    imageName = "IMG_SHARE_MOVIE_"
                    subject = context.getString(StringRes.label_share)
                }
                "ShareBookingConfirmation" -> {
                    msg = context.getString(StringRes.share_booking_message, shareDetails[0],shareDetails[1],shareDetails[2],shareDetails[3],shareDetails[4],shareDetails[5])
                    imageName = "IMG_SHARE_BOOK_"
                    subject = context.getString(StringRes.label_share_booking)
                }
            }

        // The try covers only building and dispatching the request; the listeners run later, so
        // exceptions thrown inside them are not caught here.
        try {
            Firebase
                .dynamicLinks
                .shortLinkAsync(ShortDynamicLink.Suffix.SHORT) {
                    // shareUrl and shareFallbackUrl go in as they are, as the link and ofl query
                    // values, after the domain returned by the native getBaseDynamicLink.
                    link = Uri.parse("${getBaseDynamicLink()}/?link=$shareUrl&ofl=$shareFallbackUrl&apn=com.example.cinema.app&ibi=com.example.cinema.app&isi=APP_STORE_ID")
                }
                .addOnSuccessListener { (dynamicLinkUri, flowChart) ->
                    Loader.instance.hide()
                    shortLinks = dynamicLinkUri.toString()
                    flowchartLinks = flowChart.toString()
                    Logger.logInfo("Share link", "Success == Link $dynamicLinkUri")
                    Logger.logInfo("Share link", "Success == Flow Link $flowchartLinks")
                    // mkdirs does nothing when the folder already exists; the image must sit in
                    // this cache folder because the FileProvider below serves it from there.
                    val imagesFolder = File(context.cacheDir, "images")
                    imagesFolder.mkdirs()
                    // The current time in milliseconds gives each saved image its own name, e.g.
                    // IMG_SHARE_MOVIE_ followed by the timestamp and .png.
                    val uniqueId = System.currentTimeMillis()
                    val stream = FileOutputStream("$imagesFolder" + "/" + "$imageName$uniqueId.png")
                    // PNG is lossless, so compress ignores the quality value 100; the stream is
                    // closed at once so the file is complete before it is shared.
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream)
                    stream.close()
                    val imagePath =
                        File(File(context.cacheDir, "images"), "$imageName$uniqueId.png")
                    // getUriForFile throws IllegalArgumentException unless this authority names a
                    // declared provider whose paths cover the cache images folder.
                    val uri: Uri = FileProvider.getUriForFile(
                        context, "com.example.cinema.app.provider",
                        imagePath
                    )
                    val sendIntent: Intent = Intent().apply {
                        action = Intent.ACTION_SEND
                        // Lets the app picked in the chooser read the content URI without a
                        // storage permission of its own.
                        addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                        setDataAndType(uri, context.contentResolver.getType(uri))
                        putExtra(Intent.EXTRA_SUBJECT, subject)
                        putExtra(
                            Intent.EXTRA_TEXT,
                            "$msg\n\n$shortLinks"
                        )
                        putExtra(Intent.EXTRA_STREAM, uri)
                        type = "image/png"
                    }
                    val shareIntent = Intent.createChooser(sendIntent, subject)
                    context.startActivity(shareIntent)

                }
                .addOnFailureListener {
                    // On failure nothing is shared; the stack trace is printed and the loader
                    // hidden.
                    it.printStackTrace()
                    Loader.instance.hide()
                }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Date.toString renders the instant in the device's default time zone with English day and
     * month names.
     */
    fun toDateString(epochTime: Long): String {
        return try {
            val date = Date(epochTime)
            date.toString()
        } catch (e: Exception) {
            e.toString()
        }
    }

    /**
     * Stores the default display's size in pixels, for the current rotation, into the companion's
     * screenWidth and screenHeight. The fields keep whatever the last call measured, so after a
     * rotation they change only if this runs again.
     */
    fun readScreenSize(activity: AppCompatActivity) {
        val display: Display = activity.windowManager.defaultDisplay
        val size = Point()
        display.getSize(size)
        screenWidth = size.x
        screenHeight = size.y
    }

    /**
     * Parses value with the English-locale pattern fromString and formats it with toString in the
     * Arabic locale, so month, day and AM/PM names come out in Arabic. A bad pattern or an
     * unparsable value returns an empty string.
     */
    fun reformatDateAr(fromString: String, toString: String, value: String): String {
        try {

            val inSDF = SimpleDateFormat(fromString, Locale("en"))
            val outSDF = SimpleDateFormat(toString, Locale("ar"))
            val inDate = inSDF.parse(value)
            // The result is formatted once for the log and again for the return value.
            Logger.logWarning("formatedar date", outSDF.format(inDate))
            return outSDF.format(inDate)

        } catch (e: Exception) {
            return ""
        }
    }

    /**
     * Same steps as the companion's reformatDate, with English on both sides; any failure returns
     * an empty string.
     */
    fun reformatDate(fromString: String, toString: String, value: String): String {
        try {

            val inSDF = SimpleDateFormat(fromString, Locale("en"))
            val outSDF =
                SimpleDateFormat(toString, Locale("en"))
            return outSDF.format(inSDF.parse(value))

        } catch (e: Exception) {
            return ""
        }
    }

    /**
     * Runs the Luhn check. Starting from the second-rightmost digit, every second digit is
     * doubled, and a doubled value above 9 is reduced to its digit sum. The number passes when the
     * total is divisible by 10. Example: for 59, 5 doubled is 10, which becomes 1 + 0 = 1; adding
     * 9 gives 10, so the result is true.
     */
    fun isValidCardNumber(cardNumber: String): Boolean {
        var length = cardNumber.length
        val digits = IntArray(length)
        for (i in 0 until cardNumber.length) {
            // Every character must be a digit; a space, dash or letter makes parseInt throw
            // NumberFormatException, which this method does not catch.
            digits[i] = Integer.parseInt("" + cardNumber[i])
        }
        // Luhn check: double every second digit from the right
        length -= 2
        // length now indexes the second-rightmost digit, and stepping by 2 reaches every second
        // digit from the right whatever the total length, e.g. indexes 2 and 0 for four digits.
        while (length >= 0) {
            var doubled = digits[length] * 2
            // Splits a two-digit product into its digits: 7 × 2 = 14, and 14 / 10 + 14 % 10 = 1 +
            // 4 = 5.
            if (doubled > 9) {
                val remainder = doubled % 10
                doubled = doubled / 10 + remainder
            }
            digits[length] = doubled
            length -= 2
        }
        val sum = sumArray(digits)
        println(sum)
        // An empty string skips both loops and sums to 0, so it returns true.
        return sum % 10 == 0
    }

    /**
     * Reads countryCodes.json from assets as an array of objects with code, dial_code and name.
     * Each entry is paired with a flag drawable from the Images asset folder, and the list keeps
     * the JSON order.
     */
    fun loadCountryCodes(context: Context): ArrayList<MobileModel> {

        val list: ArrayList<MobileModel> = arrayListOf()

        try {
            val Files = context.assets.list("Images")!!
            var icons = arrayOfNulls<Drawable>(Files.size)
            val inputStream = context.assets.open("countryCodes.json")
            val jsonString = inputStream.bufferedReader().use { it.readText() }
            val jsonArray = JSONArray(jsonString)

            for (i in 0 until jsonArray.length()) {
                // Get the JSON object at position i
                val jsonObject = jsonArray.getJSONObject(i)

                for (myFile in Files) {
                    // The first file name that contains the entry's code wins; an entry with no
                    // matching file gets a null icon in its MobileModel.
                    if (myFile.toString().contains(jsonObject.getString("code"))) {
                        val ims: InputStream = context.assets.open("Images/$myFile")
                        icons[i] = ims.use { Drawable.createFromStream(it, null) }
                        break
                    }
                }
                // dial_code gets a leading plus, e.g. 966 becomes +966.
                list.add(
                    MobileModel(
                        icons[i],
                        "+" + jsonObject.getString("dial_code"),
                        jsonObject.getString("name")
                    )
                )
            }
        } catch (e: Exception) {
            // Any failure, such as a missing asset or key, stops the loop, and the entries added
            // before it are still returned.
            e.printStackTrace()
        }

        return list
    }

    fun formatSarCurrency(context: Context, originalText: String): SpannableString {
        // The typeface is loaded from assets on every call.
        val symbolFont: Typeface = Typeface.createFromAsset(context.assets, "saudi_riyal.ttf")

        // Replace SAR and Arabic text with the Saudi Riyal symbol
        val modifiedText =
            originalText.replace("SAR", "\ue900").replace("\u0631\u064a\u0627\u0644", "\ue900")

        // Create a SpannableString to apply different fonts
        val spannableText = SpannableString(modifiedText)

        // Find each position of the new symbol and apply the custom font
        var symbolStart = modifiedText.indexOf("\ue900")
        // indexOf returns -1 once no symbol remains, which ends the loop; text with neither form
        // gets no span.
        while (symbolStart >= 0) {
            val symbolEnd = symbolStart + 1
            if (symbolFont != null) {
                spannableText.setSpan(
                    CustomTypefaceSpan("", symbolFont),
                    symbolStart,
                    symbolEnd,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
            // Searching again from symbolEnd moves past the symbol just styled, so each one is
            // styled once.
            symbolStart = modifiedText.indexOf("\ue900", symbolEnd)
        }

        return spannableText
    }

    fun sumArray(arr: IntArray): Int {
        return arr.sum()
    }

    /**
     * Replaces the companion's preferenceStore with a new one for context, then returns only the
     * AM/PM marker of the timestamp in English. The quoted 'Z' is a literal, so the value is read
     * in the device's default time zone. Example: a time part of T21:05:00.000Z gives PM, and an
     * unparsable value gives an empty string.
     */
    fun getAmPm(context: Context, string: String): String {
        preferenceStore = PreferenceStore(context)
        return reformatDate("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", "a", string)
    }

    /**
     * A JNI method; it works only once the native library holding it is loaded, which the
     * companion's init does.
     */
    private external fun getBaseDynamicLink(): String

    /**
     * Static state shared across the process: whatever code writes a field last is what every
     * reader sees.
     */
    companion object {

        @JvmField
        var staticUrl = ""
        /**
         * Starts equal to staticUrl from the native getter; setAppLanguage changes staticUrl but
         * not this field.
         */
        var localizedUrl = ""
        @JvmField
        var nationalityListUrl = ""
        @JvmField
        var citiesListUrl = ""
        @JvmField
        var districtsListUrl = ""
        @JvmField
        var baseAuth = ""
        var dynamicLinkDomain = ""
        var shareSubject = ""
        var shareLink = ""
        var deepLinkUrl = ""
        var selectedCinemaId = ""
        var selectedMovieId = ""
        var selectedDate = ""

        var selectedIndex = 0 ;
        var countryList: ArrayList<Any> = ArrayList()
        var selectedSeatIds : HashSet<Any> = HashSet()
        var retryNeeded = false
        var refreshing = false
        var listenerTriggered = false

        private val decimalSymbols = DecimalFormatSymbols(Locale.US)

        /**
         * The US symbols make the decimal separator a dot whatever the device locale, and the
         * pattern gives two decimals without grouping: 7 gives 7.00 and 1234.5 gives 1234.50.
         */
        var decimalFormat: DecimalFormat = DecimalFormat("0.00", decimalSymbols  )

        var firstRun = true

        var appVersion: String = ""
        /**
         * Null until getAmPm, formatDuration or formatDurationHourFirst assigns a new
         * PreferenceStore; each call of those replaces it again.
         */
        var preferenceStore : PreferenceStore?= null

        var launchArguments = Bundle()
        var paramMap: HashMap<Any, Any> = HashMap()
        var bookingMap: HashMap<Any, Any> = HashMap()
        var orderedParams: LinkedHashMap<Any, Any> = LinkedHashMap()
        var movieMap: HashMap<Any, Any> = HashMap()
        var cacheMap: HashMap<Any, Any> = HashMap()
        var seatMap: HashMap<Any, Any> = HashMap()
        var showtimeMap: HashMap<Any, Any> = HashMap()

        /** Cinemas favoured (true) or unfavoured (false) during this session, by cinema id. */
        private val favouriteStatusMap: HashMap<String, Boolean> = HashMap()

        /**
         * Returns the map itself, not a copy, so entries a caller puts are seen by every later
         * reader.
         */
        fun getFavouriteStatusMap(): HashMap<String, Boolean> = favouriteStatusMap
        var filterMap: HashMap<Any, Any> = HashMap()
        var configMap: HashMap<Any, Any> = HashMap()

        var retryCount: Int = -1

        /**
         * The access token in memory, as the Authorization header value ("Bearer <jwt>"). Stored
         * by the token callbacks together with prefs.accessTokenEncrypted; the one name it is
         * read under.
         */
        var errorMessage: String = ""

        /**
         * The refresh token in memory (plain jwt), stored together with
         * prefs.refreshTokenEncrypted.
         */
        var userAgent: String = ""

        /** Text shown for a server-side failure, in the app language. */
        var serverErrorMessage: String = "server"
        /**
         * These defaults hold until setAppLanguage replaces all three messages with the text for
         * the chosen language.
         */
        var genericErrorMessage: String = "something gone wrong"
        var existMessage: String = "exist"

        var callbackRegistered = false

        var pageSize: ArrayList<Any> = arrayListOf()

        var fnbEnabled = false
        var promoEnabled = false
        var loyaltyEnabled = false
        var maxItems = 10
        var loggingEnabled = true
        var onboardingShown = true
        var cacheEnabled = true

        var movieList: ArrayList<Any> = arrayListOf()
        var snackList: ArrayList<Any> = arrayListOf()
        var promoList: ArrayList<Any> = arrayListOf()
        var concessionList: ArrayList<Any> = arrayListOf()
        var movieShowing = false
        var lastSyncTime = 0L
        var dataLoaded = false
        var firstLaunch = false
        var userSignedIn = false
        var notificationsOn = false
        var newUser = false
        var offlineMode = false

        var sessionActive = false
        var checkoutStarted = false
        var cinemaOpen = false
        var paymentPending = false
        var reservationInProgress = false
        var ticketSelected = false
        var seatCount = 0
        var selectedCount = 0
        var screenWidth = 0
        var screenHeight = 0

        var showList: ArrayList<Any> = arrayListOf()
        var cityList: ArrayList<Any> = arrayListOf()
        var nationalityList: ArrayList<Any> = arrayListOf()
        var districtList: ArrayList<Any> = arrayListOf()

        /** The static pages' contents as downloaded (terms, privacy, help). */

        /** Set when a favourite changed, so the screens showing favourites reload. */
        var isFavouriteChanged = false
        var refreshHomeScreen = false
        var refreshFilmList = false
        var refreshFilmDetail = false
        var refreshWatchlist = false
        var refreshFavouriteCount = false

        /** Set after a favourite cinema change on the offer showtimes screen. */
        var dataRefreshed = false
        var cinemaList: ArrayList<Any>? = arrayListOf()
        var cinemaFilterList: ArrayList<Any> = arrayListOf()
        var sessionList: ArrayList<Any> = arrayListOf()
        var reviewList: ArrayList<Any> = arrayListOf()
        var offerList: ArrayList<Any> = arrayListOf()
        var ratingList: ArrayList<Any> = arrayListOf()
        var selectedSeats: ArrayList<Any> = arrayListOf()
        var seatList: ArrayList<Any> = arrayListOf()
        var fnbItems: ArrayList<Any> = arrayListOf()
        var ticketList: ArrayList<Any> = ArrayList()
        var bookingList: ArrayList<Any> = ArrayList()
        var historyList: ArrayList<Any> = ArrayList()
        var filterActive = false
        var termsAccepted = false
        var privacyAccepted = false

        /**
         * Reading seatLockReq before anything assigns it throws
         * UninitializedPropertyAccessException; the two requests below start as null instead.
         */
        lateinit var seatLockReq: SeatLockReq
        var directFnbLockReq: DirectFnbLockReq? = null
        var createConcessionReq: CreateConcessionReq? = null

        /**
         * Set app locale based on the lan set by the user
         * **/
        fun setAppLanguage(context: Context, lan: String) {

            // Only the exact value ar selects Arabic; every other value, such as en or ar-SA,
            // takes the English branch.
            if (lan == "ar") {
                // The language split is only requested here and downloads in the background, so
                // setLocale runs without waiting for it.
                installLanguage(context, "ar")
                Lingver.getInstance().setLocale(context, "ar", "SA")
                // Rebuilt from the native base on every call, so repeated calls never stack the
                // ar/ segment; English uses the base unchanged.
                staticUrl = getStaticUrl() + "ar/"
                serverErrorMessage = "يوجد خطأ تقني داخلي. يرجى المحاولة في وقتٍ لاحق"
                genericErrorMessage = "هناك خطأ ما. يرجى المحاولة بعد مرور بعض الوقت"
                existMessage = "يوجد مستخدم مسجّل بنفس البريد الإلكتروني، الرجاء ادخال عنوان جديد أو تسجيل الدخول بالعنوان الحالي"

            } else {
                installLanguage(context, "en")
                Lingver.getInstance().setLocale(
                    context,
                    "en",
                    "US"
                )
                staticUrl = getStaticUrl()
                serverErrorMessage = "Internal server error occurred. Please try again later"
                genericErrorMessage = "Something went wrong. Please try after sometime"
                existMessage =
                    "User with this email already exist, enter a new email or please sign in with this email"
            }
            // Runs on both branches, copying the saved app version from AppPreferences into
            // BaseUtils.
            BaseUtils.APPVERSION = AppPreferences(context).selectedAppVersion
        }

        private fun installLanguage(context: Context, language: String) {

            // Uses Play Core on-demand language splits; nothing is requested when the language is
            // already installed.
            val splitInstallManager: SplitInstallManager =
                SplitInstallManagerFactory.create(context)

            if (!splitInstallManager.installedLanguages.contains(language)) {
                val request: SplitInstallRequest = SplitInstallRequest.newBuilder()
                    .addLanguage(Locale.forLanguageTag(language))
                    .build()
                // Stays null until startInstall succeeds, so the listener ignores any status
                // update that arrives before then.
                var mySessionId: Int? = null

                // Declared before it is assigned so the listener lambda can refer to itself when
                // it unregisters.
                var listener: SplitInstallStateUpdatedListener? = null

                listener = SplitInstallStateUpdatedListener { state ->
                    val sessionId = state.sessionId()

                    // Only updates for this request's session are handled; updates from other
                    // sessions pass through unchanged.
                    if (mySessionId != null && sessionId == mySessionId) {
                        when (state.status()) {
                            SplitInstallSessionStatus.DOWNLOADING -> {
                                // Example: 2,500,000 of 10,000,000 bytes gives 25%; the value is
                                // only logged.
                                val total = state.totalBytesToDownload().toFloat()
                                val progress = state.bytesDownloaded().toFloat()
                                val percentDownloaded = ((progress / total) * 100).toInt()
                                Logger.logVerbose(
                                    "SplitManager",
                                    "Downloading $percentDownloaded%"
                                )
                            }

                            // INSTALLED, FAILED and CANCELED end the session, so the listener
                            // removes itself; other statuses leave it registered.
                            SplitInstallSessionStatus.INSTALLED -> {
                                listener?.let { splitInstallManager.unregisterListener(it) }
                            }

                            SplitInstallSessionStatus.FAILED -> {
                                listener?.let { splitInstallManager.unregisterListener(it) }
                            }

                            SplitInstallSessionStatus.CANCELED -> {
                                listener?.let { splitInstallManager.unregisterListener(it) }
                            }
                        }
                    }
                }

                // Registered before startInstall so that no update of the new session can arrive
                // without being observed.
                splitInstallManager
                    .registerListener(listener)

                splitInstallManager

                    .startInstall(request)
                    .addOnSuccessListener {
                        mySessionId = it
                    }.addOnFailureListener {
                        listener?.let { l -> splitInstallManager.unregisterListener(l) }
                        // The failure is cast to SplitInstallException; a network error is logged
                        // apart from every other error code.
                        val exception = it as SplitInstallException
                        if (exception.errorCode == SplitInstallErrorCode.NETWORK_ERROR) {
                            Logger.logVerbose("Error", "Network Error")
                        } else {
                            Logger.logInfo("splitInstallMangr fail", it.toString())
                        }
                    }
            }
        }

        /** Check Rooted device or not **/

        private fun isTestBuild():Boolean{
            // Build.TAGS can be null; test-keys in it means the system image was signed with test
            // keys rather than release keys.
            val buildTags : String? = Build.TAGS
            return buildTags != null && buildTags.contains("test-keys")
        }

        private fun hasSuBinary():Boolean{
            // Common places where an su binary or the Superuser app is installed; one existing
            // path is enough.
            val paths = arrayOf(
                "/system/app/Superuser.apk",
                "/sbin/su",
                "/system/bin/su",
                "/system/xbin/su",
                "/data/local/xbin/su",
                "/data/local/bin/su",
                "/system/sd/xbin/su",
                "/system/bin/failsafe/su",
                "/data/local/su",
                "/su/bin/su"
            );
            for (path in paths){
                if (File(path).exists()) return true
            }
            return false
        }
        private fun hasSuCommand():Boolean {
            var p: Process? = null
            try {
                // Asks the which tool for su; if which itself is missing, exec throws and the
                // check returns false.
                p = Runtime.getRuntime().exec(arrayOf("/system/xbin/which", "su"))
                val br = BufferedReader(InputStreamReader(p.inputStream))
                // Any output line means which found su, and no output means it did not.
                return br.readLine() != null
            } catch (t: Throwable) {
                return false
            } finally {
                // The child process is destroyed on every path, after a return or an error alike.
                p?.destroy()
            }
        }

        /**
         * The checks run in order and stop at the first true, so the external process starts only
         * when the first two checks find nothing.
         */
        fun isDeviceRooted():Boolean{
            return isTestBuild() || hasSuBinary() || hasSuCommand()
        }

        /**
         * Returns false when the service is not a ConnectivityManager or no network is active;
         * otherwise it returns the active network's connected state.
         */
        fun isNetworkConnected(context: Context): Boolean {
            val connMgr = context.getSystemService(Context.CONNECTIVITY_SERVICE)
            if (connMgr is ConnectivityManager) {
                val activeNetworkInfo = connMgr.activeNetworkInfo
                if (activeNetworkInfo != null) {
                    return activeNetworkInfo.isConnected
                }
            }
            return false
        }

        // Function to create expiry timestamp
        val expiryTime: Long
            get() = System.currentTimeMillis() + (5 * 60 * 1000) // 5 minutes in milliseconds

        fun getCurrentTimeMillis(): Long {
            return System.currentTimeMillis()
        }

        /** The date (read in English) written in Arabic, e.g. its month name with "MMM". */
        fun reformatMonth(fromString: String, toString: String, value: String): String {
            // Any failure, including a bad pattern, returns an empty string instead of throwing.
            return try {
                val inSDF = SimpleDateFormat(fromString, Locale("en"))
                val outSDF = SimpleDateFormat(toString, Locale("ar"))
                outSDF.format(inSDF.parse(value)!!)
            } catch (e: Exception) {
                ""
            }
        }

        /** The now-playing films the movies tab loaded into showList. */
        fun prepareShowList(): ArrayList<Films> = ArrayList(showList.filterIsInstance<Films>())

        /**
         * Unlike reformatDateAr, both input and output use the Arabic locale, so any names in
         * value must already be Arabic to parse; a failure returns an empty string.
         */
        fun reformatArabicDate(fromString: String, toString: String, value: String): String {
            try {

                val inSDF = SimpleDateFormat(fromString, Locale("ar"))
                val outSDF = SimpleDateFormat(toString, Locale("ar"))
                val inDate = inSDF.parse(value)
                Logger.logWarning("formatedar date", inSDF.toString())
                return outSDF.format(inDate)


            } catch (e: Exception) {
                return ""
            }
        }

        /**
         * Example: reading with yyyy-MM-dd'T'HH:mm:ss and writing with hh:mm a, a value whose time
         * is T21:05:00 gives 09:05 PM; any failure returns an empty string.
         */
        fun reformatDate(fromString: String, toString: String, value: String): String {
            try {

                val inSDF = SimpleDateFormat(fromString, Locale("en"))
                val outSDF =
                    SimpleDateFormat(toString, Locale("en"))
                return outSDF.format(inSDF.parse(value))

            } catch (e: Exception) {
                return ""
            }
        }

        /**
         * Turns a runtime in minutes into hour and minute text with labels from StringRes. The
         * Arabic text puts the minutes label and value before the hours label and value, wrapped
         * in left-to-right marks; the other text puts hours first. Example: 135 gives 2
         * <label_hours> 15 <label_mins>.
         */
        fun formatDuration(context: Context, runtime: String): String {
            // Replaces the shared preferenceStore so the lang check below reads the preferences
            // for this context.
            preferenceStore = PreferenceStore(context)
            if (runtime.isNotEmpty()) {
                var hours: String
                // runtime must be a whole number; text such as 2h makes toInt throw
                // NumberFormatException, which is not caught.
                val number: Int = runtime.toInt()
                // Integer division and remainder split the minutes: 135 / 60 = 2 hours and 135 %
                // 60 = 15 minutes.
                val hour = number / 60

                // Hours label, singular or plural
                if (hour > 1) {
                    hours = context.getString(StringRes.label_hours)
                } else if (hour > 0) {
                    hours = context.getString(StringRes.label_hour)
                } else {
                    hours = ""
                }

                // Minutes label, singular or plural
                val min = number % 60
                var mins = ""
                if (min > 1) {
                    mins = context.getString(StringRes.label_mins)
                } else if (min > 0) {
                    mins = context.getString(StringRes.label_min)
                }

                // With no leftover minutes only the hour part is shown, e.g. 120 gives 2
                // <label_hours>.
                return if (min < 1) {
                    // Kotlin's equals on a nullable String returns false for null, so a missing
                    // store or lang value selects the non-Arabic text.
                    if (preferenceStore?.getString("lang").equals("ar-SA")) {
                        // &#x200e; is the left-to-right mark. It keeps numbers and labels in the
                        // intended order inside right-to-left text. fromHtml decodes the entity
                        // and toString keeps only the text.
                        Html.fromHtml(
                            "&#x200e;" + hours + "&#x200e; " + hour + "&#x200e;",
                            Html.FROM_HTML_MODE_COMPACT
                        ).toString()
                    } else {
                        "$hour $hours"
                    }
                } else {
                    if (preferenceStore?.getString("lang").equals("ar-SA")) {
                        Html.fromHtml(
                            "&#x200e;" + mins + "&#x200e; " + min + " " + hours + "&#x200e; " + hour + "&#x200e;",
                            Html.FROM_HTML_MODE_COMPACT
                        ).toString()
                    } else {
                        "$hour $hours $min $mins"
                    }
                }
            }
            // An empty runtime gives an empty string.
            return ""
        }

        /**
         * Uses the same labels and plural thresholds as formatDuration, but its Arabic text also
         * leads with the hours: hour number and label, then minute number and label.
         */
        fun formatDurationHourFirst(context: Context, runtime: String): String {
            preferenceStore = PreferenceStore(context)
            if (runtime.isNotEmpty()) {
                var hours: String
                val number: Int = runtime.toInt()
                val hour = number / 60

                // Hours label, singular or plural
                if (hour > 1) {
                    hours = context.getString(StringRes.label_hours)
                } else if (hour > 0) {
                    hours = context.getString(StringRes.label_hour)
                } else {
                    hours = ""
                }

                // Minutes label, singular or plural
                val min = number % 60
                var mins = ""
                if (min > 1) {
                    mins = context.getString(StringRes.label_mins)
                } else if (min > 0) {
                    mins = context.getString(StringRes.label_min)
                }

                return if (min < 1) {
                    // With no leftover minutes the Arabic text is the hour number followed by its
                    // label.
                    if (preferenceStore?.getString("lang").equals("ar-SA")) {
                        Html.fromHtml(
                            "" + hour + "&#x200e; &#x200e;" + hours + "&#x200e;",
                            Html.FROM_HTML_MODE_COMPACT
                        ).toString()
                    } else {
                        "$hour $hours"
                    }
                } else {
                    if (preferenceStore?.getString("lang").equals("ar-SA")) {
                        Html.fromHtml(
                            "&#x200e;" + hour + " " + hours + " &#x200e; " + min + "&#x200e; " + mins + "&#x200e;",
                            Html.FROM_HTML_MODE_COMPACT
                        ).toString()
                    } else {
                        "$hour $hours $min $mins"
                    }
                }
            }
            return ""
        }

        /**
         * Reads value with the pattern in a fixed +03:00 zone and compares it with the current
         * time. It returns true when the gap is under one whole hour, and a show time already past
         * also returns true because its gap is negative.
         */
        fun isWithinOneHour(stringFormat: String, value: String): Boolean {
            try {
                // Parse the input string and extract the time
                val sdf = SimpleDateFormat(stringFormat)
                // The show time is read as +03:00 wall-clock time whatever zone the device uses;
                // the pattern uses the default locale, so any names in value must match it.
                sdf.timeZone = TimeZone.getTimeZone("GMT+03:00")
                val timestamp = sdf.parse(value)
                println("AST Show Time = $timestamp")

                // Get the current time in UTC
                val timeNow = Date()
                // The zone is switched to GMT only to print the current UTC time, then set back
                // before the next format.
                sdf.timeZone = TimeZone.getTimeZone("GMT")
                println("UTC Time = ${sdf.format(timeNow)}")
                sdf.timeZone = TimeZone.getTimeZone("GMT+03:00")

                // Formatting now and parsing it back drops any precision the pattern lacks, so
                // both times are compared at the same granularity, e.g. seconds vanish when the
                // pattern ends at minutes.
                val ast_timeNow = sdf.format(timeNow)
                val ast_times = sdf.parse(ast_timeNow)!!
                println("AST Time = $ast_timeNow")


                // Calculate the time difference
                val diff = timestamp.time - ast_times.time

                // Calculate hours and minutes from the difference
                val hours = diff/1000 / 60 / 60
                // Long division truncates toward zero: 45 minutes ahead is 2,700,000 ms, giving
                // hours 0 and true; 125 minutes ahead gives hours 2 and false; 30 minutes past
                // also gives hours 0.
                val minutes = diff/1000 / 60
                // The logged minutes are what remains after the whole hours, e.g. 125 minutes logs
                // hours 2 and minutes 5.
                Logger.logInfo("Difference: ", "hours: $hours minutes: ${minutes - hours * 60}")

                // Check if the time is within the next one hour
                return hours < 1
            } catch (e: ParseException) {
                // Only ParseException is caught and gives false; an invalid pattern throws
                // IllegalArgumentException from the SimpleDateFormat constructor, out of this
                // method.
                e.printStackTrace()
                return false
            }
        }

        /**
         * The whole password must match: at least one capital A-Z, at least one digit, 6 to 24
         * characters, and no whitespace after the first character. Example: Abc123 passes, abc123
         * fails for lack of a capital, and Abc 123 fails because of the space.
         */
        fun isValidPassword(password: String): Boolean{
            // In the last lookahead, the dot takes the first character and \S*$ requires every
            // later character to be non-whitespace.
            val regex = Regex("^(?=.*?[A-Z])(?=.*?[0-9])(?=.\\S*$).{6,24}$")
            return regex.matches(password)
        }

        /**
         * Uses the same pattern as isValidPassword, so the two always give the same answer.
         */
        fun isStrongPassword(password: String): Boolean{
            val regex = Regex("^(?=.*?[A-Z])(?=.*?[0-9])(?=.\\S*$).{6,24}$")
            return regex.matches(password)
        }

        /**
         * JNI getters; the init block below loads their libraries before calling them.
         */
        private external fun getStaticUrl(): String
        private external fun getBaseAuth(): String
        private external fun getCitiesListUrl(): String
        private external fun getDistrictsListUrl(): String
        private external fun getNationalityListUrl(): String

        /**
         * The companion's native getters can only run after their libraries are loaded, so this
         * block loads them first and only then reads the values. The flavour library is the one
         * AmcApp loads, picked by FLAVOR_VERSION of the build config.
         */
        init {

            // Loaded for every flavour, before the flavour-specific library.
            System.loadLibrary("commonkeys")

            // A value other than prod, dev or preprod loads no flavour library, and a library that
            // cannot be found makes loadLibrary throw UnsatisfiedLinkError.
            when (FlavorConfig().lookupValue("FLAVOR_VERSION")) {
                "prod" -> {
                    System.loadLibrary("amckeys")
                }
                "dev" -> {
                    System.loadLibrary("devkeys")
                }
                "preprod" -> {
                    System.loadLibrary("stgkeys")
                }
            }

            // Read once here; setAppLanguage later overwrites staticUrl but none of the other
            // fields.
            staticUrl = getStaticUrl()
            localizedUrl = getStaticUrl()
            baseAuth = getBaseAuth()
            nationalityListUrl = getNationalityListUrl()
            citiesListUrl = getCitiesListUrl()
            districtsListUrl = getDistrictsListUrl()
        }

    }

}
