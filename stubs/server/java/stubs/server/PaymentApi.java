package stubs.server;

/*
 * Stand-in for the backend's checkout endpoints of the payment screen (part of the REST API stand-in,
 * see AmcServer): payment types (data/payment-types.json, those shown and not disabled), vouchers
 * added to and removed from an order (data/vouchers.json: code, amount off, expiry), credits applied
 * from and given back to the user's balance, the card checkout (its URL is the hosted page of
 * BookingApi, which declines), saved cards, and the zero-value order that credits or vouchers cover,
 * which is booked. Order totals are recomputed from the order's lines on every change.
 */

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import static stubs.server.AmcServer.array;
import static stubs.server.AmcServer.body;
import static stubs.server.AmcServer.bearer;
import static stubs.server.AmcServer.send;

import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.UUID;

public final class PaymentApi {

    private PaymentApi() {
    }

    /** Sets a user's credit balance (the account's credits until then). */
    public static void setCredits(AmcServer server, String email, double balance) {
        server.account.setBalance(email.toLowerCase(), balance);
    }

    /** Stores a card for the user, as a paid checkout with "save card" does; returns its id. */
    public static String saveCard(AmcServer server, String email, String type, String number, String month, String year) {
        JsonObject card = new JsonObject();
        card.addProperty("id", UUID.randomUUID().toString());
        card.addProperty("cardtype", type);
        card.addProperty("expmonth", month);
        card.addProperty("expyear", year);
        card.addProperty("maskcardno", number.substring(0, 6) + "******" + number.substring(number.length() - 4));
        card.addProperty("cardnumber", number.substring(number.length() - 4));
        card.addProperty("paymentType", "mpgs");
        server.account.cards(email.toLowerCase()).add(card);
        return card.get("id").getAsString();
    }

    static boolean handle(AmcServer server, HttpExchange ex, String method, String path) throws IOException {
        String key = method + " " + path;
        boolean mine = key.equals("GET checkout/v2/payment-types") || key.equals("PATCH order/v2/orders")
                || key.matches("POST order/v2/orders/\\d+/applycredits") || key.matches("DELETE order/v2/orders/\\d+/removecredits")
                || key.startsWith("POST checkout/v2/checkout");
        if (!mine) return false;
        JsonObject claims = server.verify(bearer(ex), "access");
        if (claims == null) {
            send(ex, 401, "Unauthorized", JsonNull.INSTANCE);
            return true;
        }
        String user = claims.get("sub").getAsString().toLowerCase();
        synchronized (server) {
            switch (key) {
                case "GET checkout/v2/payment-types":
                    paymentTypes(ex);
                    return true;
                case "PATCH order/v2/orders":
                    vouchers(server, ex);
                    return true;
                default:
                    break;
            }
            if (path.endsWith("/applycredits") || path.endsWith("/removecredits")) {
                creditsOf(server, ex, user, Long.parseLong(path.split("/")[3]), path.endsWith("/applycredits"));
            } else {
                checkout(server, ex, path, user);
            }
        }
        return true;
    }

    private static void paymentTypes(HttpExchange ex) throws IOException {
        JsonArray out = new JsonArray();
        for (JsonElement e : data("payment-types.json").getAsJsonArray()) {
            JsonObject type = e.getAsJsonObject();
            if (type.get("show").getAsBoolean() && !type.get("disabled").getAsBoolean()) out.add(type);
        }
        send(ex, 200, "OK", out);
    }

    /** PATCH {id, vouchers: [{vouchercode, action: add|remove}]}: a VOUCHER line per code, the amount off capped at what is left. */
    private static void vouchers(AmcServer server, HttpExchange ex) throws IOException {
        JsonObject req = body(ex);
        JsonObject order = server.orders().get(req.get("id").getAsLong());
        if (order == null) {
            send(ex, 404, "Order not found", JsonNull.INSTANCE);
            return;
        }
        base(order);
        JsonArray grouping = order.getAsJsonArray("order_grouping");
        for (JsonElement e : req.getAsJsonArray("vouchers")) {
            String code = e.getAsJsonObject().get("vouchercode").getAsString().trim().toUpperCase();
            JsonObject applied = null;
            for (JsonElement g : grouping) {
                JsonObject line = g.getAsJsonObject();
                if (line.get("type").getAsString().equals("VOUCHER") && line.get("voucher").getAsString().equals(code)) applied = line;
            }
            if (e.getAsJsonObject().get("action").getAsString().equals("remove")) {
                if (applied == null) {
                    send(ex, 400, "Voucher " + code + " is not applied", JsonNull.INSTANCE);
                    return;
                }
                grouping.remove(applied);
                continue;
            }
            JsonObject voucher = null;
            for (JsonElement v : data("vouchers.json").getAsJsonArray()) {
                if (v.getAsJsonObject().get("code").getAsString().equals(code)) voucher = v.getAsJsonObject();
            }
            String refusal = voucher == null ? "Voucher " + code + " is not valid"
                    : LocalDate.parse(voucher.get("expiry").getAsString()).isBefore(LocalDate.now()) ? "Voucher " + code + " has expired"
                    : applied != null ? "Voucher " + code + " is already applied"
                    : order.get("value").getAsDouble() <= 0 ? "Nothing left to pay with voucher " + code : null;
            if (refusal != null) {
                send(ex, 400, refusal, JsonNull.INSTANCE);
                return;
            }
            double off = Math.min(voucher.get("amount").getAsDouble(), order.get("value").getAsDouble());
            grouping.add(AmcServer.orderLine("VOUCHER", code, voucher.get("description"), off, 1, "", code));
            totals(server, order);
        }
        totals(server, order);
        send(ex, 200, "OK", array(order));
    }

    /** Credits pay what is left of the order, as far as the balance goes; removing them gives them back. */
    private static void creditsOf(AmcServer server, HttpExchange ex, String user, long orderId, boolean apply) throws IOException {
        JsonObject order = server.orders().get(orderId);
        if (order == null) {
            send(ex, 404, "Order not found", JsonNull.INSTANCE);
            return;
        }
        base(order);
        JsonObject applied = creditLine(order);
        if (apply) {
            double balance = server.account.balance(user);
            double due = order.get("remainingOrderValue").getAsDouble();
            String refusal = applied != null ? "Credits are already applied" : balance <= 0 ? "Insufficient credit balance"
                    : due <= 0 ? "Nothing left to pay with credits" : null;
            if (refusal != null) {
                send(ex, 400, refusal, JsonNull.INSTANCE);
                return;
            }
            double amount = Math.min(balance, due);
            JsonObject line = new JsonObject();
            line.addProperty("id", orderId * 10 + 1);
            line.addProperty("pid", orderId);
            line.addProperty("order", orderId);
            line.addProperty("type", "credits");
            line.addProperty("amount", amount);
            line.addProperty("pgName", "credits");
            line.addProperty("transactionid", "");
            line.addProperty("user", user);
            order.getAsJsonArray("orders_paymenttypes").add(line);
            server.account.spend(user, amount);
        } else {
            if (applied == null) {
                send(ex, 400, "No credits are applied", JsonNull.INSTANCE);
                return;
            }
            order.getAsJsonArray("orders_paymenttypes").remove(applied);
            server.account.refund(user, applied.get("amount").getAsDouble());
        }
        totals(server, order);
        send(ex, 200, "OK", array(order));
    }

    /** checkout/init and checkout answer the hosted payment page's URL; zeroValueCommitOrder books a fully paid order. */
    private static void checkout(AmcServer server, HttpExchange ex, String path, String user) throws IOException {
        JsonObject req = body(ex);
        JsonObject order = server.orders().get(req.get("orderid").getAsLong());
        if (order == null || !order.get("status").getAsString().equals("Locked")) {
            send(ex, 404, "Order not found", JsonNull.INSTANCE);
            return;
        }
        base(order);
        double due = order.get("remainingOrderValue").getAsDouble();
        JsonObject out = new JsonObject();
        if (path.endsWith("/zeroValueCommitOrder")) {
            out.addProperty("id", order.get("id").getAsLong());
            if (due > 0) {
                out.addProperty("status", "failure");
            } else {
                out.addProperty("status", "success");
                out.add("paymentid", BookingApi.commit(server, order.get("id").getAsLong()).get("paymentid"));
            }
            send(ex, 200, "OK", out);
            return;
        }
        if (due <= 0) {
            send(ex, 400, "Nothing to pay by card", JsonNull.INSTANCE);
            return;
        }
        if (path.endsWith("/init")) {
            out.addProperty("id", UUID.randomUUID().toString());
            out.addProperty("paymentstatus", "PENDING");
        } else if (req.has("savecard") && req.getAsJsonArray("savecard").size() > 0) {
            JsonArray saved = server.account.cards(user);
            String cardId = req.getAsJsonArray("savecard").get(0).getAsJsonObject().get("id").getAsString();
            boolean known = false;
            for (JsonElement c : saved == null ? new JsonArray() : saved) known |= c.getAsJsonObject().get("id").getAsString().equals(cardId);
            if (!known || !req.get("cvv").getAsString().matches("\\d{3,4}")) {
                send(ex, 400, known ? "Invalid CVV" : "Unknown card", JsonNull.INSTANCE);
                return;
            }
        }
        out.addProperty("url", BookingApi.hostedUrl(server.getUrl(), order.get("id").getAsLong()));
        send(ex, 200, "OK", out);
    }

    /** The order's value before vouchers, kept once so that totals can be recomputed. */
    private static void base(JsonObject order) {
        if (!order.has("subtotal")) order.addProperty("subtotal", order.get("value").getAsDouble());
        if (!order.has("orders_paymenttypes") || order.get("orders_paymenttypes").isJsonNull()) order.add("orders_paymenttypes", new JsonArray());
    }

    /** value = subtotal less vouchers; remainingOrderValue = value less credits (credits above the value are given back). */
    private static void totals(AmcServer server, JsonObject order) {
        double value = order.get("subtotal").getAsDouble();
        for (JsonElement g : order.getAsJsonArray("order_grouping")) {
            JsonObject line = g.getAsJsonObject();
            if (line.get("type").getAsString().equals("VOUCHER")) value -= line.get("price").getAsDouble();
        }
        value = Math.max(0, value);
        double due = value;
        JsonObject credit = creditLine(order);
        if (credit != null) {
            double amount = credit.get("amount").getAsDouble();
            if (amount > value) {
                String user = credit.get("user").getAsString();
                server.account.refund(user, amount - value);
                credit.addProperty("amount", value);
                amount = value;
            }
            due -= amount;
        }
        order.addProperty("value", value);
        order.addProperty("remainingOrderValue", due);
        order.add("order_summary", order.getAsJsonArray("order_grouping").deepCopy());
    }

    private static JsonObject creditLine(JsonObject order) {
        for (JsonElement p : order.getAsJsonArray("orders_paymenttypes")) {
            if (p.getAsJsonObject().get("type").getAsString().equals("credits")) return p.getAsJsonObject();
        }
        return null;
    }

    private static JsonElement data(String name) {
        try (InputStreamReader r = new InputStreamReader(PaymentApi.class.getResourceAsStream("/server/" + name), StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(r);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
