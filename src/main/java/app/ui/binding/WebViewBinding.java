/*
 * Binds a layout whose root RelativeLayout is stored as leftPanel and holds a right panel, an
 * icon, a title and a WebView, each placed by mapBindings into slots 1 to 4 by resource id. The
 * constructor ends with invalidateAll, so a rebind is pending from the start, and executeBindings
 * clears the flag without writing to any view. setVariable accepts only id 27, storing the
 * SplashBaseViewModel on the inherited model field.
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

public class WebViewBinding extends BaseWebViewBinding {

  private static final ViewDataBinding.IncludedLayouts sIncludes;

  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(ResourceIds.webViewRightPanel, 1);
    // OrderNowBinding also maps ResourceIds.iconImage, but each class has its own table, so the
    // slot numbers do not clash.
    sViewsWithIds.put(ResourceIds.iconImage, 2);
    sViewsWithIds.put(ResourceIds.webViewTitleText, 3);
    sViewsWithIds.put(ResourceIds.webView, 4);
  }

  private long mDirtyFlags = -1;

  public WebViewBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }

  private WebViewBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (AppCompatImageView) bindings[2]
        , (RelativeLayout) bindings[0]
        , (RelativeLayout) bindings[1]
        , (AppCompatTextView) bindings[3]
        , (WebView) bindings[4]
        );
    // Slot 0 is the root itself, so this clears the root's tag before setRootTag attaches this
    // binding to it.
    this.leftPanel.setTag(null);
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
        mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean setVariable(int variableId, Object variable)  {
    boolean variableSet = true;
      if (27 == variableId) {
        setModel((SplashBaseViewModel) variable);
    }
    else {
      variableSet = false;
    }
      return variableSet;
  }

  public void setModel(SplashBaseViewModel model) {
    this.model = model;
  }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
