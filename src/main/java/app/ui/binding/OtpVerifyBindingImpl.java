/*
 * Turns an inflated OTP layout into an OtpVerifyBinding. mapBindings collects nine slots, with the
 * root at slot 0 and slots 1 to 8 from the id table. The private constructor casts the slots into
 * the superclass fields and keeps the root ConstraintLayout in a private field. With no variables
 * bound, setVariable ignores its input, and the dirty flag goes from all bits set, to 0x1 on
 * invalidateAll, to 0 when executeBindings runs.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import resources.ResourceIds;

import com.mukesh.OtpView;

public class OtpVerifyBindingImpl extends OtpVerifyBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    // view ids mapped to their index in the bindings array
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();

    static {
        sViewsWithIds.put(ResourceIds.otpLogoImage, 1);
        sViewsWithIds.put(ResourceIds.otpHelpText, 2);
        sViewsWithIds.put(ResourceIds.otpBackImage, 3);
        sViewsWithIds.put(ResourceIds.otpMessageText, 4);
        sViewsWithIds.put(ResourceIds.otpView, 5);
        sViewsWithIds.put(ResourceIds.otpSubmitButton, 6);
        sViewsWithIds.put(ResourceIds.otpTimerText, 7);
        sViewsWithIds.put(ResourceIds.otpResendText, 8);
    }

    private long mDirtyFlags = -1L;
    /**
     * The superclass does not expose the root, so it is kept here. It is assigned in the private
     * constructor after super returns.
     */
    private final ConstraintLayout rootLayout;

    public OtpVerifyBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        return variableSet;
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
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    // no observable fields are bound
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    private  OtpVerifyBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow superclass order, not slot order: submit from slot 6, logo 1, back 3,
        // OtpView 5, timer 7, resend 8, help 2 and message 4.
        super(bindingComponent, root, 0
            , (AppCompatButton) bindings[6]
            , (ImageView) bindings[1]
            , (AppCompatImageView) bindings[3]
            , (OtpView) bindings[5]
            , (TextView) bindings[7]
            , (TextView) bindings[8]
            , (TextView) bindings[2]
            , (TextView) bindings[4]
            );
        this.rootLayout = (ConstraintLayout) bindings[0];
        // Drops the plain tag from the root once the slot array has been built.
        this.rootLayout.setTag(null);
        // Invalidate all bindings
        setRootTag(root);
        invalidateAll();
    }
}
