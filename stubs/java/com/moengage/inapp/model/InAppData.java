/* Stand-in for MoEngage in-app's InAppData (com.moengage:inapp, not served here): the campaign a callback is about. */
package com.moengage.inapp.model;

public class InAppData {
    public final String campaignId;

    public InAppData(String campaignId) {
        this.campaignId = campaignId;
    }
}
