/*
 * Concrete binding for a layout with a RelativeLayout root, an item container, an image, a text
 * and a WebView. It maps the four views and the root in one pass and passes them to
 * WebContentBinding. It accepts a SplashBaseViewModel through setVariable and stores it in the
 * inherited mWebModel field. executeBindings clears mDirtyFlags and writes no view.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.content.SplashBaseViewModel;
import app.resources.ResourceIds;

public class WebViewBindingImpl extends WebContentBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(ResourceIds.itemContainer, 1);
        sViewsWithIds.put(ResourceIds.itemImage, 2);
        sViewsWithIds.put(ResourceIds.itemText, 3);
        sViewsWithIds.put(ResourceIds.webView, 4);
    }

    private long mDirtyFlags;

    public WebViewBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Five slots: the root at 0 and the four registered ids at 1 to 4, with the WebView at 4.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private WebViewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // bindings[0] is the root and goes to super as the first RelativeLayout; bindings[1] is
        // itemContainer. The headerLayout used below is declared in the superclass.
        super(bindingComponent, root, 0, (AppCompatImageView) bindings[2], (RelativeLayout) bindings[0], (RelativeLayout) bindings[1], (AppCompatTextView) bindings[3], (WebView) bindings[4]);
        this.mDirtyFlags = -1;
        // Clears the tag on headerLayout before setRootTag records this binding on the root view.
        headerLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean hasVariable = true;
        // Only id 27 is taken. A non-null value that is not a SplashBaseViewModel makes the cast
        // throw ClassCastException.
        if (27 == variableId) {
            setWebContent((SplashBaseViewModel) variable);
        } else {
            hasVariable = false;
        }
        return hasVariable;
    }

    public void setWebContent(SplashBaseViewModel webContent) {
        this.mWebModel = webContent;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // The binding then reports pending bindings until executeBindings runs and resets the
            // flag to 0.
            mDirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
