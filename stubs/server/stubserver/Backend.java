/*
 * Part of the stand-in for the app's backend: the state loaded from the seed file, what the calls
 * add to it, and one handler per endpoint, registered by path in routes. StubServer calls the
 * handlers while holding this object's lock.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import stubserver.StubServer.ApiError;
import stubserver.StubServer.Call;
import stubserver.StubServer.Handler;
import stubserver.StubServer.Route;

class Backend {

    /** UserTypes the registration call takes. */
    static final int APP_USER = 9;
    static final int PMT_SENDER = 10;
    static final int PMT_RECEIVER = 11;

    /** A user who can sign in. */
    static final class User {
        int userId;
        String userCode;
        String mobile;
        String password;
        String displayName;
        String userType;
        List<Integer> services = new ArrayList<>();
        /** False for a self-registered user until the OTP is validated. */
        boolean verified = true;
    }

    /** The whole seed file, for the top-level keys read by the handlers. */
    final JsonObject seed;
    /** Service id -> tile label, in seed order. */
    final Map<Integer, String> services = new LinkedHashMap<>();
    final List<User> users = new ArrayList<>();
    /** PMT senders and receivers as registered (UserID, ParentID, UserType, the request's fields). */
    final List<JsonObject> pmtUsers = new ArrayList<>();
    final Map<String, Route> routes = new HashMap<>();

    private final Map<String, User> tokens = new HashMap<>();
    private final Map<String, User> otpUsers = new HashMap<>();
    private final Map<String, String> otps = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    private int nextUserId = 1;
    private int nextOtpRequestId = 1;

    Backend(String seedPath) throws IOException {
        try (Reader reader = Files.newBufferedReader(Paths.get(seedPath), StandardCharsets.UTF_8)) {
            seed = JsonParser.parseReader(reader).getAsJsonObject();
        }
        for (JsonElement element : seed.getAsJsonArray("Services")) {
            JsonObject service = element.getAsJsonObject();
            services.put(service.get("ServiceID").getAsInt(), service.get("Name").getAsString());
        }
        for (JsonElement element : seed.getAsJsonArray("Users")) {
            JsonObject entry = element.getAsJsonObject();
            User user = new User();
            user.userId = entry.get("UserID").getAsInt();
            user.userCode = entry.get("UserCode").getAsString();
            user.mobile = entry.get("Mobile").getAsString();
            user.password = entry.get("Password").getAsString();
            user.displayName = entry.get("DisplayName").getAsString();
            user.userType = entry.get("UserType").getAsString();
            for (JsonElement serviceId : entry.getAsJsonArray("Services")) {
                user.services.add(serviceId.getAsInt());
            }
            users.add(user);
            nextUserId = Math.max(nextUserId, user.userId + 1);
        }

        open("/aa/login", this::login);
        open("/UserController/UserMaster_AddUpdate", this::registerUser);
        open("/OTP/ValidateOTP", this::validateOtp);
        signedIn("/aa/changePassword", this::changePassword);
        signedIn("/MasterData/GetAccessRights", this::accessRights);
        new LocatorKycRoutes(this);
        new PaymentRoutes(this);
        new AuditOldRoutes(this);
        new ReportRoutes(this);
        new AuditRoutes(this);
    }

    /** A route that runs without a signed-in user. */
    void open(String path, Handler handler) {
        routes.put(path, new Route(true, handler));
    }

    /** A route that answers the session error unless the UserToken header names a signed-in user. */
    void signedIn(String path, Handler handler) {
        routes.put(path, new Route(false, handler));
    }

    User userForToken(String token) {
        return token == null ? null : tokens.get(token.trim());
    }

    /** The user whose user code or mobile is name. */
    private User findUser(String name) {
        for (User user : users) {
            if (user.userCode.equalsIgnoreCase(name) || user.mobile.equals(name)) {
                return user;
            }
        }
        return null;
    }

    /**
     * {Username, Password}: a new token for the user, answered at the top level as UserToken with
     * DisplayName.
     */
    private Object login(Call call) throws ApiError {
        User user = findUser(call.str("Username"));
        if (user == null || !user.password.equals(call.str("Password"))) {
            throw new ApiError("Invalid User Code/Mobile No. or Password");
        }
        if (!user.verified) {
            throw new ApiError("Mobile number is not verified. Please complete the OTP verification");
        }
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, user);
        call.top.put("UserToken", token);
        call.top.put("DisplayName", user.displayName);
        return null;
    }

    /** The signed-in user's dashboard services as [{Name, Value}], in seed order. */
    private Object accessRights(Call call) {
        List<Map<String, String>> rights = new ArrayList<>();
        for (Map.Entry<Integer, String> service : services.entrySet()) {
            if (call.user.services.contains(service.getKey())) {
                Map<String, String> right = new LinkedHashMap<>();
                right.put("Name", service.getValue());
                right.put("Value", String.valueOf(service.getKey()));
                rights.add(right);
            }
        }
        return rights;
    }

    /**
     * Registration by UserTypes[0]: 9 is someone signing up for the app, who gets an OTP (top-level
     * OTPRequestID) and signs in once it is validated; 10 and 11 are a PMT sender and receiver
     * registered by the signed-in agent. Result is the new UserID.
     */
    private Object registerUser(Call call) throws ApiError {
        JsonArray types = call.body.has("UserTypes") && call.body.get("UserTypes").isJsonArray()
                ? call.body.getAsJsonArray("UserTypes") : new JsonArray();
        if (types.size() == 0) {
            throw new ApiError("User type is required");
        }
        int type = types.get(0).getAsInt();
        if (type == APP_USER) {
            return registerAppUser(call);
        }
        if (type != PMT_SENDER && type != PMT_RECEIVER) {
            throw new ApiError("Unknown user type " + type);
        }
        User agent = call.requireUser();
        String mobile = call.str("Mobile1");
        if (call.str("FirstName").isEmpty()) {
            throw new ApiError("First name is required");
        }
        if (mobile.isEmpty()) {
            throw new ApiError("Mobile number is required");
        }
        if (type == PMT_SENDER && findPmtUser(PMT_SENDER, mobile) != null) {
            throw new ApiError("A sender with mobile " + mobile + " is already registered");
        }
        JsonElement parentId = call.body.has("ParentID") ? call.body.get("ParentID") : JsonNull.INSTANCE;
        if (!parentId.isJsonNull() && findPmtUserById(PMT_SENDER, parentId.getAsInt()) == null) {
            throw new ApiError("No sender with UserID " + parentId.getAsString());
        }
        JsonObject person = call.body.deepCopy();
        person.addProperty("UserID", nextUserId++);
        person.add("ParentID", parentId);
        person.addProperty("UserType", type);
        person.addProperty("DisplayName", displayName(call));
        person.addProperty("RegisteredBy", agent.userCode);
        pmtUsers.add(person);
        return person.get("UserID").getAsInt();
    }

    private Object registerAppUser(Call call) throws ApiError {
        String userName = call.str("UserName");
        String password = call.str("Password");
        if (userName.isEmpty()) {
            throw new ApiError("User name is required");
        }
        if (password.isEmpty()) {
            throw new ApiError("Password is required");
        }
        if (findUser(userName) != null) {
            throw new ApiError("User name " + userName + " is already registered");
        }
        User user = new User();
        user.userId = nextUserId++;
        user.userCode = userName;
        user.mobile = call.str("Mobile1").isEmpty() ? userName : call.str("Mobile1");
        user.password = password;
        user.displayName = displayName(call).isEmpty() ? userName : displayName(call);
        user.userType = "App User";
        user.verified = false;
        users.add(user);

        String requestId = String.valueOf(nextOtpRequestId++);
        String otp = String.format("%06d", random.nextInt(1000000));
        otpUsers.put(requestId, user);
        otps.put(requestId, otp);
        // The SMS gateway's part: the OTP goes to the console.
        System.out.println("SMS to " + user.mobile + ": your OTP is " + otp + " (OTPRequestID " + requestId + ")");
        call.top.put("OTPRequestID", requestId);
        return user.userId;
    }

    /** {OTPRequestID, OTP}: the right OTP verifies the registered user; each request is used once. */
    private Object validateOtp(Call call) throws ApiError {
        String requestId = call.str("OTPRequestID");
        if (call.str("OTP").isEmpty()) {
            throw new ApiError("OTP is required");
        }
        if (!otps.containsKey(requestId)) {
            throw new ApiError("Invalid OTP request");
        }
        if (!otps.get(requestId).equals(call.str("OTP"))) {
            throw new ApiError("Invalid OTP");
        }
        otps.remove(requestId);
        otpUsers.remove(requestId).verified = true;
        return null;
    }

    /** {UserName, OldPassword, Password} for the signed-in user. */
    private Object changePassword(Call call) throws ApiError {
        if (findUser(call.str("UserName")) != call.user) {
            throw new ApiError("User name does not match the signed-in user");
        }
        if (!call.user.password.equals(call.str("OldPassword"))) {
            throw new ApiError("Current password is incorrect");
        }
        if (call.str("Password").isEmpty()) {
            throw new ApiError("New password is required");
        }
        call.user.password = call.str("Password");
        return null;
    }

    JsonObject findPmtUser(int type, String mobile) {
        for (JsonObject person : pmtUsers) {
            if (person.get("UserType").getAsInt() == type && mobile.equals(person.get("Mobile1").getAsString())) {
                return person;
            }
        }
        return null;
    }

    JsonObject findPmtUserById(int type, int userId) {
        for (JsonObject person : pmtUsers) {
            if (person.get("UserType").getAsInt() == type && person.get("UserID").getAsInt() == userId) {
                return person;
            }
        }
        return null;
    }

    /** FirstName, MiddleName and LastName of the request, those present, joined by spaces. */
    private static String displayName(Call call) {
        StringBuilder name = new StringBuilder();
        for (String key : new String[] {"FirstName", "MiddleName", "LastName"}) {
            if (!call.str(key).isEmpty()) {
                name.append(name.length() > 0 ? " " : "").append(call.str(key));
            }
        }
        return name.toString();
    }
}
