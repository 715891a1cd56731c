/*
 * Stand-in for the expandable RecyclerView adapter library (com.zaihuishou:expandablerecycleradapter,
 * not served by the registries here): a row for an ExpandableListItem that opens and closes its
 * children.
 */
package com.zaihuishou.expandablerecycleradapter.viewholder;

import com.zaihuishou.expandablerecycleradapter.model.ExpandableListItem;

public abstract class AbstractExpandableAdapterItem extends AbstractAdapterItem<Object> {
    private ExpandableListItem item;
    private int position;

    public ExpandableListItem getItem() {
        return item;
    }

    @Override
    public void bind(Object model, int position, Boolean expanded) {
        this.item = (ExpandableListItem) model;
        this.position = position;
    }

    /** Puts the row's views back to their collapsed look. */
    public void reset() {
    }

    public abstract void onExpansionChanged(boolean expanded);

    /** Opens a closed row or closes an open one, and tells the row of its new state. */
    public void toggleExpansion() {
        if (item == null) return;
        if (item.isExpanded()) getAdapter().collapse(position);
        else getAdapter().expand(position);
        onExpansionChanged(item.isExpanded());
    }
}
