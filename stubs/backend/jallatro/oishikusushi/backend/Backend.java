/*
 * Local stand-in of the app's back-end (tests and the Launch start only; no part of the app).
 * One HTTP server on 127.0.0.1 for every host the app calls: the loyalty API, the QR
 * "api/encryptCode" hosts, the booking "/admin/" hosts, the directions call and the XML
 * gift-card service, and the pictures. It serves a picture by its path (a placeholder of one
 * colour for each the seed names, a member's upload as sent), routes any other request on the
 * last segment of the path (the tag the app sends) and answers an unknown one 404. It keeps its
 * state in memory, starts from stubs/backend/backend-seed.json and computes every reply from the
 * request and that state.
 *
 * Seeded members (mobile numbers as the app stores them; any form with the same last ten digits
 * is accepted, e.g. "5551234567"):
 *   15551234567  Mika Tanaka, customer id 1001, 720 points (Silver), punches, transactions,
 *                reservations with booking merchant 72, gift card 6000111122223333
 *   15555550100  the guest account, customer id 1002, no points
 * Any other number is new: it becomes a member when its activation code is checked.
 * Verification codes are printed to the log and returned by code(mobile); sessionOf(mobile)
 * signs a member in as login_custom_integration does.
 */
package jallatro.oishikusushi.backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class Backend {

    /** System property that makes RetrofitSingleton send every request here. */
    public static final String PROPERTY = "backend.url";
    /** The app's invalid-session text (string warn_invalid_session). */
    static final String INVALID_SESSION = "Invalid or expired session";
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    final State state;
    private final HttpServer server;
    private final Map<String, Call> calls = new HashMap<>();

    /** One call: answers a request with a JsonElement, or an Xml text. */
    interface Call {
        Object answer(Req req) throws Exception;
    }

    /** A refusal: answered as {"respcode":"911","respmsg":message}. */
    static class Refused extends RuntimeException {
        Refused(String message) {
            super(message);
        }
    }

    /** XML reply text (the gift-card service). */
    static final class Xml {
        final String text;

        Xml(String text) {
            this.text = text;
        }
    }

    /** The request: its path and its fields (query, form or multipart), plus an uploaded file. */
    static final class Req {
        final String path;
        final Map<String, String> fields = new LinkedHashMap<>();
        byte[] file;
        String fileName;

        Req(String path) {
            this.path = path;
        }

        /** The field, "" when absent. */
        String get(String name) {
            String value = fields.get(name);
            return value == null ? "" : value;
        }

        /** The first of the fields that is present. */
        String any(String... names) {
            for (String name : names) {
                if (fields.containsKey(name)) {
                    return get(name);
                }
            }
            return "";
        }
    }

    private Backend() throws IOException {
        state = new State(new File("stubs/backend/backend-seed.json"));
        MemberCalls.register(calls, state);
        LoyaltyCalls.register(calls, state);
        BookingCalls.register(calls, state);
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
    }

    /**
     * Starts a fresh server (state from the seed file) on a free loopback port and points the
     * "backend.url" property at it.
     */
    public static Backend start() {
        try {
            Backend backend = new Backend();
            backend.server.start();
            System.setProperty(PROPERTY, backend.url());
            log("listening on " + backend.url());
            return backend;
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public void stop() {
        server.stop(0);
        System.clearProperty(PROPERTY);
    }

    /** "http://127.0.0.1:<port>/". */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /** The SMS inbox: the last code sent to this number (by text or call), null when none. */
    public String code(String mobile) {
        synchronized (state) {
            return state.inbox.get(State.key(mobile));
        }
    }

    /** Signs the member in as login_custom_integration does and returns the session. */
    public String sessionOf(String mobile) {
        synchronized (state) {
            State.Member member = state.members.get(State.key(mobile));
            if (member == null) {
                throw new IllegalArgumentException("not a member: " + mobile);
            }
            return state.newSession(member);
        }
    }

    /** Sets a field of the merchant's profile, as the merchant would in its own admin. */
    public void setMerchant(String field, String value) {
        synchronized (state) {
            state.merchant.addProperty(field, value);
        }
    }

    static void log(String text) {
        System.out.println("[backend] " + text);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String picturePath = exchange.getRequestURI().getPath();
        byte[] picture;
        synchronized (state) {
            picture = state.pictures.get(picturePath);
        }
        if (picture != null) {
            send(exchange, 200, URLConnection.guessContentTypeFromName(picturePath), picture);
            return;
        }
        int status = 200;
        String type = "application/json; charset=utf-8";
        String body;
        try {
            Req req = read(exchange);
            String path = req.path.endsWith("/") ? req.path.substring(0, req.path.length() - 1) : req.path;
            String tag = path.substring(path.lastIndexOf('/') + 1);
            Call call = calls.get(tag);
            log(exchange.getRequestMethod() + " " + req.path + " " + req.fields.keySet());
            Object answer;
            if (call == null) {
                status = 404;
                answer = State.reply("911", "Unknown call " + tag);
            } else {
                synchronized (state) {
                    try {
                        answer = call.answer(req);
                    } catch (Refused refused) {
                        answer = State.reply("911", refused.getMessage());
                    }
                }
            }
            if (answer instanceof Xml) {
                type = "text/xml; charset=utf-8";
                body = ((Xml) answer).text;
            } else {
                body = GSON.toJson((JsonElement) answer);
            }
        } catch (Exception e) {
            e.printStackTrace();
            status = 500;
            JsonObject error = new JsonObject();
            error.addProperty("respcode", "500");
            error.addProperty("respmsg", String.valueOf(e));
            body = GSON.toJson(error);
        }
        send(exchange, status, type, body.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** Reads the query, and a urlencoded, multipart or JSON body, into one field map. */
    private static Req read(HttpExchange exchange) throws IOException {
        Req req = new Req(exchange.getRequestURI().getPath());
        parseForm(exchange.getRequestURI().getRawQuery(), req.fields);
        byte[] body = readAll(exchange.getRequestBody());
        String type = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
        if (type.startsWith("multipart/")) {
            parseMultipart(body, type.substring(type.indexOf("boundary=") + 9).replace("\"", ""), req);
        } else if (type.contains("json") && body.length > 0) {
            JsonObject json = GSON.fromJson(new String(body, StandardCharsets.UTF_8), JsonObject.class);
            for (Map.Entry<String, JsonElement> entry : json.entrySet()) {
                if (entry.getValue().isJsonPrimitive()) {
                    req.fields.put(entry.getKey(), entry.getValue().getAsString());
                }
            }
        } else {
            parseForm(new String(body, StandardCharsets.UTF_8), req.fields);
        }
        return req;
    }

    private static void parseForm(String text, Map<String, String> fields) {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            fields.put(URLDecoder.decode(name, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }

    /** Text parts become fields; a part with a file name becomes the uploaded file. */
    private static void parseMultipart(byte[] body, String boundary, Req req) {
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split("--" + boundary)) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) {
                continue;
            }
            String head = part.substring(0, split);
            String value = part.substring(split + 4);
            if (value.endsWith("\r\n")) {
                value = value.substring(0, value.length() - 2);
            }
            String name = between(head, "name=\"");
            String fileName = between(head, "filename=\"");
            if (fileName != null) {
                req.file = value.getBytes(StandardCharsets.ISO_8859_1);
                req.fileName = fileName;
                req.fields.put(name, fileName);
            } else if (name != null) {
                req.fields.put(name, new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }
    }

    private static String between(String text, String start) {
        int from = text.indexOf(start);
        return from < 0 ? null : text.substring(from + start.length(), text.indexOf('"', from + start.length()));
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
