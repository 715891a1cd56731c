/*
 * Binds a showtime item under a RelativeLayout root, passing an image, blur overlay, content and
 * footer layouts, an icon, several texts and a button to the parent binding class. It accepts a
 * LoginPresenter as its one variable. The public constructor has mapBindings fill an eleven-slot
 * array: slot 0 for the root and slots 1 to 10 from the id table. The private constructor casts
 * those slots into the parent's parameter order. setVariable routes id 2 to setViewModel, and
 * dirtyFlags, under the instance lock, records only whether a rebind is pending.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.login.LoginPresenter;
import app.resources.ResourceIds;

public class ShowtimeItemBinding extends ItemDetailBinding  {

    @Nullable
	private static final ViewDataBinding.IncludedLayouts INCLUDES = null;
    @Nullable
	private static final SparseIntArray VIEW_INDEXES = new SparseIntArray();
    static {
        VIEW_INDEXES.put(ResourceIds.itemImage, 1);
		VIEW_INDEXES.put(ResourceIds.itemBlur, 2);
		VIEW_INDEXES.put(ResourceIds.itemContentLayout, 3);
		VIEW_INDEXES.put(ResourceIds.itemTitleText, 4);
		VIEW_INDEXES.put(ResourceIds.itemIcon, 5);
		VIEW_INDEXES.put(ResourceIds.itemSubtitleText, 6);
		VIEW_INDEXES.put(ResourceIds.itemInfoText, 7);
		VIEW_INDEXES.put(ResourceIds.itemFooterLayout, 8);
		VIEW_INDEXES.put(ResourceIds.itemLabelText, 9);
		VIEW_INDEXES.put(ResourceIds.itemButton, 10);
    }

    private final RelativeLayout rootLayout;
	/**
	 * Starts at -1 so every bit is set. The constructor then calls invalidateAll, which sets it to
	 * 2, and it stays nonzero until executeBindings clears it.
	 */
	private long dirtyFlags = -1;

    public ShowtimeItemBinding(DataBindingComponent component, View view) {
        this(component, view, mapBindings(component, view, 11, INCLUDES, VIEW_INDEXES));
    }

    @Override
	public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;

		// Only variable id 2 is stored. Any other id returns false so the caller can tell the
		// layout has no such variable. A non-LoginPresenter value under id 2 throws
		// ClassCastException, while null passes the cast.
		if (2 == variableId) {
            setViewModel((LoginPresenter) variable);
        } else {
            variableSet = false;
		}

        return variableSet;
    }

    /**
     * Writes the presenter into the inherited detailData field only; no flag changes and no rebind
     * is requested.
     */
    public void setViewModel(@Nullable LoginPresenter detailData) {
        this.detailData = detailData;
    }

    @Override
	protected void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
		synchronized (this) {

			return dirtyFlags != 0;
		}
    }

    @Override
	public void invalidateAll() {

		synchronized (this) {
            dirtyFlags = 2;
        }

		requestRebind();
    }

    private ShowtimeItemBinding(DataBindingComponent component, View root, Object[] bindings) {
        // Slots are passed in the parent's parameter order, not slot order: blur 2, button 10,
        // image 1, icon 5, footer 8, content 3, then the texts 6, 7, 4 and 9. A wrong slot index
        // here throws ClassCastException or wires a same-typed view to the wrong field.
        super(component, root, 0
                , (com.github.mmin18.widget.RealtimeBlurView) bindings[2]
                , (androidx.appcompat.widget.AppCompatButton) bindings[10]
				, (com.rishabhharit.roundedimageview.RoundedImageView) bindings[1]
                , (androidx.appcompat.widget.AppCompatImageView) bindings[5]
                , (android.widget.RelativeLayout) bindings[8]
				, (android.widget.RelativeLayout) bindings[3]
				, (android.widget.TextView) bindings[6]
				, (android.widget.TextView) bindings[7]
				, (android.widget.TextView) bindings[4]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[9]
        );
        this.rootLayout = (RelativeLayout) bindings[0];
        rootLayout.setTag(null);
		setRootTag(root);
		invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
