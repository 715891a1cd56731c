/*
 * Renders one company row of an expandable list and drives its arrow, distance label and favourite
 * toggle. bindViews looks up the views and the vibrator that later calls rely on, so it must run
 * before bind or any tap. bind resets the arrow and then reapplies the item's expansion state. Row
 * clicks are debounced and toggle expansion; favourite taps flip the item's flag, vibrate, and run
 * a chained animation that ends by updating the icon and notifying the LocationListener.
 */
package app.dates;

import android.content.Context;
import android.os.Build;
import android.os.SystemClock;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaihuishou.expandablerecycleradapter.viewholder.AbstractExpandableAdapterItem;
import loader.Loader;
import app.prefs.AppPreferences;

import app.resources.DrawableRes;
import app.resources.LayoutIds;
import app.resources.ResourceIds;

import com.zentenia.amc.utils.Utils;

public class LocationExpandViewHolder extends AbstractExpandableAdapterItem {


    private Context context;
    private TextView titleView;
    private TextView distanceView;
    private ImageView arrowView;
    private ImageView favouriteView;
    private CompanyInfo company;
    private LocationListener listener;
    private AppPreferences preferences;
    private Vibrator vibrator;
    /**
     * Time of the last accepted row click in elapsedRealtime milliseconds; ignored clicks leave it
     * unchanged, so a click at 10,000 ms blocks later ones until 11,400 ms.
     */
    private long lastClickTime = 0;
    public LocationExpandViewHolder(Context context, LocationListener listener, AppPreferences preferences) {
        this.listener = listener;
        this.context = context;
        this.preferences = preferences;
    }

    @Override
    public int getLayoutId() {
        return LayoutIds.item_location_expand;
    }

    @Override
    public void bindViews(View view) {

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Ignore clicks that follow the previous one within 1.4 seconds
                if (SystemClock.elapsedRealtime() - lastClickTime < 1400) {
                    Log.e("LocExpandVH", "return");
                    return;

                }

                Log.e("LocExpandVH", "afterIF");
                lastClickTime = SystemClock.elapsedRealtime();
                toggleExpansion();
                // onExpansionChanged() sets this tag only in its collapsed branch, so this check
                // passes and onCollapse gets the row's position only when the row collapses.
                if (arrowView.getTag().equals("R.drawable.ic_uparrow"))
                    listener.onCollapse(company.position);

            }
        });

        titleView = view.findViewById(ResourceIds.tv_title);
        arrowView = view.findViewById(ResourceIds.iv_arrow);
        favouriteView = view.findViewById(ResourceIds.iv_favourite);
        distanceView = view.findViewById(ResourceIds.tv_distance);

        // onFavouriteClick vibrates through this field, so it depends on bindViews having run.
        vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);


    }

    /**
     * Gives the arrow its collapsed look: up-arrow image, collapsed tag and a 180-degree rotation.
     * Clearing to 0 first makes the image reload even if the same resource was already set.
     */
    @Override
    public void reset() {

        arrowView.setImageResource(0);
        arrowView.setImageResource(DrawableRes.ic_uparrow);
        arrowView.setTag("R.drawable.ic_uparrow");
        arrowView.animate().rotation(180).start();
    }

    @Override
    public void bind(Object item, int position, Boolean orientation) {
        super.bind(item, position, orientation);
        // The arrow is reset and then matched to the item's stored expansion flag, so a recycled
        // view does not keep the previous row's arrow state.
        reset();
        onExpansionChanged(getItem().isExpanded());
        company = ((CompanyInfo) item);
        titleView.setText(company.name);
        favouriteView.setEnabled(true);

        // The distance label is hidden when the value is null, empty or exactly "0.0 KM(S)"; a
        // value such as "2.3 KM(S)" is shown as given.
        if (company.distance != null && !company.distance.isEmpty()) {
            if (company.distance.equals("0.0 KM(S)")) {
                distanceView.setVisibility(View.GONE);
            } else {
                distanceView.setVisibility(View.VISIBLE);
                distanceView.setText(company.distance);
            }
        } else {
            distanceView.setVisibility(View.GONE);
        }

        if (preferences.isUserLogin()) {
            favouriteView.setVisibility(View.VISIBLE);
            if (company.favourite) {
                favouriteView.setImageResource(DrawableRes.ic_favourite_selected);
            } else {
                favouriteView.setImageResource(DrawableRes.ic_favourite_unselected);
            }
        } else {
            favouriteView.setVisibility(View.GONE);
        }


        favouriteView.setOnClickListener(view -> onFavouriteClick(view));
    }

    /**
     * Both branches show the same drawable. The expanded state is marked by its tag and a
     * 360-degree rotation, the collapsed state by the up-arrow tag and 180 degrees; the click
     * handler reads that tag.
     */
    @Override
    public void onExpansionChanged(boolean isExpand) {
        if (isExpand) {
            arrowView.setImageResource(0);
            arrowView.setImageResource(DrawableRes.ic_arrow);
            arrowView.setTag("R.drawable.ic_arrow");
            arrowView.animate().rotation(360).start();
        } else {
            arrowView.setImageResource(0);
            arrowView.setImageResource(DrawableRes.ic_arrow);
            arrowView.setTag("R.drawable.ic_uparrow");
            arrowView.animate().rotation(180).start();
        }


    }

    /**
     * Without a network connection, only onPermissionDenied is called; with a connection but no
     * login, nothing happens. Otherwise the flag flips at once, the device vibrates for 100 ms,
     * and the icon shrinks to 85% over 400 ms before animateCollapse continues the chain.
     */
    private void onFavouriteClick(View view) {
        if (Utils.Companion.isNetworkConnected(context)) {
            if (preferences.isUserLogin()) {
                Loader.show(context);
                company.favourite = !company.favourite;
                // VibrationEffect exists from API 26; older versions use the duration-only
                // overload.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    vibrator.vibrate(VibrationEffect.createOneShot(100, VibrationEffect.DEFAULT_AMPLITUDE));
                } else {
                    vibrator.vibrate(100);
                }
                favouriteView.animate().scaleX(0.85f).scaleY(0.85f).setDuration(400).withEndAction(() -> {
                    animateCollapse();
                });
            }
        } else {
            listener.onPermissionDenied();

        }
    }

    /**
     * Scales the icon back to full size over 400 ms and fades it to half opacity;
     * updateFavouriteIcon runs only after the fade ends.
     */
    private void animateCollapse() {
        favouriteView.animate().scaleX(1).scaleY(1).setDuration(400);
        favouriteView.animate().alpha(0.5f).withEndAction(() -> {
            updateFavouriteIcon();
        });
    }

    /**
     * Picks the icon and the listener callback from the already flipped flag, passing position,
     * code and name, then restores full opacity.
     */
    private void updateFavouriteIcon() {
        if (company.favourite) {
            favouriteView.setImageResource(DrawableRes.ic_favourite_selected);
            listener.onFavouriteAdded(company.position, company.code, company.name);
        } else {
            favouriteView.setImageResource(DrawableRes.ic_favourite_unselected);
            listener.onFavouriteRemoved(company.position, company.code, company.name);
        }
        favouriteView.animate().alpha(1f);
    }


    /**
     * The host implements this to act on favourite changes, collapses and a missing connection;
     * positions come from CompanyInfo.position.
     */
    public interface LocationListener {
        void onFavouriteRemoved(int position, String cinemaId, String cinemaName);

        void onCollapse(int position);

        void onFavouriteAdded(int position, String cinemaId, String cinemaName);

        void onPermissionDenied();
    }
}
