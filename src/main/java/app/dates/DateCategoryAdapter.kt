/*
 * Shows one selectable date chip per list entry, splitting each entry's show date into month, day
 * and weekday labels and colouring the chip by its selected flag. onCreateViewHolder inflates the
 * row and creates the preference store, and onBindViewHolder then formats the dates. The language
 * preference chooses Arabic or default formatting for the month and weekday. The row shows a
 * "today" label when the entry falls on the current day.
 */
package app.dates

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.resources.ColorRes
import app.resources.DrawableRes
import app.resources.LayoutIds
import app.resources.ResourceIds
import app.resources.StringRes
import app.util.PreferenceStore
import com.zentenia.amc.network.datamodel.DataX
import com.zentenia.amc.utils.Utils
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * The secondary constructor supplies the list and context. Both lateinit fields must be set before
 * the adapter is attached, because getItemCount reads the list.
 */
class DateCategoryAdapter() : RecyclerView.Adapter<DateCategoryAdapter.DateViewHolder>() {
    private var selectedPosition: Int = -1
    lateinit var arrCategory: List<DataX>
    lateinit var mcontext: Context
    /**
     * Assigned in onCreateViewHolder, which always runs before a bind, so binding can read the
     * language preference.
     */
    lateinit var tinyDB : PreferenceStore

    constructor( stateList: List<DataX>,mcontext: Context) : this() {
        this.mcontext = mcontext
        this.arrCategory = stateList
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    /**
     * Each position is its own view type, so a holder is reused only for the row it was created
     * for.
     */
    override fun getItemViewType(position: Int): Int {
        return position
    }


    override fun onBindViewHolder(holder: DateViewHolder, position: Int) {
        bindDateRow(holder, position)
    }

    private fun bindDateRow(holder: DateViewHolder, position: Int) {
        try {
            // Now is formatted with the same pattern as showdate, so both pass through
            // reformatDate identically.
            val df = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'",
                Locale.US)
            // The current time goes through the same ISO-style pattern, so today's date can be
            // reformatted exactly like a show date.
            val currentDate = df.format(Date())
            // Both dates become dd-MM-yyyy strings, so the today check below compares calendar
            // days and ignores the time of day.
            val parsedDate = Utils.reformatDate("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'","dd-MM-yyyy", arrCategory[position].showdate)!!
            val currentDateParsed = Utils.reformatDate("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'","dd-MM-yyyy", currentDate)!!

            var date =""
            if(tinyDB.getString("lang").equals("ar-SA")) {
                // Only the month and weekday labels use this localised string. With the pattern
                // MMM~dd~E it splits into month abbreviation, two-digit day and weekday
                // abbreviation.
                date = Utils().reformatDateAr("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'","MMM~dd~E", arrCategory[position].showdate)!!
            }else{
                date = Utils().reformatDate("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'","MMM~dd~E", arrCategory[position].showdate)!!
            }
            // This default-formatted copy supplies only the day number, so the day digits stay the
            // same whatever the language.
            val dateArray =  Utils().reformatDate("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'","MMM~dd~E", arrCategory[position].showdate)!!.split("~")

            val dateArray1 =  date.split("~")

            holder.monthView!!.text = dateArray1[0]
            holder.dayView!!.text = dateArray[1]

            // When the day matches today, the weekday label is replaced with the localised "today"
            // string.
            if(currentDateParsed == parsedDate){
                holder.weekdayView!!.text = mcontext.getString(StringRes.today)
            }else {
                holder.weekdayView!!.text = dateArray1[2]
            }

            // Default text colours are set first. Both branches below then set text colour and
            // background explicitly.
            holder.monthView!!.setTextColor(  ContextCompat.getColor(mcontext,ColorRes.dateText))
            holder.dayView!!.setTextColor(  ContextCompat.getColor(mcontext,ColorRes.dateText))
            holder.weekdayView!!.setTextColor(  ContextCompat.getColor(mcontext,ColorRes.dateText))

            // A false selected flag gives the plain background. A true flag gives white text on
            // the selected drawable.
            if (arrCategory[position].groupSelected ==false) {
                holder.monthView!!.setTextColor(  ContextCompat.getColor(mcontext,ColorRes.dateText))
                holder.dayView!!.setTextColor(  ContextCompat.getColor(mcontext,ColorRes.dateText))
                holder.weekdayView!!.setTextColor(  ContextCompat.getColor(mcontext,ColorRes.dateText))
                holder.container!!.setBackgroundColor(ContextCompat.getColor(mcontext,ColorRes.dateBackground))
            } else {
                holder.monthView!!.setTextColor(android.graphics.Color.WHITE)
                holder.dayView!!.setTextColor(android.graphics.Color.WHITE)
                holder.weekdayView!!.setTextColor(android.graphics.Color.WHITE)
                holder.container!!.background =  ContextCompat.getDrawable(mcontext,DrawableRes.selectedDateBackground)
            }

        }catch (e:Exception){
            // Any failure, such as an unparsable date or a null result hitting !!, is only
            // printed. The row then keeps whatever text and colours the holder already had.
            e.printStackTrace()
        }

    }


    /**
     * Each view is looked up once per holder. A view with a missing id or of the wrong type
     * becomes null, and the bind fails into the catch block.
     */
    inner class DateViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val monthView: TextView? = itemView.findViewById<View>(ResourceIds.monthText) as? TextView
        val dayView: TextView? = itemView.findViewById<View>(ResourceIds.dayText) as? TextView
        val weekdayView: TextView? = itemView.findViewById<View>(ResourceIds.weekdayText) as? TextView
        val container: LinearLayout? = itemView.findViewById<View>(ResourceIds.dateContainer) as? LinearLayout
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DateViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(LayoutIds.dateItem, parent, false)
        val context: Context = parent.context

        tinyDB = PreferenceStore(context)

        return DateViewHolder(view)

    }

    override fun getItemCount(): Int {
        return arrCategory.size
    }
}
