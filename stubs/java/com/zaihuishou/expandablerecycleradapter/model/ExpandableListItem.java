/*
 * Stand-in for the expandable RecyclerView adapter library (com.zaihuishou:expandablerecycleradapter,
 * not served by the registries here): a list item that has child items and can be expanded.
 */
package com.zaihuishou.expandablerecycleradapter.model;

import java.util.List;

public interface ExpandableListItem {
    List<?> getItems();

    boolean isExpanded();

    void setExpanded(boolean expanded);
}
