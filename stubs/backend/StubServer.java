/*
 * Stand-in for the app's backend (both of its hosts), which can't be reached from here: a small
 * HTTP server on 127.0.0.1 over the JDK's com.sun.net.httpserver and Gson that does the real work
 * on an in-memory Store and the seed files in seed/. Each area of the app registers its endpoints
 * below. Run it with `java backend.StubServer [port]`; tests call startForTests().
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StubServer {
    /** The system property that points the app's base URLs at this server. */
    public static final String BACKEND_PROPERTY = "evvora.backend";
    public static final Gson GSON = new GsonBuilder().serializeNulls().create();

    private static StubServer forTests;

    public interface Handler {
        void handle(Request request, Response response) throws IOException;
    }

    private static class Route {
        final String method;
        final Pattern path;
        final Handler handler;

        Route(String method, Pattern path, Handler handler) {
            this.method = method;
            this.path = path;
            this.handler = handler;
        }
    }

    private final List<Route> routes = new ArrayList<>();
    private final Map<String, Map.Entry<Integer, String>> failures = new ConcurrentHashMap<>();
    private final AtomicInteger inFlight = new AtomicInteger();
    private volatile long lastAnswered;
    private final HttpServer server;
    public final Store store = new Store();

    public StubServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::dispatch);
        route("GET", "uploads/(\\d+)", (req, res) -> {
            Store.Picture picture = store.picture(Integer.parseInt(req.group(1)));
            if (picture == null) {
                res.json(404, Map.of("error", "Not found"));
            } else {
                res.bytes(200, picture.contentType, picture.data);
            }
        });
        // the grades both the sign-up form and the contractors' filter list
        route("GET", "mobile/constant/grade/all", (req, res) ->
                res.json(200, Store.seed("catalog").getAsJsonObject().get("grades")));
        // each area's endpoints
        Accounts.register(this);
        Contractors.register(this);
        Bazaar.register(this);
        SpecialAds.register(this);
        MyAds.register(this);
    }

    /** Registers a handler for a path (a regex without the leading slash). */
    public void route(String method, String pathRegex, Handler handler) {
        routes.add(new Route(method, Pattern.compile("/" + pathRegex), handler));
    }

    /**
     * For tests: requests whose path (a regex without the leading slash) matches are answered
     * with this status and body, or with a dropped connection for status 0, until clearFailures().
     */
    public void fail(String pathRegex, int status, String body) {
        failures.put(pathRegex, Map.entry(status, body));
    }

    public void clearFailures() {
        failures.clear();
    }

    /** True when no request is being answered and none was for the last given milliseconds. */
    public boolean quiet(long millis) {
        return inFlight.get() == 0 && System.currentTimeMillis() - lastAnswered > millis;
    }

    public StubServer start() {
        server.start();
        System.out.println("stand-in backend on " + url());
        return this;
    }

    public void stop() {
        server.stop(0);
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public String url() {
        return "http://127.0.0.1:" + port();
    }

    /**
     * One server per JVM on a free port; the base-URL property is set before the app reads it.
     */
    public static synchronized StubServer startForTests() throws IOException {
        if (forTests == null) {
            forTests = new StubServer(0).start();
            System.setProperty(BACKEND_PROPERTY, forTests.url());
        }
        return forTests;
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        new StubServer(port).start();
    }

    private void dispatch(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Response response = new Response(exchange);
        inFlight.incrementAndGet();
        try {
            for (Map.Entry<String, Map.Entry<Integer, String>> failure : failures.entrySet()) {
                if (path.matches("/" + failure.getKey())) {
                    System.out.println("stand-in backend: failing " + exchange.getRequestURI());
                    if (failure.getValue().getKey() > 0) {
                        response.bytes(failure.getValue().getKey(), "text/html",
                                failure.getValue().getValue().getBytes(StandardCharsets.UTF_8));
                    }
                    return;
                }
            }
            for (Route route : routes) {
                Matcher matcher = route.path.matcher(path);
                if (route.method.equals(exchange.getRequestMethod()) && matcher.matches()) {
                    Request request = new Request(exchange, matcher, store);
                    System.out.println("stand-in backend: " + exchange.getRequestMethod() + " "
                            + exchange.getRequestURI());
                    route.handler.handle(request, response);
                    return;
                }
            }
            response.json(404, Map.of("error", "Not found"));
        } catch (RuntimeException e) {
            e.printStackTrace();
            response.json(500, Map.of("error", String.valueOf(e.getMessage())));
        } finally {
            exchange.close();
            lastAnswered = System.currentTimeMillis();
            inFlight.decrementAndGet();
        }
    }

    public static class Request {
        private final HttpExchange exchange;
        private final Matcher matcher;
        private final Map<String, List<String>> params = new LinkedHashMap<>();
        private final Store store;

        Request(HttpExchange exchange, Matcher matcher, Store store) throws IOException {
            this.exchange = exchange;
            this.matcher = matcher;
            this.store = store;
            parse(exchange.getRequestURI().getRawQuery());
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
                parse(new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8));
            }
        }

        private void parse(String encoded) {
            if (encoded == null || encoded.isEmpty()) {
                return;
            }
            for (String pair : encoded.split("&")) {
                int eq = pair.indexOf('=');
                String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
                String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
                params.computeIfAbsent(key, k -> new ArrayList<>()).add(value);
            }
        }

        /** A group of the route's path regex. */
        public String group(int index) {
            return matcher.group(index);
        }

        /** The first value of a query or form parameter, or null. */
        public String param(String name) {
            List<String> values = params.get(name);
            return values == null ? null : values.get(0);
        }

        /** Every value of a query or form parameter (an empty list when none was sent). */
        public List<String> params(String name) {
            return params.getOrDefault(name, new ArrayList<>());
        }

        public int intParam(String name, int fallback) {
            String value = param(name);
            try {
                return value == null || value.isEmpty() ? fallback : Integer.parseInt(value);
            } catch (NumberFormatException e) {
                return fallback;
            }
        }

        public String header(String name) {
            return exchange.getRequestHeaders().getFirst(name);
        }

        /** The language segment or Accept-Language header: "ar" or "en". */
        public String language() {
            String header = header("Accept-Language");
            return "ar".equals(header) ? "ar" : "en";
        }

        /** The signed-in user of the request's "Authorization: Bearer" token, or null. */
        public Store.User user() {
            String auth = header("Authorization");
            return auth == null ? null : store.userByToken(auth.replace("Bearer ", "").trim());
        }

        /** The server's own address as the app reached it, for URLs it hands back. */
        public String baseUrl() {
            return "http://" + exchange.getRequestHeaders().getFirst("Host");
        }
    }

    public static class Response {
        private final HttpExchange exchange;

        Response(HttpExchange exchange) {
            this.exchange = exchange;
        }

        public void json(int status, Object body) throws IOException {
            bytes(status, "application/json; charset=utf-8",
                    GSON.toJson(body).getBytes(StandardCharsets.UTF_8));
        }

        public void bytes(int status, String contentType, byte[] data) throws IOException {
            exchange.getResponseHeaders().set("Content-Type", contentType);
            exchange.sendResponseHeaders(status, data.length == 0 ? -1 : data.length);
            if (data.length > 0) {
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(data);
                }
            }
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toByteArray();
    }
}
