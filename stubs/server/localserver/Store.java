/* Local stand-in for the app's servers: in-memory tables seeded from stubs/server/data/<table>.json. */
package localserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public final class Store {
    private static final Map<String, List<JSONObject>> TABLES = new HashMap<>();

    private Store() {
    }

    public static File dataDir() {
        return new File(System.getProperty("localserver.data", "stubs/server/data"));
    }

    /** The live rows of a table, seeded on first use from its JSON file (empty when there is none). */
    public static synchronized List<JSONObject> table(String name) {
        List<JSONObject> rows = TABLES.get(name);
        if (rows == null) {
            rows = new java.util.concurrent.CopyOnWriteArrayList<>();
            File f = new File(dataDir(), name + ".json");
            if (f.exists()) {
                try {
                    String text = new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
                    rows.addAll(JSON.parseArray(text, JSONObject.class));
                } catch (java.io.IOException e) {
                    throw new IllegalStateException(e);
                }
            }
            TABLES.put(name, rows);
        }
        return rows;
    }

    /** Drops every change: each table is seeded again from its file on next use. */
    public static synchronized void reset() {
        TABLES.clear();
    }

    /** The rows whose field equals the value (compared as text). */
    public static List<JSONObject> where(String table, String field, Object value) {
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject row : table(table)) {
            if (Objects.equals(row.getString(field), value == null ? null : String.valueOf(value))) found.add(row);
        }
        return found;
    }

    /** The first row whose field equals the value, or null. */
    public static JSONObject find(String table, String field, Object value) {
        List<JSONObject> found = where(table, field, value);
        return found.isEmpty() ? null : found.get(0);
    }

    /** Page pageNo (from 1) of pageSize rows. */
    public static <T> List<T> page(List<T> rows, int pageNo, int pageSize) {
        int from = Math.max(0, (pageNo - 1) * pageSize);
        return from >= rows.size() ? new ArrayList<T>() : new ArrayList<>(rows.subList(from, Math.min(rows.size(), from + pageSize)));
    }

    /** A new id for a row of the table: one more than the largest numeric value of the field. */
    public static synchronized String nextId(String table, String field) {
        long max = 0;
        for (JSONObject row : table(table)) {
            try {
                max = Math.max(max, Long.parseLong(row.getString(field)));
            } catch (NumberFormatException ignored) {
            }
        }
        return String.valueOf(max + 1);
    }
}
