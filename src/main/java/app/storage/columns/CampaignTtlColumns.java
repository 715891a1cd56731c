/*
 * Supplies three fixed column names, an id, campaign id and ttl, as one shared array.
 */
package app.storage.columns;

public abstract class CampaignTtlColumns {
    private static final String[] COLUMNS = {
            "_id", "campaign_id", "ttl"
    };

    public static final String[] getColumns() {
        return COLUMNS;
    }
}
