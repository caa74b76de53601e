/*
 * Tests push handling. A push is handed to OneSignalNotificationService as the intent OneSignal
 * would send, with the additional data under "custom" in its json_payload extra. The tests then
 * check the notifications posted to the shadow NotificationManager. The first test follows a
 * posted notification's content intent to NotificationDetailsActivity, and from there the action
 * button to the pushed URL. The second test checks that some pushes post nothing at all.
 */
package lt.aldeto.apps.farmismarket.notifications;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import lt.aldeto.apps.farmismarket.AppHost;
import lt.aldeto.apps.farmismarket.NotificationDetailsActivity;
import lt.aldeto.apps.grainprices.R;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PushTest {

    /**
     * A field initializer, so each test method gets its own AppHost, because JUnit creates a new
     * test instance for every test.
     */
    private final AppHost host = new AppHost();

    /** Hands a push to the app's OneSignal extender service as OneSignal would. */
    private List<Notification> push(JSONObject additionalData) throws Exception {
        JSONObject payload = new JSONObject().put("custom", additionalData);
        Intent intent = new Intent(host.app, OneSignalNotificationService.class).putExtra("json_payload", payload.toString());
        // The intent service is built and handleIntent runs on this thread; host.run then gives
        // the main looper and background work 300 ms before the notifications are read.
        Robolectric.buildIntentService(OneSignalNotificationService.class, intent).create().handleIntent();
        host.run(300);
        // The list holds everything posted so far in the test, so in hiddenAndBadPushesPostNothing
        // the second call sees 0 only if neither push posted.
        return shadowOf((NotificationManager) host.app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    private String imageFile() throws Exception {
        File file = new File(host.app.getCacheDir(), "push.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return "file://" + file.getAbsolutePath();
    }

    @Test
    public void pushShowsANotificationThatOpensItsDetails() throws Exception {
        // term-args carries HTML; the details screen is expected to show it as the plain text
        // "Harvest news". A non-null EXTRA_PICTURE, the big-picture extra, shows the img was
        // loaded.
        List<Notification> posted = push(new JSONObject().put("notificationType", 7).put("alert", "Wheat prices rose")
                .put("content", "Milling wheat is up 2%").put("img", imageFile()).put("url", "https://news.example/wheat")
                .put("button_text", "Read more").put("term-args", new JSONArray().put("<b>Harvest</b> news"))
                .put("notificationDeliveryType", new JSONArray().put(6)));
        assertEquals(1, posted.size());
        Notification notification = posted.get(0);
        assertEquals("Wheat prices rose", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("Milling wheat is up 2%", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertNotNull(notification.extras.getParcelable(Notification.EXTRA_PICTURE));

        // Sending the content intent starts its activity through the application, so after the
        // looper runs, nextStarted returns that intent.
        notification.contentIntent.send();
        host.run(1000);
        Intent opened = host.nextStarted();
        assertEquals(NotificationDetailsActivity.class.getName(), opened.getComponent().getClassName());
        Activity details = host.open(opened, 1000);
        List<String> texts = AppHost.texts(details.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("Wheat prices rose") && texts.contains("Milling wheat is up 2%")
                && texts.contains("Harvest news") && texts.contains("Read more"));
        // The action button must start an intent whose data string is the pushed url.
        details.findViewById(R.id.button_notification_action).performClick();
        assertEquals("https://news.example/wheat", host.nextStarted().getDataString());
    }

    @Test
    public void hiddenAndBadPushesPostNothing() throws Exception {
        // A push with notificationType 666 and one whose type is a string instead of a number must
        // each post no notification.
        assertEquals(0, push(new JSONObject().put("notificationType", 666).put("alert", "silent")).size());
        assertEquals(0, push(new JSONObject().put("notificationType", "sale").put("alert", "bad")).size());
    }
}
