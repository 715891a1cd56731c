/*
 * Stand-in for the expandable RecyclerView adapter library (com.zaihuishou:expandablerecycleradapter,
 * not served by the registries here): the view logic of one kind of row. The adapter inflates
 * getLayoutId(), hands the view to bindViews() once and calls bind() for each item shown.
 */
package com.zaihuishou.expandablerecycleradapter.viewholder;

import android.view.View;

import com.zaihuishou.expandablerecycleradapter.adapter.BaseExpandableAdapter;

public abstract class AbstractAdapterItem<T> {
    private BaseExpandableAdapter adapter;

    public abstract int getLayoutId();

    public abstract void bindViews(View root);

    /** expanded: the item's own expanded state, or true for a child row (its parent is open). */
    public abstract void bind(T model, int position, Boolean expanded);

    public void onRecycle() {
    }

    public final void setAdapter(BaseExpandableAdapter adapter) {
        this.adapter = adapter;
    }

    public final BaseExpandableAdapter getAdapter() {
        return adapter;
    }
}
