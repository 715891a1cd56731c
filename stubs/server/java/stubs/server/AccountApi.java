/*
 * Stand-in for the backend's account endpoints: a signed-in user's booking history and booking
 * cancel (refunded to credits), credits (balance, transactions, expiring summary) and saved cards.
 * Each user's state starts from /server/accounts.json and is kept per user while the server runs.
 */
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import static stubs.server.AmcServer.array;

import java.io.IOException;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Serves a signed-in user's account routes from in-memory state, so nothing is written back to the
 * seed files and all changes are lost when the server process ends. The first request or call for
 * a user builds that user's state from the "accounts" seed through open, and later calls reuse it.
 * Seed bookings and credits are dated relative to today's UTC date, so their showtimes and expiry
 * dates move with the day the server runs. handle is synchronized and answers a request with no
 * user with 401 before it creates any state. balance, spend, refund, cards and setBalance let
 * other server code read and change the same per-user credits and cards.
 */
final class AccountApi {

    private static final DateTimeFormatter ISO = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'").withZone(ZoneOffset.UTC);

    /** A user's bookings (with "showtime" as an Instant string), credit transactions and cards. */
    private static final class Account {
        final JsonArray bookings = new JsonArray();
        final JsonArray credits = new JsonArray();
        final JsonArray cards = new JsonArray();
    }

    private final Map<String, Account> accounts = new ConcurrentHashMap<>();
    private final JsonObject seed;
    private final JsonArray films;
    private final JsonArray cinemas;
    private final JsonArray experiences;
    private final JsonArray ticketTypes;
    private long nextId = 5000;

    /** The registered users by email (AmcServer's): profile fields and password. */
    private final Map<String, JsonObject> users;

    /** The corporate users by email (AmcServer's): company, tier and profile. */
    private final Map<String, JsonObject> corpUsers;

    AccountApi(Map<String, JsonObject> users, Map<String, JsonObject> corpUsers) throws IOException {
        this.users = users;
        this.corpUsers = corpUsers;
        seed = AmcServer.readData("accounts").getAsJsonObject();
        films = AmcServer.readData("films").getAsJsonArray();
        cinemas = AmcServer.readData("cinemas").getAsJsonArray();
        experiences = AmcServer.readData("experiences").getAsJsonArray();
        ticketTypes = AmcServer.readData("sessions").getAsJsonObject().getAsJsonArray("tickettypes");
    }

    static boolean handles(String path) {
        return path.equals("user/v2/userinfo/bookinghistory") || path.equals("checkout/v2/booking/cancelbooking")
                || path.startsWith("credits/v1/") || path.startsWith("user/v2/userinfo/savecards")
                || path.equals("user/v2/userinfo/profile/updatepassword")
                || path.startsWith("corp/v1/api/companies/") || path.startsWith("corp/v1/api/users/availabletickets")
                || path.equals("corp/v1/api/users");
    }

    /** user: the signed-in user's email, null for a guest or a bad token. */
    synchronized void handle(HttpExchange ex, String method, String path, String user) throws IOException {
        if (user == null) {
            AmcServer.send(ex, 401, 401, "Unauthorized", JsonNull.INSTANCE);
            return;
        }
        Account account = accounts.computeIfAbsent(user, this::open);
        String key = method + " " + path;
        if (key.equals("GET user/v2/userinfo/bookinghistory")) {
            AmcServer.send(ex, 200, 200, "OK", history(account));
        } else if (key.equals("POST checkout/v2/booking/cancelbooking")) {
            cancel(ex, account, AmcServer.body(ex).get("id").getAsLong());
        } else if (key.equals("GET credits/v1/credits/balance")) {
            JsonObject balance = new JsonObject();
            balance.addProperty("userid", user);
            balance.addProperty("balance", balance(user));
            JsonArray out = new JsonArray();
            out.add(balance);
            AmcServer.send(ex, 200, 200, "OK", out);
        } else if (key.equals("GET credits/v1/credits/transactions")) {
            JsonArray out = new JsonArray();
            for (JsonElement c : account.credits) if (live(c)) out.add(c);
            AmcServer.send(ex, 200, 200, "OK", out);
        } else if (key.equals("GET credits/v1/creditsummary")) {
            AmcServer.send(ex, 200, 200, "OK", expiring(account));
        } else if (key.equals("PUT user/v2/userinfo/profile/updatepassword")) {
            JsonObject req = AmcServer.body(ex);
            JsonObject u = users.get(user);
            String newPassword = req.has("newpassword") ? req.get("newpassword").getAsString() : "";
            if (u == null || !req.has("oldpassword") || !u.get("password").getAsString().equals(req.get("oldpassword").getAsString())) {
                AmcServer.send(ex, 400, 400, "The current password is wrong", JsonNull.INSTANCE);
            } else if (newPassword.length() < 8 || newPassword.equals(req.get("oldpassword").getAsString())) {
                AmcServer.send(ex, 400, 400, "Choose a new password of at least 8 characters", JsonNull.INSTANCE);
            } else {
                u.addProperty("password", newPassword);
                AmcServer.send(ex, 200, 200, "Password changed", JsonNull.INSTANCE);
            }
        } else if (key.equals("PUT user/v2/userinfo/userdetails")) {
            updateProfile(ex, users.get(user), AmcServer.body(ex));
        } else if (path.startsWith("corp/v1/")) {
            corporate(ex, key, account, corpUsers.get(user));
        } else if (key.equals("GET user/v2/userinfo/savecards")) {
            AmcServer.send(ex, 200, 200, "OK", account.cards);
        } else if (method.equals("DELETE") && path.startsWith("user/v2/userinfo/savecards/")) {
            String id = path.substring(path.lastIndexOf('/') + 1);
            for (int i = 0; i < account.cards.size(); i++) {
                if (account.cards.get(i).getAsJsonObject().get("id").getAsString().equals(id)) {
                    account.cards.remove(i);
                    AmcServer.send(ex, 200, 200, "Card removed", JsonNull.INSTANCE);
                    return;
                }
            }
            AmcServer.send(ex, 404, 404, "Card not found", JsonNull.INSTANCE);
        } else {
            AmcServer.send(ex, 404, 404, "Not found", JsonNull.INSTANCE);
        }
    }

    /**
     * A corporate user's company's deals for its tier (its profile with its saved cards: SignInApi), its
     * monthly ticket allowance (left this month, days to the month's end), and a card removal
     * (the request lists the cards that remain).
     */
    private void corporate(HttpExchange ex, String key, Account account, JsonObject corp) throws IOException {
        if (corp == null) {
            AmcServer.send(ex, 401, 401, "Unauthorized", JsonNull.INSTANCE);
        } else if (key.startsWith("GET corp/v1/api/companies/")) {
            String[] parts = key.substring("GET corp/v1/api/companies/".length()).split("/");
            if (!parts[0].equals(corp.get("companyId").getAsString()) || !parts[2].equals(corp.get("tierid").getAsString())) {
                AmcServer.send(ex, 403, 403, "Not your company's tier", JsonNull.INSTANCE);
                return;
            }
            JsonObject deals = seed.getAsJsonObject("deals");
            String tier = parts[0] + "/" + parts[2];
            AmcServer.send(ex, 200, 200, "OK", deals.has(tier) ? deals.get(tier) : new JsonArray());
        } else if (key.equals("GET corp/v1/api/users/availabletickets")) {
            JsonObject allowance = seed.getAsJsonObject(corp.get("email").getAsString()).getAsJsonObject("tickets");
            LocalDate today = LocalDate.now(ZoneOffset.UTC);
            JsonObject t = new JsonObject();
            int total = allowance.get("monthlyTickets").getAsInt();
            t.addProperty("totalMonthlyTickets", total);
            t.addProperty("monthlyAvailableTickets", Math.max(0, total - allowance.get("usedThisMonth").getAsInt()));
            t.addProperty("expiryInDays", ChronoUnit.DAYS.between(today, today.withDayOfMonth(today.lengthOfMonth())));
            AmcServer.send(ex, 200, 200, "OK", array(t));
        } else if (key.equals("PUT corp/v1/api/users")) {
            JsonArray remaining = AmcServer.body(ex).getAsJsonArray("savecards");
            JsonArray kept = new JsonArray();
            for (JsonElement c : account.cards) {
                for (JsonElement r : remaining) {
                    if (r.getAsJsonObject().get("maskcardno").equals(c.getAsJsonObject().get("maskcardno"))) kept.add(c);
                }
            }
            while (account.cards.size() > 0) account.cards.remove(0);
            account.cards.addAll(kept);
            AmcServer.send(ex, 200, 200, "Cards updated", JsonNull.INSTANCE);
        } else {
            AmcServer.send(ex, 404, 404, "Not found", JsonNull.INSTANCE);
        }
    }

    /** Saves an UpdateProfileData; first and last name are required. */
    private static void updateProfile(HttpExchange ex, JsonObject u, JsonObject req) throws IOException {
        String first = req.has("firstname") ? req.get("firstname").getAsString().trim() : "";
        String last = req.has("lastname") ? req.get("lastname").getAsString().trim() : "";
        if (u == null || first.isEmpty() || last.isEmpty()) {
            AmcServer.send(ex, 400, 400, "First and last name are required", JsonNull.INSTANCE);
            return;
        }
        u.addProperty("firstname", first);
        u.addProperty("lastname", last);
        if (req.has("phonenumber")) u.add("phonenumber", req.get("phonenumber"));
        if (req.has("dateofbirth")) {
            // Stored as the app reads it back: an ISO instant at midnight UTC.
            u.addProperty("dateofbirth", LocalDate.parse(req.get("dateofbirth").getAsString()).atStartOfDay().toInstant(ZoneOffset.UTC).toString().replace("Z", ".000Z"));
        }
        if (req.has("additionaldetails")) u.add("additionaldetails", req.get("additionaldetails"));
        AmcServer.send(ex, 200, 200, "Profile updated", JsonNull.INSTANCE);
    }

    /** The user's live credits. */
    double balance(String user) {
        double sum = 0;
        for (JsonElement c : accounts.computeIfAbsent(user, this::open).credits) if (live(c)) sum += c.getAsJsonObject().get("creditsRemaining").getAsDouble();
        return sum;
    }

    /** Pays amount from the user's live credits, those that expire first first. */
    void spend(String user, double amount) {
        java.util.List<JsonObject> live = new java.util.ArrayList<>();
        for (JsonElement c : accounts.computeIfAbsent(user, this::open).credits) if (live(c)) live.add(c.getAsJsonObject());
        live.sort(java.util.Comparator.comparing(c -> c.get("expiresAt").getAsString()));
        for (JsonObject c : live) {
            double taken = Math.min(amount, c.get("creditsRemaining").getAsDouble());
            c.addProperty("creditsRemaining", c.get("creditsRemaining").getAsDouble() - taken);
            amount -= taken;
        }
    }

    /** Gives amount back to the user as a credit received today. */
    void refund(String user, double amount) {
        LocalDate today = LocalDate.now(ZoneOffset.UTC);
        accounts.computeIfAbsent(user, this::open).credits.add(credit(amount, today, today.plusDays(90)));
    }

    /** The user's saved cards. */
    JsonArray cards(String user) {
        return accounts.computeIfAbsent(user, this::open).cards;
    }

    /** Sets the user's credits to one credit of that balance (tests). */
    void setBalance(String user, double balance) {
        JsonArray credits = accounts.computeIfAbsent(user, this::open).credits;
        while (credits.size() > 0) credits.remove(0);
        if (balance > 0) refund(user, balance);
    }

    private Account open(String user) {
        Account account = new Account();
        JsonObject s = seed.has(user) ? seed.getAsJsonObject(user) : new JsonObject();
        LocalDate today = LocalDate.now(ZoneOffset.UTC);
        if (s.has("bookings")) {
            for (JsonElement b : s.getAsJsonArray("bookings")) account.bookings.add(booking(b.getAsJsonObject(), user, today));
        }
        if (s.has("credits")) {
            for (JsonElement c : s.getAsJsonArray("credits")) {
                JsonObject seedCredit = c.getAsJsonObject();
                account.credits.add(credit(seedCredit.get("amount").getAsDouble(),
                        today.minusDays(seedCredit.get("receivedDaysAgo").getAsLong()),
                        today.plusDays(seedCredit.get("expiresInDays").getAsLong())));
            }
        }
        if (s.has("cards")) {
            for (JsonElement c : s.getAsJsonArray("cards")) {
                JsonObject card = c.getAsJsonObject().deepCopy();
                card.addProperty("paymentType", "card");
                account.cards.add(card);
            }
        }
        return account;
    }

    private JsonObject credit(double amount, LocalDate received, LocalDate expires) {
        JsonObject t = new JsonObject();
        t.addProperty("id", (int) nextId++);
        t.addProperty("creditsRemaining", amount);
        t.addProperty("expiresAt", expires.toString());
        t.addProperty("creditReceivedAt", received.toString());
        return t;
    }

    private static boolean live(JsonElement credit) {
        return !LocalDate.parse(credit.getAsJsonObject().get("expiresAt").getAsString()).isBefore(LocalDate.now(ZoneOffset.UTC));
    }

    /** The live credits that expire within 30 days, summed per expiry date. */
    private static JsonArray expiring(Account account) {
        Map<String, Double> byDate = new java.util.TreeMap<>();
        LocalDate limit = LocalDate.now(ZoneOffset.UTC).plusDays(30);
        for (JsonElement c : account.credits) {
            JsonObject t = c.getAsJsonObject();
            if (live(c) && !LocalDate.parse(t.get("expiresAt").getAsString()).isAfter(limit)) {
                byDate.merge(t.get("expiresAt").getAsString(), t.get("creditsRemaining").getAsDouble(), Double::sum);
            }
        }
        JsonArray out = new JsonArray();
        for (Map.Entry<String, Double> e : byDate.entrySet()) {
            JsonObject row = new JsonObject();
            row.addProperty("creditsExpiring", e.getValue());
            row.addProperty("expiresAt", e.getKey());
            out.add(row);
        }
        return out;
    }

    /** One HistoryData (none without bookings): upcoming (showtime ahead) soonest first, past latest first. */
    private static JsonArray history(Account account) {
        JsonArray upcoming = new JsonArray();
        JsonArray past = new JsonArray();
        Instant now = Instant.now();
        for (JsonElement b : account.bookings) {
            Instant at = Instant.from(ISO.parse(b.getAsJsonObject().get("showtime").getAsString()));
            (at.isAfter(now) ? upcoming : past).add(b);
        }
        JsonObject h = new JsonObject();
        h.add("lastsseen", sorted(past, false));
        h.add("upcoming", sorted(upcoming, true));
        JsonArray out = new JsonArray();
        if (account.bookings.size() > 0) out.add(h);
        return out;
    }

    private static JsonArray sorted(JsonArray in, boolean ascending) {
        java.util.List<JsonElement> list = new java.util.ArrayList<>();
        in.forEach(list::add);
        list.sort(java.util.Comparator.comparing(e -> e.getAsJsonObject().get("showtime").getAsString()));
        if (!ascending) java.util.Collections.reverse(list);
        JsonArray out = new JsonArray();
        list.forEach(out::add);
        return out;
    }

    /** Cancels an upcoming, cancellable booking more than an hour ahead; its value goes to credits. */
    private void cancel(HttpExchange ex, Account account, long id) throws IOException {
        for (JsonElement b : account.bookings) {
            JsonObject booking = b.getAsJsonObject();
            if (booking.get("id").getAsLong() != id) continue;
            Instant at = Instant.from(ISO.parse(booking.get("showtime").getAsString()));
            if (!booking.get("allowCancel").getAsBoolean() || booking.get("status").getAsString().equals("Ticket Cancelled")
                    || at.isBefore(Instant.now().plus(1, ChronoUnit.HOURS))) {
                AmcServer.send(ex, 400, 400, "This booking can't be cancelled", JsonNull.INSTANCE);
                return;
            }
            booking.addProperty("status", "Ticket Cancelled");
            booking.getAsJsonObject("additionalinfo").addProperty("isCreditRefund", true);
            LocalDate today = LocalDate.now(ZoneOffset.UTC);
            account.credits.add(credit(booking.get("value").getAsDouble(), today, today.plusDays(90)));
            AmcServer.send(ex, 200, 200, "Booking cancelled", booking);
            return;
        }
        AmcServer.send(ex, 404, 404, "Booking not found", JsonNull.INSTANCE);
    }

    /** A PaymentSuccessData for a seed booking: film, cinema and experience from the content data. */
    private JsonObject booking(JsonObject s, String user, LocalDate today) {
        long id = nextId++;
        JsonObject film = find(films, s.get("film").getAsString());
        JsonObject cinema = find(cinemas, s.get("cinema").getAsString());
        JsonObject experience = find(experiences, s.get("experience").getAsString());
        JsonObject ticketType = find(ticketTypes, "code", s.get("ticket").getAsString());
        Instant showtime = today.plusDays(s.get("days").getAsLong()).atTime(LocalTime.parse(s.get("time").getAsString())).toInstant(ZoneOffset.UTC);
        String currency = cinema.get("currency").getAsString();
        JsonArray seats = s.getAsJsonArray("seats");
        java.util.List<String> seatList = new java.util.ArrayList<>();
        seats.forEach(e -> seatList.add(e.getAsString()));

        JsonArray summary = new JsonArray();
        double unit = ticketType.get("price").getAsDouble();
        summary.add(line("TICKET", ticketType.get("code").getAsString(), ticketType.get("description").getAsString(), unit, seatList.size(), String.join(", ", seatList)));
        double value = unit * seatList.size();
        if (s.has("fnb")) {
            for (JsonElement f : s.getAsJsonArray("fnb")) {
                JsonObject item = f.getAsJsonObject();
                summary.add(line("FNB", "FNB", item.get("description").getAsString(), item.get("unitprice").getAsDouble(), item.get("quantity").getAsInt(), ""));
                value += item.get("unitprice").getAsDouble() * item.get("quantity").getAsInt();
            }
        }
        JsonObject currencyItem = new JsonObject();
        currencyItem.addProperty("code", currency);
        currencyItem.addProperty("id", currency);
        currencyItem.addProperty("pid", cinema.get("id").getAsString());
        currencyItem.addProperty("version", "en-US");
        JsonArray currencies = new JsonArray();
        currencies.add(currencyItem);

        JsonObject c = new JsonObject();
        c.addProperty("cinemaid", cinema.get("id").getAsString());
        c.addProperty("id", cinema.get("id").getAsString());
        c.addProperty("currency", currency);
        c.add("cinemas_attributes", array(attributes(cinema.get("name").getAsString(), cinema.get("description").getAsString(), "name", "description")));
        c.add("cinemas_currencies", currencies);

        JsonObject f = new JsonObject();
        f.addProperty("filmid", film.get("id").getAsString());
        f.addProperty("id", film.get("id").getAsString());
        f.addProperty("openingdate", film.get("openingdate").getAsString());
        f.addProperty("rating", film.get("rating").getAsString());
        f.addProperty("runtime", Integer.parseInt(film.get("runtime").getAsString()));
        JsonObject fa = attributes(film.get("title").getAsString(), film.get("synopsis").getAsString(), "title", "synopsis");
        fa.addProperty("ratingdescription", film.get("rating").getAsString());
        fa.addProperty("language", film.get("language").getAsString());
        f.add("films_attributes", array(fa));
        f.add("films_emblems", new JsonArray());

        JsonObject screen = attributes("Screen 1", "", "name", "description");
        for (String k : new String[]{"number", "refid", "screenid"}) screen.addProperty(k, "1");
        JsonObject exp = attributes(experience.get("name").getAsString(), experience.get("description").getAsString(), "name", "description");
        exp.addProperty("shortname", experience.get("shortname").getAsString());
        // The booked session's id has the form of the showtimes' sessions (film~cinema~experience~date~HHMM).
        String sessionId = String.join("~", film.get("id").getAsString(), cinema.get("id").getAsString(),
                experience.get("id").getAsString(), showtime.toString().substring(0, 10), s.get("time").getAsString().replace(":", ""));
        JsonObject session = new JsonObject();
        session.addProperty("id", sessionId);
        session.addProperty("sessionid", sessionId);
        session.addProperty("showdate", showtime.toString().substring(0, 10));
        session.addProperty("showtime", ISO.format(showtime));
        session.addProperty("tz", "Asia/Riyadh");
        session.add("cinemas_screens", array(screen));
        session.add("sessions_experiences", array(exp));
        session.add("sessions_formats", new JsonArray());
        session.add("tickettypes", new JsonArray());

        JsonObject info = new JsonObject();
        info.add("seats", seats);
        info.add("tickets", new JsonArray());
        JsonObject additional = new JsonObject();
        additional.addProperty("deliverytimerequest", "");
        additional.addProperty("emailTo", user);
        additional.addProperty("isCreditRefund", false);

        JsonObject b = new JsonObject();
        String bookingId = "BK" + id;
        b.addProperty("id", id);
        b.addProperty("bookingid", bookingId);
        b.addProperty("bookingnumber", bookingId);
        b.addProperty("barcodeurl", "");
        b.addProperty("qrcodeurl", System.getProperty("amc.server.url", "") + "static/qr/" + bookingId + ".png");
        b.addProperty("bookingfee", 0.0);
        b.add("bookings_items", new JsonArray());
        b.add("bookings_paymenttypes", new JsonArray());
        b.addProperty("checkoutplatform", "app");
        b.add("cinema", c);
        b.addProperty("cinemaid", cinema.get("id").getAsString());
        b.add("currency", currencies);
        b.addProperty("email", user);
        b.addProperty("expiry", "");
        b.add("film", f);
        b.addProperty("filmid", film.get("id").getAsString());
        b.addProperty("fnbcount", String.valueOf(s.has("fnb") ? s.getAsJsonArray("fnb").size() : 0));
        b.addProperty("fnbpromocount", "0");
        b.addProperty("fullname", user);
        b.addProperty("loyaltypoints", "0");
        b.add("order_grouping", new JsonArray());
        b.add("order_summary", summary);
        b.add("orderinfo", info);
        b.addProperty("paymentid", "pay-" + id);
        b.addProperty("promoticketscount", "0");
        b.add("session", session);
        b.addProperty("sessionid", sessionId);
        b.addProperty("showdate", showtime.toString().substring(0, 10));
        b.addProperty("showtime", ISO.format(showtime));
        b.addProperty("status", "Booked");
        b.addProperty("ticketscount", String.valueOf(seatList.size()));
        for (String k : new String[]{"timeelapsed", "timeleft", "transactionid"}) b.addProperty(k, "");
        b.addProperty("tz", "Asia/Riyadh");
        b.addProperty("userid", user);
        b.addProperty("value", value);
        b.addProperty("remainingOrderValue", value);
        b.add("additionalinfo", additional);
        b.add("offers", new JsonArray());
        b.addProperty("expired", false);
        b.addProperty("allowCancel", s.get("allowCancel").getAsBoolean());
        return b;
    }

    private static JsonObject line(String type, String code, String description, double unit, int quantity, String seats) {
        JsonObject l = new JsonObject();
        l.addProperty("type", type);
        l.addProperty("code", code);
        l.addProperty("description", description);
        l.addProperty("unitprice", unit);
        l.addProperty("quantity", quantity);
        l.addProperty("price", unit * quantity);
        l.addProperty("modifiersprice", 0.0);
        l.addProperty("priceincents", String.valueOf(Math.round(unit * quantity * 100)));
        l.addProperty("seats", seats);
        l.addProperty("voucher", "");
        l.add("localeAttributes", new JsonArray());
        return l;
    }

    private static JsonObject attributes(String name, String description, String nameKey, String descriptionKey) {
        JsonObject a = new JsonObject();
        a.addProperty("id", name);
        a.addProperty("pid", name);
        a.addProperty("version", "en-US");
        a.addProperty(nameKey, name);
        a.addProperty(descriptionKey, description);
        return a;
    }

    private static JsonObject find(JsonArray list, String id) {
        return find(list, "id", id);
    }

    private static JsonObject find(JsonArray list, String key, String value) {
        for (JsonElement e : list) if (e.getAsJsonObject().get(key).getAsString().equals(value)) return e.getAsJsonObject();
        throw new IllegalArgumentException("unknown " + value);
    }
}
