package lt.aldeto.apps.farmismarket;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import apiserver.ApiServer;
import lt.aldeto.libraries.marketapi.MarketManager;

/**
 * The start command (see README): runs the app as a device would, with the API stand-in serving
 * at the market APIs' default address. From the launcher it follows every screen the app opens,
 * then opens the categories and the local prices; it prints each screen's texts and saves a
 * picture of it under target/screens. -Dlaunches=N starts the app N times, so the prompts whose
 * conditions count launches show.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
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
                while (intent != null) {
                    Activity activity = host.open(intent, 3000);
                    show(activity, launch + "-" + (++screen) + "-" + activity.getClass().getSimpleName());
                    intent = host.nextStarted();
                }
                Activity categories = host.open(new Intent(host.app, MainActivity.class), 2000);
                show(categories, launch + "-categories");
                host.nextStarted();
                Activity local = host.open(new Intent(host.app, lt.aldeto.libraries.marketui.activities.ActivityLocalCommodity.class)
                        .putExtra("title", lt.aldeto.apps.grainprices.R.string.local), 2000);
                show(local, launch + "-local");
            }
        } finally {
            server.stop();
        }
    }

    private static void show(Activity activity, String name) throws Exception {
        System.out.println("== " + name + ": " + AppHost.texts(activity.getWindow().getDecorView())
                + " " + AppHost.screenshot(activity.getWindow().getDecorView(), name));
        Dialog dialog = AppHost.dialogOf(activity);
        if (dialog != null) {
            System.out.println("   dialog: " + AppHost.texts(dialog.getWindow().getDecorView())
                    + " " + AppHost.screenshot(dialog.getWindow().getDecorView(), name + "-dialog"));
        }
    }
}
