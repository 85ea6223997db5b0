// Stand-in for the Firebase class DataSnapshot, written for this project.
package com.google.firebase.database;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.regex.Pattern;

/** An immutable copy of the value at a database location; a null value means there is none. */
public class DataSnapshot {
    private static final Pattern INTEGER_KEY = Pattern.compile("^(0|-?[1-9][0-9]*)$");

    /** The database's key order: integer-like keys first, numerically, then the others lexicographically. */
    private static final Comparator<String> KEY_ORDER = new Comparator<String>() {
        @Override
        public int compare(String left, String right) {
            Integer leftNumber = asInteger(left);
            Integer rightNumber = asInteger(right);
            if (leftNumber != null && rightNumber != null) {
                return leftNumber.compareTo(rightNumber);
            }
            if (leftNumber != null) {
                return -1;
            }
            if (rightNumber != null) {
                return 1;
            }
            return left.compareTo(right);
        }
    };

    private final JsonElement value;

    DataSnapshot(JsonElement value) {
        this.value = value;
    }

    public boolean exists() {
        return value != null;
    }

    /** In key order. */
    public Iterable<DataSnapshot> getChildren() {
        List<DataSnapshot> children = new ArrayList<>();
        if (value != null && value.isJsonObject()) {
            JsonObject object = value.getAsJsonObject();
            List<String> keys = new ArrayList<>(object.keySet());
            Collections.sort(keys, KEY_ORDER);
            for (String key : keys) {
                children.add(new DataSnapshot(object.get(key)));
            }
        }
        return children;
    }

    /** The value mapped with Gson, or null when there is none */
    public <T> T getValue(Class<T> type) {
        return value == null ? null : FirebaseDatabase.GSON.fromJson(value, type);
    }

    private static Integer asInteger(String key) {
        if (!INTEGER_KEY.matcher(key).matches()) {
            return null;
        }
        try {
            return Integer.valueOf(key);
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
