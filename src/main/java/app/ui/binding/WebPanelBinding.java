/*
 * Binds a layout whose root RelativeLayout holds a WebView, a content section, an icon and an
 * action button. mapBindings fills 5 slots, placing slots 1 to 4 from sViewsWithIds and the root
 * at slot 0, and the private constructor passes slot 0 as headerLayout. The binding has no
 * variables, so setVariable stores nothing and returns true for any id, and executeBindings only
 * clears mDirtyFlags.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.resources.ResourceIds;

public class WebPanelBinding extends BaseWebPanelBinding {

  private static final ViewDataBinding.IncludedLayouts sIncludes;

  private static final SparseIntArray sViewsWithIds;

  static {
    // With no included layouts, mapBindings places only plain views and the root.
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(ResourceIds.webView, 1);
    sViewsWithIds.put(ResourceIds.webPanelContentLayout, 2);
    sViewsWithIds.put(ResourceIds.webPanelIconImage, 3);
    sViewsWithIds.put(ResourceIds.webPanelActionButton, 4);
  }

  private long mDirtyFlags = -1;

  public WebPanelBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }

  private WebPanelBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (AppCompatButton) bindings[4]
        , (AppCompatImageView) bindings[3]
        , (ConstraintLayout) bindings[2]
        , (RelativeLayout) bindings[0]
        , (WebView) bindings[1]
        );
    this.headerLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
        mDirtyFlags = 0;
    }
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Uses 0x1 where the bindings that hold a variable use 0x2; any nonzero value marks a
        // rebind as pending until executeBindings resets it.
        mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean setVariable(int variableId, Object variable)  {
    boolean variableSet = true;
    return variableSet;
  }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
