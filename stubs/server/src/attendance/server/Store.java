// Stand-in for the app's PHP backend: its database, in memory, seeded from seed.json.
package attendance.server;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Named tables (JSONArrays of row objects) plus the organisation and uploaded files.
 * Seeded from the class-path resource "/seed.json": its "organisation" object and every array in
 * it become the organisation and the tables. All methods lock the store; the server also runs
 * each endpoint while holding that lock, so endpoints may use the returned arrays and rows freely.
 */
public class Store {

    private final Map<String, JSONArray> tables = new HashMap<>();
    private final Map<String, byte[]> files = new HashMap<>();
    private JSONObject organisation = new JSONObject();
    /** New ids start above every id in the seed (seed ids are below 1000). */
    private long lastId = 1000;

    public Store(JSONObject seed) {
        fill(seed);
    }

    /** Back to the seed: every table, file and id as "/seed.json" gives them. */
    public synchronized void reset() {
        tables.clear();
        files.clear();
        lastId = 1000;
        fill(seed());
    }

    private void fill(JSONObject seed) {
        for (java.util.Iterator<String> it = seed.keys(); it.hasNext(); ) {
            String key = it.next();
            Object v = seed.opt(key);
            if (v instanceof JSONArray) tables.put(key, (JSONArray) v);
        }
        if (seed.optJSONObject("organisation") != null) organisation = seed.optJSONObject("organisation");
        // Seeded files (e.g. job photos): name -> Base64 bytes, served at /files/<name>.
        JSONObject seedFiles = seed.optJSONObject("files");
        if (seedFiles != null) {
            for (java.util.Iterator<String> it = seedFiles.keys(); it.hasNext(); ) {
                String name = it.next();
                files.put(name, java.util.Base64.getDecoder().decode(seedFiles.optString(name)));
            }
        }
    }

    /** A store seeded from the class-path resource "/seed.json". */
    public static Store load() {
        return new Store(seed());
    }

    private static JSONObject seed() {
        try (InputStream in = Store.class.getResourceAsStream("/seed.json")) {
            if (in == null) throw new IllegalStateException("seed.json not on the class path");
            return new JSONObject(days(new String(Request.readAll(in), StandardCharsets.UTF_8)));
        } catch (IOException | JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Seed dates relative to the day the store is filled: "{today}", "{today-2}" become yyyy-MM-dd. */
    private static String days(String text) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("\\{today([+-]\\d+)?\\}").matcher(text);
        StringBuilder out = new StringBuilder();
        while (m.find()) {
            long shift = m.group(1) == null ? 0 : Long.parseLong(m.group(1).replace("+", ""));
            m.appendReplacement(out, java.time.LocalDate.now().plusDays(shift).toString());
        }
        return m.appendTail(out).toString();
    }

    public synchronized JSONObject organisation() {
        return organisation;
    }

    /** The table of that name, created empty on first use. */
    public synchronized JSONArray table(String name) {
        return tables.computeIfAbsent(name, k -> new JSONArray());
    }

    /** A fresh id, unique within this store. */
    public synchronized String newId() {
        return String.valueOf(++lastId);
    }

    /** Appends the row to the table and returns it. */
    public synchronized JSONObject insert(String table, JSONObject row) {
        table(table).put(row);
        return row;
    }

    /** Gives the row a fresh id under idField, appends it and returns it. */
    public synchronized JSONObject insert(String table, String idField, JSONObject row) {
        try {
            row.put(idField, newId());
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return insert(table, row);
    }

    /** The first row whose field equals value (as text), or null. */
    public synchronized JSONObject find(String table, String field, String value) {
        List<JSONObject> rows = findAll(table, field, value);
        return rows.isEmpty() ? null : rows.get(0);
    }

    /** Every row whose field equals value (as text), in table order. */
    public synchronized List<JSONObject> findAll(String table, String field, String value) {
        List<JSONObject> out = new ArrayList<>();
        JSONArray rows = table(table);
        for (int i = 0; i < rows.length(); i++) {
            JSONObject row = rows.optJSONObject(i);
            if (row != null && row.has(field) && String.valueOf(row.opt(field)).equals(value)) out.add(row);
        }
        return out;
    }

    /** Removes every row whose field equals value; returns how many went. */
    public synchronized int delete(String table, String field, String value) {
        JSONArray rows = table(table);
        int n = 0;
        for (int i = rows.length() - 1; i >= 0; i--) {
            JSONObject row = rows.optJSONObject(i);
            if (row != null && row.has(field) && String.valueOf(row.opt(field)).equals(value)) {
                rows.remove(i);
                n++;
            }
        }
        return n;
    }

    /** The user row of that userID, or null. */
    public synchronized JSONObject user(String userID) {
        return find("users", "userID", userID);
    }

    /** The user whose login id (email) matches, ignoring case, or null. */
    public synchronized JSONObject userByLogin(String login) {
        JSONArray users = table("users");
        for (int i = 0; i < users.length(); i++) {
            JSONObject u = users.optJSONObject(i);
            if (u != null && u.optString("email").equalsIgnoreCase(login.trim())) return u;
        }
        return null;
    }

    /** Users whose reportingTo is that userID (the manager's team). */
    public synchronized List<JSONObject> team(String managerID) {
        return findAll("users", "reportingTo", managerID);
    }

    /** Keeps the bytes under a unique name (the original name with a fresh prefix) and returns it; served at /files/<name>. */
    public synchronized String saveFile(String filename, byte[] bytes) {
        String safe = filename == null ? "file" : filename.replaceAll("[^A-Za-z0-9._-]", "_");
        String name = newId() + "_" + safe;
        files.put(name, bytes);
        return name;
    }

    /** The stored file's bytes, or null. */
    public synchronized byte[] file(String name) {
        return files.get(name);
    }
}
