/*
 * Concrete binding for the loading screen layout, which holds two Lottie animations, a loading
 * indicator and a text view. It finds these four views and the root in one pass and passes them to
 * LoadingBinding's constructor. It keeps a dirty flag that invalidateAll sets and executeBindings
 * clears. The model given through setVariable is stored but not read here.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.wang.avi.AVLoadingIndicatorView;

import app.content.SplashViewModel;
import app.resources.ResourceIds;

public class LoadingAnimationBindingImpl extends LoadingBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(ResourceIds.primaryAnimation, 1);
        sViewsWithIds.put(ResourceIds.secondaryAnimation, 2);
        sViewsWithIds.put(ResourceIds.loadingIndicator, 3);
        sViewsWithIds.put(ResourceIds.loadingText, 4);
    }

    private long mDirtyFlags;

    public LoadingAnimationBindingImpl(DataBindingComponent bindingComponent, View root) {
        // The count 5 covers the four mapped ids at indexes 1 to 4 plus the root at index 0.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private LoadingAnimationBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The superclass takes the views in its own order: secondaryAnimation (index 2) first,
        // then loadingIndicator (3), primaryAnimation (1), the root ConstraintLayout (0) and
        // loadingText (4).
        super(bindingComponent, root, 0, (LottieAnimationView) bindings[2], (AVLoadingIndicatorView) bindings[3], (LottieAnimationView) bindings[1], (ConstraintLayout) bindings[0], (TextView) bindings[4]);
        this.mDirtyFlags = -1;
        // rootLayout is a superclass field. Its tag is cleared before setRootTag ties this binding
        // to the root view.
        rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean hasVariable = true;
        // Accepts only id 26; other ids return false.
        if (26 == variableId) {
            setLoadingModel((SplashViewModel) variable);
        } else {
            hasVariable = false;
        }
        return hasVariable;
    }

    public void setLoadingModel(SplashViewModel loadingModel) {
        this.lottieModel = loadingModel;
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
            mDirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
