/*
 * Supplies four fixed column names, an id, timestamp, request id and payload, as one shared array.
 */
package app.storage.columns;

public abstract class RequestPayloadColumns {
    private static final String[] COLUMNS = {
            "_id", "timestamp", "request_id", "payload"
    };

    public static final String[] getColumns() {
        return COLUMNS;
    }
}
