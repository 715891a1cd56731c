/*
 * Stand-in for the app's backend REST API (ApiCommonService on AmcApp.baseUrl and the corporate
 * ApiTalmeLiaCommonService on baseUrl + "corp/"). Runs in-process on 127.0.0.1 for tests and the
 * start runner. Answers use the app's envelope {code, message, data} with the datamodel classes'
 * field names; content comes from the JSON files under /server on the class path.
 *
 * Start: AmcServer.start() (port from system property "amc.server.port", default 0 = any free
 * port). It sets system property "amc.server.url" (read by the native key stand-in for
 * AmcApp.getBaseUrl) and, when unset, "amc.key.getBaseAuth" (the client credential the app sends
 * for a guest token), and "amc.gateway.url" (the card gateway, answered here as declining).
 */
package stubs.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public final class AmcServer {

    private static AmcServer running;

    private final HttpServer http;
    private final byte[] secret = new byte[32];
    private final String clientCredential;
    private final Map<String, JsonObject> users = new ConcurrentHashMap<>();
    private final Map<String, JsonObject> corpUsers = new ConcurrentHashMap<>();
    private final Map<String, JsonElement> data = new HashMap<>();
    private final Map<String, List<String>> favouriteFilms = new ConcurrentHashMap<>();
    private final Map<String, List<String>> favouriteCinemas = new ConcurrentHashMap<>();
    private final Map<String, java.util.Set<String>> lockedSeats = new ConcurrentHashMap<>();
    private final Map<Long, JsonObject> orders = new ConcurrentHashMap<>();
    private final SeatApi seatApi = new SeatApi(orders, data);
    private final Map<String, JsonObject> pendingUsers = new ConcurrentHashMap<>();
    private final SecureRandom random = new SecureRandom();
    private final java.util.concurrent.atomic.AtomicLong orderIds = new java.util.concurrent.atomic.AtomicLong(1000);
    private volatile String maintenanceUrl;
    private volatile String minimumVersion = "0";
    private volatile Long accessTokenSeconds;
    final AccountApi account;
    public final SignInApi signIn = new SignInApi(this, corpUsers);

    private AmcServer(int port) throws IOException {
        new SecureRandom().nextBytes(secret);
        String configured = System.getProperty("amc.key.getBaseAuth");
        if (configured == null || configured.isEmpty()) {
            configured = "Basic " + base64(("amc-app:" + UUID.randomUUID()).getBytes(StandardCharsets.UTF_8));
            System.setProperty("amc.key.getBaseAuth", configured);
        }
        clientCredential = configured;
        for (String name : new String[]{"films", "cinemas", "experiences", "ratings", "settings", "offers", "sessions", "lists"}) {
            data.put(name, readData(name));
        }
        JsonObject userData = readData("users").getAsJsonObject();
        for (JsonElement u : userData.getAsJsonArray("users")) {
            users.put(u.getAsJsonObject().get("email").getAsString().toLowerCase(), u.getAsJsonObject());
        }
        for (JsonElement u : userData.getAsJsonArray("corpUsers")) {
            corpUsers.put(u.getAsJsonObject().get("email").getAsString().toLowerCase(), u.getAsJsonObject());
        }
        // Signed up earlier and never activated: the code sent then is not known here.
        for (JsonElement u : userData.getAsJsonArray("pendingUsers")) {
            u.getAsJsonObject().addProperty("otp", newOtp());
            pendingUsers.put(u.getAsJsonObject().get("email").getAsString().toLowerCase(), u.getAsJsonObject());
        }
        account = new AccountApi(users, corpUsers);
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "amc-server");
            t.setDaemon(true);
            return t;
        }));
        http.createContext("/", this::handle);
        http.start();
        System.setProperty("amc.server.url", getUrl());
        System.setProperty("amc.gateway.url", getUrl() + "gateway/");
        // A run's settings: the version check answers maintenance (its page) or a forced update.
        setVersionAnswer(Boolean.getBoolean("amc.server.maintenance") ? getUrl() + "static/maintenance?view=mobview" : null,
                Boolean.getBoolean("amc.server.forceUpdate"));
    }

    /** Starts the server once per process and returns it. */
    public static synchronized AmcServer start() {
        if (running == null) {
            try {
                running = new AmcServer(Integer.getInteger("amc.server.port", 0));
            } catch (IOException e) {
                throw new IllegalStateException("backend stand-in did not start", e);
            }
        }
        return running;
    }

    public static synchronized AmcServer get() {
        return start();
    }

    public void stop() {
        synchronized (AmcServer.class) {
            http.stop(0);
            if (running == this) running = null;
        }
    }

    /** The base URL the app uses, ending in "/". */
    public String getUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public String getClientCredential() {
        return clientCredential;
    }

    /** Registers an app user who can then log in with Basic auth. */
    public void registerUser(String email, String password, String firstName, String lastName) {
        JsonObject u = new JsonObject();
        u.addProperty("email", email);
        u.addProperty("password", password);
        u.addProperty("firstname", firstName);
        u.addProperty("lastname", lastName);
        u.addProperty("phonenumber", "");
        users.put(email.toLowerCase(), u);
    }

    /**
     * What the version check answers from now on: a non-empty maintenanceUrl means maintenance;
     * forceUpdate makes every app version older than the newest one the server knows.
     */
    public void setVersionAnswer(String maintenanceUrl, boolean forceUpdate) {
        this.maintenanceUrl = maintenanceUrl;
        this.minimumVersion = forceUpdate ? String.valueOf(Integer.MAX_VALUE) : "0";
    }

    /** The promo splash the platform settings answer from now on (a JSON object; null: none). */
    public void setSplash(String json) {
        data.get("settings").getAsJsonObject().getAsJsonArray("platformsettings").get(0).getAsJsonObject()
                .add("splash", json == null ? JsonNull.INSTANCE : JsonParser.parseString(json));
    }

    /** Titles of the films the server lists as now showing today. */
    public List<String> nowShowingTitles() {
        List<String> titles = new ArrayList<>();
        for (JsonElement f : films(false)) titles.add(f.getAsJsonObject().get("title").getAsString());
        return titles;
    }

    /** Overrides the access-token lifetime the app asks for (null: as asked). */
    public void setAccessTokenSeconds(Long seconds) {
        accessTokenSeconds = seconds;
    }

    // ---- routing -------------------------------------------------------------------------------

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath().replaceFirst("^/+", "");
            String method = ex.getRequestMethod();
            String key = method + " " + path;
            switch (key) {
                case "GET cms/v2/platforms_versions":
                    versionCheck(ex);
                    return;
                case "POST user/v2/token":
                    token(ex, false);
                    return;
                case "POST user/v2/token/refresh":
                    refresh(ex, false);
                    return;
                case "POST corp/v1/users/login":
                    token(ex, true);
                    return;
                case "POST corp/v1/users/refreshToken":
                    refresh(ex, true);
                    return;
                default:
                    break;
            }
            if (signIn.handle(ex, key)) return;
            if (key.equals("PUT user/v2/resetpasswordtoken")) {
                forgotPassword(ex);
                return;
            }
            if (key.equals("POST user/v2/register") || key.equals("PUT user/v2/register/resendverification")
                    || key.equals("PUT user/v2/register/otp/activate") || key.equals("POST user/v2/validateusername")) {
                signUp(ex, path);
                return;
            }
            if (path.startsWith("static/") && path.endsWith(".json") && method.equals("GET")) {
                staticList(ex, path.substring("static/".length(), path.length() - ".json".length()));
                return;
            }
            if (key.equals("GET user/v2/userinfo/userdetails") || key.equals("GET user/v2/userinfo/membershipinfo")) {
                userInfo(ex, path.endsWith("membershipinfo"));
                return;
            }
            if (path.startsWith("user/v2/userinfo/favfilms")) {
                favouriteFilms(ex, method, path);
                return;
            }
            if (path.startsWith("user/v2/userinfo/favlocations")) {
                favouriteCinemas(ex, method, path);
                return;
            }
            if (path.startsWith("static/") && method.equals("GET")) {
                staticPage(ex, path.substring("static/".length()));
                return;
            }
            if (PaymentApi.handle(this, ex, method, path)) return;
            if (BookingApi.handle(this, ex, method, path)) return;
            if (FnbApi.handle(this, ex, method, path)) return;
            if (SeatApi.handles(path)) {
                if (verify(bearer(ex), "access") == null) send(ex, 401, 401, "Unauthorized", JsonNull.INSTANCE);
                else seatApi.handle(ex, method, path);
                return;
            }
            if (path.equals("order/v2/orders") || path.matches("order/v2/orders/\\d+")) {
                seatLock(ex, method, path);
                return;
            }
            if (AccountApi.handles(path) || key.equals("PUT user/v2/userinfo/userdetails")) {
                JsonObject claims = verify(bearer(ex), "access");
                account.handle(ex, method, path, claims == null || claims.get("kind").getAsString().equals("guest") ? null : claims.get("sub").getAsString().toLowerCase());
                return;
            }
            if (path.startsWith("gateway/")) {
                gatewayDeclined(ex);
                return;
            }
            if (!method.equals("GET")) {
                send(ex, 404, 404, "Not found", JsonNull.INSTANCE);
                return;
            }
            JsonElement content = content(path, ex);
            if (content == null) {
                send(ex, 404, 404, "Not found", JsonNull.INSTANCE);
                return;
            }
            if (verify(bearer(ex), "access") == null) {
                send(ex, 401, 401, "Unauthorized", JsonNull.INSTANCE);
                return;
            }
            send(ex, 200, 200, "OK", content);
        } catch (IllegalArgumentException | NullPointerException e) {
            send(ex, 400, 400, "Bad request", JsonNull.INSTANCE);
        } catch (RuntimeException e) {
            send(ex, 500, 500, "Internal server error", JsonNull.INSTANCE);
        } finally {
            ex.close();
        }
    }

    /** The content endpoints; null for an unknown path. */
    private JsonElement content(String path, HttpExchange ex) {
        JsonObject settings = data.get("settings").getAsJsonObject();
        switch (path) {
            case "cms/v2/settings/platformsettings":
                return settings.get("platformsettings");
            case "cms/v2/settings/ticketrestrictions":
                return settings.get("ticketrestrictions");
            case "cms/v2/settings": {
                List<String> types = query(ex).getOrDefault("type", new ArrayList<>());
                JsonArray out = new JsonArray();
                for (JsonElement s : settings.getAsJsonArray("settings")) {
                    if (types.contains(s.getAsJsonObject().get("type").getAsString())) out.add(s);
                }
                return out;
            }
            case "cms/v2/experiences":
                return data.get("experiences");
            case "cms/v2/ratings":
                return data.get("ratings");
            case "cms/v2/cinemas":
                return data.get("cinemas");
            case "cms/v2/cinemas/sorted":
                return cinemasByDistance(header(ex, "latitude"), header(ex, "longitude"), favouritesOf(favouriteCinemas, ex));
            case "cms/v2/fnb/section/cinema/disable": {
                JsonArray out = new JsonArray();
                for (JsonElement c : data.get("cinemas").getAsJsonArray()) {
                    JsonObject d = new JsonObject();
                    d.add("cinemaid", c.getAsJsonObject().get("id"));
                    d.addProperty("disabled", c.getAsJsonObject().has("fnbDisabled") && c.getAsJsonObject().get("fnbDisabled").getAsBoolean());
                    out.add(d);
                }
                return out;
            }
            case "cms/v2/distinctshowdates":
                return OfferShowtimes.onOfferDays(showDates(query(ex)), data.get("offers"), first(query(ex), "offerid"));
            case "cms/v2/showtimes":
                return OfferShowtimes.onOfferDays(sessions(first(query(ex), "filmid"), first(query(ex), "cinemaid"),
                        first(query(ex), "showdate"), ex), data.get("offers"), first(query(ex), "offerid"));
            case "order/v2/seats":
                return seatPlan(first(query(ex), "sessionid"));
            case "cms/v2/films/nowshowing":
                return films(false);
            case "cms/v2/films/comingsoon":
                return films(true);
            default:
                if (path.matches("cms/v2/[^/]+/showtimes")) {
                    return filmSessions(path.split("/")[2], first(query(ex), "showdate"), ex);
                }
                return null;
        }
    }

    /**
     * Every session from today on: each film showing on a day plays at each of its cinemas, in
     * each experience both share, at the schedule's times. Ids are film~cinema~experience~date~time.
     */
    private List<JsonObject> allSessions() {
        JsonObject schedule = data.get("sessions").getAsJsonObject();
        List<JsonObject> out = new ArrayList<>();
        LocalDate today = LocalDate.now();
        for (int day = 0; day < schedule.get("days").getAsInt(); day++) {
            String date = today.plusDays(day).toString();
            for (JsonElement f : data.get("films").getAsJsonArray()) {
                JsonObject film = f.getAsJsonObject();
                if (film.get("openingdate").getAsString().substring(0, 10).compareTo(date) > 0) continue;
                for (JsonElement c : film.getAsJsonArray("cinemas")) {
                    JsonObject cinema = cinema(c.getAsString());
                    if (cinema == null) continue;
                    for (JsonElement e : film.getAsJsonArray("experiences")) {
                        if (!cinema.getAsJsonArray("experiences").contains(e)) continue;
                        int screen = 1;
                        for (JsonElement t : schedule.getAsJsonArray("times")) {
                            JsonObject session = new JsonObject();
                            String id = String.join("~", film.get("id").getAsString(), cinema.get("id").getAsString(),
                                    e.getAsString(), date, t.getAsString().replace(":", ""));
                            session.addProperty("id", id);
                            session.add("cinemaid", cinema.get("id"));
                            session.add("filmid", film.get("id"));
                            session.addProperty("showtime", date + "T" + t.getAsString() + ":00.000Z");
                            session.addProperty("screenid", cinema.get("id").getAsString() + "-" + screen++);
                            JsonArray experiences = new JsonArray();
                            experiences.add(e);
                            session.add("experiences", experiences);
                            session.add("formats", schedule.getAsJsonObject("formats").get(e.getAsString()));
                            out.add(session);
                        }
                    }
                }
            }
        }
        return out;
    }

    JsonObject cinema(String id) {
        for (JsonElement c : data.get("cinemas").getAsJsonArray()) {
            if (c.getAsJsonObject().get("id").getAsString().equals(id)) return c.getAsJsonObject();
        }
        return null;
    }

    /** Distinct show dates (SessionByExperienceData) of a film, a cinema or (none) all sessions. */
    private JsonArray showDates(Map<String, List<String>> q) {
        String filmId = first(q, "filmid"), cinemaId = first(q, "cinemaid");
        JsonArray out = new JsonArray();
        List<String> dates = new ArrayList<>();
        for (JsonObject session : allSessions()) {
            if (!filmId.isEmpty() && !session.get("filmid").getAsString().equals(filmId)) continue;
            if (!cinemaId.isEmpty() && !session.get("cinemaid").getAsString().equals(cinemaId)) continue;
            String date = session.get("showtime").getAsString().substring(0, 10);
            if (dates.contains(date)) continue;
            dates.add(date);
            JsonObject d = new JsonObject();
            d.addProperty("showdate", date + "T00:00:00.000Z");
            d.add("showtime", session.get("showtime"));
            d.addProperty("groupSelected", false);
            out.add(d);
        }
        return out;
    }

    /** The sessions (GroupedData) of a film and/or cinema on a date; a fully locked one is "Sold Out". */
    private JsonArray sessions(String filmId, String cinemaId, String showDate, HttpExchange ex) {
        List<String> favourites = favouritesOf(favouriteCinemas, ex);
        int capacity = seatCount();
        JsonArray out = new JsonArray();
        for (JsonObject session : allSessions()) {
            if (!filmId.isEmpty() && !session.get("filmid").getAsString().equals(filmId)) continue;
            if (!cinemaId.isEmpty() && !session.get("cinemaid").getAsString().equals(cinemaId)) continue;
            if (!session.get("showtime").getAsString().startsWith(showDate)) continue;
            JsonObject c = cinema(session.get("cinemaid").getAsString());
            JsonObject cinema = new JsonObject();
            cinema.add("id", c.get("id"));
            cinema.add("name", c.get("name"));
            cinema.addProperty("isFavcinema", favourites.contains(c.get("id").getAsString()));
            cinema.addProperty("distance", 0.0);
            cinema.addProperty("checkboxLoc", false);
            session.add("cinema", cinema);
            session.add("film", JsonNull.INSTANCE);
            boolean full = lockedSeats.getOrDefault(session.get("id").getAsString(), Collections.emptySet()).size() >= capacity;
            session.addProperty("ticketstatus", full ? "Sold Out" : "Available");
            session.addProperty("enable", !full);
            session.add("experienceAndSessions", new JsonArray());
            out.add(session);
        }
        return out;
    }

    /**
     * A film's showtimes as its endpoint answers them: one entry per cinema, whose
     * experienceAndSessions hold the cinema's sessions grouped by experience.
     */
    private JsonArray filmSessions(String filmId, String showDate, HttpExchange ex) {
        Map<String, JsonObject> byCinema = new java.util.LinkedHashMap<>();
        for (JsonElement e : sessions(filmId, "", showDate, ex)) {
            JsonObject session = e.getAsJsonObject();
            JsonObject entry = byCinema.computeIfAbsent(session.get("cinemaid").getAsString(), id -> session.deepCopy());
            String experienceId = session.getAsJsonArray("experiences").get(0).getAsString();
            JsonObject value = null;
            for (JsonElement g : entry.getAsJsonArray("experienceAndSessions")) {
                JsonObject v = g.getAsJsonObject().getAsJsonObject("value");
                if (v.getAsJsonObject("experiences").get("id").getAsString().equals(experienceId)) value = v;
            }
            if (value == null) {
                value = new JsonObject();
                for (JsonElement x : data.get("experiences").getAsJsonArray()) {
                    if (x.getAsJsonObject().get("id").getAsString().equals(experienceId)) value.add("experiences", x);
                }
                value.add("sessions", new JsonArray());
                JsonObject group = new JsonObject();
                group.add("value", value);
                entry.getAsJsonArray("experienceAndSessions").add(group);
            }
            JsonObject item = new JsonObject();
            for (String key : new String[]{"id", "showtime", "ticketstatus", "enable"}) item.add(key, session.get(key));
            item.addProperty("formats", "");
            item.addProperty("isSelectedShowtime", false);
            value.getAsJsonArray("sessions").add(item);
        }
        JsonArray out = new JsonArray();
        byCinema.values().forEach(out::add);
        return out;
    }

    private int seatCount() {
        JsonObject screen = data.get("sessions").getAsJsonObject().getAsJsonObject("screen");
        return screen.getAsJsonArray("rows").size() * screen.get("seatsPerRow").getAsInt();
    }

    /**
     * The seat plan of a session, one SeatData per seat area (code = the area): its rows of seats,
     * "Available" unless locked, and its ticket types priced for the session's experience; null
     * (404) for an unknown session.
     */
    private JsonArray seatPlan(String sessionId) {
        JsonObject session = null;
        for (JsonObject s : allSessions()) {
            if (s.get("id").getAsString().equals(sessionId)) session = s;
        }
        if (session == null) return null;
        JsonObject schedule = data.get("sessions").getAsJsonObject();
        JsonObject screen = schedule.getAsJsonObject("screen");
        java.util.Set<String> locked = lockedSeats.getOrDefault(sessionId, Collections.emptySet());
        Map<String, JsonArray> rowsByArea = new java.util.LinkedHashMap<>();
        JsonArray layout = screen.getAsJsonArray("rows");
        for (int r = 0; r < layout.size(); r++) {
            String row = layout.get(r).getAsString();
            String area = screen.getAsJsonObject("areas").has(row) ? screen.getAsJsonObject("areas").get(row).getAsString() : "STANDARD";
            JsonArray seats = new JsonArray();
            for (int col = 1; col <= screen.get("seatsPerRow").getAsInt(); col++) {
                JsonObject seat = new JsonObject();
                String id = row + col;
                seat.addProperty("area", area);
                seat.addProperty("colIndex", col - 1);
                seat.addProperty("id", id);
                seat.addProperty("lockcode", id);
                seat.addProperty("name", id);
                seat.addProperty("rowindex", r);
                seat.addProperty("status", locked.contains(id) ? "Sold" : "Available");
                seat.addProperty("style", "Normal");
                seat.addProperty("current_status", locked.contains(id) ? "Sold" : "Available");
                seat.add("areadesc", screen.getAsJsonObject("areaNames").get(area));
                seats.add(seat);
            }
            JsonObject rowdef = new JsonObject();
            rowdef.addProperty("name", row);
            rowdef.add("seats", seats);
            rowsByArea.computeIfAbsent(area, a -> new JsonArray()).add(rowdef);
        }
        double factor = schedule.getAsJsonObject("experiencePrices").get(session.getAsJsonArray("experiences").get(0).getAsString()).getAsDouble();
        String currency = cinema(session.get("cinemaid").getAsString()).get("currency").getAsString();
        JsonArray types = new JsonArray();
        for (JsonElement t : schedule.getAsJsonArray("tickettypes")) {
            JsonObject type = t.getAsJsonObject().deepCopy();
            double price = Math.round(type.get("price").getAsDouble() * factor * 100) / 100.0;
            type.addProperty("price", price);
            type.addProperty("priceincents", Math.round(price * 100));
            type.addProperty("currency", currency);
            type.add("currencies", new JsonArray());
            JsonObject pkg = new JsonObject();
            pkg.add("tickets", JsonNull.INSTANCE);
            type.add("package", pkg);
            type.addProperty("minQty", 0);
            type.addProperty("maxQty", screen.get("ticketsAllowedPerTransaction").getAsInt());
            type.addProperty("offerticketType", false);
            type.addProperty("loyaltymaxselection", 0);
            type.addProperty("loyaltyredemption", false);
            type.addProperty("loyaltyrecognitionid", "");
            type.addProperty("loyaltypointscost", 0);
            type.addProperty("surcharge", 0);
            types.add(type);
        }
        JsonArray out = new JsonArray();
        for (Map.Entry<String, JsonArray> area : rowsByArea.entrySet()) {
            JsonArray areaTypes = new JsonArray();
            for (JsonElement t : types) if (t.getAsJsonObject().get("area").getAsString().equals(area.getKey())) areaTypes.add(t);
            JsonObject plan = new JsonObject();
            plan.addProperty("code", area.getKey());
            plan.add("desc", screen.getAsJsonObject("areaNames").get(area.getKey()));
            plan.add("rowdefs", area.getValue());
            plan.addProperty("screenName", "Screen " + session.get("screenid").getAsString().replaceAll(".*-", ""));
            plan.addProperty("screenNumber", session.get("screenid").getAsString().replaceAll(".*-", ""));
            plan.add("tickettypes", areaTypes);
            plan.addProperty("enableSelection", true);
            plan.add("ticketsAllowedPerTransaction", screen.get("ticketsAllowedPerTransaction"));
            JsonObject cinema = cinema(sessionId.split("~")[1]);
            plan.add("promotionalTicketTypes", cinema.has("promotions") ? cinema.get("promotions") : new JsonArray());
            plan.add("addons", new JsonArray());
            out.add(plan);
        }
        return out;
    }

    /** Films open on or before today are showing, later ones are coming soon. */
    private JsonArray films(boolean comingSoon) {
        String today = LocalDate.now().toString();
        JsonArray out = new JsonArray();
        for (JsonElement f : data.get("films").getAsJsonArray()) {
            String opening = f.getAsJsonObject().get("openingdate").getAsString().substring(0, 10);
            if ((opening.compareTo(today) > 0) == comingSoon) out.add(f);
        }
        return out;
    }

    /**
     * Cinemas nearest first from the given position (great-circle distance in km); without a
     * position, in listing order with no distance.
     */
    private JsonArray cinemasByDistance(String latitude, String longitude, List<String> favourites) {
        boolean located = latitude != null && !latitude.isEmpty() && longitude != null && !longitude.isEmpty();
        double lat = located ? Double.parseDouble(latitude) : 0, lon = located ? Double.parseDouble(longitude) : 0;
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : data.get("cinemas").getAsJsonArray()) {
            JsonObject c = e.getAsJsonObject();
            if (!located) {
                JsonObject d = new JsonObject();
                d.add("id", c.get("id"));
                d.add("distance", JsonNull.INSTANCE);
                d.addProperty("isFavourite", favourites.contains(c.get("id").getAsString()));
                out.add(d);
                continue;
            }
            double dLat = Math.toRadians(c.get("latitude").getAsDouble() - lat);
            double dLon = Math.toRadians(c.get("longitude").getAsDouble() - lon);
            double a = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(Math.toRadians(lat))
                    * Math.cos(Math.toRadians(c.get("latitude").getAsDouble())) * Math.pow(Math.sin(dLon / 2), 2);
            JsonObject d = new JsonObject();
            d.add("id", c.get("id"));
            d.addProperty("distance", Math.round(6371 * 2 * Math.asin(Math.sqrt(a)) * 10) / 10.0);
            d.addProperty("isFavourite", favourites.contains(c.get("id").getAsString()));
            out.add(d);
        }
        if (located) out.sort((x, y) -> Double.compare(x.get("distance").getAsDouble(), y.get("distance").getAsDouble()));
        JsonArray array = new JsonArray();
        out.forEach(array::add);
        return array;
    }

    /** The app's client credential (as for a guest token) or a valid access token. */
    boolean appAuthorized(HttpExchange ex) {
        return clientCredential.equals(header(ex, "Authorization")) || verify(bearer(ex), "access") != null;
    }

    /** Forgot password: 200 for a registered user name, else 400. */
    private void forgotPassword(HttpExchange ex) throws IOException {
        if (!appAuthorized(ex)) {
            send(ex, 401, 401, "Unauthorized", JsonNull.INSTANCE);
            return;
        }
        JsonObject body = body(ex);
        String name = body.has("username") ? body.get("username").getAsString().toLowerCase() : "";
        if (users.containsKey(name)) {
            sendMessage(name, "password reset link", null);
            send(ex, 200, 200, "OK", JsonNull.INSTANCE);
        } else {
            send(ex, 400, 400, "User not register", JsonNull.INSTANCE);
        }
    }

    /**
     * Sign-up: register (a new user waits for activation with a 6-digit code, as sent by SMS;
     * an existing user name answers code 500 "User exists"), resend the code, activate with it
     * (Basic auth of the new user), and check whether a user name is taken.
     */
    private void signUp(HttpExchange ex, String path) throws IOException {
        if (!appAuthorized(ex) && !path.endsWith("otp/activate")) {
            send(ex, 401, 401, "Unauthorized", JsonNull.INSTANCE);
            return;
        }
        JsonObject body = body(ex);
        String field = path.endsWith("otp/activate") ? "email" : path.endsWith("register") ? "email" : "username";
        String name = body.has(field) ? body.get(field).getAsString().toLowerCase() : "";
        if (path.endsWith("validateusername")) {
            JsonObject exists = new JsonObject();
            exists.addProperty("isUserExists", users.containsKey(name) || pendingUsers.containsKey(name));
            send(ex, 200, 200, "OK", exists);
        } else if (path.endsWith("register")) {
            if (name.isEmpty() || !body.has("password")) {
                send(ex, 400, 400, "Bad request", JsonNull.INSTANCE);
            } else if (users.containsKey(name)) {
                send(ex, 200, 500, "User exists", JsonNull.INSTANCE);
            } else {
                JsonObject u = new JsonObject();
                u.addProperty("email", body.get("email").getAsString());
                for (String k : new String[]{"password", "firstname", "lastname", "phonenumber"}) {
                    u.addProperty(k, body.has(k) && !body.get(k).isJsonNull() ? body.get(k).getAsString() : "");
                }
                if (body.has("additionaldetails")) u.add("additionaldetails", body.get("additionaldetails"));
                if (body.has("dateofbirth")) u.addProperty("dateofbirth", isoDate(body.get("dateofbirth").getAsString()));
                u.addProperty("otp", newOtp());
                pendingUsers.put(name, u);
                sendMessage(codeTo(u), "activation code", u.get("otp").getAsString());
                send(ex, 200, 200, "OK", JsonNull.INSTANCE);
            }
        } else if (path.endsWith("resendverification")) {
            JsonObject u = pendingUsers.get(name);
            if (u == null) {
                send(ex, 400, 400, users.containsKey(name) ? "User already activated" : "User not registered", JsonNull.INSTANCE);
            } else {
                u.addProperty("otp", newOtp());
                sendMessage(codeTo(u), "activation code", u.get("otp").getAsString());
                send(ex, 200, 200, "OK", JsonNull.INSTANCE);
            }
        } else {
            JsonObject u = pendingUsers.get(name);
            String[] basic = basic(header(ex, "Authorization"));
            if (u == null || basic == null || !basic[0].equalsIgnoreCase(name) || !basic[1].equals(u.get("password").getAsString())) {
                send(ex, 401, 401, "Unauthorized", JsonNull.INSTANCE);
            } else if (!body.has("verificationtoken") || !u.get("otp").getAsString().equals(body.get("verificationtoken").getAsString())) {
                send(ex, 400, 400, "Invalid OTP", JsonNull.INSTANCE);
            } else {
                u.remove("otp");
                pendingUsers.remove(name);
                users.put(name, u);
                send(ex, 200, 200, "OK", JsonNull.INSTANCE);
            }
        }
    }

    /** "1990-5-17" (as the sign-up form sends it) as the instant the API answers: "1990-05-17T00:00:00.000Z". */
    private static String isoDate(String ymd) {
        String[] p = ymd.split("-");
        return String.format("%04d-%02d-%02dT00:00:00.000Z", Integer.parseInt(p[0]), Integer.parseInt(p[1]), Integer.parseInt(p[2]));
    }

    private String newOtp() {
        return String.format("%06d", random.nextInt(1_000_000));
    }

    /** The code of the last message sent (SMS or email), for the start runner's "@code" entry. */
    public static volatile String lastCode;

    /** A message the backend would send (to a phone by SMS, or an email address): printed, its code kept as the last sent. */
    static void sendMessage(String to, String what, String code) {
        System.out.println("[backend stand-in] message to " + to + ": " + what + (code == null ? "" : " " + code));
        if (code != null) lastCode = code;
    }

    /** Where a user's activation code goes: an SMS to its phone, else an email. */
    private static String codeTo(JsonObject user) {
        String phone = user.get("phonenumber").getAsString();
        return phone.isEmpty() ? user.get("email").getAsString() : phone;
    }

    /** The activation code last sent to a user who signed up and is not yet activated (null if none). */
    public String activationCodeFor(String email) {
        JsonObject u = pendingUsers.get(email.toLowerCase());
        return u == null ? null : u.get("otp").getAsString();
    }

    /** The static lists (cities, districts, nationalities) as plain JSON arrays of StaticJsonData. */
    private void staticList(HttpExchange ex, String name) throws IOException {
        JsonElement lists = data.get("lists").getAsJsonObject().get(name);
        if (lists == null) {
            send(ex, 404, 404, "Not found", JsonNull.INSTANCE);
            return;
        }
        byte[] bytes = lists.toString().getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** Profile (ProfileData1) or membership (MemberShipListData) of the user the token belongs to. */
    private void userInfo(HttpExchange ex, boolean membership) throws IOException {
        JsonObject claims = verify(bearer(ex), "access");
        JsonObject user = claims == null ? null : users.get(claims.get("sub").getAsString().toLowerCase());
        if (user == null) {
            send(ex, 401, 401, "Unauthorized", JsonNull.INSTANCE);
            return;
        }
        if (membership) {
            JsonObject member = user.has("membership") ? user.getAsJsonObject("membership").deepCopy()
                    : readData("users").getAsJsonObject().getAsJsonObject("newMember").deepCopy();
            member.addProperty("membername", user.get("firstname").getAsString() + " " + user.get("lastname").getAsString());
            member.addProperty("memberid", user.get("email").getAsString());
            send(ex, 200, 200, "OK", member);
            return;
        }
        JsonObject details = new JsonObject();
        details.addProperty("Gender", "");
        details.addProperty("sendpromotionsmails", false);
        details.add("city", JsonNull.INSTANCE);
        details.add("district", JsonNull.INSTANCE);
        details.add("country", JsonNull.INSTANCE);
        JsonObject profile = new JsonObject();
        profile.add("additionaldetails", user.has("additionaldetails") ? user.get("additionaldetails") : details);
        profile.add("dateofbirth", user.has("dateofbirth") ? user.get("dateofbirth") : JsonNull.INSTANCE);
        for (String k : new String[]{"email", "firstname", "lastname", "phonenumber"}) profile.add(k, user.get(k));
        profile.add("id", user.get("email"));
        profile.addProperty("type", "user");
        profile.add("savecards", new JsonArray());
        send(ex, 200, 200, "OK", profile);
    }

    /**
     * Seat locks as orders: POST/PUT order/v2/orders (SeatLockReq; seats are seat lock codes)
     * locks the seats for the session or answers 409 when one is taken, PUT with an id replaces
     * that order's seats, keeping its applied offer; a promotional ticket type of the session's cinema (promotionalTicketType,
     * up to its maximumqty) adds a PROMOTION line; GET ?id= returns an order; DELETE order/v2/orders/{id} frees its seats.
     */
    private synchronized void seatLock(HttpExchange ex, String method, String path) throws IOException {
        if (verify(bearer(ex), "access") == null) {
            send(ex, 401, 401, "Unauthorized", JsonNull.INSTANCE);
            return;
        }
        if (method.equals("GET")) {
            JsonObject order = orders.get(Long.parseLong(first(query(ex), "id")));
            if (order == null) send(ex, 404, 404, "Order not found", JsonNull.INSTANCE);
            else send(ex, 200, 200, "OK", array(order));
            return;
        }
        if (method.equals("DELETE")) {
            JsonObject order = orders.remove(Long.parseLong(path.substring(path.lastIndexOf('/') + 1)));
            if (order == null) {
                send(ex, 404, 404, "Order not found", JsonNull.INSTANCE);
                return;
            }
            release(order);
            send(ex, 200, 200, "OK", JsonNull.INSTANCE);
            return;
        }
        JsonObject req = body(ex);
        String sessionId = req.get("sessionid").getAsString();
        JsonArray plan = seatPlan(sessionId);
        if (plan == null) {
            send(ex, 404, 404, "Session not found", JsonNull.INSTANCE);
            return;
        }
        JsonObject previous = req.has("id") && !req.get("id").isJsonNull() ? orders.get(req.get("id").getAsLong()) : null;
        if (previous != null) release(previous);
        java.util.Set<String> locked = lockedSeats.computeIfAbsent(sessionId, k -> ConcurrentHashMap.newKeySet());
        List<String> seats = new ArrayList<>();
        for (JsonElement seat : req.getAsJsonArray("seats")) {
            for (String code : seat.getAsString().split(",")) seats.add(code.trim());
        }
        for (String seat : seats) {
            if (locked.contains(seat) || !seatExists(plan, seat)) {
                if (previous != null) lock(previous);
                send(ex, 409, 409, "Seats not available", JsonNull.INSTANCE);
                return;
            }
        }
        JsonObject order = order(previous == null ? orderIds.incrementAndGet() : previous.get("id").getAsLong(),
                req, seats, plan);
        if (order == null) {
            if (previous != null) lock(previous);
            send(ex, 400, 400, "Unknown ticket type", JsonNull.INSTANCE);
            return;
        }
        if (previous != null) seatApi.keepOffer(previous, order);
        orders.put(order.get("id").getAsLong(), order);
        lock(order);
        send(ex, 200, 200, "OK", array(order));
    }

    /** An order_grouping line: quantity x unit of a ticket type, a promotion or a voucher (voucher: its code, else null). */
    static JsonObject orderLine(String type, String code, JsonElement description, double unit, int quantity, String seats, String voucher) {
        JsonObject info = new JsonObject();
        info.add("modifiers", new JsonArray());
        info.addProperty("originalPrice", unit * quantity);
        info.add("offerId", JsonNull.INSTANCE);
        JsonObject line = new JsonObject();
        line.add("additionalInfo", info);
        line.addProperty("code", code);
        line.add("description", description);
        line.addProperty("price", unit * quantity);
        line.addProperty("modifiersprice", 0.0);
        line.addProperty("priceincents", String.valueOf(Math.round(unit * quantity * 100)));
        line.addProperty("quantity", quantity);
        line.addProperty("seats", seats);
        line.addProperty("voucher", voucher);
        line.addProperty("type", type);
        line.addProperty("unitprice", unit);
        line.add("localeAttributes", new JsonArray());
        return line;
    }

    private void lock(JsonObject order) {
        java.util.Set<String> locked = lockedSeats.computeIfAbsent(order.get("sessionid").getAsString(), k -> ConcurrentHashMap.newKeySet());
        for (JsonElement seat : order.getAsJsonObject("orderinfo").getAsJsonArray("seats")) locked.add(seat.getAsString());
    }

    private void release(JsonObject order) {
        java.util.Set<String> locked = lockedSeats.get(order.get("sessionid").getAsString());
        if (locked == null) return;
        for (JsonElement seat : order.getAsJsonObject("orderinfo").getAsJsonArray("seats")) locked.remove(seat.getAsString());
    }

    private static boolean seatExists(JsonArray plan, String lockCode) {
        for (JsonElement area : plan) {
            for (JsonElement row : area.getAsJsonObject().getAsJsonArray("rowdefs")) {
                for (JsonElement seat : row.getAsJsonObject().getAsJsonArray("seats")) {
                    if (seat.getAsJsonObject().get("lockcode").getAsString().equals(lockCode)) return true;
                }
            }
        }
        return false;
    }

    static JsonArray array(JsonElement e) {
        JsonArray a = new JsonArray();
        a.add(e);
        return a;
    }

    /** OrderedFilmData of a seat lock: the tickets asked for, priced from the session's ticket types. */
    private JsonObject order(long id, JsonObject req, List<String> seats, JsonArray plan) {
        String sessionId = req.get("sessionid").getAsString();
        String[] parts = sessionId.split("~");
        JsonObject cinema = cinema(parts[1]);
        String currency = cinema.get("currency").getAsString();
        JsonArray grouping = new JsonArray(), items = new JsonArray(), tickets = new JsonArray();
        double total = 0;
        int seatIndex = 0;
        for (JsonElement t : req.getAsJsonArray("tickettypes")) {
            JsonObject asked = t.getAsJsonObject();
            int quantity = asked.get("quantity").getAsInt();
            JsonObject type = null;
            for (JsonElement area : plan) {
                for (JsonElement known : area.getAsJsonObject().getAsJsonArray("tickettypes")) {
                    if (known.getAsJsonObject().get("code").getAsString().equals(asked.get("code").getAsString())) type = known.getAsJsonObject();
                }
            }
            if (type == null || quantity <= 0) return null;
            double unit = type.get("price").getAsDouble();
            List<String> typeSeats = seats.subList(Math.min(seatIndex, seats.size()), Math.min(seatIndex + quantity, seats.size()));
            seatIndex += quantity;
            grouping.add(orderLine("TICKET", type.get("code").getAsString(), type.get("description"), unit, quantity,
                    String.join(", ", typeSeats), null));
            JsonObject item = new JsonObject();
            item.add("code", type.get("code"));
            item.add("description", type.get("description"));
            item.addProperty("id", id + "-" + type.get("code").getAsString());
            item.addProperty("pid", String.valueOf(id));
            item.addProperty("price", String.valueOf(unit * quantity));
            item.addProperty("priceincents", (double) Math.round(unit * quantity * 100));
            item.addProperty("quantity", quantity);
            item.addProperty("seats", String.join(", ", typeSeats));
            item.addProperty("type", "ticket");
            items.add(item);
            JsonObject ticket = new JsonObject();
            ticket.add("code", type.get("code"));
            ticket.addProperty("quantity", (double) quantity);
            tickets.add(ticket);
            total += unit * quantity;
        }
        if (seats.size() != seatIndex) return null;
        if (req.has("promotionalTicketType") && !req.get("promotionalTicketType").isJsonNull()) {
            for (JsonElement p : req.getAsJsonArray("promotionalTicketType")) {
                JsonObject promo = null;
                for (JsonElement known : plan.get(0).getAsJsonObject().getAsJsonArray("promotionalTicketTypes")) {
                    if (known.getAsJsonObject().get("id").getAsString().equals(p.getAsJsonObject().get("id").getAsString())) promo = known.getAsJsonObject();
                }
                int quantity = p.getAsJsonObject().get("quantity").getAsInt();
                if (promo == null || quantity <= 0 || quantity > promo.get("maximumqty").getAsInt()) return null;
                double unit = promo.get("amount").getAsDouble();
                grouping.add(orderLine("PROMOTION", promo.get("id").getAsString(), promo.get("description"), unit, quantity, "", null));
                total += unit * quantity;
            }
        }
        JsonObject payload = new JsonObject();
        payload.add("optionalFields", new JsonArray());
        JsonObject orderinfo = new JsonObject();
        orderinfo.add("fnb", new JsonArray());
        JsonArray seatArray = new JsonArray();
        seats.forEach(seatArray::add);
        orderinfo.add("seats", seatArray);
        orderinfo.add("addons", new JsonArray());
        orderinfo.add("tickets", tickets);
        orderinfo.add("ticketingpayload", payload);
        JsonObject cinemaRef = AmcServer.cinemaRef(cinema, currency);
        JsonObject session = new JsonObject();
        session.add("cinemas_screens", new JsonArray());
        session.addProperty("sessionid", sessionId);
        session.add("sessions_experiences", new JsonArray());
        session.add("sessions_formats", new JsonArray());
        session.addProperty("showdate", parts[3] + "T00:00:00.000Z");
        session.addProperty("showtime", parts[3] + "T" + parts[4].substring(0, 2) + ":" + parts[4].substring(2) + ":00.000Z");
        session.add("tickettypes", new JsonArray());
        session.addProperty("tz", "Asia/Riyadh");
        JsonObject o = new JsonObject();
        o.addProperty("bookingfee", "0");
        o.add("bookingid", JsonNull.INSTANCE);
        o.addProperty("checkoutplatform", "ANDROID");
        o.add("cinema", cinemaRef);
        o.add("currency", new JsonArray());
        for (String k : new String[]{"email", "fullname", "phonenumber"}) o.add(k, req.has(k) ? req.get(k) : JsonNull.INSTANCE);
        o.addProperty("expiry", java.time.Instant.now().plusSeconds(600).toString());
        o.addProperty("filmid", parts[0]);
        o.add("film", JsonNull.INSTANCE);
        o.add("fnb", new JsonArray());
        o.addProperty("id", id);
        o.addProperty("loyaltypoints", "0");
        o.add("order_grouping", grouping);
        o.add("order_summary", grouping.deepCopy());
        o.add("orderinfo", orderinfo);
        o.add("orders_items", items);
        o.addProperty("paymentid", "");
        o.add("session", session);
        o.addProperty("sessionid", sessionId);
        o.add("transactionid", JsonNull.INSTANCE);
        o.addProperty("value", total);
        o.addProperty("remainingOrderValue", total);
        o.addProperty("status", "Locked");
        JsonObject additional = new JsonObject();
        additional.add("deliverytime", new JsonArray());
        o.add("additionalinfo", additional);
        o.add("offers", new JsonArray());
        o.add("orders_paymenttypes", new JsonArray());
        return req.has("fnb") && req.get("fnb").isJsonArray() && FnbApi.addFnb(o, req.getAsJsonArray("fnb"), currency) != null ? null : o;
    }

    Map<Long, JsonObject> orders() {
        return orders;
    }

    long nextOrderId() {
        return orderIds.incrementAndGet();
    }

    /** A logged-in user's favourite films: GET lists, POST {filmid} adds, DELETE .../{id} removes. */
    private void favouriteFilms(HttpExchange ex, String method, String path) throws IOException {
        JsonObject claims = verify(bearer(ex), "access");
        if (claims == null || claims.get("kind").getAsString().equals("guest")) {
            send(ex, 401, 401, "Unauthorized", JsonNull.INSTANCE);
            return;
        }
        String user = claims.get("sub").getAsString().toLowerCase();
        List<String> ids = favouriteFilms.computeIfAbsent(user, k -> new java.util.concurrent.CopyOnWriteArrayList<>());
        if (method.equals("GET")) {
            JsonArray out = new JsonArray();
            for (JsonElement f : data.get("films").getAsJsonArray()) {
                JsonObject film = f.getAsJsonObject();
                if (!ids.contains(film.get("id").getAsString())) continue;
                JsonObject brief = new JsonObject();
                for (String k : new String[]{"id", "openingdate", "rating", "runtime", "urlsafetitle"}) brief.add(k, film.get(k));
                brief.addProperty("isfavouritefilm", true);
                JsonObject fav = new JsonObject();
                fav.add("film", brief);
                fav.add("filmid", film.get("id"));
                fav.addProperty("userid", user);
                out.add(fav);
            }
            send(ex, 200, 200, "OK", out);
        } else if (method.equals("POST")) {
            JsonObject body = body(ex);
            String id = body.has("filmid") ? body.get("filmid").getAsString() : "";
            if (!filmExists(id)) {
                send(ex, 404, 404, "Film not found", JsonNull.INSTANCE);
                return;
            }
            if (!ids.contains(id)) ids.add(id);
            send(ex, 200, 200, "OK", JsonNull.INSTANCE);
        } else if (method.equals("DELETE")) {
            ids.remove(path.substring(path.lastIndexOf('/') + 1));
            send(ex, 200, 200, "OK", JsonNull.INSTANCE);
        } else {
            send(ex, 404, 404, "Not found", JsonNull.INSTANCE);
        }
    }

    /** A logged-in user's favourite cinemas: GET lists, POST {cinemaid} adds, DELETE .../{id} removes. */
    private void favouriteCinemas(HttpExchange ex, String method, String path) throws IOException {
        JsonObject claims = verify(bearer(ex), "access");
        if (claims == null || claims.get("kind").getAsString().equals("guest")) {
            send(ex, 401, 401, "Unauthorized", JsonNull.INSTANCE);
            return;
        }
        String user = claims.get("sub").getAsString().toLowerCase();
        List<String> ids = favouriteCinemas.computeIfAbsent(user, k -> new java.util.concurrent.CopyOnWriteArrayList<>());
        if (method.equals("GET")) {
            JsonArray out = new JsonArray();
            for (JsonElement e : data.get("cinemas").getAsJsonArray()) {
                JsonObject c = e.getAsJsonObject();
                if (!ids.contains(c.get("id").getAsString())) continue;
                JsonObject attribute = new JsonObject();
                attribute.addProperty("description", c.get("description").getAsString());
                attribute.add("id", c.get("id"));
                attribute.add("name", c.get("name"));
                attribute.add("pid", c.get("id"));
                attribute.addProperty("version", "en-US");
                JsonArray attributes = new JsonArray();
                attributes.add(attribute);
                JsonObject cinema = new JsonObject();
                cinema.add("cinemaid", c.get("id"));
                cinema.add("cinemas_attributes", attributes);
                cinema.add("id", c.get("id"));
                out.add(favourite(c.get("id").getAsString(), ids, user, "cinema", cinema));
            }
            send(ex, 200, 200, "OK", out);
        } else if (method.equals("POST")) {
            JsonObject body = body(ex);
            String id = body.has("cinemaid") ? body.get("cinemaid").getAsString() : "";
            if (!cinemaExists(id)) {
                send(ex, 404, 404, "Cinema not found", JsonNull.INSTANCE);
                return;
            }
            if (!ids.contains(id)) ids.add(id);
            JsonArray out = new JsonArray();
            for (String fav : ids) out.add(favourite(fav, ids, user, null, null));
            send(ex, 200, 200, "OK", out);
        } else if (method.equals("DELETE")) {
            ids.remove(path.substring(path.lastIndexOf('/') + 1));
            send(ex, 200, 200, "OK", JsonNull.INSTANCE);
        } else {
            send(ex, 404, 404, "Not found", JsonNull.INSTANCE);
        }
    }

    private static JsonObject favourite(String cinemaId, List<String> ids, String user, String key, JsonObject cinema) {
        JsonObject fav = new JsonObject();
        if (key != null) fav.add(key, cinema);
        fav.addProperty("cinemaid", cinemaId);
        fav.addProperty("priority", ids.indexOf(cinemaId) + 1);
        fav.addProperty("userid", user);
        return fav;
    }

    /** The favourites of the user whose access token the request carries; empty for guests. */
    private List<String> favouritesOf(Map<String, List<String>> favourites, HttpExchange ex) {
        JsonObject claims = verify(bearer(ex), "access");
        if (claims == null) return new ArrayList<>();
        return favourites.getOrDefault(claims.get("sub").getAsString().toLowerCase(), new ArrayList<>());
    }

    private boolean cinemaExists(String id) {
        for (JsonElement c : data.get("cinemas").getAsJsonArray()) {
            if (c.getAsJsonObject().get("id").getAsString().equals(id)) return true;
        }
        return false;
    }

    /**
     * Web pages of Utils.staticUrl: "foodanddrink" offers the F&B order button, "Offer" lists the
     * offers of offers.json (both call the app's JavaScript interface window.Android), "maintenance"
     * is the Maintenance screen's notice.
     */
    private void staticPage(HttpExchange ex, String name) throws IOException {
        // Utils.staticUrl adds "ar/" in Arabic; the pages are the same
        if (name.startsWith("ar/")) name = name.substring(3);
        StringBuilder body = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>");
        if (name.equals("foodanddrink")) {
            body.append("Food and drinks</title></head><body><h1>Food and drinks</h1>")
                    .append("<button onclick=\"window.Android.orderfnb()\">Order food and drinks</button>");
        } else if (name.equals("maintenance")) {
            body.append("Maintenance</title></head><body><h1>Under maintenance</h1><p>We will be back shortly.</p>");
        } else if (name.equals("Offer")) {
            body.append("Offers</title></head><body><h1>Offers</h1>");
            for (JsonElement e : data.get("offers").getAsJsonArray()) {
                JsonObject o = e.getAsJsonObject();
                body.append("<p><a href=\"#\" onclick=\"window.Android.getofferdetails(")
                        .append(js(o, "id")).append(',').append(js(o, "name")).append(',')
                        .append(js(o, "description")).append(',').append(js(o, "image"))
                        .append(");return false;\">").append(o.get("name").getAsString()).append("</a></p>");
            }
        } else {
            send(ex, 404, 404, "Not found", JsonNull.INSTANCE);
            return;
        }
        byte[] bytes = body.append("</body></html>").toString().getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
        ex.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** A JSON string literal of the field, which is also a valid JavaScript string in the page. */
    private static String js(JsonObject o, String key) {
        return o.get(key).toString().replace("\"", "&quot;");
    }

    private boolean filmExists(String id) {
        for (JsonElement f : data.get("films").getAsJsonArray()) {
            if (f.getAsJsonObject().get("id").getAsString().equals(id)) return true;
        }
        return false;
    }

    private void versionCheck(HttpExchange ex) throws IOException {
        Map<String, List<String>> q = query(ex);
        String platform = first(q, "code");
        String number = first(q, "number");
        JsonObject v = new JsonObject();
        v.addProperty("active", true);
        v.addProperty("code", platform);
        v.addProperty("forceupdate", compareVersions(number, minimumVersion) < 0);
        v.addProperty("maintanenceurl", maintenanceUrl);
        v.addProperty("number", number);
        JsonArray out = new JsonArray();
        out.add(v);
        send(ex, 200, 200, "OK", out);
    }

    /** The card gateway (amc.gateway.url) declines every request: payments stay unpaid. */
    private void gatewayDeclined(HttpExchange ex) throws IOException {
        JsonObject error = new JsonObject();
        error.addProperty("cause", "REQUEST_REJECTED");
        error.addProperty("explanation", "Declined");
        JsonObject out = new JsonObject();
        out.addProperty("result", "ERROR");
        out.add("error", error);
        byte[] bytes = out.toString().getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(400, bytes.length);
        try (OutputStream o = ex.getResponseBody()) {
            o.write(bytes);
        }
    }

    // ---- tokens --------------------------------------------------------------------------------

    private void token(HttpExchange ex, boolean corp) throws IOException {
        JsonObject body = body(ex);
        String auth = header(ex, "Authorization");
        long expiry = seconds(body);
        boolean keep = body.has("keepMeSignedIn") && body.get("keepMeSignedIn").getAsBoolean();
        if (!corp && clientCredential.equals(auth)) {
            send(ex, 200, 200, "OK", tokenData(null, "guest", "guest", expiry, keep));
            return;
        }
        String[] basic = basic(auth);
        if (basic == null) {
            send(ex, 401, 401, "Unauthorized", JsonNull.INSTANCE);
            return;
        }
        JsonObject user = (corp ? corpUsers : users).get(basic[0].toLowerCase());
        if (user == null && !corp && pendingUsers.containsKey(basic[0].toLowerCase())) {
            send(ex, 400, 400, "User not register", JsonNull.INSTANCE);
        } else if (user == null) {
            send(ex, 400, 400, "User not registered", JsonNull.INSTANCE);
        } else if (!user.get("password").getAsString().equals(basic[1])) {
            send(ex, 400, 400, "Password incorrect", JsonNull.INSTANCE);
        } else {
            String kind = corp ? "corporate" : "user";
            send(ex, 200, 200, "OK", tokenData(user, kind, user.get("email").getAsString(), expiry, keep));
        }
    }

    private void refresh(HttpExchange ex, boolean corp) throws IOException {
        JsonObject body = body(ex);
        JsonObject claims = body.has("refreshToken") ? verify(body.get("refreshToken").getAsString(), "refresh") : null;
        String kind = claims == null ? null : claims.get("kind").getAsString();
        if (claims == null || corp != kind.equals("corporate")) {
            send(ex, 401, 401, "Unauthorized", JsonNull.INSTANCE);
            return;
        }
        JsonObject user = null;
        if (!kind.equals("guest")) {
            user = (corp ? corpUsers : users).get(claims.get("sub").getAsString().toLowerCase());
            if (user == null) {
                send(ex, 401, 401, "Unauthorized", JsonNull.INSTANCE);
                return;
            }
        }
        boolean keep = body.has("keepMeSignedIn") ? body.get("keepMeSignedIn").getAsBoolean()
                : claims.get("keep").getAsBoolean();
        send(ex, 200, 200, "OK", tokenData(user, kind, claims.get("sub").getAsString(), seconds(body), keep));
    }

    /** TokenResponseModel.TokenData for a fresh access/refresh pair. */
    private JsonObject tokenData(JsonObject user, String kind, String subject, long expiry, boolean keep) {
        long now = System.currentTimeMillis() / 1000;
        JsonObject d = new JsonObject();
        d.addProperty("accessToken", jwt(subject, kind, "access", now, now + expiry, keep));
        d.addProperty("refreshToken", jwt(subject, kind, "refresh", now, now + (keep ? 30L : 1L) * 86400, keep));
        d.addProperty("accountimage", "");
        for (String k : new String[]{"additionaldetails", "dateofbirth"}) {
            d.add(k, user != null && user.has(k) ? user.get(k) : JsonNull.INSTANCE);
        }
        d.addProperty("id", user == null ? null : user.get(user.has("id") ? "id" : "email").getAsString());
        d.addProperty("email", user == null ? "" : user.get("email").getAsString());
        d.addProperty("firstname", user == null ? "" : user.get("firstname").getAsString());
        d.addProperty("lastname", user == null ? "" : user.get("lastname").getAsString());
        d.addProperty("phonenumber", user == null ? null : user.get("phonenumber").getAsString());
        d.addProperty("type", kind);
        for (String k : new String[]{"companyId", "tierid", "companyName", "altCompanyName", "companyLogo"}) {
            d.add(k, user != null && user.has(k) ? user.get(k) : JsonNull.INSTANCE);
        }
        d.addProperty("forceResetPassword", user != null && user.has("forceResetPassword") && user.get("forceResetPassword").getAsBoolean());
        d.add("savecards", new JsonArray());
        return d;
    }

    private long seconds(JsonObject body) {
        if (accessTokenSeconds != null) return accessTokenSeconds;
        try {
            return Long.parseLong(body.get("accessTokenExpiry").getAsString());
        } catch (RuntimeException e) {
            return 900;
        }
    }

    private String jwt(String subject, String kind, String type, long iat, long exp, boolean keep) {
        JsonObject header = new JsonObject();
        header.addProperty("alg", "HS256");
        header.addProperty("typ", "JWT");
        JsonObject payload = new JsonObject();
        payload.addProperty("sub", subject);
        payload.addProperty("kind", kind);
        payload.addProperty("typ", type);
        payload.addProperty("keep", keep);
        payload.addProperty("iat", iat);
        payload.addProperty("exp", exp);
        payload.addProperty("jti", UUID.randomUUID().toString());
        String signed = base64(header.toString().getBytes(StandardCharsets.UTF_8)) + "."
                + base64(payload.toString().getBytes(StandardCharsets.UTF_8));
        return signed + "." + base64(sign(signed));
    }

    /** The claims of a token this server signed, of this type and not expired; else null. */
    JsonObject verify(String token, String type) {
        if (token == null) return null;
        String[] parts = token.split("\\.");
        if (parts.length != 3) return null;
        try {
            byte[] expected = sign(parts[0] + "." + parts[1]);
            if (!MessageDigest.isEqual(expected, Base64.getUrlDecoder().decode(parts[2]))) return null;
            JsonObject claims = JsonParser.parseString(new String(Base64.getUrlDecoder().decode(parts[1]),
                    StandardCharsets.UTF_8)).getAsJsonObject();
            if (!claims.get("typ").getAsString().equals(type)) return null;
            if (claims.get("exp").getAsLong() <= System.currentTimeMillis() / 1000) return null;
            return claims;
        } catch (RuntimeException e) {
            return null;
        }
    }

    private byte[] sign(String content) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(secret, "HmacSHA256"));
            return mac.doFinal(content.getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** An order's reference to its cinema: id, currency and its one English attribute set. */
    static JsonObject cinemaRef(JsonObject cinema, String currency) {
        JsonObject cinemaRef = new JsonObject();
        cinemaRef.add("id", cinema.get("id"));
        cinemaRef.add("cinemaid", cinema.get("id"));
        cinemaRef.addProperty("currency", currency);
        JsonObject attribute = new JsonObject();
        attribute.add("description", cinema.get("description"));
        attribute.add("id", cinema.get("id"));
        attribute.add("name", cinema.get("name"));
        attribute.add("pid", cinema.get("id"));
        attribute.addProperty("version", "en-US");
        cinemaRef.add("cinemas_attributes", array(attribute));
        cinemaRef.add("cinemas_currencies", new JsonArray());
        return cinemaRef;
    }

    // ---- HTTP helpers --------------------------------------------------------------------------

    static String bearer(HttpExchange ex) {
        String auth = header(ex, "Authorization");
        return auth != null && auth.startsWith("Bearer ") ? auth.substring(7).trim() : null;
    }

    private static String[] basic(String auth) {
        if (auth == null || !auth.startsWith("Basic ")) return null;
        try {
            String decoded = new String(Base64.getDecoder().decode(auth.substring(6).trim()), StandardCharsets.UTF_8);
            int colon = decoded.indexOf(':');
            return colon < 0 ? null : new String[]{decoded.substring(0, colon), decoded.substring(colon + 1)};
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    private static String header(HttpExchange ex, String name) {
        return ex.getRequestHeaders().getFirst(name);
    }

    static JsonObject body(HttpExchange ex) throws IOException {
        try (InputStream in = ex.getRequestBody()) {
            JsonElement e = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8));
            return e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
        } catch (RuntimeException e) {
            return new JsonObject();
        }
    }

    static Map<String, List<String>> query(HttpExchange ex) {
        Map<String, List<String>> out = new HashMap<>();
        String raw = ex.getRequestURI().getRawQuery();
        if (raw == null) return out;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            String v = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            out.computeIfAbsent(k, x -> new ArrayList<>()).add(v);
        }
        return out;
    }

    static String first(Map<String, List<String>> q, String key) {
        List<String> v = q.get(key);
        return v == null || v.isEmpty() ? "" : v.get(0);
    }

    /** The envelope with code as the HTTP status too. */
    static void send(HttpExchange ex, int code, String message, JsonElement payload) throws IOException {
        send(ex, code, code, message, payload);
    }

    static void send(HttpExchange ex, int status, int code, String message, JsonElement payload)
            throws IOException {
        JsonObject envelope = new JsonObject();
        envelope.addProperty("code", code);
        envelope.addProperty("message", message);
        envelope.add("data", payload);
        byte[] bytes = new Gson().toJson(envelope).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    static JsonElement readData(String name) throws IOException {
        try (InputStream in = AmcServer.class.getResourceAsStream("/server/" + name + ".json")) {
            if (in == null) throw new IOException("missing /server/" + name + ".json");
            return JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8));
        }
    }

    private static String base64(byte[] bytes) {
        return Base64.getUrlEncoder().withoutPadding().encodeToString(bytes);
    }

    /** Dotted numeric versions ("1.2.10"); missing parts count as 0. */
    private static int compareVersions(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? parse(x[i]) : 0, q = i < y.length ? parse(y[i]) : 0;
            if (p != q) return Integer.compare(p, q);
        }
        return 0;
    }

    private static int parse(String s) {
        try {
            return Integer.parseInt(s.replaceAll("\\D", ""));
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
