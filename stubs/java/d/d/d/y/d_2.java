// Stand-in for the Firebase class DataSnapshot (shrunk name d.d.d.y.d_2), written for this project.
package d.d.d.y;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.regex.Pattern;

/** An immutable copy of the value at a database location; a null value means there is none. */
public class d_2 {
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

    d_2(JsonElement value) {
        this.value = value;
    }

    /** exists */
    public boolean c() {
        return value != null;
    }

    /** getChildren, in key order */
    public Iterable<d_2> d() {
        List<d_2> children = new ArrayList<>();
        if (value != null && value.isJsonObject()) {
            JsonObject object = value.getAsJsonObject();
            List<String> keys = new ArrayList<>(object.keySet());
            Collections.sort(keys, KEY_ORDER);
            for (String key : keys) {
                children.add(new d_2(object.get(key)));
            }
        }
        return children;
    }

    /** getValue(Class): the value mapped with Gson, or null when there is none */
    public <T> T k(Class<T> type) {
        return value == null ? null : i_2.GSON.fromJson(value, type);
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
