package lt.aldeto.apps.farmismarket;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.github.mikephil.charting.charts.LineChart;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import apiserver.ApiServer;
import lt.aldeto.apps.farmismarket.notifications.OneSignalNotificationService;
import lt.aldeto.libraries.marketapi.MarketManager;
import lt.aldeto.libraries.marketui.activities.ActivityLocalCommodity;

/**
 * The start command (see README): runs the app as a device in Lithuania would, with the API
 * stand-in serving at the market APIs' default address. From the launcher it follows every screen
 * the app opens and opens the prices of the first stock. It then opens MainActivity, the main
 * screen SplashActivity opens in the app's other flavour, and taps each of its categories: every
 * global list, and "Local prices" with the local prices of the first crop and the first company's
 * chart. It prints each screen's texts and saves a picture of it under target/screens.
 * -Dlaunches=N starts the app N times, so the prompts whose conditions count launches show.
 * -Dpush=JSON sends a push with that additional data at the end and opens the notification it
 * shows.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "lt-rLT")
public class StartApp {

    @Test
    public void start() throws Exception {
        ApiServer server = new ApiServer(ApiServer.loadDefaultData()).start(8089);
        System.out.println("API stand-in at " + MarketManager.DEFAULT_API_URL);
        int launches = Integer.getInteger("launches", 1);
        try {
            AppHost host = new AppHost();
            for (int launch = 1; launch <= launches; launch++) {
                if (launch > 1) {
                    host.app.onCreate();
                }
                Intent intent = host.app.getPackageManager().getLaunchIntentForPackage(host.app.getPackageName());
                int screen = 0;
                Activity activity = null;
                while (intent != null) {
                    activity = host.open(intent, 3000);
                    show(activity, launch + "-" + (++screen) + "-" + activity.getClass().getSimpleName());
                    intent = host.nextStarted();
                }
                show(host.open(tapRow(activity, 0, host), 3000), launch + "-prices");
                Activity categories = host.open(new Intent(host.app, MainActivity.class), 2000);
                show(categories, launch + "-categories");
                int count = ((RecyclerView) categories.findViewById(lt.aldeto.apps.grainprices.R.id.container)).getAdapter().getItemCount();
                for (int row = 0; row < count; row++) {
                    Activity list = host.open(tapRow(categories, row, host), 1000);
                    show(list, launch + "-category-" + row);
                    if (list instanceof ActivityLocalCommodity) {
                        Activity localPrices = host.open(tapRow(list, 0, host), 2000);
                        tapRow(localPrices, 0, host);
                        host.run(1000);
                        show(localPrices, launch + "-local-prices");
                    }
                }
            }
            String push = System.getProperty("push");
            if (push != null) {
                host.app.startService(new Intent(host.app, OneSignalNotificationService.class).putExtra("json_payload",
                        new JSONObject().put("custom", new JSONObject(push)).toString()));
                host.run(1000);
                NotificationManager manager = (NotificationManager) host.app.getSystemService(Context.NOTIFICATION_SERVICE);
                for (Notification notification : shadowOf(manager).getAllNotifications()) {
                    System.out.println("== notification: " + notification.extras.getCharSequence(Notification.EXTRA_TITLE)
                            + " / " + notification.extras.getCharSequence(Notification.EXTRA_TEXT));
                    notification.contentIntent.send();
                    host.run(1000);
                    Intent opened = host.nextStarted();
                    if (opened != null) {
                        show(host.open(opened, 1000), "push-details");
                    }
                }
            }
        } finally {
            server.stop();
        }
    }

    /** Scrolls to a row of the screen's list, taps it and gives the screen it starts, if any. */
    private static Intent tapRow(Activity activity, int row, AppHost host) {
        RecyclerView list = activity.findViewById(lt.aldeto.apps.grainprices.R.id.container);
        if (list == null) {
            list = activity.findViewById(lt.aldeto.apps.grainprices.R.id.recycler);
        }
        list.scrollToPosition(row);
        host.run(0);
        list.findViewHolderForAdapterPosition(row).itemView.performClick();
        return host.nextStarted();
    }

    private static void show(Activity activity, String name) throws Exception {
        LineChart chart = activity.findViewById(lt.aldeto.apps.grainprices.R.id.linechart);
        String points = chart == null || chart.getData() == null ? ""
                : " chart: " + chart.getData().getDataSetByIndex(0).getValues().size() + " points";
        System.out.println("== " + name + ": " + AppHost.texts(activity.getWindow().getDecorView()) + points
                + " " + AppHost.screenshot(activity.getWindow().getDecorView(), name));
        Dialog dialog = AppHost.dialogOf(activity);
        if (dialog != null) {
            System.out.println("   dialog: " + AppHost.texts(dialog.getWindow().getDecorView())
                    + " " + AppHost.screenshot(dialog.getWindow().getDecorView(), name + "-dialog"));
        }
    }
}
