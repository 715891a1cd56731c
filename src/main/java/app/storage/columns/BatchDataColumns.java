/*
 * Supplies two fixed column names, an id and batch data, as one shared array.
 */
package app.storage.columns;

public abstract class BatchDataColumns {
    private static final String[] COLUMNS = {
            "_id", "batch_data"
    };

    public static final String[] getColumns() {
        return COLUMNS;
    }
}
