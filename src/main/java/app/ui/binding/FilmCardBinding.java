/*
 * Concrete binding for the film card. The public constructor maps the view tree into an array
 * indexed by the sViewsWithIds table, and the private constructor passes those entries to
 * AbstractFilmCardBinding as typed views. It accepts one variable, the film, through setVariable
 * or setFilm. Pending work is tracked in dirtyFlags: invalidateAll sets it, hasPendingBindings
 * reads it and executeBindings clears it, each under a lock on this object.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.resources.ResourceIds;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.zentenia.amc.network.datamodel.contents.FilmData;

public class FilmCardBinding extends AbstractFilmCardBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the bindings array, with slot 0 left for the root; for
     * example card_poster goes to slot 1 and is read back as bindings[1] for cardPoster.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ResourceIds.card_poster, 1);
        sViewsWithIds.put(ResourceIds.layout_favorite, 2);
        sViewsWithIds.put(ResourceIds.img_favorite, 3);
        sViewsWithIds.put(ResourceIds.layout_review, 4);
        sViewsWithIds.put(ResourceIds.shimmer_view, 5);
        sViewsWithIds.put(ResourceIds.txt_title, 6);
        sViewsWithIds.put(ResourceIds.txt_rating, 7);
        sViewsWithIds.put(ResourceIds.layout_cast, 8);
        sViewsWithIds.put(ResourceIds.img_poster, 9);
        sViewsWithIds.put(ResourceIds.txt_duration, 10);
        sViewsWithIds.put(ResourceIds.txt_genre, 11);
        sViewsWithIds.put(ResourceIds.view_dot, 12);
        sViewsWithIds.put(ResourceIds.layout_trailer, 13);
        sViewsWithIds.put(ResourceIds.img_trailer, 14);
        sViewsWithIds.put(ResourceIds.txt_release, 15);
    }

    public FilmCardBinding(@NonNull DataBindingComponent component, @NonNull View view) {
        // Asks for 16 slots, one more than the highest index, 15, in sViewsWithIds, so the root
        // and every mapped view fit.
        this(component, view, mapBindings(component, view, 16, sIncludes, sViewsWithIds));
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Only variable id 6 is handled; any other id returns false so the caller knows this
        // binding ignored it.
        if (6 == variableId) {
            setFilm((FilmData) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Stores the reference only; it sets no dirty bit and requests no rebind.
     */
    public void setFilm(@Nullable FilmData film) {
        this.film = film;
    }

    @Override
    protected void executeBindings() {
        // Clears the pending flags without writing to any view, so hasPendingBindings reports
        // false afterwards.
        synchronized(this) {
            dirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Marks a rebind as pending with a non-zero value before requestRebind schedules it,
            // so hasPendingBindings returns true until executeBindings runs.
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }


    private FilmCardBinding(DataBindingComponent component, View view, Object[] bindings) {
        // The root LinearLayout comes from slot 0 as layoutCard; the local field count is 0
        // because no observable fields are tracked, which fits onFieldChange always returning
        // false.
        super(component, view,
              0, (CardView) bindings[1],  (AppCompatImageView) bindings[9],  (AppCompatImageView) bindings[14],  (AppCompatImageView) bindings[3],  (LinearLayout) bindings[8],  (LinearLayout) bindings[13],  (RelativeLayout) bindings[2],  (LinearLayout) bindings[0],  (RelativeLayout) bindings[4],  (ShimmerFrameLayout) bindings[5],  (AppCompatTextView) bindings[10],  (AppCompatTextView) bindings[11],  (AppCompatTextView) bindings[7],  (AppCompatTextView) bindings[15],  (AppCompatTextView) bindings[6],  (View) bindings[12] );
        this.layoutCard.setTag(null) ;
        setRootTag(view);
        // Runs after dirtyFlags has taken its initial -1, since field initializers run right after
        // the super call, so the value becomes 0x2 and a first rebind is requested.
        invalidateAll();

    }
    /**
     * Starts at -1, all bits set; being non-zero, it reads as pending until the first
     * executeBindings.
     */
    private long dirtyFlags = -1L;

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
