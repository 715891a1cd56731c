/*
 * Supplies four fixed column names, an id, key, value and timestamp, as one shared array.
 */
package app.storage.columns;

public abstract class KeyValueColumns {
    private static final String[] COLUMNS = {
            "_id", "key", "value", "timestamp"
    };

    public static final String[] getColumns() {
        return COLUMNS;
    }
}
