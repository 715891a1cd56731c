/*
 * Holds one company row for an expandable list: display fields, a favourite flag, the child items
 * returned by getItems, and the expansion flag that setExpanded writes and isExpanded reads;
 * toString shows only the name.
 */
package app.dates;

import com.zaihuishou.expandablerecycleradapter.model.ExpandableListItem;

import java.util.ArrayList;
import java.util.List;

public class CompanyInfo implements ExpandableListItem {
    public String name;
    public String distance;
    public String code;
    public boolean favourite;
    public ArrayList items;
    public boolean expanded = false;
    public Integer position;

    @Override
    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    @Override
    public List getItems() {
        return this.items;
    }

    @Override
    public boolean isExpanded() {
        return this.expanded;
    }

    @Override
    public String toString() {
        return "Company{" +
                "name='" + name + '\'' +
                '}';
    }
}
