/*
 * Stand-in for the backend's hosted checkout and booking endpoints (part of the backend stand-in,
 * see AmcServer). GET checkout/v2/hosted/{orderId} is the page the payment web view ends on: its
 * script hands the checkout's result to the app's JS bridge (Android.paymentResponse). The card
 * gateway is not reachable, so a checkout is declined ({code 500, orderid}, the order is marked
 * Failed) unless a test has set payments to paid; then the order is booked ({code 200, bookingid,
 * paymentid}). GET order/v2/bookings?id=&paymentid= answers the booked order (PaymentSuccessData:
 * film, cinema, seats, F&B lines, totals) for the confirmation screen.
 */
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import static stubs.server.AmcServer.bearer;
import static stubs.server.AmcServer.send;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.Map;
import java.util.UUID;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;

public final class BookingApi {
    private static volatile boolean paid;
    private static final Map<AmcServer, Map<Long, JsonObject>> bookings = Collections.synchronizedMap(new WeakHashMap<>());
    private static JsonArray films;

    private BookingApi() {
    }

    /** Only tests call this: from then on checkouts are paid instead of declined. */
    public static void setPaid(boolean value) {
        paid = value;
    }

    /** The hosted-checkout page of an order on this server (the payment web view's URL). */
    public static String hostedUrl(String baseUrl, long orderId) {
        return baseUrl + "checkout/v2/hosted/" + orderId;
    }

    /** Answers the request when it is one of these endpoints; false leaves it to AmcServer. */
    static boolean handle(AmcServer server, HttpExchange ex, String method, String path) throws IOException {
        if (method.equals("GET") && path.matches("checkout/v2/hosted/\\d+")) {
            hosted(server, ex, Long.parseLong(path.substring(path.lastIndexOf('/') + 1)));
            return true;
        }
        if (method.equals("GET") && path.equals("order/v2/bookings") && ex.getRequestURI().getRawQuery() != null
                && ex.getRequestURI().getRawQuery().contains("paymentid=")) {
            booking(server, ex);
            return true;
        }
        return false;
    }

    private static synchronized void hosted(AmcServer server, HttpExchange ex, long orderId) throws IOException {
        JsonObject order = server.orders().get(orderId);
        JsonObject result = new JsonObject();
        if (order == null) {
            result.addProperty("code", 404);
        } else if (paid && !order.get("status").getAsString().equals("Failed")) {
            JsonObject booking = bookings(server).computeIfAbsent(orderId, id -> book(order));
            result.addProperty("code", 200);
            result.add("bookingid", booking.get("id"));
            result.add("paymentid", booking.get("paymentid"));
        } else {
            order.addProperty("status", "Failed");
            result.addProperty("code", 500);
            result.addProperty("orderid", orderId);
        }
        String json = result.toString().replace("\\", "\\\\").replace("'", "\\'");
        byte[] page = ("<!DOCTYPE html><html><body><script>Android.paymentResponse('" + json + "');</script></body></html>")
                .getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
        ex.sendResponseHeaders(200, page.length);
        try (OutputStream o = ex.getResponseBody()) {
            o.write(page);
        }
    }

    /** The booked order: the order's lines and totals with its film, cinema currency and ids. */
    private static JsonObject book(JsonObject order) {
        JsonObject b = order.deepCopy();
        long id = order.get("id").getAsLong();
        b.addProperty("status", "Complete");
        b.addProperty("bookingid", "B" + id);
        b.addProperty("bookingnumber", String.valueOf(100000 + id));
        b.addProperty("paymentid", UUID.randomUUID().toString());
        b.addProperty("transactionid", b.get("paymentid").getAsString());
        b.addProperty("qrcodeurl", "");
        b.addProperty("barcodeurl", "");
        b.add("bookings_paymenttypes", new JsonArray());
        JsonObject cinema = b.getAsJsonObject("cinema");
        JsonObject currency = new JsonObject();
        currency.addProperty("code", cinema.get("currency").getAsString());
        currency.add("id", cinema.get("id"));
        currency.add("pid", cinema.get("id"));
        currency.addProperty("version", "en-US");
        JsonArray currencies = new JsonArray();
        currencies.add(currency);
        cinema.add("cinemas_currencies", currencies);
        b.add("currency", currencies);
        JsonObject film = film(b.get("filmid").getAsString());
        if (film != null) b.add("film", film);
        order.addProperty("status", "Complete");
        return b;
    }

    /** Books an order that is paid in full (a zero-value order covered by credits or vouchers). */
    static JsonObject commit(AmcServer server, long orderId) {
        return bookings(server).computeIfAbsent(orderId, id -> book(server.orders().get(orderId)));
    }

    private static void booking(AmcServer server, HttpExchange ex) throws IOException {
        if (server.verify(bearer(ex), "access") == null) {
            send(ex, 401, "Unauthorized", JsonNull.INSTANCE);
            return;
        }
        String query = ex.getRequestURI().getQuery();
        String id = "", paymentId = "";
        for (String pair : query.split("&")) {
            if (pair.startsWith("id=")) id = pair.substring(3);
            if (pair.startsWith("paymentid=")) paymentId = pair.substring(10);
        }
        JsonObject booking = null;
        for (JsonObject b : bookings(server).values()) {
            boolean ofId = b.get("bookingid").getAsString().equals(id) || b.get("id").getAsString().equals(id);
            if (ofId && b.get("paymentid").getAsString().equals(paymentId)) booking = b;
        }
        if (booking == null) {
            send(ex, 404, "Booking not found", JsonNull.INSTANCE);
            return;
        }
        JsonArray data = new JsonArray();
        data.add(booking);
        send(ex, 200, "OK", data);
    }

    private static Map<Long, JsonObject> bookings(AmcServer server) {
        return bookings.computeIfAbsent(server, k -> new ConcurrentHashMap<>());
    }

    /** A film of data/films.json in the shape of the order's film (attributes, genres, images). */
    static synchronized JsonObject film(String filmId) {
        if (films == null) {
            try (InputStreamReader r = new InputStreamReader(BookingApi.class.getResourceAsStream("/server/films.json"), StandardCharsets.UTF_8)) {
                films = JsonParser.parseReader(r).getAsJsonArray();
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        for (JsonElement e : films) {
            JsonObject f = e.getAsJsonObject();
            if (!f.get("id").getAsString().equals(filmId)) continue;
            JsonObject attribute = new JsonObject();
            attribute.add("id", f.get("id"));
            attribute.add("pid", f.get("id"));
            attribute.addProperty("version", "en-US");
            attribute.add("title", f.get("title"));
            attribute.add("ratingdescription", f.get("rating"));
            attribute.add("synopsis", f.get("synopsis"));
            attribute.add("language", f.get("language"));
            JsonArray attributes = new JsonArray();
            attributes.add(attribute);
            JsonArray genres = new JsonArray();
            for (JsonElement g : f.getAsJsonArray("genres")) {
                JsonObject genre = new JsonObject();
                genre.add("code", g);
                genre.add("description", g);
                genres.add(genre);
            }
            JsonObject out = new JsonObject();
            out.add("filmid", f.get("id"));
            out.add("id", f.get("id"));
            out.add("films_attributes", attributes);
            out.add("films_experiences", new JsonArray());
            out.add("films_genres", genres);
            out.add("films_images", new JsonArray());
            out.add("films_emblems", new JsonArray());
            out.add("openingdate", f.get("openingdate"));
            out.add("rating", f.get("rating"));
            out.add("runtime", f.get("runtime"));
            return out;
        }
        return null;
    }
}
