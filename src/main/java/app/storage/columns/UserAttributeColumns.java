/*
 * Supplies five fixed column names: an id, name, value, last tracked time and datatype, as one
 * shared array.
 */
package app.storage.columns;

public abstract class UserAttributeColumns {
    private static final String[] COLUMNS = {
            "_id", "name", "value", "last_tracked_time", "datatype"
    };

    public static final String[] getColumns() {
        return COLUMNS;
    }
}
