/*
 * Exercises the alert screens end to end on an AppHost fed by MarketServerRule. Each test starts
 * with the country set to LT and one refresh, then opens a prices screen, opens the alert screen
 * it requested, fills it and saves. Results travel back through receiveResult, and openRequested
 * and save share the request field, so save must follow openRequested for the same screen. Alerts
 * are read back through AlertTable. The last test checks the notifications a refresh posts when an
 * alert crosses its limit or its contract disappears.
 */
package lt.aldeto.libraries.marketui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.List;
import java.util.Map;

import lt.aldeto.apps.farmismarket.AppHost;
import lt.aldeto.apps.grainprices.R;
import lt.aldeto.libraries.marketapi.MarketManager;
import lt.aldeto.libraries.marketapi.MarketServerRule;
import lt.aldeto.libraries.marketapi.database.alerts.AlertTable;
import lt.aldeto.libraries.marketapi.database.alerts.GlobalNowDao;
import lt.aldeto.libraries.marketapi.database.alerts.LocalNowDao;
import lt.aldeto.libraries.marketapi.database.models.ModelAlert;
import lt.aldeto.libraries.marketapi.services.MarketRefreshThread;

@RunWith(RobolectricTestRunner.class)
public class AlertsTest {

    @Rule
    public MarketServerRule api = new MarketServerRule();

    private AppHost host;
    /**
     * Holds the request the prices screen made for an alert screen; openRequested sets it and save
     * replays its intent, so it always belongs to the last alert screen opened.
     */
    private ShadowActivity.IntentForResult request;

    @Before
    public void createHost() {
        host = new AppHost();
        MarketManager.getInstance().setLocalCountryCode(host.app, "LT");
        // Every test starts with the server's data already stored, so the DAOs used below find
        // their rows.
        refresh();
    }

    private void refresh() {
        // run is called on this thread, not start, so the refresh has completed before host.run is
        // called.
        new MarketRefreshThread(host.app).run();
        host.run(500);
    }

    private Activity openPrices(Class<? extends Activity> screen, Parcelable stock) {
        return host.open(new Intent(host.app, screen).putExtra("stock", stock), 2000);
    }

    private Activity openGlobalPrices() {
        // Opens the global screen for the EBMH27 contract stored by the refresh in createHost.
        return openPrices(ActivityGlobalPrices.class, new GlobalNowDao(host.app).findByCommodityId("EBMH27"));
    }

    private static RecyclerView list(Activity prices) {
        return prices.findViewById(R.id.recycler);
    }

    /** Opens the alert screen the prices screen asked for. */
    private Activity openRequested(Activity prices) {
        // peek leaves the request queued; only its intent is needed to open the alert screen.
        request = shadowOf(prices).peekNextStartedActivityForResult();
        return host.open(request.intent, 1000);
    }

    /** Saves the alert screen and hands its result back to the prices screen. */
    private void save(Activity prices, Activity alertScreen) {
        // The fab saves, and a valid form finishes the screen, which the assertion below requires.
        alertScreen.findViewById(R.id.fab).performClick();
        host.run(500);
        assertTrue(alertScreen.isFinishing());
        // Hands the alert screen's result code and intent to the prices screen as if it were
        // returning from startActivityForResult, so the list can show the new alarm state.
        shadowOf(prices).receiveResult(request.intent, shadowOf(alertScreen).getResultCode(), shadowOf(alertScreen).getResultIntent());
        host.run(1000);
    }

    private static void check(Activity screen, int id) {
        ((CompoundButton) screen.findViewById(id)).setChecked(true);
    }

    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /**
     * Returns the resource id the first row's alarm icon was created from, so tests can tell the
     * active icon from the others.
     */
    private static int alarmIcon(Activity prices) {
        ImageView icon = list(prices).getChildAt(0).findViewById(R.id.alarm_icon);
        return shadowOf(icon.getDrawable()).getCreatedFromResId();
    }

    /** Taps the alarm of the first row and fills in an interval alert. */
    private Activity openIntervalAlert(Activity prices, String min, String max) {
        // The alert view of row 0 starts the alert screen for a result, which openRequested then
        // opens.
        list(prices).getChildAt(0).findViewById(R.id.alert).performClick();
        Activity alertScreen = openRequested(prices);
        check(alertScreen, R.id.switch_interval);
        type(alertScreen, R.id.interval_start, min);
        type(alertScreen, R.id.interval_end, max);
        return alertScreen;
    }

    /** Long-presses the first row and picks an option of the dialog. */
    private void chooseOption(Activity prices, int option) {
        // A long press shows FragmentAlertLongClickDialog; the tests pick option 1 to edit and
        // option 2 to delete the row's alert.
        list(prices).getChildAt(0).performLongClick();
        host.run(300);
        DialogFragment fragment = (DialogFragment) ((FragmentActivity) prices).getSupportFragmentManager().findFragmentByTag("FragmentAlertLongClickDialog");
        ListView options = ((AlertDialog) fragment.getDialog()).getListView();
        // The option index serves as both position and id, and the child view at that index is
        // passed as the clicked view.
        options.performItemClick(options.getChildAt(option), option, option);
        host.run(500);
    }

    @Test
    public void alertsAreCreatedFromAGlobalContractAndALocalPrice() {
        Activity prices = openGlobalPrices();
        Activity alertScreen = openIntervalAlert(prices, "200", "250");
        save(prices, alertScreen);
        // The false flag reads global alerts, the counterpart of the true flag used for the local
        // alert below.
        List<ModelAlert> alerts = new AlertTable(host.app).selectByCommodity("EBMH27", false);
        assertEquals(1, alerts.size());
        // Condition 1 is the interval alert. The stock id and market company are not typed on the
        // screen, yet they must be stored with it.
        assertEquals(1, alerts.get(0).getCondition());
        assertEquals(200.0, alerts.get(0).getIntervalMin(), 0.0);
        assertEquals(250.0, alerts.get(0).getIntervalMax(), 0.0);
        assertEquals("EBM", alerts.get(0).getStockId());
        assertEquals("Euronext", alerts.get(0).getMarketCompany());
        // Once the result is delivered, the first row switches to the active alarm icon.
        assertEquals(R.drawable.ic_alarm_active_36dp, alarmIcon(prices));

        Activity local = openPrices(ActivityLocalPrices.class, new LocalNowDao(host.app).findByCommodityId("12-5"));
        list(local).getChildAt(0).findViewById(R.id.alert).performClick();
        alertScreen = openRequested(local);
        // Checking the change switch and its rises option is expected to save condition 6.
        check(alertScreen, R.id.switch_change);
        check(alertScreen, R.id.switch_change_rises);
        save(local, alertScreen);
        Map<String, List<ModelAlert>> localAlerts = new AlertTable(host.app).mapCommodityAlerts(true);
        // With true only the local alert is mapped, so the global one saved above is not counted
        // and the map holds one entry.
        assertEquals(1, localAlerts.size());
        ModelAlert change = localAlerts.values().iterator().next().get(0);
        assertEquals(6, change.getCondition());
        // The local alert stores stock id "5" and market company "14" for the price row "12-5".
        assertEquals("5", change.getStockId());
        assertEquals("14", change.getMarketCompany());
        assertEquals(R.drawable.ic_alarm_active_36dp, alarmIcon(local));
    }

    @Test
    public void alertIsEditedAndDeletedThroughTheOptionsDialog() {
        // The alert is inserted directly without a market company, so the edit below must fill it
        // in.
        ModelAlert alert = new ModelAlert();
        alert.setCondition(1);
        alert.setIntervalMin(200.0);
        alert.setIntervalMax(250.0);
        alert.setSymbol("EBMH27");
        alert.setStockId("EBM");
        new AlertTable(host.app).insert(alert);
        Activity prices = openGlobalPrices();

        // Option 1 opens the stored alert in the alert screen for editing.
        chooseOption(prices, 1);
        Activity alertScreen = openRequested(prices);
        assertTrue(((CompoundButton) alertScreen.findViewById(R.id.switch_interval)).isChecked());
        // The stored minimum 200.0 appears as its Double text.
        assertEquals("200.0", ((EditText) alertScreen.findViewById(R.id.interval_start)).getText().toString());
        type(alertScreen, R.id.interval_end, "260");
        save(prices, alertScreen);
        List<ModelAlert> alerts = new AlertTable(host.app).selectByCommodity("EBMH27", false);
        // Editing replaces the stored alert: there is still one row, now with the new maximum and
        // with the market company set.
        assertEquals(1, alerts.size());
        assertEquals(260.0, alerts.get(0).getIntervalMax(), 0.0);
        assertEquals("Euronext", alerts.get(0).getMarketCompany());

        // Option 2 deletes the alert outright, with no screen to open.
        chooseOption(prices, 2);
        assertEquals(0, new AlertTable(host.app).selectByCommodity("EBMH27", false).size());
    }

    @Test
    public void emptyOrNonNumericBoundsAreRefused() {
        Activity prices = openGlobalPrices();
        // A non-numeric minimum and an empty maximum must both be refused.
        Activity alertScreen = openIntervalAlert(prices, "abc", "");
        alertScreen.findViewById(R.id.fab).performClick();
        host.run(500);
        // The screen stays open, each bad field's hint turns the fall colour, and nothing is
        // stored.
        assertFalse(alertScreen.isFinishing());
        assertEquals(host.app.getColor(R.color.priceFallColor), ((EditText) alertScreen.findViewById(R.id.interval_start)).getCurrentHintTextColor());
        assertEquals(host.app.getColor(R.color.priceFallColor), ((EditText) alertScreen.findViewById(R.id.interval_end)).getCurrentHintTextColor());
        assertEquals(0, new AlertTable(host.app).selectByCommodity("EBMH27", false).size());
    }

    @Test
    public void crossedAlertsAndVanishedContractsAreNotified() {
        // Bounds of 229 to 250 lie above the stored price of 228.5, so raising the price to 230
        // below crosses the minimum.
        ModelAlert crossing = new ModelAlert();
        crossing.setCondition(1);
        crossing.setIntervalMin(229.0);
        crossing.setIntervalMax(250.0);
        crossing.setSymbol("EBMH27");
        crossing.setStockId("EBM");
        new AlertTable(host.app).insert(crossing);
        // This jump alert is on EBMK27, which the next refresh is made to no longer serve.
        ModelAlert vanishing = new ModelAlert();
        vanishing.setCondition(2);
        vanishing.setTargetPrice(5.0);
        vanishing.setSymbol("EBMK27");
        vanishing.setStockId("EBM");
        new AlertTable(host.app).insert(vanishing);

        api.item("contracts", 0).addProperty("last", "230.00");
        // Drops the second served contract, which the test expects to leave the EBMK27 alert
        // without its contract.
        api.server.getData().getAsJsonArray("contracts").remove(1);
        refresh();
        List<Intent> sent = shadowOf(host.app).getBroadcastIntents();
        // The last broadcast is limited to this app's package.
        assertEquals(host.app.getPackageName(), sent.get(sent.size() - 1).getPackage());

        NotificationManager manager = (NotificationManager) host.app.getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> posted = shadowOf(manager).getAllNotifications();
        // One notification is for the crossed alert and one for the dismissed alert; their order
        // is not fixed, so they are told apart by title.
        assertEquals(2, posted.size());
        Notification crossed = posted.get(0).extras.getCharSequence(Notification.EXTRA_TITLE).toString().startsWith("Alerts")
                ? posted.get(1) : posted.get(0);
        Notification dismissed = crossed == posted.get(0) ? posted.get(1) : posted.get(0);
        assertTrue(crossed.extras.getCharSequence(Notification.EXTRA_TITLE).toString(),
                crossed.extras.getCharSequence(Notification.EXTRA_TITLE).toString().startsWith("Milling Wheat"));
        // The text names the crossed minimum 229.0, and tapping it opens the global prices screen,
        // while the dismissed notice opens ActivityMarketMain.
        assertTrue(crossed.extras.getCharSequence(Notification.EXTRA_TEXT).toString().contains("229.0"));
        assertEquals(ActivityGlobalPrices.class.getName(), shadowOf(crossed.contentIntent).getSavedIntent().getComponent().getClassName());
        assertEquals("Alerts dismissed", dismissed.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals(ActivityMarketMain.class.getName(), shadowOf(dismissed.contentIntent).getSavedIntent().getComponent().getClassName());
    }
}
