/*
 * Part of the stand-in backend (stubs/backend): the accounts endpoints of the sign-up, mobile check
 * and sign-in screens, over Store.users, with the user types and domains of seed/accounts.json.
 * An SMS is written to the server's log, and its code is kept on the user ("sms_code").
 */
package backend;

import java.io.IOException;
import java.security.SecureRandom;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Handles the sign-up, mobile check and sign-in requests over the shared user list. Registration
 * checks the required fields and the password confirmation, and rejects an email already taken
 * (compared ignoring case) with 422, all under the list's lock before the new user is added.
 * Correct credentials sent to request-token-sms get a random token held in memory. The
 * verification calls need that token in Request-Token-Sms and the matching user id; they store a
 * six-digit code that is printed to the console, and mark the user verified once the code matches.
 * Login answers 403 until that verification is done.
 */
final class Accounts {
    /** The form fields a registration needs, whichever form sent it. */
    private static final String[] REQUIRED = {"name", "email", "mobile", "password", "type_id", "user_type"};

    private Accounts() {
    }

    static void register(StubServer server) {
        Store store = server.store;
        // Request-Token-Sms → the user it was handed to
        Map<String, Store.User> smsTokens = new ConcurrentHashMap<>();
        Random random = new SecureRandom();

        server.route("GET", "mobile/constant/user/types", (req, res) ->
                res.json(200, Store.seed("accounts").getAsJsonObject().get("user_types")));
        server.route("GET", "mobile/constant/domain/all", (req, res) ->
                res.json(200, Store.seed("accounts").getAsJsonObject().get("domains")));

        server.route("POST", "mobile/auth/user-register", (req, res) -> {
            Map<String, List<String>> errors = new LinkedHashMap<>();
            for (String field : REQUIRED) {
                if (blank(req.param(field))) {
                    errors.put(field, List.of("The " + field.replace('_', ' ') + " field is required."));
                }
            }
            if (!errors.containsKey("password") && !req.param("password").equals(req.param("password_confirmation"))) {
                errors.put("password", List.of("The password confirmation does not match."));
            }
            synchronized (store.users) {
                if (!errors.containsKey("email") && byEmail(store, req.param("email")) != null) {
                    errors.put("email", List.of("The email has already been taken."));
                }
                if (!errors.isEmpty()) {
                    res.json(422, errors);
                    return;
                }
                Store.User user = new Store.User();
                user.id = store.nextId();
                for (String field : new String[]{"name", "email", "mobile", "password", "type_id", "type_code",
                        "user_type", "qid", "commercial_record_no", "trade_record_no", "start_date_licence",
                        "expire_date_licence", "grade", "domain", "website", "telephone", "description_en",
                        "description_ar", "address_company"}) {
                    if (req.param(field) != null) {
                        user.fields.put(field, req.param(field));
                    }
                }
                // the pictures come as data URIs and are kept as this server's uploads
                for (String picture : new String[]{"logo", "qid_card"}) {
                    String path = store.savePicture(req.param(picture));
                    if (path != null) {
                        user.fields.put(picture, path);
                    }
                }
                store.users.add(user);
                res.json(200, Map.of("id", user.id));
            }
        });

        server.route("POST", "mobile/auth/request-token-sms", (req, res) -> {
            Store.User user = byCredentials(store, req.param("email"), req.param("password"));
            if (user == null) {
                res.json(401, Map.of("error", "These credentials do not match our records."));
                return;
            }
            String token = UUID.randomUUID().toString();
            smsTokens.put(token, user);
            res.json(200, Map.of("sms_token", token));
        });

        server.route("POST", "mobile/sms/verification", (req, res) -> {
            Store.User user = smsUser(req, res, smsTokens);
            if (user == null) {
                return;
            }
            if (blank(req.param("mobile"))) {
                res.json(422, Map.of("mobile", List.of("The mobile field is required.")));
                return;
            }
            user.fields.put("mobile", req.param("mobile"));
            sendCode(user, random);
            res.json(200, Map.of("status", "success"));
        });

        server.route("POST", "mobile/sms/verification/resend/code", (req, res) -> {
            Store.User user = smsUser(req, res, smsTokens);
            if (user != null) {
                sendCode(user, random);
                res.json(200, Map.of("status", "success"));
            }
        });

        server.route("POST", "mobile/sms/verification/code", (req, res) -> {
            Store.User user = smsUser(req, res, smsTokens);
            if (user == null) {
                return;
            }
            String code = user.fields.get("sms_code");
            if (code == null || !code.equals(req.param("code"))) {
                res.json(422, Map.of("error", "The verification code is not correct."));
                return;
            }
            user.fields.remove("sms_code");
            user.verified = true;
            res.json(200, Map.of("status", "success"));
        });

        server.route("POST", "mobile/auth/login", (req, res) -> {
            Store.User user = byCredentials(store, req.param("email"), req.param("password"));
            if (user == null) {
                res.json(401, Map.of("error", "These credentials do not match our records."));
            } else if (!user.verified) {
                res.json(403, Map.of("error", "Verify your mobile number before signing in."));
            } else {
                res.json(200, Map.of("status", "success", "token", store.newToken(user)));
            }
        });
    }

    /** A fresh six-digit code, sent (written to the log) to the user's mobile. */
    private static void sendCode(Store.User user, Random random) {
        String code = String.format(Locale.ROOT, "%06d", random.nextInt(1_000_000));
        user.fields.put("sms_code", code);
        System.out.println("SMS to " + user.fields.get("mobile") + ": your code is " + code);
    }

    /**
     * The user of the request's Request-Token-Sms header, who must be the one its "id" names; null
     * after answering the error.
     */
    private static Store.User smsUser(StubServer.Request req, StubServer.Response res,
                                      Map<String, Store.User> smsTokens) throws IOException {
        String token = req.header("Request-Token-Sms");
        Store.User user = token == null ? null : smsTokens.get(token);
        if (user == null) {
            res.json(401, Map.of("error", "The SMS token is missing or not valid."));
        } else if (user.id != req.intParam("id", -1)) {
            res.json(403, Map.of("error", "The SMS token does not belong to this user."));
            return null;
        }
        return user;
    }

    private static Store.User byEmail(Store store, String email) {
        synchronized (store.users) {
            for (Store.User user : store.users) {
                if (email.equalsIgnoreCase(user.fields.get("email"))) {
                    return user;
                }
            }
            return null;
        }
    }

    private static Store.User byCredentials(Store store, String email, String password) {
        Store.User user = email == null ? null : byEmail(store, email);
        return user != null && user.fields.get("password").equals(password) ? user : null;
    }

    private static boolean blank(String value) {
        return value == null || value.trim().isEmpty();
    }
}
