/*
 * Turns user actions in the ticket-booking, food-and-drink, loyalty and sign-up flows into named
 * analytics events. Each companion function builds a fresh EventAttributes, adds key/value pairs
 * taken from its arguments, and passes the literal event name and those attributes to
 * AnalyticsHelper.trackEvent along with the caller's context. The object keeps no fields, so calls
 * share no state and need no particular order. Many functions take an untyped ArrayList<Any>
 * payload whose positions map to fixed attribute keys, so each caller must fill that list in
 * exactly the order the function reads it. Every function whose event name starts with "Indi-"
 * runs inside a try block that catches and discards any exception.
 */
package com.zentenia.amc.utils

import android.app.Activity
import android.content.Context
import analytics.AnalyticsHelper
import com.zentenia.amc.network.datamodel.MoeTicketSuccess
import org.json.JSONArray
import app.install.EventAttributes

/**
 * Declared abstract and given only a companion object, so it is never instantiated: callers invoke
 * AnalyticsEvents.trackX(...) directly. Every event builder is a stateless function on the
 * companion.
 */
abstract class AnalyticsEvents {

    /**
     * Holds every event builder. It has no properties, so concurrent calls from different screens
     * cannot interfere through this object.
     */
    companion object {


        /**
         * Records the email entered for a password reset under "Email Id". The string is passed
         * through unchanged, so an empty or untrimmed value is recorded exactly as the caller
         * supplies it. The separate "Forgot Password Click" event carries only the page, not the
         * email.
         */
        fun trackForgotPassword(
            context: Activity,
            helper: AnalyticsHelper,
            emailId: String
        ) {
            // A new attribute set is built on every call and handed off at the end; nothing is
            // cached or reused between events.
            val eventAttributes = EventAttributes()
            eventAttributes.addAttribute(
                "Email Id",
                emailId
            )

            // The activity is passed straight through as the context argument of trackEvent, so
            // the caller decides which screen the event is tied to.
            helper.trackEvent(
                context,
                "Forgot Password",
                eventAttributes
            )
        }

        /**
         * Sends only the page identifier, with no user data, under "Forgot Password Click".
         */
        fun trackForgotPasswordClick(
            context: Activity,
            helper: AnalyticsHelper, page: String
        ) {
            val eventAttributes = EventAttributes()
            eventAttributes.addAttribute(
                "Page",
                page
            )

            helper.trackEvent(
                context,
                "Forgot Password Click",
                eventAttributes
            )
        }

        /**
         * Reads payload positions 0 to 6 in a fixed order: email, first name, last name, country
         * code and contact number, birthday, gender, social profile. A list with fewer than seven
         * elements throws IndexOutOfBoundsException at the first missing index, so no event is
         * sent. Elements past index 6 are ignored. Values are typed Any and reach addAttribute
         * with whatever runtime type the caller used.
         */
        fun trackJoinNow(
            context: Activity,
            helper: AnalyticsHelper,
            payload: ArrayList<Any>,
            page: String
        ) {
            val eventAttributes = EventAttributes()
            eventAttributes.addAttribute(
                "Email Id",
                payload[0]
            )
            eventAttributes.addAttribute(
                "First Name",
                payload[1]
            )
            eventAttributes.addAttribute(
                "Last Name",
                payload[2]
            )
            eventAttributes.addAttribute(
                "Country code and contact No",
                payload[3]
            )
            eventAttributes.addAttribute(
                "Birthday",
                payload[4]
            )
            eventAttributes.addAttribute(
                "Gender",
                payload[5]
            )
            // Index 6 is always read even though the key marks it optional, so callers must still
            // put some element in that slot when the user left it blank.
            eventAttributes.addAttribute(
                "Social media profile (Optional)",
                payload[6]
            )
            // The page is added after the seven payload fields, so its value never depends on the
            // payload layout.
            eventAttributes.addAttribute(
                "Page",
                page
            )

            helper.trackEvent(
                context,
                "Join Now",
                eventAttributes
            )
        }

        /**
         * Page-only counterpart of trackJoinNow. It reads no payload, so it cannot fail on a short
         * list.
         */
        fun trackJoinNowClick(context: Activity, helper: AnalyticsHelper, page: String) {
            val eventAttributes = EventAttributes()
            eventAttributes.addAttribute(
                "Page",
                page
            )

            helper.trackEvent(
                context,
                "Join Now Click",
                eventAttributes
            )
        }


        /**
         * Sends the language argument unchanged under "Language selection". Any mapping from a
         * locale or display name to this string must happen before the call.
         */
        fun trackLanguagePreference(
            context: Activity,
            helper: AnalyticsHelper,
            moEngageLanguage: String
        ) {
            val eventAttributes = EventAttributes()

            eventAttributes.addAttribute(
                "Language selection",
                moEngageLanguage
            )

            helper.trackEvent(
                context,
                "Language Preference",
                eventAttributes
            )
        }

        /**
         * The whole locations JSONArray is passed as one attribute value instead of being split
         * into separate keys. An empty array is still added and sent.
         */
        fun trackLocationFilterClick(
            context: Activity,
            helper: AnalyticsHelper,
            payload: JSONArray, movie: String, page: String
        ) {
            val eventAttributes = EventAttributes()

            eventAttributes.addAttribute(
                "Page",
                page
            )
            eventAttributes.addAttribute(
                "Movie",
                movie
            )
            eventAttributes.addAttribute(
                "Locations list",
                payload
            )

            helper.trackEvent(
                context,
                "Location Filter Click",
                eventAttributes
            )
        }

        /**
         * Single-choice counterpart of trackLocationFilterClick. It sends one chosen location
         * string under "Location", whereas the click event sends the full list under "Locations
         * list".
         */
        fun trackLocationFilterSelect(
            context: Activity,
            helper: AnalyticsHelper,
            location: String, movie: String, page: String
        ) {
            val eventAttributes = EventAttributes()

            eventAttributes.addAttribute(
                "Page",
                page
            )
            eventAttributes.addAttribute(
                "Movie",
                movie
            )
            eventAttributes.addAttribute(
                "Location",
                location
            )

            helper.trackEvent(
                context,
                "Location Filter Select",
                eventAttributes
            )
        }


        /**
         * Expects a payload of at least two elements: index 0 is the menu name and index 1 the
         * user language. A list with one element throws before trackEvent is reached.
         */
        fun trackMenuClick(
            context: Activity,
            helper: AnalyticsHelper,
            payload: ArrayList<Any>,
            page: String
        ) {
            val eventAttributes = EventAttributes()
            eventAttributes.addAttribute(
                "Menu Name",
                payload[0]
            )
            eventAttributes.addAttribute(
                "User Language",
                payload[1]
            )
            eventAttributes.addAttribute(
                "Page",
                page
            )
            helper.trackEvent(
                context,
                "Menu click",
                eventAttributes
            )
        }

        /**
         * Sends the movie list shown in the bottom menu as a single JSONArray value, together with
         * the language and page strings.
         */
        fun trackMovieBottomMenuClick(
            context: Activity,
            helper: AnalyticsHelper,
            payload: JSONArray, userLanguage: String, page: String
        ) {
            val eventAttributes = EventAttributes()
            eventAttributes.addAttribute(
                "Movies list",
                payload
            )
            eventAttributes.addAttribute(
                "User Language",
                userLanguage
            )
            eventAttributes.addAttribute(
                "Page",
                page
            )

            helper.trackEvent(
                context,
                "Movie Bottom Menu Click",
                eventAttributes
            )
        }
        /**
         * Any exception thrown while building or sending the event is caught and dropped, so a
         * failure here never reaches the caller and leaves no trace. Booking ID and email go
         * through as given.
         */
        fun trackIndiFindMyBookingClick(
            context: Activity,
            helper: AnalyticsHelper,
            bookingID: String,
            email: String
        ) {
            // The try covers both attribute building and trackEvent, so a throw from the helper is
            // also swallowed.
            try {
                val eventAttributes = EventAttributes()
                eventAttributes.addAttribute(
                    "Booking ID",
                    bookingID
                )
                eventAttributes.addAttribute(
                    "Email",
                    email
                )
                helper.trackEvent(
                    context,
                    "Indi-Find My Booking Click",
                    eventAttributes
                )
            } catch (e: java.lang.Exception) {
            }
        }

        /**
         * Payload layout: 0 title, 1 language, 2 subtitle, 3 genre, 4 run time, 5 rating, 6
         * release date. That is seven elements; the cast list comes separately. Release date is
         * read from index 6 but added after "Cast", so the order of keys does not follow the order
         * of indices. For example, ["Title","EN","AR","Drama",120,"PG",date] puts 120 under "Run
         * Time" and the date under "Release Date".
         */
        fun trackMovieInfo(
            context: Activity,
            helper: AnalyticsHelper,
            payload: ArrayList<Any>,
            castList: JSONArray,
            page: String
        ) {
            val eventAttributes = EventAttributes()

            eventAttributes.addAttribute(
                "Page",
                page
            )
            eventAttributes.addAttribute(
                "Movie Title",
                payload[0]
            )
            eventAttributes.addAttribute(
                "Language",
                payload[1]
            )
            eventAttributes.addAttribute(
                "Subtitle",
                payload[2]
            )
            eventAttributes.addAttribute(
                "Genre", payload[3]
            )
            eventAttributes.addAttribute(
                "Run Time",
                payload[4]
            )
            eventAttributes.addAttribute(
                "Rating",
                payload[5]
            )
            // Cast is a JSONArray argument, not a payload slot, so it does not shift the payload
            // indices.
            eventAttributes.addAttribute(
                "Cast",
                castList
            )
            eventAttributes.addAttribute(
                "Release Date",
                payload[6]
            )


            helper.trackEvent(
                context,
                "Movie Info",
                eventAttributes
            )
        }

        /**
         * Uses the key "Movie name", while most other events here use "Movie". Anyone grouping by
         * key has to treat the two separately.
         */
        fun trackMovieSelect(
            context: Activity,
            helper: AnalyticsHelper,
            movie: String,
            page: String
        ) {
            val eventAttributes = EventAttributes()

            eventAttributes.addAttribute(
                "Movie name",
                movie
            )
            eventAttributes.addAttribute(
                "Page",
                page
            )
            helper.trackEvent(
                context,
                "Movie Select",
                eventAttributes
            )
        }

        /**
         * Takes a plain Context instead of an Activity, so it can be called from places that hold
         * no activity reference. The Boolean click status is passed as a Boolean, not converted to
         * text. Exceptions are caught and ignored.
         */
        fun trackIndiOrderCollectClick(
            context: Context,
            helper: AnalyticsHelper,
            clickStatus: Boolean
        ) {
            try {
                val eventAttributes = EventAttributes()

                eventAttributes.addAttribute(
                    "Click status",
                    clickStatus
                )
                helper.trackEvent(
                    context,
                    "Indi-Order & Collect Your F&B Button Click",
                    eventAttributes
                )
            } catch (e: Exception) {
            }
        }

        /**
         * Builds the same attribute set as trackProceedToPayment and differs only in the event
         * name, so a change to one usually needs the same change in the other. Payload layout: 0
         * movie, 1 location, 2 date, 3 show time, 4 ticket quantity, 5 ticket cost, 6 FNB cost
         * (text or null), 7 total price. That is eight elements; a shorter list throws before the
         * event is sent.
         */
        fun trackOrderSummary(
            context: Activity,
            helper: AnalyticsHelper,
            payload: ArrayList<Any>,
            seatTypes: String,
            seatNumbers: String,
            fnbOrder: JSONArray,
            page: String, glassQuantity: Int, has3DGlasses: Boolean, totalPrice: Double, cinemaExperience: String?, movieRating: String?,
            movieRuntime: Int, movieLanguage: String?, movieSubtitle: String?, movieCastCrew: JSONArray, genre: String?, currencyCode: String
        ) {
            val eventAttributes = EventAttributes()
            eventAttributes.addAttribute(
                "Seat Type",
                seatTypes
            )
            eventAttributes.addAttribute(
                "Seat numbers",
                seatNumbers
            )
            // When has3DGlasses is false the "3D glasses" key is left out entirely rather than
            // sent as zero. For example, has3DGlasses=false with glassQuantity=2 sends no glasses
            // attribute, and has3DGlasses=true with glassQuantity=0 sends 0.
            if (has3DGlasses) {
                eventAttributes.addAttribute("3D glasses", glassQuantity)
            }
            // The nullable movie fields (experience, rating, genre, language, subtitle) are handed
            // to addAttribute as they are; no default is substituted here for null.
            eventAttributes.addAttribute(
                "Experience",
                cinemaExperience
            )
            eventAttributes.addAttribute(
                "Movie rating",
                movieRating
            )
            eventAttributes.addAttribute(
                "Movie runtime",
                movieRuntime
            )
            eventAttributes.addAttribute(
                "Genre",
                genre
            )
            eventAttributes.addAttribute(
                "Movie language",
                movieLanguage
            )
            eventAttributes.addAttribute(
                "Subtitle",
                movieSubtitle
            )
            eventAttributes.addAttribute(
                "Cast and Crew",
                movieCastCrew
            )
            // Payload reads start here. Location sits at index 1, unlike trackSeatSelection and
            // trackShowTimeSelect where it is index 3, so one list cannot serve both layouts.
            eventAttributes.addAttribute(
                "Movie",
                payload[0]
            )
            eventAttributes.addAttribute(
                "Location",
                payload[1]
            )
            eventAttributes.addAttribute(
                "Date",
                payload[2]
            )
            eventAttributes.addAttribute(
                "Show time",
                payload[3]
            )
            eventAttributes.addAttribute(
                "FNB order",
                fnbOrder
            )
            eventAttributes.addAttribute(
                "Ticket quantity",
                payload[4]
            )
            // Ticket cost is taken from payload index 5 with whatever type and format the caller
            // used; nothing here parses it or adds a currency.
            eventAttributes.addAttribute("Ticket cost", payload[5])
            // Without an FNB cost a zero amount is sent, prefixed by the currency when known
            if ((payload[6] as CharSequence?).isNullOrEmpty()) {
                // Worked case: with currencyCode "EUR" and an empty slot, "EUR 0.00" is sent; with
                // currencyCode "" the value is just "0.00".
                eventAttributes.addAttribute("FNB cost", if (currencyCode.isNotEmpty()) "$currencyCode 0.00" else "0.00")
            } else {
                eventAttributes.addAttribute("FNB cost", payload[6])
            }
            // "Total price" comes from payload index 7 as supplied, and "Total price in SAR" is
            // the separate totalPrice Double. Nothing here converts between them or checks that
            // they agree.
            eventAttributes.addAttribute("Total price", payload[7])
            eventAttributes.addAttribute("Total price in SAR", totalPrice)
            eventAttributes.addAttribute(
                "Page",
                page
            )

            helper.trackEvent(
                context,
                "Order summary",
                eventAttributes
            )
        }

        /**
         * Sends the full locations JSONArray and the page under the event name "Our Theatres
         * Bottom Menu Click". The name is a literal that differs from this function's name.
         */
        fun trackOurTheatresLocationSelect(
            context: Activity,
            helper: AnalyticsHelper,
            payload: JSONArray, page: String
        ) {
            val eventAttributes = EventAttributes()
            eventAttributes.addAttribute(
                "Locations list",
                payload
            )
            eventAttributes.addAttribute(
                "Page",
                page
            )
            helper.trackEvent(
                context,
                "Our Theatres Bottom Menu Click",
                eventAttributes
            )
        }

        /**
         * Payload index 0 is the location and index 1 the distance, in whatever type the caller
         * stored. The event is sent as "Our Theatres Location Select".
         */
        fun trackShowTimeSelectLocation(
            context: Activity,
            helper: AnalyticsHelper,
            payload: ArrayList<Any>,
            page: String
        ) {
            val eventAttributes = EventAttributes()

            eventAttributes.addAttribute(
                "Location",
                payload[0]
            )

            eventAttributes.addAttribute(
                "Distance",
                payload[1]
            )


            eventAttributes.addAttribute(
                "Page",
                page
            )
            helper.trackEvent(
                context,
                "Our Theatres Location Select",
                eventAttributes
            )
        }

        /**
         * Records under "Favourite Cinema" the cinema the user marked as a favourite.
         */
        fun trackFavouriteCinema(
            context: Activity,
            helper: AnalyticsHelper,
            cinemaName: String,
            page: String
        ) {
            val eventAttributes = EventAttributes()
            eventAttributes.addAttribute(
                "Cinema",
                cinemaName
            )
            eventAttributes.addAttribute(
                "Page",
                page
            )
            // Cinema and page strings are passed through untouched; no payload list is involved,
            // so this call cannot fail on indexing.
            helper.trackEvent(
                context,
                "Favourite Cinema",
                eventAttributes
            )
        }

        /**
         * The status Boolean is sent under "Played trailer" as a Boolean, so both the true and the
         * false outcome are recorded under the same event name.
         */
        fun trackPlayTrailer(
            context: Activity,
            helper: AnalyticsHelper,
            movie: String, status: Boolean, page: String
        ) {
            val eventAttributes = EventAttributes()
            eventAttributes.addAttribute(
                "Movie",
                movie
            )
            eventAttributes.addAttribute(
                "Played trailer",
                status
            )
            eventAttributes.addAttribute(
                "Page",
                page
            )

            helper.trackEvent(
                context,
                "Play Trailer",
                eventAttributes
            )
        }

        /**
         * The preference list goes as one JSONArray value. trackPreferencesSelect uses the same
         * "Preferences" key but with a single String, so the value type under this key depends on
         * the event.
         */
        fun trackPreferencesClick(
            context: Activity,
            helper: AnalyticsHelper,
            preferences: JSONArray, page: String
        ) {
            val eventAttributes = EventAttributes()

            eventAttributes.addAttribute(
                "Page",
                page
            )

            eventAttributes.addAttribute(
                "Preferences",
                preferences
            )

            helper.trackEvent(
                context,
                "Preferences click",
                eventAttributes
            )
        }

        /**
         * Single-choice counterpart of trackPreferencesClick. The page is added first, then the
         * chosen preference string.
         */
        fun trackPreferencesSelect(
            context: Activity,
            helper: AnalyticsHelper,
            preferences: String, page: String
        ) {
            val eventAttributes = EventAttributes()
            eventAttributes.addAttribute(
                "Page",
                page
            )

            eventAttributes.addAttribute(
                "Preferences",
                preferences
            )

            helper.trackEvent(
                context,
                "Preferences select",
                eventAttributes
            )
        }

        /**
         * Mirrors trackOrderSummary attribute for attribute and needs the same eight-element
         * payload layout. Only the event name "Proceed to Payment" differs, so both functions must
         * be kept in step.
         */
        fun trackProceedToPayment(
            context: Activity,

            helper: AnalyticsHelper,
            payload: ArrayList<Any>,
            seatTypes: String,
            seatNumbers: String,
            fnbOrder: JSONArray,
            page: String, glassQuantity: Int, has3DGlasses: Boolean, totalPrice: Double, cinemaExperience: String?, movieRating: String?,
            movieRuntime: Int, movieLanguage: String?, movieSubtitle: String?, movieCastCrew: JSONArray, genre: String?, currencyCode: String
        ) {
            val eventAttributes = EventAttributes()
            eventAttributes.addAttribute(
                "Seat Type",
                seatTypes
            )
            eventAttributes.addAttribute(
                "Seat numbers",
                seatNumbers
            )
            // Same rule as the order summary: the glasses count appears only when has3DGlasses is
            // true, so a zero count can still be sent when the flag is set.
            if (has3DGlasses) {
                eventAttributes.addAttribute("3D glasses", glassQuantity)
            }
            eventAttributes.addAttribute(
                "Experience",
                cinemaExperience
            )
            eventAttributes.addAttribute(
                "Movie rating",
                movieRating
            )
            eventAttributes.addAttribute(
                "Movie runtime",
                movieRuntime
            )
            eventAttributes.addAttribute(
                "Genre",
                genre
            )
            eventAttributes.addAttribute(
                "Movie language",
                movieLanguage
            )
            eventAttributes.addAttribute(
                "Subtitle",
                movieSubtitle
            )
            eventAttributes.addAttribute(
                "Cast and Crew",
                movieCastCrew
            )

            // Payload indices 0 to 3 are movie, location, date and show time, matching
            // trackOrderSummary exactly.
            eventAttributes.addAttribute(
                "Movie",
                payload[0]
            )
            eventAttributes.addAttribute(
                "Location",
                payload[1]
            )
            eventAttributes.addAttribute(
                "Date",
                payload[2]
            )
            eventAttributes.addAttribute(
                "Show time",
                payload[3]
            )
            eventAttributes.addAttribute(
                "FNB order",
                fnbOrder
            )
            eventAttributes.addAttribute(
                "Ticket quantity",
                payload[4]
            )
            eventAttributes.addAttribute("Ticket cost", payload[5])
            // Without an FNB cost a zero amount is sent, prefixed by the currency when known
            if ((payload[6] as CharSequence?).isNullOrEmpty()) {
                eventAttributes.addAttribute("FNB cost", if (currencyCode.isNotEmpty()) "$currencyCode 0.00" else "0.00")
            } else {
                eventAttributes.addAttribute("FNB cost", payload[6])
            }
            // Index 7 and the totalPrice Double are recorded side by side without any cross-check.
            eventAttributes.addAttribute("Total price", payload[7])
            eventAttributes.addAttribute("Total price in SAR", totalPrice)
            eventAttributes.addAttribute(
                "Page",
                page
            )

            helper.trackEvent(
                context,
                "Proceed to Payment",
                eventAttributes
            )
        }

        /**
         * Payload layout: 0 movie, 1 date, 2 show time, 3 location, 4 movie ID, 5 URL-safe title.
         * That is six elements, ordered differently from the order-summary payload. Seat types and
         * numbers arrive as JSONArrays here, whereas the payment events take them as Strings.
         */
        fun trackSeatSelection(
            context: Activity,
            helper: AnalyticsHelper,
            payload: ArrayList<Any>,
            seatTypes: JSONArray,
            seatNumbers: JSONArray, glassQuantity: Int, has3DGlasses: Boolean
        ) {
            val eventAttributes = EventAttributes()


            eventAttributes.addAttribute(
                "Movie",
                payload[0]
            )
            eventAttributes.addAttribute(
                "Date",
                payload[1]
            )
            eventAttributes.addAttribute(
                "Show time",
                payload[2]
            )
            eventAttributes.addAttribute(
                "Location",
                payload[3]
            )
            // The glasses count is omitted unless has3DGlasses is true, as in the payment events.
            if (has3DGlasses) {
                eventAttributes.addAttribute("3D glasses", glassQuantity)
            }
            eventAttributes.addAttribute(
                "Seat numbers",
                seatNumbers
            )
            // The key is "Seat type" with a lowercase t, which differs from the "Seat Type" key in
            // the payment and booking events.
            eventAttributes.addAttribute(
                "Seat type",
                seatTypes
            )
            eventAttributes.addAttribute(
                "Movie ID",
                payload[4]
            )
            eventAttributes.addAttribute(
                "URL Safe Title",
                payload[5]
            )



            helper.trackEvent(
                context,
                "Seat selection select",
                eventAttributes
            )
        }

        /**
         * Payload layout: 0 number of seats available, 1 movie, 2 date, 3 show time, 4 location.
         * That is five elements. The seat-type list is a separate JSONArray and is added between
         * the count and the movie.
         */
        fun trackSeatsAvailability(
            context: Activity,
            helper: AnalyticsHelper,
            payload: ArrayList<Any>,
            seatTypes: JSONArray
        ) {
            val eventAttributes = EventAttributes()

            eventAttributes.addAttribute(
                "Number of seats available",
                payload[0]
            )
            eventAttributes.addAttribute(
                "Seat types",
                seatTypes
            )
            eventAttributes.addAttribute(
                "Movie",
                payload[1]
            )
            eventAttributes.addAttribute(
                "Date",
                payload[2]
            )
            eventAttributes.addAttribute(
                "Show time",
                payload[3]
            )

            eventAttributes.addAttribute(
                "Location",
                payload[4]
            )

            helper.trackEvent(
                context,
                "Seats availability",
                eventAttributes
            )
        }

        /**
         * Sends one chosen payment type string. trackAvailablePaymentMethods reuses the key
         * "Payment type" with a JSONArray of options.
         */
        fun trackPaymentMethodSelect(
            context: Activity,
            helper: AnalyticsHelper,
            selectedPayment: String
        ) {
            val eventAttributes = EventAttributes()
            eventAttributes.addAttribute(
                "Payment type",
                selectedPayment
            )

            helper.trackEvent(
                context,
                "Payment method select",
                eventAttributes
            )
        }

        /**
         * Tier and points are both Strings, so any number formatting is the caller's. The
         * parameters are ordered tier, points, the reverse of trackViewMyRewardsSelect.
         */
        fun trackLoyaltyStatus(
            context: Activity,
            helper: AnalyticsHelper,
            tier: String,
            points: String
        ) {
            val eventAttributes = EventAttributes()
            eventAttributes.addAttribute(
                "Tier",
                tier
            )
            eventAttributes.addAttribute(
                "Points",
                points
            )
            helper.trackEvent(
                context,
                "ExampleCinema Daera",
                eventAttributes
            )
        }

        /**
         * Payload layout: 0 movie, 1 date, 2 show time, 3 location. These are the same first four
         * positions as trackSeatSelection, so a seat-selection list's first four entries line up
         * with this one.
         */
        fun trackShowTimeSelect(
            context: Activity,
            helper: AnalyticsHelper,
            payload: ArrayList<Any>,
            page: String
        ) {
            val eventAttributes = EventAttributes()

            eventAttributes.addAttribute("Movie", payload[0])
            eventAttributes.addAttribute("Date", payload[1])
            eventAttributes.addAttribute("Show time", payload[2])
            eventAttributes.addAttribute("Location", payload[3])
            eventAttributes.addAttribute("Page", page)

            helper.trackEvent(
                context,
                "Show time select",
                eventAttributes
            )
        }

        /**
         * Page-only event with a fixed literal name. It reads no payload.
         */
        fun trackLoyaltyClick(
            context: Activity,
            helper: AnalyticsHelper,
            page: String
        ) {
            val eventAttributes = EventAttributes()
            eventAttributes.addAttribute(
                "Page",
                page
            )

            helper.trackEvent(
                context,
                "ExampleCinema Loyalty Click",
                eventAttributes
            )
        }


        /**
         * Only the booking status and info come from direct arguments; every other attribute is
         * read from the MoeTicketSuccess object. Unlike the payment events, there is no payload
         * list, no 3D condition and no FNB-cost fallback here.
         */
        fun trackSuccessfulTicketBooking(
            context: Activity,
            helper: AnalyticsHelper,
            ticketBooked: String,
            bookingInfo: JSONArray,
            moeTicketSuccess: MoeTicketSuccess
        ) {
            val eventAttributes = EventAttributes()
            eventAttributes.addAttribute(
                "Ticket booking",
                ticketBooked
            )
            // bookingInfo is a JSONArray added as one value, alongside the individual fields taken
            // from moeTicketSuccess.
            eventAttributes.addAttribute(
                "Booking info",
                bookingInfo
            )

            eventAttributes.addAttribute(
                "Booking ID",
                moeTicketSuccess.bookingID
            )
            eventAttributes.addAttribute(
                "Movie rating",
                moeTicketSuccess.movieRating
            )
            eventAttributes.addAttribute(
                "Movie runtime",
                moeTicketSuccess.movieRuntime
            )
            eventAttributes.addAttribute(
                "Movie language",
                moeTicketSuccess.movieLanguage
            )
            eventAttributes.addAttribute(
                "Subtitle",
                moeTicketSuccess.movieSubtitle
            )
            eventAttributes.addAttribute(
                "Cast and Crew",
                moeTicketSuccess.movieCastCrew
            )
            eventAttributes.addAttribute(
                "Genre",
                moeTicketSuccess.movieGenres
            )
            eventAttributes.addAttribute(
                "Ticket quantity",
                moeTicketSuccess.ticketQuantity
            )
            eventAttributes.addAttribute(
                "Experience",
                moeTicketSuccess.cinemaExperience
            )
            eventAttributes.addAttribute(
                "Seat Type",
                moeTicketSuccess.seatType
            )
            eventAttributes.addAttribute(
                "Seat numbers",
                moeTicketSuccess.seatNumbers
            )
            eventAttributes.addAttribute(
                "Movie",
                moeTicketSuccess.movieName
            )
            eventAttributes.addAttribute(
                "Location",
                moeTicketSuccess.cinemaLocation
            )
            eventAttributes.addAttribute(
                "Date",
                moeTicketSuccess.showDate
            )
            // Added on every call whatever the show format, so a booking without glasses reports
            // whatever glassesQuantity holds instead of omitting the key.
            eventAttributes.addAttribute("3D glasses", moeTicketSuccess.glassesQuantity)
            eventAttributes.addAttribute(
                "Show time",
                moeTicketSuccess.showTime
            )
            eventAttributes.addAttribute(
                "FNB order",
                moeTicketSuccess.fnbOrder
            )
            eventAttributes.addAttribute(
                "Payment method",
                moeTicketSuccess.paymentMethod
            )
            eventAttributes.addAttribute("Ticket cost", moeTicketSuccess.ticketCost)
            // fnbCost is sent as stored on the object. An empty value is not replaced by a zero
            // amount the way the payment events do it.
            eventAttributes.addAttribute("FNB cost", moeTicketSuccess.fnbCost)
            eventAttributes.addAttribute("Total price", moeTicketSuccess.totalPrice)
            // Both totals are read from the object as they are; neither is derived from the ticket
            // and FNB costs here.
            eventAttributes.addAttribute("Total price in SAR", moeTicketSuccess.totalPriceInSAR)
            helper.trackEvent(
                context,
                "Successful ticket booking",
                eventAttributes
            )
        }

        /**
         * Sends the chosen delivery time string unchanged.
         */
        fun trackFnbDeliveryTimeSelect(
            context: Activity,
            helper: AnalyticsHelper,
            deliveryTime: String
        ) {
            val eventAttributes = EventAttributes()
            eventAttributes.addAttribute(
                "Delivery Time",
                deliveryTime
            )
            helper.trackEvent(
                context,
                "Food & Beverages delivery time select",
                eventAttributes
            )
        }

        /**
         * The fnbItem argument is recorded under the key "Food/Drink Category", the same key that
         * holds payload index 0 in the other food-and-drink events.
         */
        fun trackFnbSelect(
            context: Activity,
            helper: AnalyticsHelper,
            fnbItem: String
        ) {
            val eventAttributes = EventAttributes()
            eventAttributes.addAttribute(
                "Food/Drink Category",
                fnbItem
            )
            helper.trackEvent(
                context,
                "Food & Beverages select",
                eventAttributes
            )
        }

        /**
         * Payload layout: 0 category, 1 item. It needs at least two elements.
         */
        fun trackFnbOrderSelect(
            context: Activity,
            helper: AnalyticsHelper,
            payload: ArrayList<Any>
        ) {
            val eventAttributes = EventAttributes()
            eventAttributes.addAttribute(
                "Food/Drink Category",
                payload[0]
            )
            eventAttributes.addAttribute(
                "Food/Drink",
                payload[1]
            )
            helper.trackEvent(
                context,
                "Food & Beverages order select",
                eventAttributes
            )
        }

        /**
         * Payload layout: 0 category, 1 item, 2 size. The same three leading positions are read by
         * the topping, quantity and add-to-order events.
         */
        fun trackFnbSizeSelect(
            context: Activity,
            helper: AnalyticsHelper,
            payload: ArrayList<Any>
        ) {
            val eventAttributes = EventAttributes()
            eventAttributes.addAttribute(
                "Food/Drink Category",
                payload[0]
            )
            eventAttributes.addAttribute(
                "Food/Drink",
                payload[1]
            )
            eventAttributes.addAttribute(
                "Size",
                payload[2]
            )
            helper.trackEvent(
                context,
                "Food & Beverages size select",
                eventAttributes
            )
        }

        /**
         * Reads the three leading payload positions (category, item, size) and adds the toppings
         * JSONArray as one value. An empty array is still sent.
         */
        fun trackFnbToppingSelect(
            context: Activity,
            helper: AnalyticsHelper,
            payload: ArrayList<Any>,
            toppings: JSONArray
        ) {
            val eventAttributes = EventAttributes()
            eventAttributes.addAttribute(
                "Food/Drink Category",
                payload[0]
            )
            eventAttributes.addAttribute(
                "Food/Drink",
                payload[1]
            )
            eventAttributes.addAttribute(
                "Size",
                payload[2]
            )
            eventAttributes.addAttribute(
                "Extra Toppings/Flavours",
                toppings
            )
            helper.trackEvent(
                context,
                "Food & Beverages Topping select",
                eventAttributes
            )
        }

        /**
         * Needs four payload elements: category, item, size and, at index 3, the cost. Quantity is
         * an Int argument, not a payload slot. The cost key is spelled "FnB cost", which differs
         * from the "FNB cost" key in the ticket events.
         */
        fun trackAddToOrderClick(
            context: Activity,
            helper: AnalyticsHelper,
            payload: ArrayList<Any>, toppings: JSONArray, quantity: Int
        ) {
            val eventAttributes = EventAttributes()
            eventAttributes.addAttribute(
                "Food/Drink Category",
                payload[0]
            )
            eventAttributes.addAttribute(
                "Food/Drink",
                payload[1]
            )
            eventAttributes.addAttribute(
                "Size",
                payload[2]
            )
            eventAttributes.addAttribute(
                "Extra Toppings/Flavours",
                toppings
            )
            eventAttributes.addAttribute(
                "Quantity",
                quantity
            )
            // Index 3 is read only here among the food-and-drink events, so a three-element list
            // that works for the size or quantity events throws at this call.
            eventAttributes.addAttribute(
                "FnB cost",
                payload[3]
            )
            helper.trackEvent(
                context,
                "Add to Order click",
                eventAttributes
            )
        }

        /**
         * Same attributes as trackAddToOrderClick without the cost, so it needs only three payload
         * elements. A four-element add-to-order list also works because index 3 is ignored.
         */
        fun trackFnbQuantitySelect(
            context: Activity,
            helper: AnalyticsHelper,
            payload: ArrayList<Any>,
            toppings: JSONArray, quantity: Int
        ) {
            val eventAttributes = EventAttributes()
            eventAttributes.addAttribute(
                "Food/Drink Category",
                payload[0]
            )
            eventAttributes.addAttribute(
                "Food/Drink",
                payload[1]
            )
            eventAttributes.addAttribute(
                "Size",
                payload[2]
            )
            eventAttributes.addAttribute(
                "Extra Toppings/Flavours",
                toppings
            )
            eventAttributes.addAttribute(
                "Quantity",
                quantity
            )
            helper.trackEvent(
                context,
                "Food & Beverages quantity select",
                eventAttributes
            )
        }

        /**
         * Uses the key "Ticket booking", shared with the successful-booking event, so failure and
         * success can be told apart only by event name.
         */
        fun trackBookingFailure(
            context: Activity,
            helper: AnalyticsHelper,
            ticketBooked: String
        ) {
            val eventAttributes = EventAttributes()
            eventAttributes.addAttribute(
                "Ticket booking",
                ticketBooked
            )

            helper.trackEvent(
                context,
                "Booking failure",
                eventAttributes
            )
        }


        /**
         * The whole list of offered methods goes as one JSONArray value under "Payment type".
         */
        fun trackAvailablePaymentMethods(
            context: Activity,
            helper: AnalyticsHelper,
            availablePayments: JSONArray
        ) {
            val eventAttributes = EventAttributes()
            eventAttributes.addAttribute(
                "Payment type",
                availablePayments
            )
            helper.trackEvent(
                context,
                "Available payment methods",
                eventAttributes
            )
        }

        /**
         * Payload layout: 0 email, 1 remember-me value, in whatever type the caller stored, for
         * example a Boolean. It needs two elements.
         */
        fun trackSignIn(
            context: Activity,
            helper: AnalyticsHelper,
            payload: ArrayList<Any>,
            page: String
        ) {
            val eventAttributes = EventAttributes()
            eventAttributes.addAttribute(
                "Email Id",
                payload[0]
            )
            eventAttributes.addAttribute(
                "Remember me",
                payload[1]
            )
            eventAttributes.addAttribute(
                "Page",
                page
            )

            helper.trackEvent(
                context,
                "Sign in",
                eventAttributes
            )
        }

        /**
         * Sends a single action string; what counts as an action is left to the caller.
         */
        fun trackUserOnboardingScreen(
            context: Activity,
            helper: AnalyticsHelper,
            action: String
        ) {
            val eventAttributes = EventAttributes()
            eventAttributes.addAttribute(
                "Action",
                action
            )
            helper.trackEvent(
                context,
                "User onboarding screen",
                eventAttributes
            )
        }

        /**
         * The event name and the attribute key are both "Booking history". The full history
         * JSONArray is sent as one value.
         */
        fun trackBookingHistory(
            context: Activity,
            helper: AnalyticsHelper,
            bookingHistory: JSONArray
        ) {
            val eventAttributes = EventAttributes()
            eventAttributes.addAttribute(
                "Booking history",
                bookingHistory
            )
            helper.trackEvent(
                context,
                "Booking history",
                eventAttributes
            )
        }

        /**
         * Parameters run points then tier, the reverse of trackLoyaltyStatus. Both are Strings, so
         * swapped arguments compile and silently land under the wrong keys.
         */
        fun trackViewMyRewardsSelect(
            context: Activity,
            helper: AnalyticsHelper,
            points: String,
            tier: String, page: String
        ) {
            val eventAttributes = EventAttributes()
            eventAttributes.addAttribute(
                "Page",
                page
            )

            eventAttributes.addAttribute(
                "Points",
                points
            )
            eventAttributes.addAttribute(
                "Tier",
                tier
            )
            helper.trackEvent(
                context,
                "View my rewards select",
                eventAttributes
            )
        }

        /**
         * Records the cancel-ticket string as given under "Cancel ticket".
         */
        fun trackCancelTickets(
            context: Activity,
            helper: AnalyticsHelper,
            cancelTicket: String
        ) {
            val eventAttributes = EventAttributes()
            eventAttributes.addAttribute(
                "Cancel ticket",
                cancelTicket
            )
            helper.trackEvent(
                context,
                "Cancel Tickets",
                eventAttributes
            )
        }


        /**
         * Sends the page and the watch list JSONArray. trackWatchListSelect uses the same "Watch
         * List" key with a single String.
         */
        fun trackWatchListClick(
            context: Activity,
            helper: AnalyticsHelper,
            watchList: JSONArray, page: String
        ) {
            val eventAttributes = EventAttributes()

            eventAttributes.addAttribute(
                "Page",
                page
            )

            eventAttributes.addAttribute("Watch List", watchList)
            helper.trackEvent(
                context,
                "Watch list click",
                eventAttributes
            )
        }

        /**
         * The locations and dates JSONArrays are added under the singular keys "Location" and
         * "Date", the same keys that hold single strings in other events.
         */
        fun trackDateFilterClick(
            context: Activity,
            helper: AnalyticsHelper,
            movie: String,
            locations: JSONArray,
            dates: JSONArray, page: String
        ) {
            val eventAttributes = EventAttributes()
            eventAttributes.addAttribute(
                "Page",
                page
            )

            eventAttributes.addAttribute("Movie", movie)
            eventAttributes.addAttribute("Location", locations)
            eventAttributes.addAttribute("Date", dates)
            helper.trackEvent(
                context,
                "Date Filter Click",
                eventAttributes
            )
        }

        /**
         * The selected cinema string goes under "Cinema Select". Any exception is caught and
         * ignored.
         */
        fun trackIndiOrderRightAwayClick(
            context: Activity,
            helper: AnalyticsHelper,
            selectedCinema: String
        ) {
            try {
                val eventAttributes = EventAttributes()
                eventAttributes.addAttribute(
                    "Cinema Select",
                    selectedCinema
                )
                helper.trackEvent(
                    context,
                    "Indi-Order F&B Right Away Click",
                    eventAttributes
                )
            } catch (e: Exception) {
            }
        }

        fun trackWatchListSelect(
            context: Activity,
            helper: AnalyticsHelper,
            watchList: String, page: String
        ) {
            val eventAttributes = EventAttributes()

            eventAttributes.addAttribute(
                "Page",
                page
            )

            eventAttributes.addAttribute("Watch List", watchList)
            helper.trackEvent(
                context,
                "Watch list select",
                eventAttributes
            )
        }

        /**
         * Payload layout: 0 movie, 1 chosen date. The locations list comes as a separate JSONArray
         * and is added between them.
         */
        fun trackDateFilterSelect(
            context: Activity,
            helper: AnalyticsHelper,
            payload: ArrayList<Any>,
            locations: JSONArray, page: String
        ) {
            val eventAttributes = EventAttributes()

            eventAttributes.addAttribute(
                "Page",
                page
            )

            eventAttributes.addAttribute("Movie", payload[0])
            eventAttributes.addAttribute("Location", locations)
            eventAttributes.addAttribute("Date", payload[1])
            helper.trackEvent(
                context,
                "Date Filter Select",
                eventAttributes
            )
        }

        /**
         * Uses the keys "Showdate", "Moviename" and "Showtime" without spaces, shared by all the
         * Indi-FnB events. Renaming one would split those events' data. Any exception is
         * swallowed.
         */
        fun trackIndiFnbContinueClick(
            context: Activity,
            helper: AnalyticsHelper,
            selectedCinema: String,
            showDate: String,
            movieName: String,
            showTime: String,
            seatNumber: String,
            orderSummary: String
        ) {
            try {
                val eventAttributes = EventAttributes()
                eventAttributes.addAttribute(
                    "Cinema Location",
                    selectedCinema
                )
                eventAttributes.addAttribute("Showdate", showDate)
                eventAttributes.addAttribute("Moviename", movieName)
                eventAttributes.addAttribute("Showtime", showTime)
                eventAttributes.addAttribute("Seat number", seatNumber)
                eventAttributes.addAttribute("Order summary", orderSummary)
                helper.trackEvent(
                    context,
                    "Indi-FnB Continue Click",
                    eventAttributes
                )
            } catch (e: java.lang.Exception) {
            }
        }

        /**
         * Adds the FnB type and the selected item to the common cinema, show and seat keys.
         * Exceptions are caught and ignored.
         */
        fun trackIndiFnbItemSelect(
            context: Activity,
            helper: AnalyticsHelper,
            selectedCinema: String,
            showDate: String,
            movieName: String,
            showTime: String,
            seatNumber: String,
            fnbType: String,
            fnbItem: String
        ) {
            try {
                val eventAttributes = EventAttributes()
                eventAttributes.addAttribute(
                    "Cinema Location",
                    selectedCinema
                )
                eventAttributes.addAttribute("Showdate", showDate)
                eventAttributes.addAttribute("Moviename", movieName)
                eventAttributes.addAttribute("Showtime", showTime)
                eventAttributes.addAttribute("Seat number", seatNumber)
                eventAttributes.addAttribute("FnB type", fnbType)
                eventAttributes.addAttribute("FnB Item selected", fnbItem)
                helper.trackEvent(
                    context,
                    "Indi-FnB item select",
                    eventAttributes
                )
            } catch (e: java.lang.Exception) {
            }
        }

        /**
         * The Boolean goes under "Cancellation status" with the order ID string. A failure inside
         * the try is discarded.
         */
        fun trackIndiFnbOrderCancellation(
            context: Activity,
            helper: AnalyticsHelper,
            clickStatus: Boolean,
            orderID: String
        ) {
            try {
                val eventAttributes = EventAttributes()
                eventAttributes.addAttribute(
                    "Cancellation status",
                    clickStatus
                )
                eventAttributes.addAttribute("Order ID", orderID)
                helper.trackEvent(
                    context,
                    "Indi-FnB order cancellation",
                    eventAttributes
                )
            } catch (e: java.lang.Exception) {
            }
        }

        /**
         * Takes a Context instead of an Activity, like trackIndiOrderCollectClick, and sends the
         * click status as a Boolean.
         */
        fun trackIndiFoodAndDrinksButtonClick(
            context: Context,
            helper: AnalyticsHelper,
            clickStatus: Boolean
        ) {
            try {
                val eventAttributes = EventAttributes()

                eventAttributes.addAttribute(
                    "Click status",
                    clickStatus
                )

                helper.trackEvent(
                    context,
                    "Indi-Food And Drinks Button Click",
                    eventAttributes
                )
            } catch (e: Exception) {
            }
        }


        /**
         * The total String is sent under "Total in SAR" exactly as passed; no parsing or currency
         * formatting happens here.
         */
        fun trackIndiFnbOrderSuccess(
            context: Activity,
            helper: AnalyticsHelper,
            selectedCinema: String,
            showDate: String,
            movieName: String,
            showTime: String,
            seatNumber: String,
            orderSummary: String,
            total: String
        ) {
            try {
                val eventAttributes = EventAttributes()
                eventAttributes.addAttribute("Cinema Location", selectedCinema)
                eventAttributes.addAttribute("Showdate", showDate)
                eventAttributes.addAttribute("Moviename", movieName)
                eventAttributes.addAttribute("Showtime", showTime)
                eventAttributes.addAttribute("Seat number", seatNumber)
                eventAttributes.addAttribute("Order summary", orderSummary)
                eventAttributes.addAttribute("Total in SAR", total)
                helper.trackEvent(
                    context,
                    "Indi-FnB Order success",
                    eventAttributes
                )
            } catch (e: java.lang.Exception) {
            }
        }

        /**
         * Sends the chosen payment type string; any exception is caught and dropped.
         */
        fun trackIndiFnbOrderPayClick(
            context: Activity,
            helper: AnalyticsHelper,
            selectedPaymentType: String
        ) {
            try {
                val eventAttributes = EventAttributes()
                eventAttributes.addAttribute(
                    "Payment type",
                    selectedPaymentType
                )
                helper.trackEvent(
                    context,
                    "Indi-FnB order pay click",
                    eventAttributes
                )
            } catch (e: java.lang.Exception) {
            }
        }


        /**
         * Takes a Context, so it can run without an activity. It sends the same item keys as the
         * topping select event, including the Int quantity, but without the two fixed flags.
         */
        fun trackIndiFnbItemQuantityToggle(
            context: Context,
            helper: AnalyticsHelper,
            selectedCinema: String,
            showDate: String,
            movieName: String,
            showTime: String,
            seatNumber: String,
            fnbType: String,
            fnbItem: String,
            topping: String,
            quantity: Int
        ) {
            try {
                val eventAttributes = EventAttributes()
                eventAttributes.addAttribute(
                    "Cinema Location",
                    selectedCinema
                )
                eventAttributes.addAttribute("Showdate", showDate)
                eventAttributes.addAttribute("Moviename", movieName)
                eventAttributes.addAttribute("Showtime", showTime)
                eventAttributes.addAttribute("Seat number", seatNumber)
                eventAttributes.addAttribute("FnB type", fnbType)
                eventAttributes.addAttribute("Quantity", quantity)
                eventAttributes.addAttribute("FnB Item selected", fnbItem)
                eventAttributes.addAttribute("Add on/Topping", topping)
                helper.trackEvent(
                    context,
                    "Indi-FnB item select quantity toggle",
                    eventAttributes
                )
            } catch (e: java.lang.Exception) {
            }
        }

        /**
         * Builds the shared Indi-FnB keys plus quantity, item and topping, then two constant
         * flags.
         */
        fun trackIndiFnbToppingAddOnSelect(
            context: Activity,
            helper: AnalyticsHelper,
            selectedCinema: String,
            orderMethod: String,
            showDate: String,
            movieName: String,
            showTime: String,
            seatNumber: String,
            fnbType: String,
            fnbItem: String,
            topping: String,
            quantity: Int
        ) {
            try {
                val eventAttributes = EventAttributes()
                eventAttributes.addAttribute(
                    "Cinema Location",
                    selectedCinema
                )
                eventAttributes.addAttribute("Showdate", showDate)
                eventAttributes.addAttribute("Moviename", movieName)
                eventAttributes.addAttribute("Showtime", showTime)
                eventAttributes.addAttribute("Seat number", seatNumber)
                eventAttributes.addAttribute("FnB type", fnbType)
                eventAttributes.addAttribute("Quantity", quantity)
                eventAttributes.addAttribute("FnB Item selected", fnbItem)
                eventAttributes.addAttribute("Add on/Topping", topping)
                // "Crosssell" and "Upsize" are fixed to "No" on every call; no argument changes
                // them.
                eventAttributes.addAttribute("Crosssell", "No")
                eventAttributes.addAttribute("Upsize", "No")
                helper.trackEvent(
                    context,
                    "Indi-FnB topping and add on select",
                    eventAttributes
                )
            } catch (e: java.lang.Exception) {
            }
        }

        /**
         * Sends the cinema, show and seat keys plus the chosen FnB type. This is the smallest of
         * the Indi-FnB attribute sets.
         */
        fun trackIndiFnbTypeSelect(
            context: Activity,
            helper: AnalyticsHelper,
            selectedCinema: String,
            showDate: String,
            movieName: String,
            showTime: String,
            seatNumber: String,
            fnbType: String
        ) {
            try {
                val eventAttributes = EventAttributes()
                eventAttributes.addAttribute(
                    "Cinema Location",
                    selectedCinema
                )
                eventAttributes.addAttribute("Showdate", showDate)
                eventAttributes.addAttribute("Moviename", movieName)
                eventAttributes.addAttribute("Showtime", showTime)
                eventAttributes.addAttribute("Seat number", seatNumber)
                eventAttributes.addAttribute("FnB type", fnbType)
                helper.trackEvent(
                    context,
                    "Indi-FnB Type select",
                    eventAttributes
                )
            } catch (e: java.lang.Exception) {
            }
        }


        /**
         * The Boolean is turned into text: true gives "Yes" and false gives "No". Most other
         * events send Booleans unchanged.
         */
        fun trackEdit3DGlassQuantity(
            context: Activity,
            helper: AnalyticsHelper,
            isSelected: Boolean
        ) {
            val eventAttributes = EventAttributes()
            eventAttributes.addAttribute(
                "3D glasses",
                if (isSelected) "Yes"
                else "No"
            )

            helper.trackEvent(
                context,
                "Edit 3D glass quantity",
                eventAttributes
            )
        }

        /**
         * Sends the item and quantity JSONArrays as two separate values; no pairing or length
         * check between them happens here.
         */
        fun trackEditFnbBooking(
            context: Activity,
            helper: AnalyticsHelper,
            orderItems: JSONArray,
            quantity: JSONArray
        ) {
            val eventAttributes = EventAttributes()
            eventAttributes.addAttribute(
                "Order items",
                orderItems
            )
            eventAttributes.addAttribute(
                "Quantity",
                quantity
            )
            helper.trackEvent(
                context,
                "Edit F&B Booking",
                eventAttributes
            )
        }


        /**
         * The ticket count goes under "Quantity". The glasses count is added only when
         * has3DGlasses is true, and the seat list is sent as one JSONArray.
         */
        fun trackEditTicketBooking(
            context: Activity,
            helper: AnalyticsHelper,
            seatNumbers: JSONArray,
            ticketQuantity: Int, glassQuantity: Int, has3DGlasses: Boolean
        ) {
            val eventAttributes = EventAttributes()
            eventAttributes.addAttribute(
                "Quantity",
                ticketQuantity
            )
            if (has3DGlasses) {
                eventAttributes.addAttribute("3D glasses", glassQuantity)
            }

            eventAttributes.addAttribute(
                "Seats selected",
                seatNumbers
            )

            helper.trackEvent(
                context,
                "Edit Ticket Booking",
                eventAttributes
            )
        }

        /**
         * Sends the applied filters as one JSONArray together with the page.
         */
        fun trackFilterClick(
            context: Activity,
            helper: AnalyticsHelper,
            filter: JSONArray, page: String
        ) {
            val eventAttributes = EventAttributes()
            eventAttributes.addAttribute(
                "Filter",
                filter
            )
            eventAttributes.addAttribute(
                "Page",
                page
            )
            helper.trackEvent(
                context,
                "Filter Click",
                eventAttributes
            )
        }


    }
}
