/*
 * Base binding for the film card layout: it holds typed, final references to the card's views and
 * a film variable that subclasses fill in. The views are set once through the constructor. A
 * subclass such as FilmCardBinding builds them from a mapped view array, by index. The two
 * inflateFilmCard overloads inflate item_film_card through ViewDataBinding.inflateInternal and
 * cast the result, so the concrete class returned is whichever binding the data binding mapper
 * gives for that layout. The three-argument form only supplies the default binding component and
 * delegates to the four-argument form.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.resources.LayoutIds;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.zentenia.amc.network.datamodel.contents.FilmData;

public abstract class AbstractFilmCardBinding extends ViewDataBinding {

    /**
     * Film shown by this card; it is protected so the concrete binding's setter can write it, and
     * it stays null until a film is set.
     */
    protected FilmData film;

    @NonNull
    public final CardView cardPoster;

    @NonNull
    public final AppCompatImageView imgPoster;

    @NonNull
    public final AppCompatImageView imgTrailer;

    @NonNull
    public final AppCompatImageView imgFavorite;

    @NonNull
    public final LinearLayout layoutCast;

    @NonNull
    public final LinearLayout layoutTrailer;

    @NonNull
    public final RelativeLayout layoutFavorite;

    @NonNull
    public final LinearLayout layoutCard;

    @NonNull
    public final RelativeLayout layoutReview;

    @NonNull
    public final ShimmerFrameLayout shimmerView;

    @NonNull
    public final AppCompatTextView txtDuration;

    @NonNull
    public final AppCompatTextView txtGenre;

    @NonNull
    public final AppCompatTextView txtRating;

    @NonNull
    public final AppCompatTextView txtRelease;

    @NonNull
    public final AppCompatTextView txtTitle;

    @NonNull
    public final View viewDot;

    /**
     * Stores each view reference by parameter position; because many parameters share a type (five
     * text views, three image views, three linear layouts), swapping two of them still compiles
     * but wires the wrong view, so callers must keep this exact order. The component, root and
     * local field count go unchanged to ViewDataBinding.
     */
    protected AbstractFilmCardBinding(Object bindingComponent, View root, int localFieldCount, CardView cardPoster, AppCompatImageView imgPoster, AppCompatImageView imgTrailer, AppCompatImageView imgFavorite, LinearLayout layoutCast, LinearLayout layoutTrailer, RelativeLayout layoutFavorite, LinearLayout layoutCard, RelativeLayout layoutReview, ShimmerFrameLayout shimmerView, AppCompatTextView txtDuration, AppCompatTextView txtGenre, AppCompatTextView txtRating, AppCompatTextView txtRelease, AppCompatTextView txtTitle, View viewDot) {
        super(bindingComponent, root, localFieldCount);
        this.cardPoster = cardPoster;
        this.imgPoster = imgPoster;
        this.imgTrailer = imgTrailer;
        this.imgFavorite = imgFavorite;
        this.layoutCast = layoutCast;
        this.layoutTrailer = layoutTrailer;
        this.layoutFavorite = layoutFavorite;
        this.layoutCard = layoutCard;
        this.layoutReview = layoutReview;
        this.shimmerView = shimmerView;
        this.txtDuration = txtDuration;
        this.txtGenre = txtGenre;
        this.txtRating = txtRating;
        this.txtRelease = txtRelease;
        this.txtTitle = txtTitle;
        this.viewDot = viewDot;
    }

    /**
     * Inflates item_film_card with the default binding component. As with LayoutInflater,
     * attachToParent true needs a non-null parent.
     */
    @NonNull
    public static AbstractFilmCardBinding inflateFilmCard(
            @NonNull LayoutInflater layoutInflater,
            @Nullable ViewGroup viewGroup, boolean attachToParent) {
        return inflateFilmCard(layoutInflater, viewGroup, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static AbstractFilmCardBinding inflateFilmCard(
            @NonNull LayoutInflater layoutInflater,
            @Nullable ViewGroup viewGroup, boolean attachToParent, @Nullable Object component) {
        // The cast assumes inflateInternal yields a binding of this type for item_film_card; a
        // mapper that returned another type would throw ClassCastException here. A null component
        // is passed through as is.
        return (AbstractFilmCardBinding) ViewDataBinding.inflateInternal(
                layoutInflater, LayoutIds.item_film_card, viewGroup, attachToParent, component);
    }
}
