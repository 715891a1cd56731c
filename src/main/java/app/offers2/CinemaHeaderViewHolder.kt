/*
 * Binds one cinema header row: a distance stripe, the trimmed name, an expand checkbox icon and,
 * for logged-in users, a favourite heart. Each bind replaces the row's click and attach listeners,
 * so callbacks act on the cinema from the latest bind and report through OnItemClickListener with
 * the holder's current adapter position. A checkbox tap flips cinema.checkboxLoc in the model
 * itself. A favourite tap only reports the new state after an animation and leaves isFavcinema
 * unchanged.
 */
package app.offers2

import android.content.Context
import android.os.Build
import android.os.SystemClock
import android.os.VibrationEffect
import android.os.Vibrator
import android.util.Log
import android.view.View
import androidx.core.content.ContextCompat
import app.prefs.AppPreferences
import app.resources.DrawableRes
import base.BaseViewHolder
import app.ui.binding.SessionListBinding
import loader.Loader
import com.zentenia.amc.network.datamodel.FilmsCinema

class CinemaHeaderViewHolder(
        private val context: Context,
        private val binding: SessionListBinding,
        private val onItemClickListener: OffersShowtimesAdapter.OnItemClickListener,
        private val preferencesHelper: AppPreferences
) : BaseViewHolder(binding.root) {


    lateinit var vibrator: Vibrator
    /**
     * Time of the last accepted checkbox tap, in elapsedRealtime milliseconds, kept per holder; 0
     * means none yet.
     */
    private var lastClickTime: Long = 0
    /**
     * The attach listener added by the previous bind, kept so it can be removed before a new one
     * is added.
     */
    private var attachListener: View.OnAttachStateChangeListener? = null


    fun bind(cinema: FilmsCinema?) {
        // Fetched on each bind; being lateinit, it is set before any click listener below can
        // fire.
        vibrator = context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
        if (cinema != null) {
            // Exactly 0.0 hides the stripe; any other value is shown as is, so 2.5 becomes "2.5
            // KM(S)".
            if (cinema.distance != 0.0) {
                binding.txtStribe.text = "${cinema.distance} KM(S)"
                binding.txtStribe.visibility = View.VISIBLE
            } else {
                binding.txtStribe.visibility = View.GONE
            }

            binding.txtTitle.text = cinema.name.trim()

            if (cinema.checkboxLoc)
                binding.sessionIcon.setImageDrawable(ContextCompat.getDrawable(context, DrawableRes.checkboxChecked))
            else
                binding.sessionIcon.setImageDrawable(ContextCompat.getDrawable(context, DrawableRes.checkboxUnchecked))


            binding.layoutTimes.setOnClickListener {
                // Taps within 1400 ms of the last accepted one are dropped. After an accepted tap
                // at 10000 ms, a tap at 11200 ms (1200 elapsed) is ignored and one at 11500 ms
                // (1500 elapsed) goes through.
                if ((SystemClock.elapsedRealtime() - lastClickTime) < 1000 + 400) {
                    return@setOnClickListener
                } else {
                    Log.e("Header", "ClickstickyVH")
                }
                lastClickTime = SystemClock.elapsedRealtime()
                cinema.checkboxLoc = !cinema.checkboxLoc
                onItemClickListener.onCheckboxChanged(adapterPosition, cinema.checkboxLoc)
            }


            if (!preferencesHelper.isUserLogin)
                binding.iconExperience.visibility = View.GONE
            else {
                binding.iconExperience.visibility = View.VISIBLE
                if (cinema.isFavcinema)
                    binding.iconExperience.setImageResource(DrawableRes.favouriteSelected)
                else
                    binding.iconExperience.setImageResource(DrawableRes.favouriteUnselected)
            }

            // Without this removal, a recycled holder would collect one listener per bind and call
            // onHeaderAttached several times per attach.
            attachListener?.let { binding.root.removeOnAttachStateChangeListener(it) }
            binding.root.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
                override fun onViewAttachedToWindow(v: View) {
                    onItemClickListener.onHeaderAttached(adapterPosition)
                }

                override fun onViewDetachedFromWindow(v: View) {
                }
            }.also { attachListener = it })



            binding.iconExperience.setOnClickListener {
                if(preferencesHelper.isUserLogin) {
                    if (!Loader.dialogHelper.isShowing) {
                        // The loader is shown unless already showing, and nothing in this class
                        // hides it.
                        Loader.dialogHelper.show(context)
                    }
                    // Computed at tap time, so the icon swap and the callback both use the
                    // opposite of isFavcinema as it was when tapped.
                    val isFavCinema = !cinema.isFavcinema
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        vibrator.vibrate(VibrationEffect.createOneShot(100, VibrationEffect.DEFAULT_AMPLITUDE))
                    } else {
                        vibrator.vibrate(100)
                    }

                    // Shrinks to 0.85 over 400 ms, then scales back while fading to half opacity.
                    // Only after the fade does the icon swap, the listener hear of it with
                    // isFromMenu false, and the icon fade back in.
                    binding.iconExperience.animate().scaleX(0.85f).scaleY(0.85f).setDuration(400).withEndAction {
                        binding.iconExperience.animate().scaleX(1f).scaleY(1f).setDuration(400)
                        binding.iconExperience.animate().alpha(0.5f).withEndAction {
                            if(isFavCinema)
                                binding.iconExperience.setImageResource(DrawableRes.favouriteSelected)
                            else
                                binding.iconExperience.setImageResource(DrawableRes.favouriteUnselected)
                            onItemClickListener.onFavouriteChanged(isFavCinema, cinema.id, adapterPosition, false)
                            binding.iconExperience.animate().alpha(1f)
                        }
                    }
                }
            }


        }

    }

}
