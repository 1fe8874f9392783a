// Stand-in for the app's PHP backend (which cannot be had): serves the app's api_*.php endpoints from an in-memory store.
package attendance.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Any path: its last segment names the endpoint ("…/api_login.php"); the answer is the endpoint's JSON
 * with 200, or 404 for an unknown name. GET …/files/<name> returns a stored file (e.g. an uploaded image).
 */
public class StandInServer {

    private final HttpServer http;
    private final ExecutorService pool;
    private final Store store;
    private final Map<String, Endpoint> endpoints = new HashMap<>();

    private StandInServer(HttpServer http, Store store) {
        this.http = http;
        this.store = store;
        // The endpoint groups; each later group adds one line here.
        LoginEndpoints.register(endpoints);
        FieldEndpoints.register(endpoints);
        ApprovalEndpoints.register(endpoints);
        ReportEndpoints.register(endpoints);
        SettingEndpoints.register(endpoints);
        TeamReportEndpoints.register(endpoints);
        TravelEndpoints.register(endpoints);
        PagingEndpoints.register(endpoints);
        SyncEndpoints.register(endpoints);
        PushEndpoints.register(endpoints);
        pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stand-in-server");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(pool);
        http.createContext("/", this::serve);
    }

    /** Starts on 127.0.0.1 at that port (0 = any free port) with a store seeded from /seed.json. */
    public static StandInServer start(int port) throws IOException {
        StandInServer s = new StandInServer(HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0), Store.load());
        s.http.start();
        return s;
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public Store store() {
        return store;
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    private void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            int cut = path.lastIndexOf("/files/");
            if (cut >= 0 && ex.getRequestMethod().equals("GET")) {
                byte[] bytes = store.file(path.substring(cut + 7));
                if (bytes == null) send(ex, 404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8));
                else send(ex, 200, "application/octet-stream", bytes);
                return;
            }
            Request req = Request.parse(ex);
            Endpoint ep = endpoints.get(req.endpoint);
            if (ep == null) {
                send(ex, 404, json("Unknown endpoint " + req.endpoint));
                return;
            }
            String answer;
            synchronized (store) {
                answer = ep.handle(req, store);
            }
            send(ex, 200, answer.getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, json(String.valueOf(e)));
        } finally {
            ex.close();
        }
    }

    private static byte[] json(String message) {
        return ("{\"status\":\"fail\",\"message\":" + JSONObject.quote(message) + "}").getBytes(StandardCharsets.UTF_8);
    }

    private static void send(HttpExchange ex, int code, byte[] body) throws IOException {
        // Volley decodes by the charset named here (ISO-8859-1 when none), so name UTF-8.
        send(ex, code, "application/json; charset=utf-8", body);
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    public static void main(String[] args) throws IOException {
        StandInServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println(s.baseUrl());
    }
}
