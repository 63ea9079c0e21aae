// Stand-in for Firebase Remote Config (com.google.firebase.remoteconfig), which is not served in the API the app calls.
// The "remote side" is a map in memory, empty unless a test sets values (as a console would); there is no network.
// fetch copies the remote values and returns a completed Task; activateFetched makes them the active values,
// which win over the defaults. Values are kept as strings, like the console's.
package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.HashMap;
import java.util.Map;

public class FirebaseRemoteConfig {
    private static final Map<String, String> remoteValues = new HashMap<>();
    private static FirebaseRemoteConfig instance;

    private FirebaseRemoteConfigSettings configSettings;
    private final Map<String, String> defaults = new HashMap<>();
    private Map<String, String> fetched;
    private final Map<String, String> active = new HashMap<>();

    private FirebaseRemoteConfig() {
    }

    public static synchronized FirebaseRemoteConfig getInstance() {
        if (instance == null) {
            instance = new FirebaseRemoteConfig();
        }
        return instance;
    }

    /** Sets a value on the remote side; the app sees it after a fetch and activateFetched. */
    public static synchronized void setRemoteValue(String key, String value) {
        remoteValues.put(key, value);
    }

    /** Empties the remote side and drops the instance, with its defaults, fetched and active values. */
    public static synchronized void reset() {
        remoteValues.clear();
        instance = null;
    }

    public void setConfigSettings(FirebaseRemoteConfigSettings settings) {
        configSettings = settings;
    }

    public void setDefaults(Map<String, Object> values) {
        defaults.clear();
        for (Map.Entry<String, Object> e : values.entrySet()) {
            defaults.put(e.getKey(), String.valueOf(e.getValue()));
        }
    }

    public Task<Void> fetch(long cacheExpirationSeconds) {
        synchronized (FirebaseRemoteConfig.class) {
            fetched = new HashMap<>(remoteValues);
        }
        return Tasks.forResult(null);
    }

    public boolean activateFetched() {
        if (fetched == null) {
            return false;
        }
        active.clear();
        active.putAll(fetched);
        fetched = null;
        return true;
    }

    public String getString(String key) {
        if (active.containsKey(key)) {
            return active.get(key);
        }
        if (defaults.containsKey(key)) {
            return defaults.get(key);
        }
        return "";
    }

    public boolean getBoolean(String key) {
        return Boolean.parseBoolean(getString(key));
    }
}
