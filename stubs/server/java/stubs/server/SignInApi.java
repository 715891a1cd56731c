/*
 * Stand-in for the backend's corporate account endpoints the sign-in screens call
 * (ApiTalmeLiaCommonService on baseUrl + "corp/"): the forgotten-password email, the password
 * change a corporate account can be asked for at sign-in, and the corporate user's profile.
 * Part of the backend stand-in (AmcServer routes these requests here); works on its corporate users.
 */
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.util.Map;

public final class SignInApi {

    private final AmcServer server;
    private final Map<String, JsonObject> corpUsers;

    SignInApi(AmcServer server, Map<String, JsonObject> corpUsers) {
        this.server = server;
        this.corpUsers = corpUsers;
    }

    /** Answers the request if it is one of these endpoints; false otherwise. */
    boolean handle(HttpExchange ex, String key) throws IOException {
        switch (key) {
            case "PUT corp/v1/users/resetpasswordtoken":
                forgotPassword(ex);
                return true;
            case "POST corp/v1/users/resetpassword":
                resetPassword(ex);
                return true;
            case "GET corp/v1/api/userInfo":
                userInfo(ex);
                return true;
            default:
                return false;
        }
    }

    /** A reset email goes to a registered corporate email: 200, else 400. */
    private void forgotPassword(HttpExchange ex) throws IOException {
        if (!server.appAuthorized(ex)) {
            AmcServer.send(ex, 401, 401, "Unauthorized", JsonNull.INSTANCE);
            return;
        }
        JsonObject body = AmcServer.body(ex);
        String email = body.has("email") ? body.get("email").getAsString().toLowerCase() : "";
        if (corpUsers.containsKey(email)) {
            AmcServer.sendMessage(email, "password reset link", null);
            AmcServer.send(ex, 200, 200, "OK", JsonNull.INSTANCE);
        } else {
            AmcServer.send(ex, 400, 400, "User not register", JsonNull.INSTANCE);
        }
    }

    /** The signed-in corporate user changes its password: the current one must match, the new one differ. */
    private void resetPassword(HttpExchange ex) throws IOException {
        JsonObject user = signedIn(ex);
        JsonObject body = AmcServer.body(ex);
        if (user == null || !body.has("email") || !user.get("email").getAsString().equalsIgnoreCase(body.get("email").getAsString())) {
            AmcServer.send(ex, 401, 401, "Unauthorized", JsonNull.INSTANCE);
            return;
        }
        String old = body.has("oldPassword") ? body.get("oldPassword").getAsString() : "";
        String next = body.has("newPassword") ? body.get("newPassword").getAsString() : "";
        if (!user.get("password").getAsString().equals(old)) {
            AmcServer.send(ex, 400, 400, "Wrong current password", JsonNull.INSTANCE);
        } else if (next.isEmpty() || next.equals(old)) {
            AmcServer.send(ex, 400, 400, "New password must differ from the current one", JsonNull.INSTANCE);
        } else {
            user.addProperty("password", next);
            user.addProperty("forceResetPassword", false);
            JsonObject data = new JsonObject();
            data.addProperty("message", "Password changed for " + user.get("email").getAsString());
            AmcServer.send(ex, 200, 200, "OK", data);
        }
    }

    /** The signed-in corporate user's profile, asked for by its id (CorpUserProfileData: a list of one). */
    private void userInfo(HttpExchange ex) throws IOException {
        JsonObject user = signedIn(ex);
        String id = AmcServer.first(AmcServer.query(ex), "id");
        if (user == null || !user.has("id") || !user.get("id").getAsString().equals(id)) {
            AmcServer.send(ex, 401, 401, "Unauthorized", JsonNull.INSTANCE);
            return;
        }
        JsonObject profile = new JsonObject();
        for (String k : new String[]{"email", "firstname", "lastname", "phonenumber", "companyId", "tierid", "companyName", "altCompanyName", "companyLogo"}) {
            profile.add(k, user.has(k) ? user.get(k) : JsonNull.INSTANCE);
        }
        profile.addProperty("id", id);
        profile.addProperty("type", "corporate");
        profile.add("savecards", server.account.cards(user.get("email").getAsString().toLowerCase()));
        JsonArray list = new JsonArray();
        list.add(profile);
        AmcServer.send(ex, 200, 200, "OK", list);
    }

    /** The corporate user whose access token the request carries, or null. */
    private JsonObject signedIn(HttpExchange ex) {
        JsonObject claims = server.verify(AmcServer.bearer(ex), "access");
        if (claims == null || !claims.get("kind").getAsString().equals("corporate")) return null;
        return corpUsers.get(claims.get("sub").getAsString().toLowerCase());
    }

    /** Registers a corporate user; forceResetPassword makes its first sign-in ask for a new password. */
    public void registerCorpUser(String email, String password, int id, boolean forceResetPassword) {
        JsonObject u = corpUsers.values().iterator().next().deepCopy();
        u.addProperty("email", email);
        u.addProperty("password", password);
        u.addProperty("id", id);
        u.addProperty("forceResetPassword", forceResetPassword);
        corpUsers.put(email.toLowerCase(), u);
    }
}
