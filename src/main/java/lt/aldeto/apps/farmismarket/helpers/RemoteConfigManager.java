/*
 * Wraps Firebase Remote Config. fetchRemoteConfig gets the shared instance, starts a fetch and
 * activates the results on a background thread, and the getters read the currently active values
 * from that instance. fetchRemoteConfig must run before any getter, because remoteConfig stays
 * null until then. The OrDefault getters treat Remote Config's empty results, 0 for numbers and an
 * empty string for text, as a missing key.
 */
package lt.aldeto.apps.farmismarket.helpers;

import android.text.TextUtils;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class RemoteConfigManager {

    /**
     * Shared by every manager, so repeated fetches reuse one thread.
     */
    private static final Executor fetchExecutor = Executors.newSingleThreadExecutor();

    protected FirebaseRemoteConfig remoteConfig;

    public void fetchRemoteConfig() {
        remoteConfig = FirebaseRemoteConfig.getInstance();

        FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
                .setDeveloperModeEnabled(false)
                .build();

        remoteConfig.setConfigSettings(configSettings);

        // Fetches with a cache expiration of 7200 seconds, which is two hours, so a newer cached
        // copy is reused without a network request. The getters do not see fetched values until
        // activateFetched runs, and a failed fetch leaves the previously active values in place.
        remoteConfig.fetch(7200)
                .addOnCompleteListener(fetchExecutor, new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(Task<Void> task) {
                        // The listener runs on fetchExecutor, not the main thread, so activation
                        // happens some time after fetchRemoteConfig has already returned.
                        if (task.isSuccessful()) {
                            remoteConfig.activateFetched();
                        }
                    }
                });
    }

    public long getLong(final String key) {
        return remoteConfig.getLong(key);
    }

    public long getLongOrDefault(final String key, final long defaultValue) {
        long remoteValue = remoteConfig.getLong(key);
        // A value set to 0 remotely also falls back. For example, a key set to 0 with a default of
        // 30 returns 30.
        if (remoteValue != 0) {
            return remoteValue;
        } else {
            return defaultValue;
        }
    }

    public String getString(final String key) {
        return remoteConfig.getString(key);
    }

    public String getStringOrDefault(final String key, final String defaultValue) {
        String remoteValue = remoteConfig.getString(key);
        // TextUtils.isEmpty covers both null and "", so either one yields defaultValue.
        if (!TextUtils.isEmpty(remoteValue)) {
            return remoteValue;
        } else {
            return defaultValue;
        }
    }

    public boolean getBoolean(final String key) {
        return remoteConfig.getBoolean(key);
    }

    public double getDoubleOrDefault(final String key, final double defaultValue) {
        double remoteValue = remoteConfig.getDouble(key);
        if (remoteValue != 0) {
            return remoteValue;
        } else {
            return defaultValue;
        }
    }
}
