/*
 * Immutable request body holding three string ids: id, session id and cinema id. All three are set
 * once by the constructor and exposed through getters, and none is checked for null.
 */
package com.zentenia.amc.network.datamodel;

public final class RewardsSeatsReq {

    private final String id;

    private final String sessionid;

    private final String cinemaid;

    public RewardsSeatsReq(String id, String sessionid, String cinemaid) {
        this.id = id;
        this.sessionid = sessionid;
        this.cinemaid = cinemaid;
    }

    public final String getCinemaid() { return cinemaid; }

    public final String getId() { return id; }

    public final String getSessionid() { return sessionid; }

}
