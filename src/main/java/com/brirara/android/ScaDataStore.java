/*
 * Stores and retrieves strong customer authentication data per card in shared preferences.
 * findScaData extracts the data from a named message extension, and saveScaData writes it as JSON
 * under a key built from a short hash of the card number. loadScaData reads it back unless its
 * bank appears in the bank_blacklist preference. Without a card ID at construction no key exists,
 * so saving and loading do nothing.
 */
package com.brirara.android;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import java.util.List;

import com.google.gson.Gson;

import org.emvco.threeds.core.MessageExtension;

class ScaDataStore {

    private static final String TAG = "i1";

    private String language;
    private LocalBioAuth bioAuth;

    private String sessionId;
    private String cardIdHash;

    private Context context;

    private static Gson gson = SdkUtils.getGson();

    /**
     * Missing data or a missing bank ID counts as blocked. Otherwise a bank is blocked when the
     * blacklist string contains its ID as a substring, so ID 12 matches a list holding 123.
     */
    private boolean isBlockedFor(String banksBlacklist, ScaData scaData) {

        if (scaData == null || scaData.getBankId() == null) {
            return true;
        }
        return banksBlacklist != null && banksBlacklist.contains(scaData.getBankId());
    }

    /**
     * Returns the first extension with the SCA name, converted by serializing its data to JSON and
     * parsing that into ScaData; returns null when none matches.
     */
    ScaData findScaData(List messageExtensions) {
        for (MessageExtension messageExtension : (List<MessageExtension>) messageExtensions) {
            if (messageExtension.getName().equals("usdk.strong-customer-auth")) {
                return gson.fromJson(gson.toJson(messageExtension.getData()), ScaData.class);
            }
        }
        return null;
    }

    void saveScaData(ScaData scaData) {
        if (cardIdHash == null) {
            Log.d(TAG, "There is not card ID for saving SCA data");
            return;
        }

        // apply writes asynchronously and replaces any earlier entry for the same card hash.
        SdkUtils.getPrefs(context).edit()
                .putString("sca-data" + cardIdHash, gson.toJson(scaData))
                .apply();

    }

    String getLanguage() {
        return language;
    }

    boolean isBankBlocked(ScaData scaData) {
        SharedPreferences preferences = SdkUtils.getPrefs(context);
        String banksBlacklist = preferences.getString("bank_blacklist", null);
        return isBlockedFor(banksBlacklist, scaData);
    }

    public String getSessionId() {
        return sessionId;
    }

    public LocalBioAuth getBioAuth() {
        return bioAuth;
    }

    ScaDataStore(Context context, String cardId) {

        if (!TextUtils.isEmpty(cardId)) {
            // IDs of at least six characters hash only their first six and last four, e.g.
            // 4111111111111111 hashes 4111111111; shorter IDs are hashed whole.
            cardIdHash = HashUtils.sha256Hex(
                    cardId.length() >= 6 ?
                            cardId.substring(0, 6) + cardId.substring(cardId.length() - 4) :
                            cardId);
            // Keeps only the first six hex characters of the digest as the key suffix.
            cardIdHash = cardIdHash.substring(0, 6);
        } else {
            Log.d(TAG, "There was not passed card ID for SCA");
        }
        this.context = context;
    }

    ScaData loadScaData() {

        if (cardIdHash == null) {
            Log.d(TAG, "There is not card ID for getting SCA data");
            return null;
        }

        SharedPreferences preferences = SdkUtils.getPrefs(context);
        String banksBlacklist = preferences.getString("bank_blacklist", null);
        String scaData = preferences.getString("sca-data" + cardIdHash, null);

        // A missing entry parses to null, which isBlockedFor treats as blocked, so null is
        // returned.
        ScaData result = gson.fromJson(scaData, ScaData.class);
        if (isBlockedFor(banksBlacklist, result)) {
            return null;
        }
        return result;
    }
}
