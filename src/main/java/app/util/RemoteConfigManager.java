/*
 * Wraps Firebase Remote Config in a lazily created singleton. Construction sets a one-hour minimum
 * fetch interval and registers in-app defaults; fetchConfig pulls and activates server values, and
 * the getters read whatever values are active. Until a fetch activates, reads return the defaults
 * set here.
 */
package app.util;

import android.util.Log;

import calvofen.core.StringCipher;

import androidx.annotation.NonNull;

import com.pelvitix.calvofen.MainApp;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class RemoteConfigManager {
    private static final String TAG = StringCipher.decrypt("");
    private static volatile RemoteConfigManager instance;

    private FirebaseRemoteConfig remoteConfig;

    public RemoteConfigManager() {
        remoteConfig = FirebaseRemoteConfig.getInstance();
        // 3600 seconds: a fetchAndActivate within an hour of the last successful fetch is served
        // from the local cache instead of the server.
        long cacheExpiration = TimeUnit.HOURS.toSeconds(1);
        remoteConfig.setConfigSettingsAsync(new FirebaseRemoteConfigSettings.Builder().setMinimumFetchIntervalInSeconds(cacheExpiration).build());
        setDefaults();
    }

    public static RemoteConfigManager getInstance() {
        if (instance == null) {
            synchronized (RemoteConfigManager.class) {
                if (instance == null) {
                    instance = new RemoteConfigManager();
                }
            }
        }
        return instance;
    }

    /**
     * Defaults mix literal numbers, empty or decrypted strings, and strings read from resources by
     * numeric id; they apply to any key the server doesn't send.
     */
    private void setDefaults() {
        Map<String, Object> defaults = new HashMap<>();
        defaults.put(StringCipher.decrypt(""), 720);
        defaults.put(StringCipher.decrypt(""), "");
        defaults.put(StringCipher.decrypt(""), StringCipher.decrypt(""));
        defaults.put(StringCipher.decrypt(""), StringCipher.decrypt(""));
        defaults.put(StringCipher.decrypt(""), StringCipher.decrypt(""));
        defaults.put(StringCipher.decrypt(""), 30);
        defaults.put(StringCipher.decrypt(""), 2);
        defaults.put(StringCipher.decrypt(""), 60);
        defaults.put(StringCipher.decrypt(""), 2);
        defaults.put(StringCipher.decrypt(""), 360);
        defaults.put(StringCipher.decrypt(""), StringCipher.decrypt(""));
        defaults.put(StringCipher.decrypt(""), StringCipher.decrypt(""));
        defaults.put(StringCipher.decrypt(""), StringCipher.decrypt(""));
        defaults.put(StringCipher.decrypt(""), MainApp.getInstance().getString(2131624068));
        defaults.put(StringCipher.decrypt(""), MainApp.getInstance().getString(2131624070));
        defaults.put(StringCipher.decrypt(""), MainApp.getInstance().getString(2131624069));
        defaults.put(StringCipher.decrypt(""), MainApp.getInstance().getString(2131624071));
        defaults.put(StringCipher.decrypt(""), MainApp.getInstance().getString(2131624061));
        defaults.put(StringCipher.decrypt(""), MainApp.getInstance().getString(2131624062));
        // Defaults are applied asynchronously, so a read right after construction may still see
        // Firebase's static defaults: false, 0 or an empty string.
        remoteConfig.setDefaultsAsync(defaults);
    }

    public void fetchConfig() {
        // The outcome is only logged; on failure the previously active or default values stay in
        // effect and nothing retries.
        remoteConfig
                .fetchAndActivate()
                .addOnCompleteListener(task -> {
                            if (task.isSuccessful()) {
                                Log.e(TAG, StringCipher.decrypt(""));
                            } else {
                                Log.e(TAG, StringCipher.decrypt(""));
                            }
                        }
                );
    }

    /**
     * Each getter reads the currently active value for its key.
     */
    public boolean getBoolean(@NonNull String key) {
        return remoteConfig.getBoolean(key);
    }

    public long getLong(@NonNull String key) {
        return remoteConfig.getLong(key);
    }

    public String getString2(@NonNull String key) {
        return remoteConfig.getString(key);
    }
}
