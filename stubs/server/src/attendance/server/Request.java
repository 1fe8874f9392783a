// Stand-in for the app's PHP backend: the parsed request ($_POST / $_GET / $_FILES / php://input).
package attendance.server;

import com.sun.net.httpserver.HttpExchange;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Form fields (url-encoded body, query string, multipart text parts), uploaded files and a JSON body.
 * param(name) never returns null: a missing field is "" (like PHP's empty value). When the body is
 * JSON, param falls back to its top-level fields.
 */
public class Request {

    /** An uploaded file part. */
    public static class Upload {
        public final String filename;
        public final String contentType;
        public final byte[] bytes;

        Upload(String filename, String contentType, byte[] bytes) {
            this.filename = filename;
            this.contentType = contentType;
            this.bytes = bytes;
        }
    }

    public final String method;
    public final String endpoint;
    private final Map<String, String> params = new LinkedHashMap<>();
    private final Map<String, Upload> files = new LinkedHashMap<>();
    private JSONObject json;
    private String remoteAddress = "";
    private String baseUrl = "";

    Request(String method, String endpoint) {
        this.method = method;
        this.endpoint = endpoint;
    }

    /** The field's value, or "" when it was not sent. */
    public String param(String name) {
        String v = params.get(name);
        if (v == null && json != null && json.has(name) && !json.isNull(name)) v = json.optString(name);
        return v == null ? "" : v;
    }

    /** The address the request came to, up to its endpoint name ("http://host:port/…/"). */
    public String baseUrl() {
        return baseUrl;
    }

    /** The caller's IP address (PHP's $_SERVER['REMOTE_ADDR']). */
    public String remoteAddress() {
        return remoteAddress;
    }

    /** The JSON body, or null when the body was not JSON. */
    public JSONObject json() {
        return json;
    }

    /** The uploaded file of that form field, or null. */
    public Upload file(String field) {
        return files.get(field);
    }

    public Map<String, Upload> files() {
        return files;
    }

    static Request parse(HttpExchange ex) throws IOException, JSONException {
        String path = ex.getRequestURI().getPath();
        Request r = new Request(ex.getRequestMethod(), path.substring(path.lastIndexOf('/') + 1));
        r.remoteAddress = ex.getRemoteAddress().getAddress().getHostAddress();
        r.baseUrl = "http://" + ex.getRequestHeaders().getFirst("Host") + path.substring(0, path.lastIndexOf('/') + 1);
        r.parseForm(ex.getRequestURI().getRawQuery());
        byte[] body;
        try (InputStream in = ex.getRequestBody()) {
            body = readAll(in);
        }
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        type = type == null ? "" : type.toLowerCase();
        String text = new String(body, StandardCharsets.UTF_8);
        if (type.startsWith("multipart/form-data")) {
            r.parseMultipart(body, ex.getRequestHeaders().getFirst("Content-Type"));
        } else if (type.startsWith("application/json") || text.trim().startsWith("{")) {
            r.json = new JSONObject(text.trim().isEmpty() ? "{}" : text);
        } else {
            r.parseForm(text);
        }
        return r;
    }

    private void parseForm(String form) {
        if (form == null || form.isEmpty()) return;
        for (String pair : form.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    private void parseMultipart(byte[] body, String contentType) {
        String boundary = null;
        for (String p : contentType.split(";")) {
            p = p.trim();
            if (p.toLowerCase().startsWith("boundary=")) boundary = unquote(p.substring(9));
        }
        if (boundary == null) return;
        // ISO-8859-1 keeps one char per byte, so offsets in the text are offsets in the body.
        String all = new String(body, StandardCharsets.ISO_8859_1);
        String delim = "--" + boundary;
        int pos = all.indexOf(delim);
        while (pos >= 0) {
            int start = pos + delim.length();
            if (all.startsWith("--", start)) break;
            int headEnd = all.indexOf("\r\n\r\n", start);
            int next = all.indexOf("\r\n" + delim, start);
            if (headEnd < 0 || next < 0) break;
            String name = null, filename = null, partType = null;
            for (String line : all.substring(start, headEnd).split("\r\n")) {
                String lower = line.toLowerCase();
                if (lower.startsWith("content-disposition:")) {
                    name = attribute(line, "name");
                    filename = attribute(line, "filename");
                } else if (lower.startsWith("content-type:")) {
                    partType = line.substring(13).trim();
                }
            }
            byte[] data = java.util.Arrays.copyOfRange(body, headEnd + 4, next);
            if (name != null) {
                if (filename != null) files.put(name, new Upload(filename, partType, data));
                else params.put(name, new String(data, StandardCharsets.UTF_8));
            }
            pos = next + 2;
        }
    }

    private static String attribute(String header, String key) {
        for (String p : header.split(";")) {
            p = p.trim();
            if (p.startsWith(key + "=")) return unquote(p.substring(key.length() + 1));
        }
        return null;
    }

    private static String unquote(String s) {
        return s.length() >= 2 && s.startsWith("\"") && s.endsWith("\"") ? s.substring(1, s.length() - 1) : s;
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }
}
