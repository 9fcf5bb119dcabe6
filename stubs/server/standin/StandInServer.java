// Stand-in for the app's backend (for tests and the start command): a small in-memory HTTP server
// on 127.0.0.1 that answers the app's JSON endpoints. Not part of the app.
package standin;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Routes (method, path) to handlers, parses query, form, multipart and JSON bodies into one
 * parameter map, checks {@code sig} the way the app's RequestSigner makes it and writes JSON
 * answers. Endpoint groups ({@link Endpoints}) register their routes in the constructor.
 */
public class StandInServer {

    /** Answers a request; returns the JSON object to write (usually from {@link #ok()}) or a byte[] to write as it is. */
    public interface Handler {
        Object handle(Request request) throws Exception;
    }

    /**
     * Parameters the app puts after signing (SignedUrlBuilder.sign().addDeviceType()); a signature
     * is also accepted when it was made without them.
     */
    public static final Set<String> ADDED_AFTER_SIGNING = new HashSet<>(Collections.singletonList("deviceType"));

    private final Store store = new Store();
    private final List<Route> routes = new CopyOnWriteArrayList<>();
    private HttpServer http;
    private ExecutorService executor;

    public StandInServer() {
        // One line per endpoint group.
        install(new PortalEndpoints());
        install(new StartEndpoints());
        install(new DataEndpoints());
        install(new JobEndpoints());
        install(new CareerEndpoints());
        install(new ConnectionEndpoints());
        install(new CommunityEndpoints());
        install(new LiveEndpoints());
        install(new MyEndpoints());
        install(new OlderEndpoints());
        install(new InternshipEndpoints());
    }

    public void install(Endpoints endpoints) {
        endpoints.register(this, store);
    }

    public Store store() {
        return store;
    }

    /** Gives the server an account; see {@link Store#addAccount(String, String)}. */
    public Store.Account addAccount(String account, String password) {
        return store.addAccount(account, password);
    }

    /**
     * Adds a route. The path is the whole path the app calls (root prefix included), e.g.
     * "/api/login.json"; "{name}" matches one path segment part and is read with
     * {@link Request#pathParam(String)}. A later route for the same method and path replaces the
     * earlier one.
     */
    public void route(String method, String path, Handler handler) {
        Route route = new Route(method.toUpperCase(), path, handler);
        for (Route r : routes) {
            if (r.method.equals(route.method) && r.path.equals(route.path)) {
                routes.remove(r);
            }
        }
        routes.add(route);
    }

    public synchronized void start(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        executor = Executors.newCachedThreadPool(runnable -> {
            Thread thread = new Thread(runnable, "stand-in-server");
            thread.setDaemon(true);
            return thread;
        });
        http.setExecutor(executor);
        http.createContext("/", this::serve);
        http.start();
    }

    public synchronized void stop() {
        if (http != null) {
            http.stop(0);
            executor.shutdownNow();
            http = null;
        }
    }

    /** The port it listens on (useful after start(0)). */
    public int port() {
        return http.getAddress().getPort();
    }

    // ---- answers -------------------------------------------------------------------------------

    /** A success answer: {"resultCode":200}; handlers add their fields. */
    public static JSONObject ok() {
        JSONObject answer = new JSONObject(true);
        answer.put("resultCode", 200);
        return answer;
    }

    /** Thrown by handlers to answer {"resultCode":code,"failureCause":cause,"failureCauses":[cause]}. */
    public static class ApiFailure extends RuntimeException {
        final int resultCode;
        final int httpStatus;

        public ApiFailure(int resultCode, String failureCause) {
            this(resultCode, failureCause, 200);
        }

        public ApiFailure(int resultCode, String failureCause, int httpStatus) {
            super(failureCause);
            this.resultCode = resultCode;
            this.httpStatus = httpStatus;
        }
    }

    static JSONObject failure(int resultCode, String cause) {
        JSONObject answer = new JSONObject(true);
        answer.put("resultCode", resultCode);
        answer.put("failureCause", cause);
        answer.put("failureCauses", Collections.singletonList(cause));
        return answer;
    }

    // ---- requests ------------------------------------------------------------------------------

    public static class Request {
        public final String method;
        public final String path;
        /** Query and body parameters together (a body value wins over a query value). */
        public final Map<String, String> params = new LinkedHashMap<>();
        /** Multipart file parts by field name (their file names are in {@link #params}). */
        public final Map<String, byte[]> files = new LinkedHashMap<>();
        public final Map<String, String> pathParams = new LinkedHashMap<>();
        public final Map<String, String> headers = new LinkedHashMap<>();
        /** The raw body as UTF-8 text ("" for none). */
        public String body = "";
        /** The account whose token signed this request (or named by uid on an unsigned one). */
        public Store.Account user;

        Request(String method, String path) {
            this.method = method;
            this.path = path;
        }

        public String param(String name) {
            return params.get(name);
        }

        /** The parameter, or an answer with resultCode 400 when it is missing or empty. */
        public String required(String name) {
            String value = params.get(name);
            if (value == null || value.isEmpty()) {
                throw new ApiFailure(400, "missing parameter: " + name);
            }
            return value;
        }

        public String pathParam(String name) {
            return pathParams.get(name);
        }

        /**
         * The signed-in user; without one the answer is HTTP 403 (the app takes it as "logged in
         * elsewhere" and signs out).
         */
        public Store.Account requireUser() {
            if (user == null) {
                throw new ApiFailure(403, "please log in again", 403);
            }
            return user;
        }
    }

    // ---- signature -----------------------------------------------------------------------------

    /** md5 (lowercase hex, UTF-8) over key+value of the entries sorted by key, then the secret. */
    public static String sign(Map<String, String> params, String secret) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> entry : new TreeMap<>(params).entrySet()) {
            sb.append(entry.getKey()).append(entry.getValue());
        }
        sb.append(secret);
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(sb.toString().getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(Character.forDigit(b >>> 4 & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Checks sig: the app signs with "" (signAnonymously) or with the user's token (sign(), whose
     * uid parameter is the user's uid; "null" when it has no user). Returns false on a mismatch,
     * and sets request.user to the account whose token made the signature.
     */
    private boolean checkSignature(Request request) {
        Map<String, String> signed = new LinkedHashMap<>(request.params);
        String sig = signed.remove("sig");
        // file parts (their file names in params) are not signed
        signed.keySet().removeAll(request.files.keySet());
        Store.Account named = request.param("uid") == null ? null : store.findByUid(request.param("uid"));
        if (sig == null) {
            request.user = named;
            return true;
        }
        Map<String, String> beforeLate = new LinkedHashMap<>(signed);
        beforeLate.keySet().removeAll(ADDED_AFTER_SIGNING);
        List<Store.Account> candidates = new ArrayList<>();
        if (named != null) {
            candidates.add(named);
        }
        candidates.addAll(store.accounts());
        for (Store.Account account : candidates) {
            if (sig.equals(sign(signed, account.token)) || sig.equals(sign(beforeLate, account.token))) {
                request.user = account;
                return true;
            }
        }
        for (String secret : new String[]{"", "null"}) {
            if (sig.equals(sign(signed, secret)) || sig.equals(sign(beforeLate, secret))) {
                return true;
            }
        }
        return false;
    }

    // ---- serving -------------------------------------------------------------------------------

    private void serve(HttpExchange exchange) throws IOException {
        int status = 200;
        Object answer;
        Request request = null;
        try {
            URI uri = exchange.getRequestURI();
            // "//x/..." parses as an authority; it is a path here.
            String rawPath = uri.getScheme() == null && uri.getRawAuthority() != null
                    ? "/" + uri.getRawAuthority() + uri.getRawPath() : uri.getRawPath();
            String path = rawPath.replaceAll("/{2,}", "/");
            request = new Request(exchange.getRequestMethod().toUpperCase(), path);
            for (Map.Entry<String, List<String>> header : exchange.getRequestHeaders().entrySet()) {
                request.headers.put(header.getKey().toLowerCase(), header.getValue().get(0));
            }
            parseUrlEncoded(uri.getRawQuery(), request.params);
            parseBody(readAll(exchange.getRequestBody()), request);
            Route route = find(request);
            if (route == null) {
                status = 404;
                answer = failure(404, "no such endpoint: " + request.method + " " + request.path);
                System.err.println("[stand-in] no route: " + request.method + " " + request.path + " " + request.params);
            } else if (!checkSignature(request)) {
                // signed for a known user with a token that is no longer theirs: the session is over (403)
                if (request.param("uid") != null && store.findByUid(request.param("uid")) != null) {
                    throw new ApiFailure(403, "please log in again", 403);
                }
                answer = failure(400, "the signature does not match");
                System.err.println("[stand-in] bad sig: " + request.method + " " + request.path + " " + request.params);
            } else {
                answer = route.handler.handle(request);
            }
        } catch (ApiFailure e) {
            status = e.httpStatus;
            answer = failure(e.resultCode, e.getMessage());
        } catch (Exception e) {
            status = 500;
            answer = failure(500, "stand-in server error: " + e);
            System.err.println("[stand-in] error in " + (request == null ? "?" : request.method + " " + request.path));
            e.printStackTrace();
        }
        // Objects shared in an answer (a group's category) are written out again, not as "$ref";
        // a handler's byte[] (an image's bytes) is written as it is.
        byte[] bytes = answer instanceof byte[] ? (byte[]) answer
                : JSON.toJSONString(answer, SerializerFeature.DisableCircularReferenceDetect).getBytes(StandardCharsets.UTF_8);
        String type = answer instanceof byte[] ? URLConnection.guessContentTypeFromStream(new ByteArrayInputStream(bytes)) : null;
        exchange.getResponseHeaders().set("Content-Type", answer instanceof byte[]
                ? (type == null ? "application/octet-stream" : type) : "application/json; charset=UTF-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private Route find(Request request) {
        for (Route route : routes) {
            Matcher matcher = route.pattern.matcher(request.path);
            if (route.method.equals(request.method) && matcher.matches()) {
                for (int i = 0; i < route.names.size(); i++) {
                    request.pathParams.put(route.names.get(i), decode(matcher.group(i + 1)));
                }
                return route;
            }
        }
        return null;
    }

    private static void parseBody(byte[] body, Request request) {
        String type = request.headers.getOrDefault("content-type", "").toLowerCase();
        request.body = new String(body, StandardCharsets.UTF_8);
        if (body.length == 0) {
            return;
        }
        if (type.startsWith("application/x-www-form-urlencoded")) {
            parseUrlEncoded(request.body, request.params);
        } else if (type.startsWith("multipart/form-data")) {
            Matcher boundary = Pattern.compile("boundary=\"?([^\";]+)").matcher(request.headers.get("content-type"));
            if (boundary.find()) {
                parseMultipart(body, boundary.group(1), request);
            }
        } else if (type.startsWith("application/json") && request.body.trim().startsWith("{")) {
            for (Map.Entry<String, Object> entry : JSON.parseObject(request.body).entrySet()) {
                request.params.put(entry.getKey(), entry.getValue() == null ? null : String.valueOf(entry.getValue()));
            }
        }
    }

    private static void parseUrlEncoded(String text, Map<String, String> into) {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(decode(key), decode(value));
        }
    }

    /**
     * Minimal multipart: text parts become parameters, file parts go to request.files in the order sent
     * (a repeated name, as each of several "images", gets its own key "images#N").
     */
    private static void parseMultipart(byte[] body, String boundary, Request request) {
        // ISO-8859-1 keeps one char per byte, so offsets in the text are offsets in the bytes.
        String text = new String(body, StandardCharsets.ISO_8859_1);
        String delimiter = "--" + boundary;
        int at = text.indexOf(delimiter);
        while (at >= 0) {
            int start = at + delimiter.length();
            if (text.startsWith("--", start)) {
                break;
            }
            int next = text.indexOf("\r\n" + delimiter, start);
            if (next < 0) {
                break;
            }
            String part = text.substring(start, next);
            int split = part.indexOf("\r\n\r\n");
            if (split >= 0) {
                String head = part.substring(0, split);
                byte[] content = part.substring(split + 4).getBytes(StandardCharsets.ISO_8859_1);
                Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(head);
                Matcher fileName = Pattern.compile("filename=\"([^\"]*)\"").matcher(head);
                if (name.find()) {
                    String field = new String(name.group(1).getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
                    if (fileName.find()) {
                        request.files.put(request.files.containsKey(field) ? field + "#" + request.files.size() : field, content);
                        request.params.put(field, new String(fileName.group(1).getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
                    } else {
                        request.params.put(field, new String(content, StandardCharsets.UTF_8));
                    }
                }
            }
            at = next + 2;
        }
    }

    private static String decode(String text) {
        try {
            return URLDecoder.decode(text, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return text;
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static final class Route {
        final String method;
        final String path;
        final Pattern pattern;
        final List<String> names = new ArrayList<>();
        final Handler handler;

        Route(String method, String path, Handler handler) {
            this.method = method;
            this.path = path;
            this.handler = handler;
            StringBuilder regex = new StringBuilder();
            Matcher placeholder = Pattern.compile("\\{(\\w+)}").matcher(path);
            int last = 0;
            while (placeholder.find()) {
                regex.append(Pattern.quote(path.substring(last, placeholder.start()))).append("([^/]+?)");
                names.add(placeholder.group(1));
                last = placeholder.end();
            }
            regex.append(Pattern.quote(path.substring(last)));
            this.pattern = Pattern.compile(regex.toString());
        }
    }

    /**
     * Runs the server for manual use: java standin.StandInServer [port] [account password].
     * The optional account is added before it starts; it serves until the process is stopped.
     */
    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 18080;
        StandInServer server = new StandInServer();
        if (args.length > 2) {
            Store.Account account = server.addAccount(args[1], args[2]);
            System.err.println("[stand-in] account " + args[1] + " uid=" + account.uid + " token=" + account.token);
        }
        server.start(port);
        Runtime.getRuntime().addShutdownHook(new Thread(server::stop));
        System.err.println("[stand-in] serving on http://127.0.0.1:" + server.port());
        new CountDownLatch(1).await();
    }
}
