// Stand-in for the app's own backend, which can't be had: a small HTTP/JSON server on this machine (loopback).
package backend;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.time.Instant;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.Executors;

/**
 * Speaks the protocol of app.api.bus.ApiTask/ApiWorker: POST bodies are JSON ({header, body} envelopes for the
 * heroLegacy paths, flat objects for the hero ones); replies are {header, body} with body.resultcode, or the
 * gateway envelope {status, errorCode, message, responseData} for the token refresh. The state and the rules of
 * each endpoint are in {@link Backend}.
 */
public class BackendServer {
    static final ObjectMapper JSON = new ObjectMapper();
    /** Calls that carry no Authorization header (ApiTask's noHeaderOperations, and the token refresh). */
    static final Set<String> OPEN = new HashSet<>(Arrays.asList("heroAuth/login", "heroAuth/logout",
            "heroAuth/token", "heroAuth/refresh", "heroGetSettings", "heroGetLanguagePack", "heroGetPostcodeData",
            "heroLegacy/validateOtp", "heroChangePassword"));

    public Backend backend;
    private final HttpServer server;

    public BackendServer(Backend backend, int port) throws IOException {
        this.backend = backend;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.setExecutor(Executors.newFixedThreadPool(4));
    }

    /** Starts a server with the seeded state; port 0 takes a free one. */
    public static BackendServer start(int port) throws IOException {
        BackendServer s = new BackendServer(Backend.seeded(), port);
        s.server.start();
        return s;
    }

    /** Back to the seeded state, as a new server would start. */
    public void reset() {
        backend = Backend.seeded();
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    /** The base URL the app is pointed at, ending with "/". */
    public String getBaseUrl() {
        return "http://127.0.0.1:" + getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    /** java backend.BackendServer [port]: the port also comes from -Dbackend.port (default 8080). */
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : Integer.getInteger("backend.port", 8080);
        BackendServer s = start(port);
        System.out.println("backend listening on " + s.getBaseUrl());
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().replaceFirst("^/+(api/v1\\.0/)?", "");
        byte[] raw = ex.getRequestBody().readAllBytes();
        JsonNode in = raw.length == 0 ? JSON.createObjectNode() : JSON.readTree(raw);
        ObjectNode req = in.has("body") && in.get("body").isObject() ? (ObjectNode) in.get("body") : (ObjectNode) in;
        Backend.Call call = new Backend.Call(path, req, ex.getRequestHeaders().getFirst("Authorization"),
                ex.getRequestHeaders());
        int status = 200;
        JsonNode reply;
        Backend backend = this.backend;
        synchronized (backend) {
            if (!OPEN.contains(path) && backend.userOf(call.token) == null) {
                status = 401;
                ObjectNode err = JSON.createObjectNode();
                err.putObject("errorResponse").put("errorCode", "401").put("errorMessage", "Unauthorized.");
                reply = err;
            } else {
                call.user = backend.userOf(call.token);
                reply = backend.dispatch(call);
            }
        }
        if (reply == null) {
            status = 404;
            ObjectNode err = JSON.createObjectNode();
            err.putObject("errorResponse").put("errorCode", "404").put("errorMessage", "No such path: " + path);
            reply = err;
        } else if (!reply.has("header") && !reply.has("status") && !reply.has("errorResponse")) {
            reply = envelope(call, (ObjectNode) reply);
        }
        if (call.accessToken != null) ex.getResponseHeaders().add("access_token", call.accessToken);
        byte[] out = JSON.writeValueAsBytes(reply);
        ex.getResponseHeaders().add("Content-Type", "application/json");
        ex.sendResponseHeaders(status, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    /** {header, body}: the header carries the tokens of a login and the message of a failed call. */
    private static ObjectNode envelope(Backend.Call call, ObjectNode body) {
        ObjectNode reply = JSON.createObjectNode();
        ObjectNode header = reply.putObject("header");
        header.put("timestamp", Instant.now().truncatedTo(java.time.temporal.ChronoUnit.SECONDS).toString()); // the app parses yyyy-MM-dd'T'HH:mm:ss'Z'
        if (call.accessToken != null) {
            header.put("access_token", call.accessToken).put("refresh_token", call.refreshToken).put("expiresIn", "300");
        }
        String code = body.path("resultcode").asText("api.001");
        body.put("resultcode", code);
        body.put("referenceid", call.req.path("referenceid").asText(call.req.path("referenceId").asText("")));
        header.put("resultdescription", code);
        header.put("resultuilanguage", "en");
        header.put("resultuimessage", call.message != null ? call.message : "OK");
        reply.set("body", body);
        return reply;
    }
}
