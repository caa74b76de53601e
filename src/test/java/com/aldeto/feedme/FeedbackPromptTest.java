/*
 * Robolectric tests of the feedback prompt against a local ApiServer. Each test raises the launch
 * count through repeated init calls and triggers the prompt on a fresh activity. It then checks
 * whether a dialog tagged "dialog" appeared and what the server received at /feedbacks. The config
 * is one shared object, so enabled and the API URL are set again before every trigger. The server
 * is started anew on port 0 before each test and stopped after it, so posts never carry over
 * between tests.
 */
package com.aldeto.feedme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.provider.Settings;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.widget.EditText;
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

import apiserver.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class FeedbackPromptTest {

    private ApiServer server;

    @Before
    public void startServer() throws Exception {
        // Gives the emulated device a fixed Android ID, so code that reads Settings.Secure sees
        // the same value in every run.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718");
        server = new ApiServer(new JsonObject()).start(0);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * App.onCreate has set the prompt up with its settings and logger and counted the first
     * launch; this counts the further ones.
     */
    private Dialog openAndTrigger(int opens, boolean enabled) {
        FeedMeConfig config = FeedMeConfig.Companion.getInstance();
        config.setEnabled(enabled);
        config.setApiUrl(server.getUrl());
        // Each init counts one more launch. With opens of 0 the loop is skipped and only trigger
        // runs, which the tests use as the first trigger before the threshold is reached.
        for (int i = 0; i < opens; i++) {
            BundleKeys.getInstance().init(RuntimeEnvironment.getApplication(), config, FeedMeManager.Companion.getListener());
        }
        BundleKeys.getInstance().setUserId("push-id-1");
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        BundleKeys.getInstance().trigger(activity);
        // Drains the main looper so the dialog fragment's pending transaction runs before it is
        // looked up by tag.
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment fragment = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("dialog");
        // A null result means the prompt did not show.
        return fragment == null ? null : fragment.getDialog();
    }

    /**
     * Polls up to 100 times at 50 ms, about 5 s in all, because the post arrives asynchronously.
     * It returns whatever has arrived, so a caller's get(0) fails if nothing did.
     */
    private JsonArray posted(int expected) throws InterruptedException {
        JsonArray posted = server.getPosted("/feedbacks");
        for (int i = 0; i < 100 && posted.size() < expected; i++) {
            Thread.sleep(50);
        }
        return posted;
    }

    @Test
    public void newQuestionIsAskedOnceAndTheAnswerIsPosted() throws Exception {
        // The first trigger shows nothing. After three more launches the configured question is
        // shown.
        assertNull(openAndTrigger(0, true));
        Dialog dialog = openAndTrigger(3, true);
        assertEquals("Which crops should the app show?", ((TextView) dialog.findViewById(R.id.question)).getText().toString());

        ((EditText) dialog.findViewById(R.id.editText)).setText("Rapeseed in my region");
        dialog.findViewById(R.id.followButton).performClick();
        JsonObject answer = posted(1).get(0).getAsJsonObject();
        assertEquals(RuntimeEnvironment.getApplication().getPackageName(), answer.get("app_package_name").getAsString());
        assertEquals("Which crops should the app show?", answer.get("feedback_question").getAsString());
        assertEquals("Rapeseed in my region", answer.get("message").getAsString());
        assertEquals("push-id-1", answer.getAsJsonObject("user").get("push_token").getAsString());
        assertEquals("1.1.9", answer.getAsJsonObject("user").get("appVersion").getAsString());

        // Once answered, the same question is not asked again, even after three more launches.
        assertNull(openAndTrigger(3, true));
    }

    @Test
    public void emptyAnswerShowsTheErrorAndSkipPostsNothing() throws Exception {
        openAndTrigger(0, true);
        Dialog dialog = openAndTrigger(3, true);
        dialog.findViewById(R.id.followButton).performClick();
        // An empty answer is rejected inside the dialog: the input layout shows the error and the
        // dialog stays open.
        assertEquals("Please write your answer", String.valueOf(((TextInputLayout) dialog.findViewById(R.id.feedbackTextView)).getError()));
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.skipButton).performClick();
        // Waits a fixed 300 ms for any stray post before checking that none arrived.
        Thread.sleep(300);
        assertEquals(0, server.getPosted("/feedbacks").size());
    }

    @Test
    public void disabledPromptShowsNothing() {
        openAndTrigger(0, false);
        // With enabled false, neither trigger shows a dialog, even past the launch count.
        assertNull(openAndTrigger(3, false));
    }
}
