/*
 * Declares the view references for a search bar layout: a search icon, clear and submit buttons, a
 * back icon, a hint, a query input, a result label, a suggestion row, left and right containers,
 * and a divider. Subclasses store each view once through the protected constructor. Callers get
 * the binding for an already inflated root through inflate or bind, and both resolve it by the
 * search bar layout id.
 */
package app.ui.binding;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.resources.LayoutIds;

@SuppressLint("RestrictedApi") public abstract class SearchBarBinding extends ViewDataBinding {


    @NonNull
    public final ImageView searchIcon;
    @NonNull
    public final AppCompatButton clearButton;
    @NonNull
    public final AppCompatButton submitButton2;
    @NonNull
    public final AppCompatImageView backIcon;
    @NonNull
    public final AppCompatTextView hintText;
    @NonNull
    public final AppCompatEditText queryInput;
    @NonNull
    public final AppCompatTextView resultLabel;
    @NonNull
    public final LinearLayout suggestionRow;
    @NonNull
    public final RelativeLayout leftContainer;
    @NonNull
    public final RelativeLayout rightContainer;
    @NonNull
    public final View divider;

    /**
     * Constructor order is not field order: divider comes sixth, between hint and suggestionRow,
     * and submit is stored as submitButton2. Arguments are matched by position only.
     */
    protected SearchBarBinding(Object component, View view, int variableCount,
                               ImageView icon, AppCompatButton clear, AppCompatButton submit, AppCompatImageView backIcon
            , AppCompatTextView hint, View divider, LinearLayout suggestionRow
            , RelativeLayout leftContainer, RelativeLayout rightContainer, AppCompatEditText queryInput, AppCompatTextView resultLabel
    ) {
        super(component, view, variableCount);
        this.searchIcon = icon;
        this.clearButton = clear;
        this.submitButton2 = submit;
        this.backIcon = backIcon;
        this.hintText = hint;
        this.divider = divider;
        this.suggestionRow = suggestionRow;
        this.leftContainer = leftContainer;
        this.rightContainer = rightContainer;
        this.queryInput = queryInput;
        this.resultLabel = resultLabel;
    }

    /**
     * Despite its name, this method inflates nothing; it binds the given root using the library's
     * default binding component.
     */
    @NonNull
    public static SearchBarBinding inflate(@NonNull View root) {
        return bind(root, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static SearchBarBinding bind(@NonNull View root, @Nullable Object component) {
        return (SearchBarBinding) ViewDataBinding.bind(component, root, LayoutIds.searchBar);
    }


}
