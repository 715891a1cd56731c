/*
 * Stand-in for the backend's order offers and F&B-section endpoints the booking steps after seat
 * selection call (part of the AmcServer backend stand-in, which routes these paths here):
 *   GET    order/v2/orders/{id}/offers            the offers of offers.json that fit the order's session
 *   POST   order/v2/orders/{id}/offers/{offerId}  applies one ({quantity}; a bank offer also {binNo}, the card's first
 *                                                  digits, which must begin with one of its banks' binStart)
 *   DELETE order/v2/orders/{id}/offers/{offerId}  removes it: prices and total back to the tickets' own
 *   POST   cms/v2/fnb/section/disable             {sessionid}: whether the session's cinema sells F&B
 * An offer takes percentOff of the unit price of up to maxQuantity tickets; one offer per order.
 */
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import static stubs.server.AmcServer.array;
import static stubs.server.AmcServer.body;
import static stubs.server.AmcServer.send;

import java.io.IOException;
import java.time.LocalDate;
import java.util.Map;

final class SeatApi {

    private final Map<Long, JsonObject> orders;
    private final Map<String, JsonElement> data;

    SeatApi(Map<Long, JsonObject> orders, Map<String, JsonElement> data) {
        this.orders = orders;
        this.data = data;
    }

    static boolean handles(String path) {
        return path.matches("order/v2/orders/\\d+/offers(/\\d+)?") || path.equals("cms/v2/fnb/section/disable");
    }

    void handle(HttpExchange ex, String method, String path) throws IOException {
        if (path.equals("cms/v2/fnb/section/disable")) {
            String[] session = body(ex).get("sessionid").getAsString().split("~");
            JsonObject settings = new JsonObject();
            settings.addProperty("disabled", cinemaSellsNoFnb(session.length > 1 ? session[1] : ""));
            send(ex, 200, "OK", settings);
            return;
        }
        String[] parts = path.split("/");
        JsonObject order = orders.get(Long.parseLong(parts[3]));
        if (order == null) {
            send(ex, 404, "Order not found", JsonNull.INSTANCE);
            return;
        }
        synchronized (order) {
            if (parts.length == 5 && method.equals("GET")) {
                send(ex, 200, "OK", offersOf(order));
                return;
            }
            JsonObject offer = parts.length == 6 ? offer(order, Integer.parseInt(parts[5])) : null;
            if (offer == null) {
                send(ex, 404, "Offer not found", JsonNull.INSTANCE);
                return;
            }
            if (method.equals("POST")) {
                JsonObject req = body(ex);
                if (!cardFits(offer, req.has("binNo") ? req.get("binNo").getAsString() : "")) {
                    send(ex, 400, "This card is not eligible for the offer", JsonNull.INSTANCE);
                    return;
                }
                apply(order, offer, req.has("quantity") ? req.get("quantity").getAsInt() : 1);
            } else if (method.equals("DELETE")) {
                if (!applied(order, offer)) {
                    send(ex, 400, "Offer not applied", JsonNull.INSTANCE);
                    return;
                }
                removeOffers(order);
            } else {
                send(ex, 404, "Not found", JsonNull.INSTANCE);
                return;
            }
            JsonArray answer = new JsonArray();
            answer.add(order);
            send(ex, 200, "OK", answer);
        }
    }

    private boolean cinemaSellsNoFnb(String cinemaId) {
        for (JsonElement c : data.get("cinemas").getAsJsonArray()) {
            JsonObject cinema = c.getAsJsonObject();
            if (cinema.get("id").getAsString().equals(cinemaId)) {
                return cinema.has("fnbDisabled") && cinema.get("fnbDisabled").getAsBoolean();
            }
        }
        return true;
    }

    /** The order offers (OffersItemListData) whose days include the session's weekday (1 = Monday). */
    private JsonArray offersOf(JsonObject order) {
        int day = LocalDate.parse(order.getAsJsonObject("session").get("showdate").getAsString().substring(0, 10))
                .getDayOfWeek().getValue();
        JsonArray out = new JsonArray();
        for (JsonElement e : data.get("offers").getAsJsonArray()) {
            JsonObject o = e.getAsJsonObject();
            if (!o.has("offerid")) continue;
            boolean onDay = false;
            for (JsonElement d : o.getAsJsonArray("days")) onDay |= d.getAsInt() == day;
            if (onDay) out.add(listed(o));
        }
        return out;
    }

    private JsonObject offer(JsonObject order, int offerId) {
        for (JsonElement e : offersOf(order)) {
            if (e.getAsJsonObject().get("id").getAsInt() == offerId) return e.getAsJsonObject();
        }
        return null;
    }

    private static JsonObject listed(JsonObject o) {
        JsonObject attrs = new JsonObject();
        attrs.add("pid", o.get("offerid"));
        attrs.add("name", o.get("name"));
        attrs.addProperty("version", "en-US");
        JsonArray description = new JsonArray();
        description.add(o.get("description"));
        attrs.add("description", description);
        attrs.add("shortDescription", o.get("description"));
        attrs.addProperty("offerSummary", o.get("percentOff").getAsInt() + "% off " + o.get("maxQuantity").getAsInt() + " tickets");
        attrs.add("terms", o.has("terms") ? o.get("terms") : new JsonArray());
        JsonObject rules = new JsonObject();
        rules.add("bank", o.has("banks") ? o.get("banks") : new JsonArray());
        rules.add("days", o.get("days"));
        rules.add("hopk", new JsonArray());
        rules.add("movies", new JsonArray());
        rules.add("cinemas", new JsonArray());
        JsonObject loyalty = new JsonObject();
        loyalty.addProperty("loyaltyOnly", false);
        rules.add("loyalty", loyalty);
        rules.add("experiences", new JsonArray());
        JsonObject rule = new JsonObject();
        rule.add("rules", rules);
        rule.add("pid", o.get("offerid"));
        JsonObject out = new JsonObject();
        out.add("id", o.get("offerid"));
        out.add("offers_attributes", array(attrs));
        out.add("offer_sessions", new JsonArray());
        out.add("offers_rules", array(rule));
        out.add("offers_images", new JsonArray());
        out.add("maxQuantity", o.get("maxQuantity"));
        out.add("type", o.get("type"));
        out.add("percentOff", o.get("percentOff"));
        return out;
    }

    /** Takes percentOff of the unit price of up to quantity (and maxQuantity) tickets, in order. */
    private static void apply(JsonObject order, JsonObject offer, int quantity) {
        removeOffers(order);
        int left = Math.max(1, Math.min(quantity, offer.get("maxQuantity").getAsInt()));
        double percent = offer.get("percentOff").getAsDouble();
        for (JsonElement g : order.getAsJsonArray("order_grouping")) {
            JsonObject group = g.getAsJsonObject();
            if (!group.get("type").getAsString().equalsIgnoreCase("TICKET") || left == 0) continue;
            int discounted = Math.min(left, group.get("quantity").getAsInt());
            left -= discounted;
            double unit = group.get("unitprice").getAsDouble();
            group.addProperty("price", round(group.get("price").getAsDouble() - discounted * unit * percent / 100));
            group.getAsJsonObject("additionalInfo").add("offerId", offer.get("id"));
        }
        JsonObject applied = new JsonObject();
        applied.add("id", offer.get("id"));
        applied.add("name", offer.getAsJsonArray("offers_attributes").get(0).getAsJsonObject().get("name"));
        applied.add("offers_attributes", offer.get("offers_attributes"));
        applied.add("maxQuantity", offer.get("maxQuantity"));
        applied.addProperty("quantity", quantity);
        order.add("offers", array(applied));
        total(order);
    }

    /** An order whose lines change (a PUT of its lock) keeps the offer applied to it before. */
    void keepOffer(JsonObject previous, JsonObject order) {
        for (JsonElement o : previous.getAsJsonArray("offers")) {
            JsonObject offer = offer(order, o.getAsJsonObject().get("id").getAsInt());
            if (offer != null) apply(order, offer, o.getAsJsonObject().get("quantity").getAsInt());
        }
    }

    /** A bank offer takes only a card whose first digits (binNo) begin with one of its banks' binStart. */
    private static boolean cardFits(JsonObject offer, String binNo) {
        JsonArray banks = offer.getAsJsonArray("offers_rules").get(0).getAsJsonObject().getAsJsonObject("rules").getAsJsonArray("bank");
        boolean fits = banks.size() == 0;
        for (JsonElement b : banks) fits |= binNo.startsWith(b.getAsJsonObject().get("binStart").getAsString());
        return fits;
    }

    private static boolean applied(JsonObject order, JsonObject offer) {
        for (JsonElement o : order.getAsJsonArray("offers")) {
            if (o.getAsJsonObject().get("id").getAsInt() == offer.get("id").getAsInt()) return true;
        }
        return false;
    }

    private static void removeOffers(JsonObject order) {
        for (JsonElement g : order.getAsJsonArray("order_grouping")) {
            JsonObject group = g.getAsJsonObject();
            JsonObject info = group.getAsJsonObject("additionalInfo");
            if (info == null || !info.has("offerId") || info.get("offerId").isJsonNull()) continue;
            group.add("price", info.get("originalPrice"));
            info.add("offerId", JsonNull.INSTANCE);
        }
        order.add("offers", new JsonArray());
        total(order);
    }

    private static void total(JsonObject order) {
        double total = 0;
        // A VOUCHER line holds the amount it takes off, as the app shows it ("- SAR 120.00").
        for (JsonElement g : order.getAsJsonArray("order_grouping"))
            total += (g.getAsJsonObject().get("type").getAsString().equals("VOUCHER") ? -1 : 1) * g.getAsJsonObject().get("price").getAsDouble();
        order.addProperty("value", round(total));
        order.addProperty("remainingOrderValue", round(total));
        order.add("order_summary", order.getAsJsonArray("order_grouping").deepCopy());
    }

    private static double round(double value) {
        return Math.round(value * 100) / 100.0;
    }
}
