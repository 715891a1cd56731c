/*
 * Binds one row of an expandable list to a SessionInfo model: the experience name, an optional
 * shortname with an info icon, a bullet-joined reserved line taken from the experience
 * description, an optional highlighted description, and a flowing row of session time chips. The
 * adapter hands the row to bindViews once, which caches its views in lateinit fields, and then
 * calls bind each time, which forwards to bindItem. bindItem rebuilds every chip on each call. A
 * chip's look depends on the session's enable flag, its ticket status and whether its format
 * equals naharAMCFormatId. Taps are sent to FilmSessionListener: loadImage for the info icon and
 * onSessionSelected for an enabled chip.
 */
package app.dates

import android.content.Context
import android.graphics.Paint
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import com.zentenia.amc.network.datamodel.contents.db.Films
import com.zentenia.amc.utils.Utils
import com.nex3z.flowlayout.FlowLayout
import com.zaihuishou.expandablerecycleradapter.viewholder.AbstractAdapterItem
import app.resources.R
import app.util.PreferenceStore
import java.util.Locale

/**
 * Constructor values stay fixed for the binder's life, so the show date, film and highlight
 * settings are shared by every model it binds.
 */
class ShowtimeItemBinder(
    private val context: Context,
    private val onItemClick: OnItemClick,
    private val onItemClickListener: FilmSessionListener,
    private val showdate: String,
    private val films: Films?,
    private val naharEnabled: Boolean,
    private val naharAMCFormatId: String,
    private val naharAMCDescription: String,
    private val languagePrefs: String,
    ) : AbstractAdapterItem<Any>() {

    private lateinit var showDateType: AppCompatTextView
    private lateinit var tvShortname: AppCompatTextView
    private lateinit var tvReserved: AppCompatTextView
    private lateinit var naharDescTxtView: AppCompatTextView
    private lateinit var ivInfoIcon: AppCompatImageView
    private lateinit var llvShowTime: FlowLayout
    private var infoText = ""
    /**
     * Held at class level but overwritten on every bindItem call, so it only holds the description
     * of the model bound most recently.
     */
    private var description: String? = ""
    private val preferenceStore = PreferenceStore(context)

    /**
     * This layout must contain every id that bindViews looks up. A missing id makes findViewById
     * return null, and assigning that to a non-null field throws.
     */
    override fun getLayoutId(): Int {
        return R.layout.showtimeItem
    }

    /**
     * Must run before bindItem. Otherwise the first lateinit field that is read throws
     * UninitializedPropertyAccessException.
     */
    override fun bindViews(root: View) {
        showDateType = root.findViewById(R.id.show_date_type)
        tvShortname = root.findViewById(R.id.tvShortname)
        naharDescTxtView = root.findViewById(R.id.naharDescTxtView)
        tvReserved = root.findViewById(R.id.tvReserved)
        ivInfoIcon = root.findViewById(R.id.iv_info_icon)
        llvShowTime = root.findViewById(R.id.llv_show_time)
    }

    override fun onRecycle() {
    }

    /**
     * Both model and payload must be non-null, because the !! operators throw NullPointerException
     * on null. Validation is left to bindItem.
     */
    override fun bind(model: Any?, position: Int, payload: Boolean?) {
        bindItem(model = model!!, position = position, payload = payload!!)
    }

    /**
     * Only a SessionInfo whose experienceValue is non-null changes any view. For any other model,
     * the views keep whatever an earlier bind left in them.
     */
    fun bindItem(model: Any, position: Int, payload: Boolean) {
        if(model is SessionInfo) {
            model.experienceValue?.let {data ->
                showDateType.text = data.experiences.name
                // A shortname made only of spaces counts as empty, so the icon and shortname are
                // hidden together. Otherwise the trimmed text is shown.
                if(data.experiences.shortname.trim().isNotEmpty()) {
                    tvShortname.text = data.experiences.shortname.trim()
                    ivInfoIcon.visibility = View.VISIBLE
                    tvShortname.visibility = View.VISIBLE
                } else {
                    ivInfoIcon.visibility = View.GONE
                    tvShortname.visibility = View.GONE
                }
                description = data.experiences.description
                // Taken from the untouched description before any splitting. The listener set on
                // the next line therefore shows the full text until a '#' branch replaces it.
                val wholeDescription = description.orEmpty()
                ivInfoIcon.setOnClickListener {
                    onItemClickListener.loadImage(infoText, wholeDescription, ivInfoIcon)
                }
                // A null or empty description hides the reserved line and leaves the info icon on
                // wholeDescription.
                if(!description.isNullOrEmpty()) {
                    // A description without '#' hides the reserved line, and the info icon
                    // shows the whole description.
                    if(description!!.contains("#")) {
                        description?.let {desc ->
                            // The part before the first '#' goes to the info icon, the rest is joined with bullets
                            var separatedString = desc.split("#".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                            // The fallback to "" covers the empty array left by input such as "#"
                            // or "##".
                            val fulldesp = separatedString.firstOrNull() ?: ""
                            // With only one piece, for example "A#" which gives just "A", nothing
                            // is dropped. That piece then appears both as the reserved text and in
                            // the info popup.
                            if(separatedString.size > 1) {
                                separatedString = separatedString.drop(1).toTypedArray()
                            }
                            // Removes empty pieces in the middle, such as the one between the two
                            // marks in "A##B", so no empty bullet is produced.
                            val subsetString = separatedString.filter {it.isNotEmpty() }
                            var formattedString = ""
                            subsetString.forEach {
                                // A bullet is added only after text that is already non-blank.
                                // Example: "Seat A" then "Seat B" gives "Seat A • Seat B". A
                                // leading piece that trims to nothing adds no bullet.
                                formattedString = if(formattedString.trim().isNotEmpty()) "$formattedString \u2022 ${it.trim()}"
                                else "$formattedString${it.trim()}"
                            }
                            // Newlines are removed after joining, so line breaks inside a piece
                            // merge its lines with no space between them.
                            formattedString = formattedString.replace("\n", "")
                            tvReserved.visibility = View.VISIBLE
                            tvReserved.text = formattedString
                            ivInfoIcon.setOnClickListener {
                                onItemClickListener.loadImage(
                                    infoText, fulldesp,
                                    ivInfoIcon
                                )
                            }
                        }
                    } else {
                        tvReserved.visibility = View.GONE
                    }
                } else {
                    tvReserved.visibility = View.GONE
                }
                // The payload flag is also required here. A false payload hides this line even
                // when the highlight settings are complete.
                if(payload && naharEnabled && naharAMCFormatId.isNotEmpty() && naharAMCDescription.isNotEmpty()) {
                    naharDescTxtView.text = Utils().formatSarCurrency(context, naharAMCDescription)
                    naharDescTxtView.visibility = View.VISIBLE
                } else {
                    naharDescTxtView.visibility = View.GONE
                }
                // Clears the chips from an earlier bind of this reused row. Without this step,
                // sessions would pile up on each rebind.
                llvShowTime.removeAllViews()
                // Only the exact tag "ar-SA" lays the chips out from right to left. Any other
                // value, including "ar", lays them out from left to right.
                llvShowTime.isRtl = languagePrefs == "ar-SA"
                // Loops by index because the index is passed to onSessionSelected to pick the
                // session inside data.
                for (index in 0 until data.sessions.size) {
                    val session = data.sessions[index]
                    // "hh:mm" is a 12-hour clock with no marker, so the AM or PM marker from
                    // getAmPm is added to the chip text below.
                    val showTime = Utils().reformatDate("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", "hh:mm", session.showtime)
                    // A null enable flag counts as bookable. Only an explicit false takes the
                    // disabled branch.
                    val available = session.enable ?: true
                    // Only the exact values "AM" and "PM" are swapped, and only for "ar-SA". Any
                    // other value is shown as returned.
                    var amPm = Utils().getAmPm(context, session.showtime)
                    if (amPm == "AM") {
                        if (languagePrefs == "ar-SA")
                            amPm = "\u0635\u0628\u0627\u062d\u064b\u0627"
                    } else if (amPm == "PM") {
                        if (languagePrefs == "ar-SA")
                            amPm = "\u0645\u0633\u0627\u0621\u064b"
                    }
                    val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
                    // Passing false for attachToRoot uses the FlowLayout for layout params only.
                    // The chip is attached later by addView, after it is styled.
                    val sessionView = inflater.inflate(R.layout.sessionItem, llvShowTime, false)
                    val showTimeTextView = sessionView.findViewById<AppCompatTextView>(R.id.sessionTime)
                    val showTimeStatusTextView = sessionView.findViewById<AppCompatTextView>(R.id.sessionStatus)
                    // True only when highlighting is enabled, a format id is set, and the
                    // session's formats string equals it exactly. Unlike the description line, it
                    // does not depend on payload.
                    val isNaharFormat =
                        (naharEnabled && naharAMCFormatId.isNotEmpty() && !session.formats.isNullOrEmpty()) && session.formats == naharAMCFormatId
                    // The marker is lowercased with the device's default locale, so "PM" shows as
                    // "pm". The Arabic replacements have no case and are left as they are.
                    showTimeTextView.text = "$showTime ${amPm?.lowercase(Locale.getDefault())}"
                    if(available) {
                        // An empty ticket status gets the same sold-out styling and strike-through
                        // as "Sold Out", further below.
                        if(session.ticketstatus.isNotEmpty()) {
                            // Status strings are matched exactly and case-sensitively. "Fast
                            // Filling", "Fast Selling" and "Selling Fast" all show
                            // R.string.fastFilling with the same colours. Any other text falls to
                            // the else branch.
                            when(session.ticketstatus) {
                                "Fast Filling" -> {
                                    showTimeStatusTextView.text = context.resources.getString(
                                        R.string.fastFilling)
                                    if(isNaharFormat) {
                                        showTimeStatusTextView.setTextColor(
                                            ContextCompat.getColor(
                                                context,
                                                R.color.highlighted
                                            )
                                        )
                                        showTimeTextView.background = ContextCompat.getDrawable(
                                            context,
                                            R.drawable.highlighted
                                        )
                                        showTimeTextView.setTextColor(
                                            ContextCompat.getColor(
                                                context,
                                                R.color.highlighted
                                            )
                                        )
                                    } else {
                                        showTimeStatusTextView.setTextColor(
                                            ContextCompat.getColor(
                                                context,
                                                R.color.fastSelling
                                            )
                                        )
                                        showTimeTextView.background = ContextCompat.getDrawable(
                                            context,
                                            R.drawable.available
                                        )
                                        showTimeTextView.setTextColor(
                                            ContextCompat.getColor(
                                                context,
                                                R.color.fastSelling
                                            )
                                        )
                                    }
                                }

                                "Fast Selling" -> {
                                    showTimeStatusTextView.text = context.resources.getString(R.string.fastFilling)
                                    if(isNaharFormat) {
                                        showTimeStatusTextView.setTextColor(
                                            ContextCompat.getColor(
                                                context,
                                                R.color.highlighted
                                            )
                                        )
                                        showTimeTextView.background = ContextCompat.getDrawable(
                                            context,
                                            R.drawable.highlighted
                                        )
                                        showTimeTextView.setTextColor(
                                            ContextCompat.getColor(
                                                context,
                                                R.color.highlighted
                                            )
                                        )
                                    } else {
                                        showTimeStatusTextView.setTextColor(
                                            ContextCompat.getColor(
                                                context,
                                                R.color.fastSelling
                                            )
                                        )
                                        showTimeTextView.background = ContextCompat.getDrawable(
                                            context,
                                            R.drawable.available
                                        )
                                        showTimeTextView.setTextColor(
                                            ContextCompat.getColor(
                                                context,
                                                R.color.fastSelling
                                            )
                                        )
                                    }
                                }

                                "Selling Fast" -> {
                                    showTimeStatusTextView.text = context.resources.getString(R.string.fastFilling)
                                    if(isNaharFormat) {
                                        showTimeStatusTextView.setTextColor(
                                            ContextCompat.getColor(
                                                context,
                                                R.color.highlighted
                                            )
                                        )
                                        showTimeTextView.background = ContextCompat.getDrawable(
                                            context,
                                            R.drawable.highlighted
                                        )
                                        showTimeTextView.setTextColor(
                                            ContextCompat.getColor(
                                                context,
                                                R.color.highlighted
                                            )
                                        )
                                    } else {
                                        showTimeStatusTextView.setTextColor(
                                            ContextCompat.getColor(
                                                context,
                                                R.color.fastSelling
                                            )
                                        )
                                        showTimeTextView.background = ContextCompat.getDrawable(
                                            context,
                                            R.drawable.available
                                        )
                                        showTimeTextView.setTextColor(
                                            ContextCompat.getColor(
                                                context,
                                                R.color.fastSelling
                                            )
                                        )
                                    }
                                }

                                "Sold Out" -> {
                                    // Sold-out styling ignores isNaharFormat, so a matching format
                                    // is never highlighted here. The chip still gets the click
                                    // listener below, because it sits inside the available branch.
                                    showTimeStatusTextView.text = context.resources.getString(R.string.soldOut)
                                    showTimeStatusTextView.setTextColor(
                                        ContextCompat.getColor(
                                            context,
                                            R.color.unavailable
                                        )
                                    )
                                    showTimeTextView.background = ContextCompat.getDrawable(
                                        context,
                                        R.drawable.unavailable
                                    )
                                    showTimeTextView.setTextColor(
                                        ContextCompat.getColor(
                                            context,
                                            R.color.unavailable
                                        )
                                    )
                                    // Uses a bitwise OR so the strike-through is added while the
                                    // other paint flags stay as they are.
                                    showTimeTextView.paintFlags = showTimeTextView.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
                                }

                                else -> {
                                    // For an unrecognised status the status line is set to empty
                                    // text. The chip is styled as available, or highlighted when
                                    // the format matches.
                                    showTimeStatusTextView.text = ""
                                    if(isNaharFormat) {
                                        showTimeTextView.background = ContextCompat.getDrawable(
                                            context,
                                            R.drawable.highlighted
                                        )
                                        showTimeTextView.setTextColor(
                                            ContextCompat.getColor(
                                                context,
                                                R.color.highlighted
                                            )
                                        )
                                    } else {
                                        showTimeTextView.background = ContextCompat.getDrawable(
                                            context,
                                            R.drawable.available
                                        )
                                        showTimeTextView.setTextColor(
                                            ContextCompat.getColor(
                                                context,
                                                R.color.available
                                            )
                                        )
                                    }
                                }
                            }
                        } else {
                            // Reached when the session is enabled but has an empty ticket status.
                            showTimeStatusTextView.text = context.resources.getString(R.string.soldOut)
                            showTimeStatusTextView.setTextColor(
                                ContextCompat.getColor(
                                    context,
                                    R.color.unavailable
                                )
                            )
                            showTimeTextView.background = ContextCompat.getDrawable(
                                context,
                                R.drawable.unavailable
                            )
                            showTimeTextView.setTextColor(
                                ContextCompat.getColor(
                                    context,
                                    R.color.unavailable
                                )
                            )
                            showTimeTextView.paintFlags = showTimeTextView.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
                        }
                        // Every enabled chip gets this listener, whatever its ticket status. When
                        // films is null, the tap does nothing.
                        sessionView.setOnClickListener {
                            films?.let { film ->
                                onItemClickListener.onSessionSelected(
                                    showdate,
                                    film,
                                    data,
                                    index,
                                    film.filmId,
                                    model.title,
                                    model.id
                                )
                            }
                        }
                    } else {
                        // A disabled session gets unavailable colours but no strike-through and no
                        // click listener. Tapping it does nothing.
                        showTimeStatusTextView.text = ""
                        showTimeTextView.background = ContextCompat.getDrawable(
                            context,
                            R.drawable.unavailable
                        )
                        showTimeTextView.setTextColor(
                            ContextCompat.getColor(
                                context,
                                R.color.unavailable
                            )
                        )
                    }
                    // The status line stays visible even when its text was set to empty.
                    showTimeStatusTextView.visibility = View.VISIBLE
                    // Chips are added in the order of data.sessions, and the FlowLayout wraps them
                    // onto new lines as needed.
                    llvShowTime.addView(sessionView)
                }
            }
        }
    }

    /**
     * Has no members. It serves only as the type of the onItemClick constructor parameter.
     */
    interface OnItemClick {
    }

}
