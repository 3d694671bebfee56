/*
 * Stands in for the app's backend, which cannot be had. A small HTTP server on this machine that
 * answers the calls the app makes, in the envelope the app reads (HasError, Errors, Result,
 * CurrentPage, TotalRecords, Headers), computed from the request and the in-memory state that
 * Backend loads from the seed file.
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class StubServer {

    /** ErrorCode the app reads as an expired session. */
    static final int SESSION_ERROR = 4001;
    static final String SESSION_MESSAGE = "Please verify that the provided credentials are correct";
    /** ErrorCode of every other refusal. */
    static final int REQUEST_ERROR = 1001;

    private static final Gson GSON = new GsonBuilder().serializeNulls().create();

    private final HttpServer server;
    private final ExecutorService executor;
    private final Backend backend;

    private StubServer(HttpServer server, Backend backend) {
        this.server = server;
        this.backend = backend;
        // Daemon threads, so a test JVM is not kept alive by the server.
        this.executor = Executors.newCachedThreadPool(runnable -> {
            Thread thread = new Thread(runnable, "stub-server");
            thread.setDaemon(true);
            return thread;
        });
        server.setExecutor(executor);
        server.createContext("/", this::handle);
    }

    /**
     * Loads the seed and starts listening on 127.0.0.1. Port 0 takes a free port.
     */
    public static StubServer start(int port, String seedPath) throws IOException {
        Backend backend = new Backend(seedPath);
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        StubServer stubServer = new StubServer(server, backend);
        // The dispatcher thread takes its daemon flag from the thread that starts it: started from
        // a daemon thread, a server left running does not keep a test JVM alive.
        Thread starter = new Thread(server::start);
        starter.setDaemon(true);
        starter.start();
        try {
            starter.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        return stubServer;
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    /**
     * Arguments: the port, then optionally the seed file (default stubs/server/seed.json).
     */
    public static void main(String[] args) throws IOException {
        String seedPath = args.length > 1 ? args[1] : "stubs/server/seed.json";
        StubServer stubServer = start(Integer.parseInt(args[0]), seedPath);
        System.out.println("Stub server listening on http://127.0.0.1:" + stubServer.getPort() + "/");
        // Its threads are daemons, so this one waits until the process is stopped.
        try {
            Thread.currentThread().join();
        } catch (InterruptedException e) {
            stubServer.stop();
        }
    }

    /**
     * One request as the handlers see it: method, normalised path, query parameters, JSON body
     * (an empty object when none was sent) and the signed-in user (null when the UserToken header
     * is missing or unknown). Handlers put keys the app reads beside Result into top.
     */
    static final class Call {
        final String method;
        final String path;
        final Map<String, String> query;
        final JsonObject body;
        final Backend.User user;
        final Map<String, Object> top = new LinkedHashMap<>();
        /** The file parts of a multipart request, by part name. */
        final Map<String, Upload> files = new LinkedHashMap<>();

        Call(String method, String path, Map<String, String> query, JsonObject body, Backend.User user) {
            this.method = method;
            this.path = path;
            this.query = query;
            this.body = body;
            this.user = user;
        }

        /** The body's value at key as trimmed text, "" when it is missing or null. */
        String str(String key) {
            JsonElement value = body.get(key);
            return value == null || value.isJsonNull() ? "" : value.getAsString().trim();
        }

        /** The signed-in user, or the session error when there is none. */
        Backend.User requireUser() throws ApiError {
            if (user == null) {
                throw new ApiError(SESSION_ERROR, SESSION_MESSAGE);
            }
            return user;
        }
    }

    /** A file part of a multipart request: the file name it was sent under and its bytes. */
    static final class Upload {
        final String fileName;
        final byte[] data;

        Upload(String fileName, byte[] data) {
            this.fileName = fileName;
            this.data = data;
        }
    }

    /** A refusal: answered as HasError true with this code and message. */
    static final class ApiError extends Exception {
        final int code;

        ApiError(String message) {
            this(REQUEST_ERROR, message);
        }

        ApiError(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    /** What a route runs: returns the Result or throws the refusal. */
    interface Handler {
        Object handle(Call call) throws ApiError;
    }

    /** A handler and whether it may run without a signed-in user. */
    static final class Route {
        final boolean open;
        final Handler handler;

        Route(boolean open, Handler handler) {
            this.open = open;
            this.handler = handler;
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String target = exchange.getRequestURI().toString();
            int mark = target.indexOf('?');
            String path = mark < 0 ? target : target.substring(0, mark);
            String rawQuery = mark < 0 ? null : target.substring(mark + 1);
            Route route = backend.routes.get(path);
            if (route == null) {
                send(exchange, 404, failure(REQUEST_ERROR, "No such endpoint: " + path));
                return;
            }
            JsonObject body;
            Map<String, Upload> files = new LinkedHashMap<>();
            try {
                body = parseBody(exchange, files);
            } catch (JsonParseException | IllegalStateException e) {
                send(exchange, 200, failure(REQUEST_ERROR, "The request body is not valid JSON"));
                return;
            }
            JsonObject answer;
            synchronized (backend) {
                Call call = new Call(exchange.getRequestMethod(), path,
                        parseQuery(rawQuery), body,
                        backend.userForToken(exchange.getRequestHeaders().getFirst("UserToken")));
                call.files.putAll(files);
                try {
                    if (!route.open) {
                        call.requireUser();
                    }
                    answer = success(route.handler.handle(call), call.top);
                } catch (ApiError e) {
                    answer = failure(e.code, e.getMessage());
                }
            }
            send(exchange, 200, answer);
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(exchange, 500, failure(REQUEST_ERROR, "Server error: " + e));
        }
    }

    /**
     * The JSON body; for a multipart/form-data request, its text parts as a JSON object of strings,
     * with its file parts put into files.
     */
    private static JsonObject parseBody(HttpExchange exchange, Map<String, Upload> files) throws IOException {
        byte[] raw = exchange.getRequestBody().readAllBytes();
        String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
        if (contentType != null && contentType.startsWith("multipart/form-data")) {
            return parseMultipart(raw, contentType.substring(contentType.indexOf("boundary=") + 9), files);
        }
        String text = new String(raw, StandardCharsets.UTF_8);
        if (text.trim().isEmpty()) {
            return new JsonObject();
        }
        JsonElement json = JsonParser.parseString(text);
        return json.isJsonObject() ? json.getAsJsonObject() : new JsonObject();
    }

    private static JsonObject parseMultipart(byte[] raw, String boundary, Map<String, Upload> files) {
        JsonObject fields = new JsonObject();
        // Latin-1 keeps one char per byte, so file bytes survive the split.
        String text = new String(raw, StandardCharsets.ISO_8859_1);
        for (String part : text.split("--" + boundary.replace("\"", ""))) {
            int headerEnd = part.indexOf("\r\n\r\n");
            if (headerEnd < 0) {
                continue;
            }
            String headers = part.substring(0, headerEnd);
            String content = part.substring(headerEnd + 4, Math.max(headerEnd + 4, part.length() - 2));
            String name = headerValue(headers, "name");
            String fileName = headerValue(headers, "filename");
            if (name == null) {
                continue;
            }
            if (fileName != null) {
                files.put(name, new Upload(fileName, content.getBytes(StandardCharsets.ISO_8859_1)));
            } else {
                fields.addProperty(name, new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }
        return fields;
    }

    /** The quoted value of key in a part's Content-Disposition header, or null. */
    private static String headerValue(String headers, String key) {
        java.util.regex.Matcher matcher = java.util.regex.Pattern.compile("[; ]" + key + "=\"([^\"]*)\"").matcher(headers);
        return matcher.find() ? matcher.group(1) : null;
    }

    private static Map<String, String> parseQuery(String rawQuery) {
        Map<String, String> query = new HashMap<>();
        if (rawQuery == null) {
            return query;
        }
        for (String pair : rawQuery.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int equals = pair.indexOf('=');
            String key = equals < 0 ? pair : pair.substring(0, equals);
            String value = equals < 0 ? "" : pair.substring(equals + 1);
            query.put(URLDecoder.decode(key, StandardCharsets.UTF_8),
                    URLDecoder.decode(value, StandardCharsets.UTF_8).trim());
        }
        return query;
    }

    private static JsonObject success(Object result, Map<String, Object> top) {
        JsonElement resultJson = result == null ? JsonNull.INSTANCE : GSON.toJsonTree(result);
        JsonObject answer = envelope(false, new JsonArray(), resultJson);
        for (Map.Entry<String, Object> entry : top.entrySet()) {
            answer.add(entry.getKey(), GSON.toJsonTree(entry.getValue()));
        }
        return answer;
    }

    private static JsonObject failure(int code, String message) {
        JsonObject error = new JsonObject();
        error.addProperty("ErrorCode", code);
        error.addProperty("ErrorMessage", message);
        JsonArray errors = new JsonArray();
        errors.add(error);
        return envelope(true, errors, JsonNull.INSTANCE);
    }

    private static JsonObject envelope(boolean hasError, JsonArray errors, JsonElement result) {
        JsonObject answer = new JsonObject();
        answer.addProperty("HasError", hasError);
        answer.add("Errors", errors);
        answer.add("Result", result);
        answer.addProperty("CurrentPage", 0);
        answer.addProperty("TotalRecords", result.isJsonArray() ? result.getAsJsonArray().size()
                : result.isJsonNull() ? 0 : 1);
        answer.add("Headers", new JsonArray());
        return answer;
    }

    private static void send(HttpExchange exchange, int status, JsonObject answer) throws IOException {
        byte[] bytes = GSON.toJson(answer).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
