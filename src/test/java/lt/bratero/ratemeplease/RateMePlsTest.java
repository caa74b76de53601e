/*
 * Drives the RateMePls rating prompt against a local ApiServer. Each test counts app opens through
 * init, triggers the prompt on a fresh activity and works the dialog tagged "dialog". Every dialog
 * action passes through a recording listener into the shared actions list before reaching the
 * app's own listener, so tests can assert on the order of actions. Ratings sent by the follow
 * button are posted to the server under /ratings, and prompt state such as the stored rating lives
 * in the rate_me_pls_shared_prefs preferences.
 */
package lt.bratero.ratemeplease;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.Looper;
import android.provider.Settings;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import apiserver.ApiServer;
import lt.bratero.ratemeplease.ui.DialogListener;

@RunWith(RobolectricTestRunner.class)
public class RateMePlsTest {

    private ApiServer server;
    /**
     * Keeps actions in the order the dialogs reported them; tests index into it, so earlier
     * actions in a test shift the later indexes.
     */
    private final List<Object> actions = new ArrayList<>();

    /** Records each action and hands it on to the app's own listener, set up by App.onCreate. */
    private DialogListener listener;

    /**
     * Wraps the app's listener, recording each of the three action kinds before passing it on
     * unchanged.
     */
    private DialogListener recording(final DialogListener app) {
        return new DialogListener() {
            @Override public void show(Activity activity, RatingDialogFragment.RatingAction action, Bundle bundle) {
                actions.add(action);
                app.show(activity, action, bundle);
            }

            @Override public void show(Activity activity, TwitterDialog.Action action, Bundle bundle) {
                actions.add(action);
                app.show(activity, action, bundle);
            }

            @Override public void show(Activity activity, FacebookDialogFragment.FacebookAction action, Bundle bundle) {
                actions.add(action);
                app.show(activity, action, bundle);
            }
        };
    }

    @Before
    public void startServer() throws Exception {
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718");
        // Port 0 takes any free port, and the server starts with an empty JSON object as its data.
        server = new ApiServer(new JsonObject()).start(0);
        // The app's listener is fetched after App.onCreate has set it, and it is wrapped afresh
        // for each test.
        listener = recording(RateMeManager.Companion.getListener());
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** The app's own settings, as App.onCreate made them, sending to the stand-in. */
    private RateMeConfig config(boolean enabled) {
        RateMeConfig config = RateMeConfig.Companion.getDefaultConfig();
        config.setEnabled(enabled);
        // Ratings are posted to the local server's URL.
        config.setApiUrl(server.getUrl());
        return config;
    }

    /** App.onCreate has counted the first launch; this counts the further ones. */
    private FragmentActivity openTimes(int opens, RateMeConfig config) {
        for (int i = 0; i < opens; i++) {
            // Each init call counts one more open, and these counts add to the earlier ones in the
            // same test.
            RateMePls.getInstance().init(RuntimeEnvironment.getApplication(), config, listener);
        }
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // trigger decides whether to show a dialog; idling the main looper lets the fragment
        // transaction commit before the caller looks for it.
        RateMePls.getInstance().trigger(activity);
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static Dialog shownDialog(FragmentActivity activity) {
        DialogFragment fragment = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("dialog");
        // Returns null when no dialog fragment was added, which the silent cases rely on.
        return fragment == null ? null : fragment.getDialog();
    }

    private static Dialog rate(FragmentActivity activity, float stars) {
        Dialog dialog = shownDialog(activity);
        ((RatingBar) dialog.findViewById(R.id.ratingBar)).setRating(stars);
        // Idles 400 ms of main looper time so that whatever the rating change schedules has run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        return dialog;
    }

    @Test
    public void lowRatingWithTextPostsTheRating() throws Exception {
        FragmentActivity activity = openTimes(3, config(true));
        Dialog dialog = rate(activity, 2f);
        ((EditText) dialog.findViewById(R.id.editText)).setText("Prices come late");
        dialog.findViewById(R.id.followButton).performClick();

        JsonArray posted = server.getPosted("/ratings");
        // The post arrives off the test thread, so this waits up to 100 times 50 ms, 5 s in all.
        for (int i = 0; i < 100 && posted.size() == 0; i++) {
            Thread.sleep(50);
        }
        JsonObject rating = posted.get(0).getAsJsonObject();
        assertEquals(activity.getPackageName(), rating.get("app_package_name").getAsString());
        assertEquals("Prices come late", rating.get("message").getAsString());
        assertEquals(2.0, rating.get("rating").getAsDouble(), 0.0);
        // The posted user block carries the app version.
        assertEquals("1.1.9", rating.getAsJsonObject("user").get("app_version").getAsString());
        assertEquals(RatingDialogFragment.RatingAction.FEEDBACK_BUTTON, actions.get(0));
    }

    @Test
    public void highRatingOffersThePlayStoreAndSkipSendsNothing() throws Exception {
        FragmentActivity activity = openTimes(3, config(true));
        rate(activity, 5f).findViewById(R.id.followButton).performClick();
        Intent store = shadowOf(activity).getNextStartedActivity();
        // A five-star rating's follow button opens this package's Play Store page through a
        // market: URI.
        assertEquals("market://details?id=" + activity.getPackageName(), store.getDataString());
        assertEquals(RatingDialogFragment.RatingAction.PLAY_STORE_BUTTON, actions.get(0));

        // Clearing the preferences resets the open count, so four opens are needed to reach the
        // prompt again; actions keeps its earlier entry, hence index 1 below.
        getPreferencesOf(activity).edit().clear().commit();
        activity = openTimes(4, config(true));
        rate(activity, 1f).findViewById(R.id.skipButton).performClick();
        assertEquals(RatingDialogFragment.RatingAction.DISMISS, actions.get(1));
        // Waits 300 ms so that a post sent in the background would have arrived before checking
        // that none did.
        Thread.sleep(300);
        assertEquals(0, server.getPosted("/ratings").size());
    }

    @Test
    public void backRightAfterAStarClosesWithoutARating() {
        FragmentActivity activity = openTimes(3, config(true));
        Dialog dialog = shownDialog(activity);
        ((RatingBar) dialog.findViewById(R.id.ratingBar)).setRating(4f);
        // Cancelling before the 400 ms idle leaves no rating stored; -1 is the default getFloat
        // returns when the key is absent.
        dialog.cancel();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        assertEquals(RatingDialogFragment.RatingAction.DISMISS, actions.get(0));
        assertEquals(-1f, getPreferencesOf(activity).getFloat("rating", -1f), 0f);
    }

    @Test
    public void staysSilentWhileDisabledOrBelowItsCounts() {
        // The opens add up across these calls: two opens show nothing, a disabled config shows
        // nothing, and one more enabled open shows the dialog.
        assertNull(shownDialog(openTimes(2, config(true))));
        assertNull(shownDialog(openTimes(1, config(false))));
        assertTrue(shownDialog(openTimes(1, config(true))).isShowing());
    }

    @Test
    public void highRatingLeadsToTheSocialDialogsOfInstalledApps() {
        RateMeConfig config = config(true);
        config.setFacebookPageId("grainprices");
        config.setFacebookMessageText("Prices for farmers");
        config.setFacebookShareDescription("Grain prices every day");
        config.setFacebookPageName("Grain Prices");
        config.setTwitterPageId("grainprices");
        config.setTwitterHashTag("#grain");
        config.setTweetText("Grain prices in my pocket");
        // With a stored rating of 5, the trigger is expected to show a social dialog rather than
        // the rating dialog.
        getPreferencesOf(RuntimeEnvironment.getApplication()).edit().putFloat("rating", 5f).commit();
        // Only the Twitter app is installed at first, so the Twitter dialog appears with the
        // handle and hash tag taken from the config.
        install(StoreLinks.TWITTER_LINK);
        Dialog twitter = shownDialog(openTimes(3, config));
        assertEquals("@grainprices", ((TextView) twitter.findViewById(R.id.pageTitle)).getText().toString());
        assertEquals("Tweet #grain", ((TextView) twitter.findViewById(R.id.tweetTx)).getText().toString());

        // Once the Facebook app is installed as well, the next prompt is the Facebook dialog.
        install(StoreLinks.FACEBOOK_LINK);
        FragmentActivity activity = openTimes(4, config);
        Dialog facebook = shownDialog(activity);
        assertEquals("Grain Prices", ((TextView) facebook.findViewById(R.id.pageTitle)).getText().toString());
        assertEquals("Like us", ((TextView) facebook.findViewById(R.id.likeUsTx)).getText().toString());
        assertEquals("Share us", ((TextView) facebook.findViewById(R.id.shareTx)).getText().toString());
        facebook.findViewById(R.id.shareButton).performClick();
        assertEquals(FacebookDialogFragment.FacebookAction.SHARE_BUTTON, actions.get(actions.size() - 1));
        // Share records SHARE_BUTTON and starts com.facebook.FacebookActivity.
        assertEquals("com.facebook.FacebookActivity", shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    private static android.content.SharedPreferences getPreferencesOf(android.content.Context context) {
        // Mode 0 is MODE_PRIVATE, and the file name must match the preferences file the library
        // uses.
        return context.getSharedPreferences("rate_me_pls_shared_prefs", 0);
    }

    private static void install(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new android.content.pm.ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        // Registers the package with the shadow package manager so the library sees that app as
        // installed.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }
}
