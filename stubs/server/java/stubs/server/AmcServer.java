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
    private volatile String maintenanceUrl;
    private volatile String minimumVersion = "0";
    private volatile Long accessTokenSeconds;

    private AmcServer(int port) throws IOException {
        new SecureRandom().nextBytes(secret);
        String configured = System.getProperty("amc.key.getBaseAuth");
        if (configured == null || configured.isEmpty()) {
            configured = "Basic " + base64(("amc-app:" + UUID.randomUUID()).getBytes(StandardCharsets.UTF_8));
            System.setProperty("amc.key.getBaseAuth", configured);
        }
        clientCredential = configured;
        for (String name : new String[]{"films", "cinemas", "experiences", "ratings", "settings", "offers"}) {
            data.put(name, readData(name));
        }
        for (JsonElement u : readData("users").getAsJsonObject().getAsJsonArray("users")) {
            users.put(u.getAsJsonObject().get("email").getAsString().toLowerCase(), u.getAsJsonObject());
        }
        for (JsonElement u : readData("users").getAsJsonObject().getAsJsonArray("corpUsers")) {
            corpUsers.put(u.getAsJsonObject().get("email").getAsString().toLowerCase(), u.getAsJsonObject());
        }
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
            if (key.equals("PUT user/v2/resetpasswordtoken") || key.equals("PUT user/v2/register/resendverification")) {
                registeredUserCheck(ex);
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
            case "cms/v2/films/nowshowing":
                return films(false);
            case "cms/v2/films/comingsoon":
                return films(true);
            default:
                return null;
        }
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

    /** Cinemas nearest first from the given position (great-circle distance in km). */
    private JsonArray cinemasByDistance(String latitude, String longitude, List<String> favourites) {
        double lat = Double.parseDouble(latitude), lon = Double.parseDouble(longitude);
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : data.get("cinemas").getAsJsonArray()) {
            JsonObject c = e.getAsJsonObject();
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
        out.sort((x, y) -> Double.compare(x.get("distance").getAsDouble(), y.get("distance").getAsDouble()));
        JsonArray array = new JsonArray();
        out.forEach(array::add);
        return array;
    }

    /** Forgot password / resend activation: 200 for a registered user name, else 400. */
    private void registeredUserCheck(HttpExchange ex) throws IOException {
        if (verify(bearer(ex), "access") == null) {
            send(ex, 401, 401, "Unauthorized", JsonNull.INSTANCE);
            return;
        }
        JsonObject body = body(ex);
        String name = body.has("username") ? body.get("username").getAsString().toLowerCase() : "";
        if (users.containsKey(name)) {
            send(ex, 200, 200, "OK", JsonNull.INSTANCE);
        } else {
            send(ex, 400, 400, "User not registered", JsonNull.INSTANCE);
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
        profile.add("additionaldetails", details);
        profile.add("dateofbirth", JsonNull.INSTANCE);
        for (String k : new String[]{"email", "firstname", "lastname", "phonenumber"}) profile.add(k, user.get(k));
        profile.add("id", user.get("email"));
        profile.addProperty("type", "user");
        profile.add("savecards", new JsonArray());
        send(ex, 200, 200, "OK", profile);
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
     * offers of offers.json; both call the app's JavaScript interface window.Android.
     */
    private void staticPage(HttpExchange ex, String name) throws IOException {
        StringBuilder body = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>");
        if (name.equals("foodanddrink")) {
            body.append("Food and drinks</title></head><body><h1>Food and drinks</h1>")
                    .append("<button onclick=\"window.Android.orderfnb()\">Order food and drinks</button>");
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
        if (user == null) {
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
        d.add("additionaldetails", JsonNull.INSTANCE);
        d.add("dateofbirth", JsonNull.INSTANCE);
        d.addProperty("id", user == null ? null : user.get("email").getAsString());
        d.addProperty("email", user == null ? "" : user.get("email").getAsString());
        d.addProperty("firstname", user == null ? "" : user.get("firstname").getAsString());
        d.addProperty("lastname", user == null ? "" : user.get("lastname").getAsString());
        d.addProperty("phonenumber", user == null ? null : user.get("phonenumber").getAsString());
        d.addProperty("type", kind);
        for (String k : new String[]{"companyId", "tierid", "companyName", "altCompanyName", "companyLogo"}) {
            d.add(k, user != null && user.has(k) ? user.get(k) : JsonNull.INSTANCE);
        }
        d.addProperty("forceResetPassword", false);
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
    private JsonObject verify(String token, String type) {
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

    // ---- HTTP helpers --------------------------------------------------------------------------

    private static String bearer(HttpExchange ex) {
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

    private static JsonObject body(HttpExchange ex) throws IOException {
        try (InputStream in = ex.getRequestBody()) {
            JsonElement e = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8));
            return e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
        } catch (RuntimeException e) {
            return new JsonObject();
        }
    }

    private static Map<String, List<String>> query(HttpExchange ex) {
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

    private static String first(Map<String, List<String>> q, String key) {
        List<String> v = q.get(key);
        return v == null || v.isEmpty() ? "" : v.get(0);
    }

    private static void send(HttpExchange ex, int status, int code, String message, JsonElement payload)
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

    private static JsonElement readData(String name) throws IOException {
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
