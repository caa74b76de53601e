/*
 * Initialises the app's shared services once per process when Android creates the Application: the
 * Stetho debug bridge, Crashlytics crash reporting, MarketManager's local currency and alarm
 * interval, an EventBus whose payloads become Firebase Analytics events, OneSignal push, remote
 * config, and two prompt libraries (RateMePls for ratings, BundleKeys for feedback). Remote config
 * is fetched and then read while both prompt configurations are built. Each prompt's listener
 * sends an answer to its API only for the feedback-button action. OneSignal's user id is passed to
 * BundleKeys once OneSignal reports it.
 */
package lt.aldeto.apps.farmismarket;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;

import com.crashlytics.android.Crashlytics;
import com.crashlytics.android.core.CrashlyticsCore;
import com.facebook.stetho.Stetho;
import com.aldeto.feedme.BundleKeys;
import com.aldeto.feedme.dialog.FeedbackDialogFragment;
import com.aldeto.feedme.event.EventLogger;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.onesignal.OneSignal;

import io.fabric.sdk.android.Fabric;

import lt.aldeto.apps.farmismarket.notifications.NotificationProcessor;
import lt.aldeto.apps.farmismarket.helpers.RemoteConfigManager;
import lt.aldeto.apps.grainprices.R;
import lt.aldeto.libraries.marketapi.MarketManager;
import lt.aldeto.libraries.marketui.events.EventBus;
import lt.aldeto.libraries.marketui.events.Payload;
import lt.bratero.ratemeplease.FacebookDialogFragment;
import lt.bratero.ratemeplease.RatingDialogFragment;
import lt.bratero.ratemeplease.RateMePls;
import lt.bratero.ratemeplease.TwitterDialog;
import lt.bratero.ratemeplease.api.ApiClient;
import lt.bratero.ratemeplease.ui.DialogListener;

public class App extends Application {

    /**
     * Assigned in onCreate before either prompt builder reads it, and null until then.
     */
    protected RemoteConfigManager config;

    @Override
    public void onCreate() {
        super.onCreate();

        Stetho.initializeWithDefaults(this);

        // disabled(false) keeps Crashlytics reporting switched on.
        Fabric.with(this, new Crashlytics.Builder()
                .core(new CrashlyticsCore.Builder().disabled(false).build()).build());

        MarketManager.getInstance().setLocalCountryCode(
                this, null
        );
        // Set a default currency
        MarketManager.getInstance().setLocalDefaultCurrency(this, "EUR");

        MarketManager.getInstance()
                .getAlarmScheduler()
                .setInterval(this, 90000L);
        // Each payload is logged with its title as the event name and no parameters. The analytics
        // instance is looked up on every event rather than held in a field.
        EventBus.init(new EventBus.Listener() {
            @Override
            public void onReceive(Payload payload) {
                FirebaseAnalytics
                        .getInstance(App.this)
                        .logEvent(payload.getTitle(), null);
            }
        });

        // Both OneSignal log levels, logcat and on-screen, are set to NONE before init runs.
        OneSignal
                .setLogLevel(OneSignal.LOG_LEVEL.NONE, OneSignal.LOG_LEVEL.NONE);
        OneSignal.startInit(getBaseContext()).init();

        NotificationProcessor.enableOneSignalLogs();

        // This must come before the RateMePls and BundleKeys builders below, because they read
        // every trigger setting from config. Those reads follow the fetch call directly, so what
        // they return at that point depends on RemoteConfigManager.
        config = new RemoteConfigManager();
        config.fetchRemoteConfig();

        // Each key is paired with a literal such as 3.0 or 10 that serves as its default. Trigger
        // counts arrive as longs narrowed with (int). The hours value is narrowed and then widened
        // to float, so a default of 48 becomes 48.0f.
        RateMePls.getInstance().init(this, new RateMePls.Builder()
                .setEnabled(true)
                .setApiUrl("https://feedback-api.example/")
                .setAccentColor(ContextCompat.getColor(this, R.color.colorAccent))
                .setRatingThreshold((float) config.getDoubleOrDefault("RateMePlsRatingThreshold", 3.0d))
                .setTriggerOpenCount((int) config.getLongOrDefault("RateMePlsTriggerOpenCount", 3))
                .setTriggerTimeInHours((float) (int) config.getLongOrDefault("RateMePlsTriggerTimeInHours", 48))
                .setTriggerEventCount((int) config.getLongOrDefault("RateMePlsTriggerEventCount", 10))
                .build(),
                new DialogListener() {
                    @Override
                    public void show(final Activity baseActivity, RatingDialogFragment.RatingAction ratingAction, final Bundle bundle) {
                        // Only the feedback button sends the rating bundle to the rating API;
                        // every other rating action sends nothing.
                        if (ratingAction == RatingDialogFragment.RatingAction.FEEDBACK_BUTTON) {
                            ApiClient apiClient = new ApiClient();
                            apiClient.sendRating(baseActivity, bundle, "1.1.9");
                        }
                    }

                    // Facebook and Twitter dialog actions are accepted and ignored.
                    @Override
                    public void show(Activity baseActivity, FacebookDialogFragment.FacebookAction facebookAction, Bundle bundle) {
                    }

                    @Override
                    public void show(Activity baseActivity, TwitterDialog.Action action, Bundle bundle) {
                    }
                }
        );

        // Unlike the other settings, the enabled flag is read with getBoolean and no fallback
        // literal. Trigger values are narrowed the same way as for RateMePls.
        BundleKeys.getInstance().init(this, new BundleKeys.Builder()
                        .setEnabled(config.getBoolean("FeedMeIsEnabled"))
                        .setMode(BundleKeys.DEFAULT_MODE)
                        .setAccentColor(ContextCompat.getColor(this, R.color.colorAccent))
                        .setTriggerOpenCount((int) config.getLongOrDefault("FeedMeTriggerOpenCount", 2))
                        .setTriggerTimeInHours((float) (int) config.getLongOrDefault("FeedMeTriggerTimeInHours", 48))
                        .setQuestionTitle(config.getStringOrDefault("FeedMeQuestionTitle", ""))
                        .setQuestion(config.getStringOrDefault("FeedMeQuestion", "Leave your feedback"))
                        .setQuestionNumber((int) config.getLongOrDefault("FeedMeQuestionNumber", 0))
                        .build()
                , new EventLogger() {
                    @Override
                    public void logEvent(Context context, String oneSignalId, FeedbackDialogFragment.FeedbackAction feedbackAction, Bundle bundle) {
                        // Only a submitted answer is sent; skipping or cancelling sends nothing.
                        if (feedbackAction == FeedbackDialogFragment.FeedbackAction.FEEDBACK_BUTTON) {
                            com.aldeto.feedme.api.ApiClient apiClient = new com.aldeto.feedme.api.ApiClient();
                            apiClient.sendFeedback(context, bundle, oneSignalId, "1.1.9");
                        }
                    }
                }
        );
        // Hands OneSignal's user id to BundleKeys when OneSignal reports it; registrationId is not
        // used.
        OneSignal.idsAvailable(new OneSignal.IdsAvailableHandler() {
            @Override
            public void idsAvailable(String userId, String registrationId) {
                BundleKeys.getInstance().setUserId(userId);
            }
        });
    }

}
