/*
 * Supplies three fixed column names, an id, gtime and details, as one shared array.
 */
package app.storage.columns;

public abstract class GtimeDetailsColumns {
    private static final String[] COLUMNS = {
            "_id", "gtime", "details"
    };

    public static final String[] getColumns() {
        return COLUMNS;
    }
}
