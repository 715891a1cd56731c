/*
 * Part of the backend stand-in (see AmcServer): an offer's show dates and sessions. The
 * distinctshowdates and showtimes endpoints take "offerid"; an offer with "days" (offers.json)
 * holds only on those weekdays, so its dates and sessions are the ones falling on them.
 */
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;

import java.time.LocalDate;

final class OfferShowtimes {
    private OfferShowtimes() {
    }

    /** The dates or sessions (each with a "showtime") that fall on the offer's days; all for no offer. */
    static JsonArray onOfferDays(JsonArray items, JsonElement offers, String offerId) {
        if (offerId.isEmpty()) return items;
        JsonArray days = null;
        boolean known = false;
        for (JsonElement o : offers.getAsJsonArray()) {
            if (!o.getAsJsonObject().get("id").getAsString().equals(offerId)) continue;
            known = true;
            if (o.getAsJsonObject().has("days")) days = o.getAsJsonObject().getAsJsonArray("days");
        }
        JsonArray out = new JsonArray();
        for (JsonElement item : items) {
            String date = item.getAsJsonObject().get("showtime").getAsString().substring(0, 10);
            int day = LocalDate.parse(date).getDayOfWeek().getValue();
            if (known && (days == null || days.contains(new JsonPrimitive(day)))) out.add(item);
        }
        return out;
    }
}
