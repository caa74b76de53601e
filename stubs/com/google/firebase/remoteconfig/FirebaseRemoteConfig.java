/*
 * Stand-in for Firebase Remote Config, which is not served. The values "on the server" are the
 * data file remote_config.json beside this class: fetch reads them, activateFetched makes them
 * the values the getters give. As the real one keeps the values activated at an earlier launch,
 * this one starts with the data file's values active. A key with no value gives 0, "" or false.
 */
package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.Task;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

public class FirebaseRemoteConfig {

    private static FirebaseRemoteConfig instance;

    protected JsonObject active;
    protected JsonObject fetched;

    protected FirebaseRemoteConfig() {
        active = read();
    }

    public static synchronized FirebaseRemoteConfig getInstance() {
        if (instance == null) {
            instance = new FirebaseRemoteConfig();
        }
        return instance;
    }

    /** The settings change nothing here. */
    public void setConfigSettings(FirebaseRemoteConfigSettings settings) {
    }

    public Task<Void> fetch(long cacheExpirationSeconds) {
        fetched = read();
        return new Task<>(fetched != null);
    }

    public synchronized boolean activateFetched() {
        if (fetched == null) {
            return false;
        }
        active = fetched;
        fetched = null;
        return true;
    }

    public synchronized String getString(String key) {
        return active != null && active.has(key) ? active.get(key).getAsString() : "";
    }

    public synchronized long getLong(String key) {
        return active != null && active.has(key) ? active.get(key).getAsLong() : 0L;
    }

    public synchronized double getDouble(String key) {
        return active != null && active.has(key) ? active.get(key).getAsDouble() : 0d;
    }

    public synchronized boolean getBoolean(String key) {
        return active != null && active.has(key) && active.get(key).getAsBoolean();
    }

    protected static JsonObject read() {
        try (InputStream in = FirebaseRemoteConfig.class.getResourceAsStream("remote_config.json")) {
            return in == null ? null : JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (Exception e) {
            return null;
        }
    }
}
