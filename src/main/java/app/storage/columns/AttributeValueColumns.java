/*
 * Supplies three fixed column names, an id then attribute name and value, returned as one shared
 * array.
 */
package app.storage.columns;

public abstract class AttributeValueColumns {
    private static final String[] COLUMNS = {
            "_id", "attribute_name", "attribute_value"
    };

    public static final String[] getColumns() {
        return COLUMNS;
    }
}
