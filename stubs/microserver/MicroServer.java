/*
 * Working replacement for the micro analytics server (the real one is not to be had here): plain
 * HTTP on loopback, on the port given to start (0: any free one). A POSTed body that parses as a
 * JSON object is kept, in order, under its path, and answered 200 {"status":"OK"}; any other body
 * is answered 400 {"message":"Could not process payload"}. It takes MicroNative's packs and both
 * reporter URLs, and NewMicroNative's messages. A test or run that needs it starts it.
 */
package microserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MicroServer {
    private final HttpServer server;
    private final Map<String, List<String>> kept = new HashMap<>();

    private MicroServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public static MicroServer start(int port) throws IOException {
        return new MicroServer(port);
    }

    public String url(String path) {
        return "http://" + server.getAddress().getHostString() + ":" + server.getAddress().getPort() + path;
    }

    /** The bodies kept under path, oldest first. */
    public synchronized List<String> received(String path) {
        return new ArrayList<>(kept.getOrDefault(path, List.of()));
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        int code = 200;
        String answer = "{\"status\":\"OK\"}";
        try {
            new JSONObject(body);
            synchronized (this) {
                kept.computeIfAbsent(exchange.getRequestURI().getPath(), path -> new ArrayList<>()).add(body);
            }
        } catch (JSONException e) {
            code = 400;
            answer = "{\"message\":\"Could not process payload\"}";
        }
        byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
