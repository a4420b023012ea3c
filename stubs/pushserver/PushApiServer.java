package pushserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A small working replacement for the push API server, which can't be had: it answers
 * POST /api/dv/{app id}/{distinct id}/authsms on this machine. A malformed mobile number gets an
 * error reply; otherwise it makes an auth code, prints the SMS that it would send, and answers
 * success. Start: java -cp target/classes pushserver.PushApiServer [port]
 */
public class PushApiServer {

    private static final Pattern PATH = Pattern.compile("/api/dv/([^/]+)/([^/]+)/authsms");
    private static final Pattern MOBILE = Pattern.compile("1[3-9]\\d{9}");
    private static final SecureRandom RANDOM = new SecureRandom();

    public static void main(String[] args) throws IOException {
        int port = (args.length > 0) ? Integer.parseInt(args[0]) : 18765;
        start(port);
        System.out.println("push API server on http://127.0.0.1:" + port);
    }

    public static HttpServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/api/dv/", PushApiServer::handle);
        server.start();
        return server;
    }

    private static void handle(HttpExchange exchange) throws IOException {
        Matcher path = PATH.matcher(exchange.getRequestURI().getPath());
        if (!path.matches()) {
            reply(exchange, 404, "{\"result\": \"error\", \"message\": \"not found\"}");
        } else if (!"POST".equals(exchange.getRequestMethod())) {
            reply(exchange, 405, "{\"result\": \"error\", \"message\": \"POST only\"}");
        } else {
            Map<String, String> form = parseForm(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            String mobile = form.get("mobile");
            if (mobile == null || !MOBILE.matcher(mobile).matches()) {
                reply(exchange, 400, "{\"result\": \"error\", \"message\": \"malformed mobile number\"}");
            } else {
                String code = String.format("%06d", RANDOM.nextInt(1000000));
                System.out.println("SMS to " + mobile + ": your auth code is " + code + " (app " + path.group(1)
                        + ", device " + path.group(2) + ", time " + form.get("time") + ")");
                reply(exchange, 200, "{\"result\": \"success\"}");
            }
        }
    }

    private static Map<String, String> parseForm(String body) {
        Map<String, String> form = new HashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return form;
    }

    private static void reply(HttpExchange exchange, int status, String json) throws IOException {
        byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(bytes);
        }
    }
}
