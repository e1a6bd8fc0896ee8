// Stand-in for the app's server, which can't be had here: an HTTP server on loopback. It answers
// app_home/fetch_<list>.php and fetch_<list>2.php with the entries of that list in lists.json that
// match each query parameter given, and serves the placeholder files under files/.
package appserver;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AppServer {
    static final Path DIR = Paths.get("stubs", "appserver");

    /** Starts the server on the given loopback port, 0 for any free one. */
    public static HttpServer start(int port) throws IOException {
        Map<String, List<Map<String, String>>> lists;
        try (Reader reader = Files.newBufferedReader(DIR.resolve("lists.json"))) {
            lists = new Gson().fromJson(reader, new TypeToken<Map<String, List<Map<String, String>>>>() {}.getType());
        }
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/app_home/", exchange -> {
            URI uri = exchange.getRequestURI();
            List<Map<String, String>> list = lists.get(uri.getPath().replaceAll(".*/fetch_|2?\\.php$", ""));
            if (list == null) {
                send(exchange, 404, new byte[0]);
                return;
            }
            Map<String, String> query = new HashMap<>();
            if (uri.getRawQuery() != null)
                for (String pair : uri.getRawQuery().split("&")) {
                    String[] kv = pair.split("=", 2);
                    query.put(decode(kv[0]), kv.length > 1 ? decode(kv[1]) : "");
                }
            URI base = URI.create("http://" + exchange.getRequestHeaders().getFirst("Host") + "/");
            List<Map<String, String>> android = new ArrayList<>();
            for (Map<String, String> entry : list) {
                boolean matches = true;
                for (Map.Entry<String, String> param : query.entrySet())
                    matches &= param.getValue().equals(entry.get(param.getKey()));
                if (matches)
                    android.add(Map.of("name", entry.get("name"), "url", base.resolve(entry.get("url")).toString()));
            }
            send(exchange, 200, new Gson().toJson(Map.of("android", android)).getBytes(StandardCharsets.UTF_8));
        });
        server.createContext("/files/", exchange -> {
            Path file = DIR.resolve(exchange.getRequestURI().getPath().substring(1));
            boolean found = Files.isRegularFile(file);
            send(exchange, found ? 200 : 404, found ? Files.readAllBytes(file) : new byte[0]);
        });
        server.start();
        return server;
    }

    private static String decode(String s) {
        return URLDecoder.decode(s, StandardCharsets.UTF_8);
    }

    private static void send(HttpExchange exchange, int status, byte[] body) throws IOException {
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** Runs from the project root; the port is the system property port, 8080 if unset. */
    public static void main(String[] args) throws IOException {
        int port = Integer.getInteger("port", 8080);
        start(port);
        System.out.println("App server on http://127.0.0.1:" + port + "/");
    }
}
