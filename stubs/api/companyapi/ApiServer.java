// Stand-in for the company API that the app posts to, which can't be had here: a JDK HttpServer on
// 127.0.0.1 that reads each request's key=value&... body, prints one line a request, keeps what it
// accepts in memory and answers JSON whose message is worked out from the input. Its users are in
// users.csv beside it. Run from the project folder: java stubs/api/companyapi/ApiServer.java PORT
package companyapi;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.time.format.DateTimeParseException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class ApiServer {
    /** Every request as printed, and by API name the records that were accepted. */
    public final List<String> requests = new CopyOnWriteArrayList<>();
    public final Map<String, List<Map<String, String>>> records = new ConcurrentHashMap<>();
    /** By id: id, username, password, name. */
    private final Map<String, String[]> users = new HashMap<>();
    private final HttpServer server;

    public ApiServer(int port) throws IOException {
        for (String line : Files.readAllLines(Paths.get("stubs/api/companyapi/users.csv"))) {
            if (!line.startsWith("#")) {
                String[] user = line.split(",");
                users.put(user[0], user);
            }
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public static void main(String[] args) throws IOException {
        ApiServer api = new ApiServer(Integer.parseInt(args[0]));
        System.out.println("API stand-in on " + api.url());
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String name = path.substring(path.lastIndexOf('/') + 1);
        // The app sends a URL-encoded form body.
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.ISO_8859_1);
        String line = exchange.getRequestMethod() + " " + name + " " + body;
        System.out.println(line);
        requests.add(line);
        Map<String, String> params = new HashMap<>();
        for (String pair : body.split("&")) {
            int equals = pair.indexOf('=');
            if (equals > 0)
                params.put(URLDecoder.decode(pair.substring(0, equals), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(equals + 1), StandardCharsets.UTF_8));
        }
        byte[] bytes = answer(name, params).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        exchange.getResponseBody().write(bytes);
        exchange.close();
    }

    /** The JSON answer to one request. */
    private String answer(String name, Map<String, String> params) {
        if (name.equals("login")) {
            for (String[] user : users.values()) {
                if (user[1].equals(params.get("username")) && user[2].equals(params.get("password")))
                    return "{\"id\": " + quote(user[0]) + ", \"message\": " + quote("Welcome " + user[3]) + "}";
            }
            return message("Login refused: wrong user name or password");
        }
        String userId = params.getOrDefault("user_id", "");
        String[] user = users.get(userId);
        if (user == null)
            return message("Unknown user id: " + userId);
        String position = " for " + user[3] + " at " + params.get("lat") + ", " + params.get("lng")
                + " with battery " + params.get("battery") + "%";
        String recorded;
        switch (name) {
            case "mark_attendance":
                recorded = "Attendance marked" + position;
                break;
            case "punch_out":
                recorded = "Punched out" + position;
                break;
            case "sync_gps_data":
                recorded = "GPS position synced" + position;
                break;
            case "apply_leave":
                String date = params.getOrDefault("leave_date", "");
                try {
                    LocalDate.parse(date);
                } catch (DateTimeParseException e) {
                    return message("Leave date is not a yyyy-MM-dd date: " + date);
                }
                // The app's leave types are spinner positions 1 to 3; 0 is its prompt.
                String type = params.getOrDefault("leave_category_id", "");
                if (!type.matches("[1-3]"))
                    return message("Unknown leave type: " + type);
                recorded = "Leave applied for " + user[3] + " on " + date;
                break;
            default:
                return message("Unknown API: " + name);
        }
        records.computeIfAbsent(name, key -> new CopyOnWriteArrayList<>()).add(params);
        return message(recorded);
    }

    private static String message(String text) {
        return "{\"message\": " + quote(text) + "}";
    }

    private static String quote(String text) {
        return "\"" + text.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }
}
