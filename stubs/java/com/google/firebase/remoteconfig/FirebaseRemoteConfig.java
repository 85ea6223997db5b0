// Stand-in for the Firebase class FirebaseRemoteConfig, written for this project.
package com.google.firebase.remoteconfig;

import android.app.Application;
import android.content.Context;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * Remote Config for this project: key/values are fetched from the backend replacement at
 * {@code <backend_url>remote_config.json}, where backend_url is the app's string resource of that name.
 * All values, fetched and default, are kept as strings. Fetches are not throttled.
 */
public class FirebaseRemoteConfig {
    private static final String CONFIG_FILE = "remote_config.json";
    private static final int TIMEOUT_MILLIS = 5000;
    private static final Pattern TRUE = Pattern.compile("^(1|true|t|yes|y|on)$", Pattern.CASE_INSENSITIVE);
    private static final Pattern FALSE = Pattern.compile("^(0|false|f|no|n|off|)$", Pattern.CASE_INSENSITIVE);
    private static final Gson GSON = new Gson();

    private static FirebaseRemoteConfig instance;

    /**
     * The settings are stored but never read, so the minimum fetch interval does not throttle
     * fetches here, unlike Firebase, where a fetch inside the interval reuses cached values.
     */
    private volatile FirebaseRemoteConfigSettings settings = new FirebaseRemoteConfigSettings.Builder().build();
    private volatile Map<String, String> defaults = Collections.emptyMap();
    private volatile Map<String, String> active = Collections.emptyMap();

    private FirebaseRemoteConfig() {
    }

    public static synchronized FirebaseRemoteConfig getInstance() {
        if (instance == null) {
            instance = new FirebaseRemoteConfig();
        }
        return instance;
    }

    public void setConfigSettingsAsync(FirebaseRemoteConfigSettings settings) {
        this.settings = settings;
    }

    /** Replaces the defaults; each value is kept as String.valueOf(value). */
    public void setDefaultsAsync(Map<String, Object> defaults) {
        // The defaults are replaced at once and no Task is returned, unlike Firebase, where this
        // call is asynchronous and returns a Task.
        Map<String, String> values = new HashMap<>();
        for (Map.Entry<String, Object> entry : defaults.entrySet()) {
            values.put(entry.getKey(), String.valueOf(entry.getValue()));
        }
        this.defaults = Collections.unmodifiableMap(values);
    }

    /** On success the fetched values become active and the task result is true. */
    public Task<Boolean> fetchAndActivate() {
        final TaskCompletionSource<Boolean> source = new TaskCompletionSource<>();
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                Map<String, String> fetched;
                try {
                    fetched = fetch();
                } catch (Exception e) {
                    source.setException(e);
                    return;
                }
                // The result is true on every successful fetch, even when the values equal those
                // already active, whereas Firebase gives false when nothing new was activated.
                active = fetched;
                source.setResult(true);
            }
        }, "remote-config-fetch");
        thread.setDaemon(true);
        thread.start();
        return source.getTask();
    }

    public boolean getBoolean(String key) {
        for (String value : new String[] {active.get(key), defaults.get(key)}) {
            if (value == null) {
                continue;
            }
            if (TRUE.matcher(value).matches()) {
                return true;
            }
            if (FALSE.matcher(value).matches()) {
                return false;
            }
        }
        return false;
    }

    public long getLong(String key) {
        for (String value : new String[] {active.get(key), defaults.get(key)}) {
            if (value == null) {
                continue;
            }
            try {
                return Long.parseLong(value);
            } catch (NumberFormatException e) {
                // try the next source
            }
        }
        return 0L;
    }

    public String getString(String key) {
        String value = active.get(key);
        if (value == null) {
            value = defaults.get(key);
        }
        return value == null ? "" : value;
    }

    private static Map<String, String> fetch() throws IOException {
        Context context = currentApplication();
        int id = context.getResources().getIdentifier("backend_url", "string", context.getPackageName());
        if (id == 0) {
            throw new IOException("No string resource named backend_url");
        }
        // Values come from a plain HTTP GET of backend_url followed by remote_config.json rather
        // than from the Firebase backend, and any failure here fails the task.
        URL url = new URL(context.getString(id) + CONFIG_FILE);
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        connection.setConnectTimeout(TIMEOUT_MILLIS);
        connection.setReadTimeout(TIMEOUT_MILLIS);
        try {
            int code = connection.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK) {
                throw new IOException("Fetching " + url + " failed with HTTP " + code);
            }
            return parse(readUtf8(connection.getInputStream()));
        } finally {
            connection.disconnect();
        }
    }

    private static Map<String, String> parse(String body) throws IOException {
        JsonElement root;
        try {
            root = GSON.fromJson(body, JsonElement.class);
        } catch (JsonParseException e) {
            throw new IOException("Bad config document", e);
        }
        if (root == null || !root.isJsonObject()) {
            throw new IOException("Config document is not a JSON object");
        }
        Map<String, String> values = new HashMap<>();
        for (Map.Entry<String, JsonElement> entry : root.getAsJsonObject().entrySet()) {
            JsonElement value = entry.getValue();
            if (!value.isJsonPrimitive()) {
                throw new IOException("Config value is not a string, number or boolean: " + entry.getKey());
            }
            values.put(entry.getKey(), ((JsonPrimitive) value).getAsString());
        }
        return Collections.unmodifiableMap(values);
    }

    private static String readUtf8(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int count;
            while ((count = in.read(buffer)) != -1) {
                out.write(buffer, 0, count);
            }
            return new String(out.toByteArray(), "UTF-8");
        } finally {
            in.close();
        }
    }

    private static Context currentApplication() throws IOException {
        Application application;
        try {
            application = (Application) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication")
                    .invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IOException("No current application", e);
        }
        if (application == null) {
            throw new IOException("No current application");
        }
        return application;
    }
}
