/*
 * Supplies four fixed column names, an id, campaign id, campaign payload and expiry time, as one
 * shared array.
 */
package app.storage.columns;

public abstract class CampaignPayloadColumns {
    private static final String[] COLUMNS = {
            "_id", "campaign_id", "campaign_payload", "expiry_time"
    };

    public static final String[] getColumns() {
        return COLUMNS;
    }
}
