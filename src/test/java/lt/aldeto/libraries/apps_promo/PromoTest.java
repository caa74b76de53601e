package lt.aldeto.libraries.apps_promo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.support.v7.app.AppCompatActivity;
import android.widget.LinearLayout;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import lt.aldeto.apps.farmismarket.AppHost;
import lt.aldeto.apps.farmismarket.MainActivity;
import lt.aldeto.apps.grainprices.R;
import lt.aldeto.libraries.marketapi.MarketServerRule;
import lt.aldeto.libraries.apps_promo.callbacks.PromoListener;
import lt.aldeto.libraries.apps_promo.model.AppPromoModel;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PromoTest {

    /**
     * The rule also resets the market database singleton before each test.
     */
    @Rule
    public MarketServerRule api = new MarketServerRule();

    private final AppHost host = new AppHost();
    private final List<String> heard = new ArrayList<>();
    /**
     * A plain AppCompatActivity is set up for each test instance to host the PromoManager dialogs
     * without any app screen; screen keeps the controller so recreate() can rebuild it.
     */
    private final ActivityController<AppCompatActivity> screen = Robolectric.buildActivity(AppCompatActivity.class).setup();
    private final AppCompatActivity activity = screen.get();

    /**
     * Records each callback as a string in heard, so a single assertEquals checks both which calls
     * happened and their order.
     */
    private final PromoListener listener = new PromoListener() {
        @Override public void onReady() {
            heard.add("ready");
        }

        @Override public void onResult(String packageName) {
            heard.add("result " + packageName);
        }

        @Override public void onFailure(int errorCode) {
            heard.add("failure " + errorCode);
        }
    };

    /**
     * Two promoted apps; the list dialog's rows follow this order, so child 1 is Agrobase with its
     * farmiscatalog package.
     */
    private final List<AppPromoModel> apps = Arrays.asList(
            new AppPromoModel("Soil Sampler", "Soil samples", "com.noframe.farmissoilsamples", new ColorDrawable(0xFF6D4C41)),
            new AppPromoModel("Agrobase", "Agro knowledge", "lt.aldeto.apps.farmiscatalog", new ColorDrawable(0xFF8E24AA)));

    /**
     * Title, colour and the single-app name, text and package are fixed. Only the single flag, the
     * image URL (passed for both image arguments), the open count, the show count and the campaign
     * id vary between tests.
     */
    private PromoManager manager(boolean single, String imageUrl, int openCount, int showCount, int campaign) {
        return new PromoManager(activity, "Apps For Farmers!", 0xFF2E7D32, single, false, imageUrl, imageUrl,
                "Field Measure", "Measure your fields", "lt.bratero.fieldsareameasure", openCount, 0L, "", showCount, campaign);
    }

    private Dialog shownDialog(Activity activity) {
        // The looper runs 500 ms first, because a DialogFragment is only added once its pending
        // fragment transaction has run.
        host.run(500);
        return AppHost.dialogOf(activity);
    }

    private static void install(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        // Registering the package with the shadow package manager makes it count as installed, so
        // the list test expects its entry, Calcagro, to be missing.
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    @Test
    public void mainActivityListsTheAppsNotInstalledOnceOpenedEnough() {
        install("lt.aldeto.apps.agrocalculator");
        Activity main = null;
        // The dialog must be absent on opens 1 to 3 and shown on open 4, so the open count carries
        // over between separate MainActivity instances.
        for (int open = 1; open <= 4; open++) {
            main = host.open(new Intent(host.app, MainActivity.class), 500);
            assertEquals(open == 4, AppHost.dialogOf(main) != null);
        }
        List<String> texts = AppHost.texts(AppHost.dialogOf(main).getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("Apps For Farmers!") && texts.contains("Soil Sampler"));
        assertFalse(texts.toString(), texts.contains("Calcagro"));
    }

    @Test
    public void listRowOpensTheStoreAndReportsIt() {
        // List mode, no image, open count 0, show count 1 and campaign 1: with no opens to wait
        // for, maybeShow returns true on the first call.
        assertTrue(manager(false, "", 0, 1, 1).maybeShow(apps, true, listener, activity));
        LinearLayout rows = shownDialog(activity).findViewById(R.id.addsLayout);
        assertEquals(2, rows.getChildCount());
        rows.getChildAt(1).performClick();
        // Tapping row 1 starts the store details intent for that row's package; heard must get
        // ready first and then result with the tapped package.
        assertEquals("market://details?id=lt.aldeto.apps.farmiscatalog", shadowOf(activity).getNextStartedActivity().getDataString());
        assertEquals(Arrays.asList("ready", "result lt.aldeto.apps.farmiscatalog"), heard);
        // After the click, the recreated activity must show no dialog.
        screen.recreate();
        assertNull(shownDialog(screen.get()));
    }

    @Test
    public void singleAppCampaignShowsItsDialog() throws Exception {
        // A 60 by 30 PNG in the cache dir, passed as a file: URI, gives the single-app dialog an
        // image it can load without network access.
        File image = new File(host.app.getCacheDir(), "promo.png");
        try (FileOutputStream out = new FileOutputStream(image)) {
            Bitmap.createBitmap(60, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        assertTrue(manager(true, image.toURI().toString(), 0, 1, 1).maybeShow(apps, true, listener, activity));
        // The looper and background work get 2000 ms before the dialog is looked up and its texts
        // read.
        host.run(2000);
        Dialog dialog = AppHost.dialogOf(activity);
        List<String> texts = AppHost.texts(dialog.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("Field Measure") && texts.contains("Measure your fields") && texts.contains("Install"));
        dialog.findViewById(R.id.installButton).performClick();
        assertEquals("market://details?id=lt.bratero.fieldsareameasure", shadowOf(activity).getNextStartedActivity().getDataString());
        screen.recreate();
        assertNull(shownDialog(screen.get()));
    }

    @Test
    public void promoWaitsForOpensNetworkAndShowCount() {
        // With open count 2 and show count 2, calls 1 and 2 return false. Call 3 returns false
        // with no active network. Once the network is restored, calls 4 and 5 return true and call
        // 6 returns false, so showings for one campaign stop after the show count.
        assertFalse(manager(false, "", 2, 2, 1).maybeShow(apps, true, listener, activity));
        assertFalse(manager(false, "", 2, 2, 1).maybeShow(apps, true, listener, activity));
        ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo network = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        assertFalse(manager(false, "", 2, 2, 1).maybeShow(apps, true, listener, activity));
        shadowOf(connectivity).setActiveNetworkInfo(network);
        assertTrue(manager(false, "", 2, 2, 1).maybeShow(apps, true, listener, activity));
        assertTrue(manager(false, "", 2, 2, 1).maybeShow(apps, true, listener, activity));
        assertFalse(manager(false, "", 2, 2, 1).maybeShow(apps, true, listener, activity));
    }

    @Test
    public void higherCampaignIdStartsAfresh() {
        // Show count 1 allows one showing per campaign: the repeat on campaign 1 returns false,
        // while campaign 2 shows again.
        assertTrue(manager(false, "", 0, 1, 1).maybeShow(apps, true, listener, activity));
        assertFalse(manager(false, "", 0, 1, 1).maybeShow(apps, true, listener, activity));
        assertTrue(manager(false, "", 0, 1, 2).maybeShow(apps, true, listener, activity));
    }
}
