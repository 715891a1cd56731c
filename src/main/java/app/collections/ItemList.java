/*
 * Holds one raw ArrayList; getItems returns that same list, so callers' edits change it.
 */
package app.collections;

import java.util.ArrayList;
import java.util.List;

public final class ItemList {
    private final List items = new ArrayList();

    public final List getItems() {
        return this.items;
    }
}
