// Stand-in for the Firebase class FirebaseDatabase, written for this project.
package com.google.firebase.database;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** A small in-process database: one JSON tree per database URL, shared by all instances in the process. */
public class FirebaseDatabase {
    static final String DEFAULT_URL = "https://default-rtdb.firebaseio.com";
    static final Gson GSON = new Gson();

    /** database URL -> root of its tree; no entry means the database is empty. */
    private static final Map<String, JsonElement> TREES = new HashMap<>();

    private final String url;

    private FirebaseDatabase(String url) {
        this.url = url;
    }

    /** The default database. */
    public static FirebaseDatabase getInstance() {
        return getInstance(DEFAULT_URL);
    }

    public static FirebaseDatabase getInstance(String url) {
        String key = url == null ? "" : url.trim();
        while (key.endsWith("/")) {
            key = key.substring(0, key.length() - 1);
        }
        return new FirebaseDatabase(key);
    }

    /** The root. */
    public DatabaseReference getReference() {
        return new DatabaseReference(this, new String[0]);
    }

    public DatabaseReference getReference(String path) {
        return new DatabaseReference(this, split(path));
    }

    static String[] split(String path) {
        List<String> segments = new ArrayList<>();
        for (String segment : path.split("/")) {
            if (!segment.isEmpty()) {
                segments.add(segment);
            }
        }
        return segments.toArray(new String[0]);
    }

    /** Null when the URL is a valid https:// URL, else the error message for reads and writes. */
    String urlError() {
        try {
            URL parsed = new URL(url);
            if ("https".equalsIgnoreCase(parsed.getProtocol()) && !parsed.getHost().isEmpty()) {
                return null;
            }
        } catch (MalformedURLException e) {
            // reported below
        }
        return "The database URL is invalid: '" + url + "'";
    }

    DataSnapshot read(String[] path) {
        synchronized (TREES) {
            JsonElement node = TREES.get(url);
            for (int i = 0; node != null && i < path.length; i++) {
                node = node.isJsonObject() ? node.getAsJsonObject().get(path[i]) : null;
            }
            return new DataSnapshot(node == null ? null : node.deepCopy());
        }
    }

    void write(String[] path, Object value) {
        JsonElement tree = normalize(GSON.toJsonTree(value));
        synchronized (TREES) {
            JsonElement root = put(TREES.get(url), path, 0, tree);
            if (root == null) {
                TREES.remove(url);
            } else {
                TREES.put(url, root);
            }
        }
    }

    /** Returns the node with value set at path below it, or null when nothing is left. */
    private static JsonElement put(JsonElement node, String[] path, int index, JsonElement value) {
        if (index == path.length) {
            return value;
        }
        JsonObject object = node != null && node.isJsonObject() ? node.getAsJsonObject() : new JsonObject();
        JsonElement child = put(object.get(path[index]), path, index + 1, value);
        if (child == null) {
            object.remove(path[index]);
        } else {
            object.add(path[index], child);
        }
        return object.size() == 0 ? null : object;
    }

    /** As stored by the real database: no nulls, no empty objects, arrays as objects keyed "0", "1", ... */
    private static JsonElement normalize(JsonElement value) {
        if (value == null || value.isJsonNull()) {
            return null;
        }
        if (value.isJsonPrimitive()) {
            return value;
        }
        JsonObject result = new JsonObject();
        if (value.isJsonArray()) {
            JsonArray array = value.getAsJsonArray();
            for (int i = 0; i < array.size(); i++) {
                addChild(result, String.valueOf(i), normalize(array.get(i)));
            }
        } else {
            for (Map.Entry<String, JsonElement> entry : value.getAsJsonObject().entrySet()) {
                addChild(result, entry.getKey(), normalize(entry.getValue()));
            }
        }
        return result.size() == 0 ? null : result;
    }

    private static void addChild(JsonObject object, String key, JsonElement child) {
        if (child != null) {
            object.add(key, child);
        }
    }
}
