/*
 * Keeps typed references to a list layout: an icon, empty and count texts, header and footer
 * RelativeLayouts and a RecyclerView. It also keeps a SplashViewModel slot named loadingModel. The
 * constructor assigns each view once from arguments supplied by a subclass.
 */
package app.ui.binding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.content.SplashViewModel;

public abstract class RecyclerBinding extends ViewDataBinding {

    public final AppCompatImageView iconImage;

    public final AppCompatTextView emptyText;

    public final RelativeLayout headerLayout;

    public final RelativeLayout footerLayout;

    public final RecyclerView listRecycler;

    public final AppCompatTextView countText;

    /**
     * No setter is declared here; it holds null until a subclass assigns it.
     */
    protected SplashViewModel loadingModel;

    protected RecyclerBinding(Object _bindingComponent, View _root, int _localFieldCount, AppCompatImageView iconImage, AppCompatTextView emptyText, RelativeLayout headerLayout, RelativeLayout footerLayout, RecyclerView listRecycler, AppCompatTextView countText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.iconImage = iconImage;
        this.emptyText = emptyText;
        this.headerLayout = headerLayout;
        this.footerLayout = footerLayout;
        this.listRecycler = listRecycler;
        this.countText = countText;
    }
}
