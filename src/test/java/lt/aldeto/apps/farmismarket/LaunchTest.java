/*
 * Robolectric tests that drive the app through AppHost under the Lithuanian locale, with the
 * market API served by MarketServerRule from its default data. Each test gets a fresh AppHost and
 * opens screens with open(intent, millis). That call runs the main looper and any services started
 * meanwhile for that long. The test then reads the texts of the visible list rows or the intents
 * the app started. Prices are checked in Lithuanian form, with a decimal comma, such as "445,25
 * USD".
 */
package lt.aldeto.apps.farmismarket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import lt.aldeto.apps.grainprices.R;
import lt.aldeto.libraries.email.AccountPicker;
import lt.aldeto.libraries.marketapi.MarketServerRule;
import lt.aldeto.libraries.marketui.activities.ActivityGlobalCommodity;
import lt.aldeto.libraries.marketui.activities.ActivityLocalCommodity;
import lt.aldeto.libraries.marketui.activities.ActivityMarketMain;
import lt.aldeto.libraries.marketui.events.EventBus;
import lt.aldeto.libraries.marketui.events.Payload;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "lt-rLT")
public class LaunchTest {

    /**
     * Before each test the rule resets the market database singleton and starts the API server on
     * a free port, so rows cached or data changed by one test don't reach the next.
     */
    @Rule
    public MarketServerRule api = new MarketServerRule();

    private AppHost host;

    @Before
    public void createHost() {
        // A new host per test, so its list of started services and its set of bound connections
        // start empty.
        host = new AppHost();
    }

    private static List<String> listTexts(Activity activity) {
        // Collects only visible, non-empty text views under the container list, so hidden rows add
        // nothing to the result.
        return AppHost.texts(activity.findViewById(R.id.container));
    }

    @Test
    public void launchShowsTheGrainsListFromTheServer() {
        // The launch intent is the one the package manager gives for the app's launcher entry; the
        // test expects that screen to finish itself after starting the next one.
        Intent launch = host.app.getPackageManager().getLaunchIntentForPackage(host.app.getPackageName());
        Activity splash = host.open(launch, 1500);
        assertTrue(splash.isFinishing());
        // nextStarted takes the intent the first screen started; 3000 ms gives the list time to
        // load from the server before its rows are read.
        Activity grains = host.open(host.nextStarted(), 3000);
        assertTrue(grains instanceof GrainPriceMainActivity);
        List<String> rows = listTexts(grains);
        // rows.toString() is the failure message, so a failing run prints every text that was
        // found.
        assertTrue(rows.toString(), rows.contains("Corn") && rows.contains("445,25 USD"));
        assertTrue(rows.toString(), rows.contains("Milling Wheat") && rows.contains("228,50 EUR"));
    }

    @Test
    public void splashAsksOnceForTheAccountWhenTheDeviceHasOne() {
        // With one account of type com.google on the device, the first screen is expected to ask
        // for it through a chooser started for a result.
        shadowOf(AccountManager.get(host.app)).addAccount(new Account("farmer@example.com", "com.google"));
        Intent launch = host.app.getPackageManager().getLaunchIntentForPackage(host.app.getPackageName());
        Activity splash = host.open(launch, 1500);
        ShadowActivity.IntentForResult chooser = shadowOf(splash).getNextStartedActivityForResult();
        // The chooser must be started with request code 15; receiveResult hands the picked name
        // back to the activity under that same request.
        assertEquals(15, chooser.requestCode);
        shadowOf(splash).receiveResult(chooser.intent, Activity.RESULT_OK,
                new Intent().putExtra(AccountManager.KEY_ACCOUNT_NAME, "farmer@example.com"));
        assertEquals(GrainPriceMainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        // The picked name is saved, so on the second launch the first activity started is the
        // grain list and not the chooser.
        assertEquals("farmer@example.com", AccountPicker.getAccountName(host.app));

        Activity again = host.open(launch, 1500);
        assertEquals(GrainPriceMainActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }

    /** The grains list refreshes without company prices first; the categories' locale brings them. */
    @Test
    public void categoriesOpenAGlobalListAndTheLocalList() {
        host.open(new Intent(host.app, GrainPriceMainActivity.class), 3000);
        Activity categories = host.open(new Intent(host.app, MainActivity.class), 2000);
        RecyclerView list = categories.findViewById(R.id.container);
        // Child 1 is the second category row; it must start the global list with exactly these
        // five symbols, in this order, in its "list" extra.
        list.getChildAt(1).performClick();
        Intent metals = host.nextStarted();
        assertEquals(ActivityGlobalCommodity.class.getName(), metals.getComponent().getClassName());
        assertEquals("[GC, SI, PL, PA, HG]", metals.getStringArrayListExtra("list").toString());
        // The global list is opened for 1000 ms so its refresh can fill the rows before they are
        // read.
        assertTrue(listTexts(host.open(metals, 1000)).contains("Gold"));

        // The last row is the local prices category, which the next test shows is present only
        // under a Lithuanian default locale.
        list.getChildAt(list.getChildCount() - 1).performClick();
        Activity local = host.open(host.nextStarted(), 3000);
        assertTrue(local instanceof ActivityLocalCommodity);
        List<String> rows = listTexts(local);
        assertTrue(rows.toString(), rows.contains("Wheat") && rows.contains("198,00 EUR"));
    }

    @Test
    @Config(qualifiers = "en-rUS")
    public void otherCountriesSeeNoLocalPricesAndLithuaniaStillDoes() {
        // Under en-rUS the category list has 6 rows. After Locale.setDefault changes only the JVM
        // default, with the resources still en-rUS, a newly opened list has 7. So the row count
        // depends on the default locale at the time the screen opens.
        RecyclerView list = host.open(new Intent(host.app, ActivityMarketMain.class), 500).findViewById(R.id.container);
        assertEquals(6, list.getAdapter().getItemCount());
        Locale.setDefault(new Locale("lt", "LT"));
        list = host.open(new Intent(host.app, ActivityMarketMain.class), 500).findViewById(R.id.container);
        assertEquals(7, list.getAdapter().getItemCount());
    }

    @Test
    public void listTheServerCannotFillAsksItOnce() {
        // The list asks for the single symbol XX, which the server can't fill. Exactly one
        // recorded service start in 3000 ms means the screen asked once and didn't retry.
        host.open(new Intent(host.app, ActivityGlobalCommodity.class).putExtra("title", R.string.metals)
                .putStringArrayListExtra("list", new ArrayList<>(Collections.singletonList("XX"))), 3000);
        assertEquals(1, host.startedServices.size());
    }

    @Test
    public void pullToRefreshBringsChangedPrices() throws Exception {
        Activity grains = host.open(new Intent(host.app, GrainPriceMainActivity.class), 3000);
        // item returns the JsonObject inside the server's data tree, so setting the first quote's
        // price changes what the server answers to the next request.
        api.item("quotes", 0).addProperty("regularMarketPrice", 450.5);
        SwipeRefreshLayout swipe = grains.findViewById(R.id.swiperefresh);
        // SwipeRefreshLayout keeps its listener in the private mListener field; calling its
        // onRefresh runs what a pull gesture would, without simulating touches.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        // 3000 ms covers the refresh and the list update; 450.5 is then shown as "450,50 USD" in
        // Lithuanian format.
        host.run(3000);
        assertTrue(listTexts(grains).toString(), listTexts(grains).contains("450,50 USD"));
    }

    @Test
    public void eventBusPayloadsReachAnalytics() {
        // The payload is dispatched straight to the singleton bus, and analytics is checked
        // through Robolectric's captured log: the first line under the FirebaseAnalytics tag must
        // be "event " followed by the event name.
        EventBus.getInstance().dispatch(new Payload("local_prices_opened", "local_prices_opened"));
        assertEquals("event local_prices_opened", ShadowLog.getLogsForTag("FirebaseAnalytics").get(0).msg);
    }
}
