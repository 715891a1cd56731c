/*
 * Describes a booked order as nested Kotlin data classes that hold values and contain no logic.
 * OrderedBundleData sits at the top and links a Cinema, lists of Fnb, OrderGrouping and OrdersItem
 * entries, and an Orderinfo. The other nested types group film, session, format and delivery-time
 * details. These nested classes are not inner classes, so each one can be built without an
 * OrderedBundleData instance.
 */
package com.zentenia.amc.network.datamodel

/**
 * Equality, hashCode and copy() use all sixteen constructor properties. Only email, fnb, fullname,
 * order_grouping, order_summary, phonenumber and value are var, so only these can be reassigned
 * after construction. order_grouping and order_summary share the OrderGrouping element type.
 */
data class OrderedBundleData(
    val cinema: Cinema,
    var email: String?,
    val expiry: String,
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
    val sessionid: String,
    var value: Double,
    val status:String
) {
    /**
     * currency is var, while the rest is fixed. Both lists are ArrayList, so their contents can
     * still be changed in place.
     */
    data class Cinema(val id: String, val cinemaid: String, var currency: String, val cinemas_attributes: ArrayList<CinemasAttribute>, val cinemas_currencies: ArrayList<CinemasCurrency>) {
        data class CinemasAttribute(val description: String, val id: String, val name: String, val pid: String, val version: String)
        data class CinemasCurrency(val code: String, val id: String, val pid: String, val version: String)
    }
    
    /**
     * This class has the same fields as Cinema.CinemasCurrency but is a separate type, so one
     * cannot be passed where the other is expected.
     */
    data class CinemasCurrency(val code: String, val id: String, val pid: String, val version: String)
    /**
     * runtime defaults to 0, so Kotlin callers may leave it out of the constructor.
     */
    data class Film(val filmid: String, val films_attributes: List<FilmsAttribute>, val films_images: List<FilmsImage>, val films_experiences: List<FilmsExperience>, val films_genres: List<FilmsGenre>, val rating: String, val id: String,  var runtime: Int = 0) {
        data class FilmsAttribute(val id: String, val language: String, val pid: String, val ratingdescription: String, val synopsis: String, val title: String, val version: String)
        data class FilmsGenre(val code: String, val description: String, val id: String, val pid: String, val version: String)
    }

    data class Fnb(val quantity: Int, val id: String, val amount: Double, val currency: String)

    /**
     * price, modifiersprice and unitprice are Double, but priceincents is a String. description,
     * voucher and localeAttributes may be null.
     */
    data class OrderGrouping(val additionalInfo: AdditionalInfo, val code: String, val description: String?, val price: Double,val modifiersprice: Double, val priceincents: String, val quantity: Int, val seats: String,val voucher: String?, val type: String, val unitprice: Double,val localeAttributes: List<LocaleAttributes>?) {
        /**
         * offerId is nullable, while originalPrice always needs a value.
         */
        data class AdditionalInfo(val modifiers: List<OrderedFNBModifiers>,val originalPrice: Double,val offerId: Long?){
            data class OrderedFNBModifiers(val id: String,val tabid: String,val amount: Double,val price: Double,val originalPrice: Double,val quantity: Int,val description: String,val priceincents: Double,val recognitionid: String)
        }
        data class LocaleAttributes(val details: String,val version: String,val description: String)
    }

    /**
     * Quantities here are Double and FnBInfo.amount is a String, unlike Fnb, which uses an Int
     * quantity and a Double amount.
     */
    data class Orderinfo(val fnb: List<FnBInfo>, val seats: List<String>, val addons: List<Addons>, val tickets: List<Ticket>,val ticketingpayload: Ticketingpayload) {
        data class FnBInfo(val amount: String, val currency: String, val id: String, val quantity: Double)
        data class Ticket(val code: String, val quantity: Double)
        
    }

    data class OrdersItem(val code: String, val description: String, val id: String, val pid: String, val price: String, val priceincents: Double, val quantity: Int, val seats: String, val type: String)

    data class Session(val cinemas_screens: List<CinemasScreen>, val sessionid: String, val sessions_experiences: List<BookingSessionExp>, val sessions_formats: List<SessionsFormat>, val showdate: String, val showtime: String,  val tickettypes: List<Tickettype>, val tz: String) {
        /**
         * The three promo fields are typed Any, so they accept any non-null value. package needs
         * backticks because it is a Kotlin keyword.
         */
        data class Tickettype(val altdescription: String, val area: String, val code: String, val currency: String, val description: String, val `package`: Package, val price: Double, val priceincents: Double, val promomaxseatquantity: Any, val promomaxselectionquantity: Any, val promotionid: Any, val surcharge: Double) {}
    }

    data class SessionsFormat(val id: String, val pid: String, val formatid: String, val formats_attributes: ArrayList<FormatAttributes>)
    
    
    data class FormatAttributes(
        val description: String,
        val id: String,
        val name: String,
        val pid: String,
        val shortname: String,
        val version: String
    )
    /**
     * Deliverytime and Deliverytimerequest have identical fields, but each declares its own
     * Additionalinfo and DescriptionAlt, so values of one cannot be used as the other.
     */
    data class AdditionalInfos(
        val deliverytime: List<Deliverytime>,
        val deliverytimerequest: List<Deliverytimerequest>
    ) {
        data class Deliverytime(
            val additionalinfo: Additionalinfo,
            val cinemaid: String,
            val description: String,
            val descriptionAlt: List<DescriptionAlt>,
            val id: String,
            val isshowtimeenabled: Boolean,
            val value: String
        ) {
            /**
             * A plain class with no properties compares by reference. Two Deliverytime objects
             * with equal fields but separately created Additionalinfo instances are therefore not
             * equal.
             */
            class Additionalinfo
    
            data class DescriptionAlt(
                val locale: String,
                val text: String
            )
        }
    
        data class Deliverytimerequest(
            val additionalinfo: Additionalinfo,
            val cinemaid: String,
            val description: String,
            val descriptionAlt: List<DescriptionAlt>,
            val id: String,
            val isshowtimeenabled: Boolean,
            val value: String
        ) {
            class Additionalinfo
    
            data class DescriptionAlt(
                val locale: String,
                val text: String
            )
        }
        
    }
        
    /**
     * This is not a data class, so it compares by reference and has no copy(). Two Orderinfo
     * values are equal only if they hold the same Ticketingpayload instance.
     */
    class Ticketingpayload(val optionalFields: ArrayList<OptionalField>)
    
    /**
     * This plain class also lacks value equality and copy(), so a changed field needs a new
     * instance.
     */
    class OptionalField(val id: String, val name: String,val price: Double,val extraFeeId: String, val isOptional: Boolean)
}
