/*
 * Stand-in for the backend's food-and-drinks endpoints (part of the backend stand-in, see AmcServer):
 * a cinema's menu by tab with sizes and modifier groups (cms/v2/fnbtabs), suggestions
 * (cms/v2/suggestions/fnbs), delivery slots around a session's showtime (cms/v2/deliverytimings),
 * the vouchers menu
 * (cms/v2/offeritems), and F&B orders: concessions (order/v2/orders/concession) and direct F&B
 * locks (order/v2/orders with requestdata). Orders are priced from the menu in data/fnb.json:
 * unknown items, counts over an item's maximum and missing required modifiers are refused.
 */
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import static stubs.server.AmcServer.array;
import static stubs.server.AmcServer.bearer;
import static stubs.server.AmcServer.send;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.HashMap;
import java.util.Map;

final class FnbApi {
    private static final DateTimeFormatter SLOT = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
    private static JsonObject menu;

    private FnbApi() {
    }

    /** Answers the request when it is one of the F&B endpoints; false leaves it to AmcServer. */
    static boolean handle(AmcServer server, HttpExchange ex, String method, String path) throws IOException {
        boolean order = path.equals("order/v2/orders/concession") || (path.equals("order/v2/orders") && !method.equals("GET"));
        if (!order && !(method.equals("GET") && (path.equals("cms/v2/fnbtabs")
                || path.equals("cms/v2/deliverytimings") || path.equals("cms/v2/suggestions/fnbs") || path.equals("cms/v2/offeritems")))) {
            return false;
        }
        byte[] raw = ex.getRequestBody().readAllBytes();
        JsonObject body = raw.length == 0 ? new JsonObject() : JsonParser.parseString(new String(raw, StandardCharsets.UTF_8)).getAsJsonObject();
        if (path.equals("order/v2/orders") && !body.has("requestdata")) {
            ex.setStreams(new ByteArrayInputStream(raw), null);
            return false;
        }
        if (server.verify(bearer(ex), "access") == null) {
            send(ex, 401, "Unauthorized", JsonNull.INSTANCE);
            return true;
        }
        Map<String, String> q = query(ex);
        switch (path) {
            case "cms/v2/fnbtabs":
                send(ex, 200, "OK", tabs(q.get("cinemaid")));
                return true;
            case "cms/v2/suggestions/fnbs":
                send(ex, 200, "OK", suggestions());
                return true;
            case "cms/v2/deliverytimings":
                send(ex, 200, "OK", slots(q.get("sessionid"), q.get("cinemaid")));
                return true;
            case "cms/v2/offeritems":
                send(ex, 200, "OK", offerItems(q.get("type"), q.get("cinemaid")));
                return true;
            default:
                fnbOrder(server, ex, method, body);
                return true;
        }
    }

    private static synchronized JsonObject data() {
        if (menu == null) {
            try (InputStreamReader r = new InputStreamReader(FnbApi.class.getResourceAsStream("/server/fnb.json"), StandardCharsets.UTF_8)) {
                menu = JsonParser.parseReader(r).getAsJsonObject();
            } catch (IOException e) {
                throw new java.io.UncheckedIOException(e);
            }
        }
        return menu;
    }

    /** The cinema's tabs as FoodAndBeveragesRespItem, each item as FnbtabsItem. */
    private static JsonArray tabs(String cinemaId) throws IOException {
        JsonArray out = new JsonArray();
        for (JsonElement t : data().getAsJsonArray("tabs")) {
            JsonObject tab = t.getAsJsonObject();
            boolean served = false;
            for (JsonElement c : tab.getAsJsonArray("cinemas")) served |= c.getAsString().equals(cinemaId);
            if (!served) continue;
            JsonObject row = new JsonObject();
            row.addProperty("cid", tab.get("id").getAsString());
            row.addProperty("cinemaid", cinemaId);
            row.add("fnbtabs_images", new JsonArray());
            JsonArray items = new JsonArray();
            for (JsonElement i : tab.getAsJsonArray("items")) items.add(item(i.getAsJsonObject(), tab, cinemaId));
            row.add("fnbtabs_items", items);
            row.add("id", tab.get("id"));
            row.add("tabName", tab.get("tabName"));
            row.add("tabDetails", tab.get("tabDetails"));
            row.add("tabid", tab.get("id"));
            row.addProperty("tabSelected", false);
            row.addProperty("ageRestriction", 0);
            row.addProperty("active", 1);
            out.add(row);
        }
        return out;
    }

    private static JsonObject item(JsonObject i, JsonObject tab, String cinemaId) {
        JsonObject o = new JsonObject();
        long fnbid = Math.abs((long) i.get("id").getAsString().hashCode());
        o.addProperty("fnbid", fnbid);
        o.add("cid", i.get("id"));
        o.addProperty("active", true);
        o.addProperty("show", true);
        o.add("amount", i.get("amount"));
        o.addProperty("cinemaid", cinemaId);
        o.add("itemName", i.get("name"));
        o.add("itemDetails", i.get("details"));
        JsonArray sizes = new JsonArray();
        if (i.has("sizes")) {
            for (JsonElement s : i.getAsJsonArray("sizes")) {
                JsonObject size = s.getAsJsonObject(), a = new JsonObject();
                a.addProperty("active", true);
                a.add("amount", size.get("amount"));
                a.addProperty("cinemaid", cinemaId);
                a.add("itemName", size.get("name"));
                a.add("itemDetails", size.get("details"));
                a.add("modifierGroups", groups(i, tab));
                a.add("groupid", i.get("id"));
                a.add("hocode", size.get("id"));
                a.add("id", size.get("id"));
                a.add("maximumqty", size.get("max"));
                a.addProperty("order", 0);
                a.addProperty("priceincents", Math.round(size.get("amount").getAsDouble() * 100));
                a.addProperty("promoonly", false);
                a.add("recognitionid", size.get("id"));
                a.addProperty("recognitionmaxquantity", 0);
                a.addProperty("recognitionpointscost", 0);
                sizes.add(a);
            }
        }
        o.add("fnbs_alternateitems", sizes);
        o.add("modifierGroups", groups(i, tab));
        o.add("fnbs_images", new JsonArray());
        o.add("hocode", i.get("id"));
        o.add("id", i.get("id"));
        o.add("maximumqty", i.get("max"));
        o.addProperty("order", 0);
        o.addProperty("priceincents", Math.round(i.get("amount").getAsDouble() * 100));
        o.addProperty("promoonly", false);
        o.add("recognitionid", i.get("id"));
        o.add("recognitionId", i.get("id"));
        o.addProperty("recognitionmaxquantity", 0);
        o.addProperty("recognitionpointscost", 0);
        o.addProperty("loyaltyonly", false);
        o.addProperty("pickupAtCounter", true);
        o.addProperty("inSeatDelivery", true);
        return o;
    }

    /** An item's modifier groups as ModifiersGroups. */
    private static JsonArray groups(JsonObject i, JsonObject tab) {
        JsonArray out = new JsonArray();
        if (!i.has("modifiers")) return out;
        for (JsonElement g : i.getAsJsonArray("modifiers")) {
            JsonObject group = g.getAsJsonObject(), o = new JsonObject();
            o.addProperty("freeqty", 0);
            o.add("id", group.get("id"));
            o.add("cid", group.get("id"));
            o.add("tabName", group.get("name"));
            o.addProperty("tabDetails", "");
            o.add("maxQty", group.get("max"));
            o.add("minQty", group.get("min"));
            o.add("tabid", group.get("id"));
            o.addProperty("order", 0);
            o.addProperty("maxModifierSelected", 0);
            JsonArray items = new JsonArray();
            int n = 0;
            for (JsonElement m : group.getAsJsonArray("items")) {
                JsonObject mod = m.getAsJsonObject(), mi = new JsonObject();
                mi.add("id", mod.get("id"));
                mi.add("cid", mod.get("id"));
                mi.addProperty("active", true);
                mi.add("amount", mod.get("amount"));
                mi.addProperty("cinemaid", "");
                mi.add("itemName", mod.get("name"));
                mi.addProperty("itemDetails", "");
                mi.add("maximumqty", group.get("max"));
                mi.addProperty("modifierid", ++n);
                mi.addProperty("order", n);
                mi.addProperty("priceincents", Math.round(mod.get("amount").getAsDouble() * 100));
                mi.addProperty("taxincents", 0);
                mi.addProperty("itemCount", 0);
                mi.addProperty("isModifierSelected", false);
                items.add(mi);
            }
            o.add("modifier_items", items);
            out.add(o);
        }
        return out;
    }

    /** The suggestion rules as FNBSuggestionsResponseItem: when one of the filter items is ordered, offer the result items. */
    private static JsonArray suggestions() throws IOException {
        JsonArray out = new JsonArray();
        for (JsonElement s : data().getAsJsonArray("suggestions")) {
            JsonObject rule = s.getAsJsonObject(), o = new JsonObject();
            o.add("id", rule.get("id"));
            o.add("name", rule.get("name"));
            o.add("description", rule.get("name"));
            JsonArray values = new JsonArray();
            for (JsonElement w : rule.getAsJsonArray("when")) {
                JsonObject v = new JsonObject();
                v.add("id", w);
                v.add("name", w);
                values.add(v);
            }
            JsonObject filter = new JsonObject();
            filter.add("values", values);
            filter.addProperty("operator", "in");
            filter.addProperty("quantity", 1);
            filter.addProperty("condition", "cart");
            o.add("filters", array(filter));
            o.add("position", new JsonArray());
            o.addProperty("preview", false);
            o.add("userDefinedTexts", new JsonArray());
            o.add("sort", rule.get("id"));
            o.addProperty("type", "fnb");
            JsonObject result = new JsonObject();
            result.add("id", rule.get("id"));
            result.add("name", rule.get("name"));
            JsonArray items = new JsonArray();
            long n = 0;
            for (JsonElement id : rule.getAsJsonArray("suggest")) {
                JsonObject fi = new JsonObject();
                fi.addProperty("id", ++n);
                fi.add("pid", rule.get("id"));
                fi.add("fnbId", id);
                fi.addProperty("sort", n);
                items.add(fi);
            }
            result.add("fnbItems", items);
            result.addProperty("exclusion", "");
            result.add("images", new JsonArray());
            result.add("itemsCta", new JsonArray());
            result.add("limit", rule.get("limit"));
            o.add("result", result);
            JsonObject substitution = new JsonObject();
            substitution.add("sourceItems", new JsonArray());
            substitution.add("substitutionItems", new JsonArray());
            o.add("substitution", substitution);
            o.addProperty("active", 1);
            out.add(o);
        }
        return out;
    }

    /**
     * Delivery slots as FnBDeliveryRespItem, minutes around the session's showtime (the session id
     * carries its date and time); a cinema-only order ("NO_SESSION_ID") gets slots from now on.
     */
    private static JsonArray slots(String sessionId, String cinemaId) throws IOException {
        String[] parts = sessionId == null ? new String[0] : sessionId.split("~");
        LocalDateTime start;
        if (parts.length >= 5) {
            start = LocalDateTime.parse(parts[3] + "T" + parts[4].substring(0, 2) + ":" + parts[4].substring(2) + ":00");
        } else {
            start = LocalDateTime.ofInstant(Instant.now().truncatedTo(ChronoUnit.MINUTES), ZoneOffset.UTC).plusMinutes(30);
        }
        JsonArray out = new JsonArray();
        for (JsonElement m : data().getAsJsonArray("deliveryMinutes")) {
            int minutes = m.getAsInt();
            boolean atShowtime = parts.length >= 5 && minutes == 0;
            String text = minutes < 0 ? (-minutes) + " min before the show" : minutes == 0 ? "At showtime" : minutes + " min into the show";
            JsonObject slot = new JsonObject();
            slot.add("additionalinfo", new JsonObject());
            slot.addProperty("cinemaid", cinemaId);
            slot.addProperty("description", text);
            JsonObject alt = new JsonObject();
            alt.addProperty("locale", "ar-SA");
            alt.addProperty("text", text);
            slot.add("descriptionAlt", array(alt));
            slot.addProperty("id", "slot-" + minutes);
            slot.addProperty("isshowtimeenabled", atShowtime);
            slot.addProperty("value", SLOT.format(start.plusMinutes(minutes)));
            slot.addProperty("isDeliveryTimeSelected", false);
            out.add(slot);
        }
        return out;
    }

    /** The dynamic menu of one type (e.g. "vouchers") as DynamicItemListData; empty for a type it lacks. */
    private static JsonArray offerItems(String type, String cinemaId) throws IOException {
        JsonArray out = new JsonArray();
        JsonElement list = type == null ? null : data().getAsJsonObject("offeritems").get(type);
        if (list == null) return out;
        JsonArray items = new JsonArray();
        for (JsonElement e : list.getAsJsonArray()) {
            JsonObject v = e.getAsJsonObject(), c = new JsonObject(), attr = new JsonObject();
            double amount = v.get("amount").getAsDouble();
            c.addProperty("amount", amount);
            c.addProperty("cinemaid", cinemaId == null ? "" : cinemaId);
            c.add("fnbid", v.get("fnbid"));
            attr.add("description", v.get("name"));
            attr.add("details", v.get("details"));
            attr.addProperty("version", "en-US");
            c.add("fnbs_attributes", array(attr));
            c.add("hocode", v.get("fnbid"));
            c.addProperty("loyalty", false);
            c.add("id", v.get("id"));
            c.addProperty("priceincents", Math.round(amount * 100));
            c.addProperty("tax", 0.0);
            c.addProperty("taxValue", 0.0);
            c.addProperty("valuebeforetax", amount);
            items.add(c);
        }
        JsonObject group = new JsonObject();
        group.addProperty("id", type);
        group.addProperty("type", type);
        group.add("items", items);
        out.add(group);
        return out;
    }

    /** A menu entry by id: an item, a size of an item, or a voucher; [entry, its item (for sizes and modifiers)]. */
    private static JsonObject[] find(String id) {
        for (JsonElement t : data().getAsJsonArray("tabs")) {
            for (JsonElement i : t.getAsJsonObject().getAsJsonArray("items")) {
                JsonObject item = i.getAsJsonObject();
                if (item.get("id").getAsString().equals(id)) return new JsonObject[]{item, item};
                for (JsonElement s : item.getAsJsonArray("sizes")) {
                    if (s.getAsJsonObject().get("id").getAsString().equals(id)) return new JsonObject[]{s.getAsJsonObject(), item};
                }
            }
        }
        for (Map.Entry<String, JsonElement> type : data().getAsJsonObject("offeritems").entrySet()) {
            for (JsonElement v : type.getValue().getAsJsonArray()) {
                if (v.getAsJsonObject().get("id").getAsString().equals(id)) return new JsonObject[]{v.getAsJsonObject(), v.getAsJsonObject()};
            }
        }
        return null;
    }

    /**
     * Prices the request's fnb lines into the order: each line is (unit + chosen modifiers) x
     * quantity; returns the refusal message, or null when all lines are valid.
     */
    static String addFnb(JsonObject order, JsonArray lines, String currency) {
        JsonArray grouping = order.getAsJsonArray("order_grouping"), items = order.getAsJsonArray("orders_items");
        JsonArray fnb = new JsonArray(), info = new JsonArray();
        double total = 0;
        for (JsonElement l : lines == null ? new JsonArray() : lines) {
            JsonObject line = l.getAsJsonObject();
            String id = line.get("id").getAsString();
            int quantity = line.has("quantity") && !line.get("quantity").isJsonNull() ? line.get("quantity").getAsInt() : 0;
            JsonObject[] found = find(id);
            if (found == null) return "Unknown item " + id;
            JsonObject entry = found[0];
            int max = entry.has("max") ? entry.get("max").getAsInt() : 1;
            if (quantity <= 0 || quantity > max) return "Quantity limit for " + entry.get("name").getAsString() + " is " + max;
            Map<String, Integer> chosen = new HashMap<>();
            if (line.has("modifiers") && line.get("modifiers").isJsonArray()) {
                for (JsonElement m : line.getAsJsonArray("modifiers")) {
                    JsonObject mod = m.getAsJsonObject();
                    int q = mod.has("quantity") && !mod.get("quantity").isJsonNull() ? mod.get("quantity").getAsInt() : 1;
                    chosen.merge(mod.get("id").getAsString(), q, Integer::sum);
                }
            }
            double unit = entry.get("amount").getAsDouble();
            JsonArray modifiers = new JsonArray();
            if (found[1].has("modifiers")) {
                for (JsonElement g : found[1].getAsJsonArray("modifiers")) {
                    JsonObject group = g.getAsJsonObject();
                    int count = 0;
                    for (JsonElement m : group.getAsJsonArray("items")) {
                        JsonObject mod = m.getAsJsonObject();
                        Integer q = chosen.remove(mod.get("id").getAsString());
                        if (q == null) continue;
                        count += q;
                        unit += mod.get("amount").getAsDouble() * q;
                        JsonObject om = new JsonObject();
                        om.add("id", mod.get("id"));
                        om.add("tabid", group.get("id"));
                        om.add("amount", mod.get("amount"));
                        om.addProperty("price", mod.get("amount").getAsDouble() * q);
                        om.addProperty("originalPrice", mod.get("amount").getAsDouble() * q);
                        om.addProperty("quantity", q);
                        om.add("description", mod.get("name"));
                        om.addProperty("priceincents", Math.round(mod.get("amount").getAsDouble() * q * 100));
                        om.add("recognitionid", mod.get("id"));
                        modifiers.add(om);
                    }
                    if (count < group.get("min").getAsInt()) return group.get("name").getAsString() + " is required for " + entry.get("name").getAsString();
                    if (count > group.get("max").getAsInt()) return "Too many choices of " + group.get("name").getAsString();
                }
            }
            if (!chosen.isEmpty()) return "Unknown modifier for " + entry.get("name").getAsString();
            double price = unit * quantity;
            total += price;
            JsonObject additional = new JsonObject();
            additional.add("modifiers", modifiers);
            additional.addProperty("originalPrice", price);
            additional.add("offerId", JsonNull.INSTANCE);
            JsonObject group = new JsonObject();
            group.add("additionalInfo", additional);
            group.addProperty("code", id);
            group.add("description", entry.get("name"));
            group.addProperty("price", price);
            group.addProperty("modifiersprice", (unit - entry.get("amount").getAsDouble()) * quantity);
            group.addProperty("priceincents", String.valueOf(Math.round(price * 100)));
            group.addProperty("quantity", quantity);
            group.addProperty("seats", "");
            group.add("voucher", JsonNull.INSTANCE);
            group.addProperty("type", "fnb");
            group.addProperty("unitprice", unit);
            group.add("localeAttributes", new JsonArray());
            grouping.add(group);
            JsonObject item = new JsonObject();
            item.addProperty("code", id);
            item.add("description", entry.get("name"));
            item.addProperty("id", order.get("id").getAsLong() + "-" + id);
            item.addProperty("pid", order.get("id").getAsString());
            item.addProperty("price", String.valueOf(price));
            item.addProperty("priceincents", (double) Math.round(price * 100));
            item.addProperty("quantity", quantity);
            item.addProperty("seats", "");
            item.addProperty("type", "fnb");
            items.add(item);
            JsonObject f = new JsonObject();
            f.addProperty("quantity", quantity);
            f.addProperty("id", id);
            f.addProperty("amount", price);
            f.addProperty("currency", currency);
            fnb.add(f);
            JsonObject fi = new JsonObject();
            fi.addProperty("amount", String.valueOf(price));
            fi.addProperty("currency", currency);
            fi.addProperty("id", id);
            fi.addProperty("quantity", (double) quantity);
            info.add(fi);
        }
        order.add("order_summary", grouping.deepCopy());
        order.add("fnb", fnb);
        order.getAsJsonObject("orderinfo").add("fnb", info);
        order.addProperty("value", order.get("value").getAsDouble() + total);
        order.addProperty("remainingOrderValue", order.get("value").getAsDouble());
        return null;
    }

    /** A concession (cinema only) or direct F&B lock (a booked session): a new order, or the same id's order replaced. */
    private static void fnbOrder(AmcServer server, HttpExchange ex, String method, JsonObject req) throws IOException {
        String sessionId = req.has("sessionid") ? req.get("sessionid").getAsString() : "NO_SESSION_ID";
        String cinemaId = req.has("cinemaid") ? req.get("cinemaid").getAsString() : sessionId.split("~").length > 1 ? sessionId.split("~")[1] : "";
        JsonObject cinema = server.cinema(cinemaId);
        if (cinema == null) {
            send(ex, 404, "Cinema not found", JsonNull.INSTANCE);
            return;
        }
        Map<Long, JsonObject> orders = server.orders();
        Long id = req.has("id") && !req.get("id").isJsonNull() ? req.get("id").getAsLong() : null;
        if (method.equals("PUT") && (id == null || !orders.containsKey(id))) {
            send(ex, 404, "Order not found", JsonNull.INSTANCE);
            return;
        }
        String currency = cinema.get("currency").getAsString();
        JsonObject o = new JsonObject();
        o.addProperty("id", id != null && method.equals("PUT") ? id : server.nextOrderId());
        JsonObject cinemaRef = AmcServer.cinemaRef(cinema, currency);
        o.add("cinema", cinemaRef);
        o.addProperty("bookingfee", "0");
        o.add("bookingid", JsonNull.INSTANCE);
        o.addProperty("checkoutplatform", "ANDROID");
        o.add("currency", new JsonArray());
        for (String k : new String[]{"email", "fullname", "phonenumber"}) o.add(k, req.has(k) ? req.get(k) : JsonNull.INSTANCE);
        o.addProperty("expiry", Instant.now().plusSeconds(600).toString());
        o.addProperty("filmid", "");
        o.add("film", JsonNull.INSTANCE);
        o.addProperty("loyaltypoints", "0");
        o.add("order_grouping", new JsonArray());
        JsonObject orderinfo = new JsonObject();
        orderinfo.add("seats", req.has("seats") ? req.get("seats") : new JsonArray());
        orderinfo.add("addons", new JsonArray());
        orderinfo.add("tickets", new JsonArray());
        JsonObject payload = new JsonObject();
        payload.add("optionalFields", new JsonArray());
        orderinfo.add("ticketingpayload", payload);
        o.add("orderinfo", orderinfo);
        o.add("orders_items", new JsonArray());
        o.addProperty("paymentid", "");
        o.addProperty("sessionid", sessionId);
        // A booked session's lock carries its session, as the payment screen reads it.
        String[] parts = sessionId.split("~");
        if (parts.length == 5) {
            JsonObject session = new JsonObject();
            session.addProperty("sessionid", sessionId);
            session.add("sessions_experiences", new JsonArray());
            session.addProperty("showdate", parts[3] + "T00:00:00.000Z");
            session.addProperty("showtime", parts[3] + "T" + parts[4].substring(0, 2) + ":" + parts[4].substring(2) + ":00.000Z");
            o.add("session", session);
            o.addProperty("filmid", parts[0]);
            JsonObject film = BookingApi.film(parts[0]);
            if (film != null) o.add("film", film);
        }
        o.add("transactionid", JsonNull.INSTANCE);
        o.addProperty("value", 0.0);
        o.addProperty("status", "Locked");
        JsonObject additional = new JsonObject();
        additional.add("deliverytime", new JsonArray());
        o.add("additionalinfo", additional);
        o.add("offers", new JsonArray());
        o.add("orders_paymenttypes", new JsonArray());
        JsonArray lines = req.has("fnb") && req.get("fnb").isJsonArray() ? req.getAsJsonArray("fnb") : new JsonArray();
        if (lines.size() == 0) {
            send(ex, 400, "No items in the order", JsonNull.INSTANCE);
            return;
        }
        String refused = addFnb(o, lines, currency);
        if (refused != null) {
            send(ex, 400, refused, JsonNull.INSTANCE);
            return;
        }
        orders.put(o.get("id").getAsLong(), o);
        send(ex, 200, "OK", array(o));
    }

    private static Map<String, String> query(HttpExchange ex) {
        Map<String, String> q = new HashMap<>();
        String raw = ex.getRequestURI().getRawQuery();
        if (raw == null) return q;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) q.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return q;
    }
}
