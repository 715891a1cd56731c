/*
 * Models a placed cinema order as nested records: the booking with its cinema, film, session,
 * tickets, food and beverage lines, payment entries, offers and delivery times. No type defines
 * behaviour beyond what Kotlin generates, so data is only built, read, copied and, for var fields,
 * reassigned. Data classes compare and hash by their constructor properties, so reassigning a var
 * such as value changes an order's hash code. Some nested types share a name or shape at different
 * levels, and Kotlin's scope rules decide which one each field uses.
 */
package com.zentenia.amc.network.datamodel

/**
 * Only bookingfee, email, fnb, fullname, order_grouping, order_summary, phonenumber, value and
 * remainingOrderValue can be reassigned; every other property is fixed at construction. bookingid
 * and transactionid are typed Any, so readers must check the runtime type before using them.
 */
data class OrderedFilmData (
    var bookingfee: String,
    val bookingid: Any,
    val checkoutplatform: String,
    val cinema: Cinema,
    val currency: List<CinemasCurrency>,
    var email: String?,
    val expiry: String,
    val filmid: String,
    val film: Film?,
    var fnb: List<Fnb>,
    var fullname: String?,
    val id: Long,
    val loyaltypoints: String,
    var order_grouping: List<OrderGrouping>,
    var order_summary: List<OrderGrouping>,
    val orderinfo: Orderinfo,
    val orders_items: List<OrdersItem>,
    val paymentid: String,
    var phonenumber: String?,
    val session: Session,
    val sessionid: String,
    val transactionid: Any,
    var value: Double,
    var remainingOrderValue: Double,
    val status: String,
    val additionalinfo :AdditionalInfos,
    val offers: List<OrderOffers>?,
    val orders_paymenttypes: List<OrdersPaymentTypes>?

) {

    /**
     * amount is the only nullable field here, so any total over payment entries needs a rule for a
     * null amount, such as skipping it.
     */
    data class OrdersPaymentTypes (
        val id: Long,
        val pid: Long,
        val order: Long,
        val type: String,
        val amount: Double?,
        val pgName: String,
        val transactionid: String
    )


    data class AdditionalInfos (
        val deliverytime : List<Deliverytime>
    ){
        /**
         * Deliverytime and Deliverytimerequest declare the same fields but are distinct types, so
         * converting one into the other means copying each field.
         */
        data class Deliverytime (
            val additionalinfo :Additionalinfo,
            val cinemaid:String,
            val description: String,
            val descriptionAlt :List<DescriptionAlt>,
            val id: String,
            val isshowtimeenabled :Boolean,
            val value: String
        ){
            /**
             * Additionalinfo has no properties and is not a data class, so it compares by
             * identity. Two Deliverytime values with identical strings are therefore equal only
             * when they share the same Additionalinfo instance.
             */
            class Additionalinfo

            data class DescriptionAlt (
                val locale :String,
                val text: String
            )
        }


      data class Deliverytimerequest (
          val additionalinfo :Additionalinfo,
          val cinemaid:String,
          val description: String,
          val descriptionAlt :List<DescriptionAlt>,
          val id: String,
          val isshowtimeenabled :Boolean,
          val value: String
      ){
          class Additionalinfo

          data class DescriptionAlt (
              val locale :String,
              val text: String
          )
      }

    }

    /**
     * offers_attributes reuses the attribute type nested in OffersListOfOrderResp rather than
     * declaring its own.
     */
    data class OrderOffers(
        val id: Long,
        val name: String,
        val offers_attributes: List<OffersListOfOrderResp.OffersItemListData.OffersAttributes>,
        val maxQuantity: Int
    )

    /**
     * Inside Cinema, cinemas_currencies resolves to the nested Cinema.CinemasCurrency, not to the
     * outer type of the same name.
     */
    data class Cinema(
        val id: String,
        val cinemaid: String,
        var currency: String,
        val cinemas_attributes: ArrayList<CinemasAttribute>,
        val cinemas_currencies: ArrayList<CinemasCurrency>
    ) {
        data class CinemasAttribute(
            val description: String,
            val id: String,
            val name: String,
            val pid: String,
            val version: String
        )

        data class CinemasCurrency(
            val code: String,
            val id: String,
            val pid: String,
            val version: String
        )
    }

    /**
     * The order's currency list resolves to this outer CinemasCurrency. It has the same fields as
     * Cinema.CinemasCurrency, but values of one type cannot be assigned to the other.
     */
    data class CinemasCurrency(
        val code: String,
        val id: String,
        val pid: String,
        val version: String
    )

    /**
     * runtime is the only var in Film and defaults to 0 when a constructor call omits it.
     */
    data class Film(
        val filmid: String,
        val films_attributes: List<FilmsAttribute>,
        val films_images: List<FilmsImage>,
        val films_experiences: List<FilmsExperience>,
        val films_genres: List<FilmsGenre>,
        val rating: String,
        val id: String,
        var runtime:Int = 0
    ) {
        data class FilmsAttribute(
            val id: String,
            val language: String,
            val pid: String,
            val ratingdescription: String,
            val synopsis: String,
            val title: String,
            val version: String
        )


        data class FilmsGenre(
            val code: String,
            val description: String,
            val id: String,
            val pid: String,
            val version: String
        )
    }

    data class Fnb(
        val quantity: Int,
        val id: String,
        val amount: Double,
        val currency: String,
    )

    data class FormatAttributes(
        val description: String,
        val id: String,
        val name: String,
        val pid: String,
        val shortname: String,
        val version: String
    )

    /**
     * Both order_grouping and order_summary hold this type. priceincents is a String here but a
     * Double in OrdersItem and Tickettype, so comparing them across types needs a conversion.
     */
    data class OrderGrouping(
        val additionalInfo: AdditionalInfo,
        val code: String,
        val description: String?,
        val price: Double,
        val modifiersprice : Double,
        val priceincents: String,
        val quantity: Int,
        val seats: String,
        val voucher: String?,
        val type: String,
        val unitprice: Double,
        val localeAttributes: List<LocaleAttributes>? ) {

        data class AdditionalInfo(
            val modifiers: List<OrderedFNBModifiers>,
            val originalPrice: Double,
            val offerId: Long?
        ) {
            data class OrderedFNBModifiers(
                val id: String,
                val tabid: String,
                val amount :Double,
                val price: Double,
                val originalPrice: Double,
                val quantity: Int,
                val description: String,
                val priceincents: Double,
                val recognitionid: String,
                val localeAttributes :List<LocaleAttributes>?
            )
        }

        data class LocaleAttributes (
            val details: String,
            val version: String,
            val description: String

        )
    }

    data class Orderinfo(
        val fnb: List<FnBInfo>,
        val seats: List<String>,
        val addons: List<Addons>,
        val tickets: List<Ticket>,
        val ticketingpayload: Ticketingpayload
    ) {
        /**
         * amount is a String and quantity a Double here, while Fnb holds a Double amount and an
         * Int quantity. Matching the two lists therefore means parsing, for example "12.50" to
         * 12.5 and 2.0 to 2.
         */
        data class FnBInfo(
            val amount: String,
            val currency: String,
            val id: String,
            val quantity: Double
        )

        data class Ticket(
            val code: String,
            val quantity: Double
        )
    }

    data class OrdersItem(
        val code: String,
        val description: String,
        val id: String,
        val pid: String,
        val price: String,
        val priceincents : Double,
        val quantity: Int,
        val seats: String,
        val type: String
    )

    data class Session(
        val cinemas_screens: List<CinemasScreen>,
        val sessionid: String,
        val sessions_experiences: List<BookingSessionExp>,
        val sessions_formats: List<SessionsFormat>,
        val showdate: String,
        val showtime: String,
        val tickettypes: List<Tickettype>,
        val tz: String
    ) {

        /**
         * package is backquoted because it is a Kotlin keyword. The three promo fields are typed
         * Any, so callers must check their runtime type.
         */
        data class Tickettype(
            val altdescription: String,
            val area: String,
            val code: String,
            val currency: String,
            val description: String,
            val `package`: Package,
            val price: Double,
            val priceincents: Double,
            val promomaxseatquantity: Any,
            val promomaxselectionquantity: Any,
            val promotionid: Any,
            val surcharge: Double
        )
    }

    data class SessionsFormat(
        val id: String,
        val pid: String,
        val formatid: String,
        val formats_attributes: ArrayList<FormatAttributes>
    )


    /**
     * Ticketingpayload and OptionalField are plain classes with no generated equals, copy or
     * readable toString. Two Orderinfo values are therefore equal only when they share the same
     * Ticketingpayload instance.
     */
    class Ticketingpayload(
        val optionalFields: ArrayList<OptionalField>

    )

    class OptionalField(
        val id: String,
        val name: String,
        val price: Double,
        val extraFeeId: String,
        val isOptional: Boolean
    )

}
