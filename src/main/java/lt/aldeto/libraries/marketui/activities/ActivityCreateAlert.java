/*
 * Lets the user create, change or remove the price alerts of one instrument: an interval alert, a
 * jump alert and a change alert. Intent extras identify the instrument. The loader with id 5 reads
 * its stored alerts and sets the switches and inputs to match. Saving runs prepareAlerts, which
 * validates the inputs and builds pendingAlerts. saveInBackground then deletes the instrument's
 * stored alerts on a worker thread, inserts the pending ones, reschedules alarms and finishes with
 * RESULT_OK. The delete menu item unchecks every switch first, so the same path stores nothing.
 */
package lt.aldeto.libraries.marketui.activities;

import android.app.Activity;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.Loader;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.CompoundButton;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import lt.aldeto.libraries.marketapi.MarketManager;
import lt.aldeto.libraries.marketapi.database.alerts.AlertTable;
import lt.aldeto.libraries.marketapi.database.models.ModelAlert;
import lt.aldeto.libraries.marketapi.database.models.ModelGlobalCommodity;
import lt.aldeto.libraries.marketapi.database.models.ModelLocalCommodity;
import lt.aldeto.libraries.marketapi.helpers.NumberParser;
import lt.aldeto.libraries.marketui.CommodityHelper;
import lt.aldeto.libraries.marketui.R;
import lt.aldeto.libraries.marketui.databinding.ActivityCreateAlertBinding;
import lt.aldeto.libraries.marketui.events.EventBus;
import lt.aldeto.libraries.marketui.events.Payload;
import lt.aldeto.libraries.marketui.loaders.AlertsLoader;

/**
 * Listens to its own three switches and receives the alert loader's results, so one instance
 * drives both the form and the data it shows.
 */
public class ActivityCreateAlert extends AppCompatActivity implements LoaderManager.LoaderCallbacks<List<ModelAlert>>, CompoundButton.OnCheckedChangeListener {
    /**
     * The global starter passes 1 and the local starter passes the caller's type. Values 2 and 3
     * mark alerts as local, and 3 and 4 make saving work by stock instead of by commodity.
     */
    protected int alertType;

    protected ActivityCreateAlertBinding binding;

    protected AlertTable alertDao;
    /**
     * Replaced wholesale by each loader result and read only while rebuilding the form from it.
     */
    protected List<ModelAlert> existingAlerts = new ArrayList<>();
    /**
     * Rebuilt on every prepareAlerts call and then read by the save thread, so it must not change
     * while saving is true.
     */
    protected List<ModelAlert> pendingAlerts = new ArrayList<>();

    protected String title = null;
    protected String subtitle = null;
    protected String commodityId = null;
    protected String stockId = null;
    protected String marketCompanyId = null;

    /**
     * Guards the save button and the delete item from starting a second save thread; the worker
     * clears it after posting the finish.
     */
    protected boolean saving = false;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_create_alert);
        setSupportActionBar(binding.toolbar);

        alertDao = new AlertTable(this);
        // BIND PARAMS
        title = getIntent().getStringExtra("title");
        subtitle = getIntent().getStringExtra("subtitle");
        commodityId = getIntent().getStringExtra("commodityId");
        stockId = getIntent().getStringExtra("stockId");
        marketCompanyId = getIntent().getStringExtra("marketCompanyId");
        // Defaults to 0 when absent; the global starter passes 1, the local one 2 or 3.
        alertType = getIntent().getIntExtra("type", 0);
        // Defaults to 0 when the extra is missing, which gives interval defaults of -10.0 and
        // 10.0.
        double price = getIntent().getDoubleExtra("price", 0);

        // The screen is only usable with a commodity or a stock id; it returns right after finish
        // so no views or loader get set up.
        if (commodityId == null && stockId == null) {
            finish();
            return;
        }
        // A missing commodity id becomes empty so the loader bundle and the delete by commodity
        // get a non-null value.
        if (commodityId == null) commodityId = "";

        // BIND VIEWS
        binding.intervalMaxInput.setEnabled(false);
        binding.intervalMinInput.setEnabled(false);
        binding.jumpInput.setEnabled(false);
        binding.changeDownCheckBox.setEnabled(false);
        binding.changeUpCheckBox.setEnabled(false);

        // The listeners are attached before any loader result arrives, so when onLoadFinished
        // checks a switch, its inputs are enabled as well.
        binding.intervalSwitch.setOnCheckedChangeListener(this);
        binding.jumpSwitch.setOnCheckedChangeListener(this);
        binding.changeSwitch.setOnCheckedChangeListener(this);

            // These defaults come from the last price: a price of 100 gives 90.0 and 110.0 with a
            // jump of 0.3. Stored alerts overwrite them when the loader delivers.
            binding.intervalMinInput.setHint(String.valueOf(price - 10));
            binding.intervalMaxInput.setHint(String.valueOf(price + 10));
            binding.jumpInput.setHint(String.valueOf(0.3));
            binding.intervalMinInput.setText(String.valueOf(price - 10));
            binding.intervalMaxInput.setText(String.valueOf(price + 10));
            binding.jumpInput.setText(String.valueOf(0.3));

        // The keys here are the ones onCreateLoader reads back.
        Bundle data = new Bundle();
        data.putString("commodity", commodityId);
        data.putInt("type", alertType);
        data.putString("stock", stockId);

        LoaderManager supportLoaderManager = getSupportLoaderManager();
        // Id 5 is the same id that onPostResume looks up to force a reload.
        supportLoaderManager.initLoader(5, data, (ActivityCreateAlert)this);


        ActionBar actionBar = getSupportActionBar();
        binding.saveButton.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {

                // A tap during a running save is ignored instead of rebuilding pendingAlerts under
                // the worker thread.
                if (!saving) {
                    prepareAlerts();
                }
            }
        });
        if (actionBar != null) {
            // The close icon replaces the up arrow; it finishes without setting a result.
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_close_black_24dp);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(title);
            if (subtitle != null) getSupportActionBar().setSubtitle(subtitle);
        }
        // EVENT DISPATCH

        EventBus.getInstance().dispatch(new Payload("create_alert_opened", "create_alert_opened"));
    }

    /**
     * Builds the subtitle from the market company and a year-month suffix. Year Y with month 3
     * gives "Y-03". If either part is missing the suffix is empty, and the subtitle ends with a
     * space.
     */
    public static void startForGlobalCommodity(Activity activity, ModelGlobalCommodity stock) {

        String buildYear = "";
        String buildMonth = "";

        if (stock.getMaturityYear() != null) buildYear = String.valueOf(stock.getMaturityYear());
        if (stock.getMaturityMonth() != null) buildMonth = String.format(Locale.getDefault(), "%02d", stock.getMaturityMonth());

        String month = "";
        if (!TextUtils.isEmpty(buildYear) && !TextUtils.isEmpty(buildMonth)) {
            month = buildYear + "-" + buildMonth;
        }


        Intent intent = new Intent(activity, ActivityCreateAlert.class);
        intent.putExtra("title", stock.getStockName());
        intent.putExtra("subtitle", stock.getMarketCompanyName() + " " + month);
        intent.putExtra("commodityId", stock.getCommodityId());
        intent.putExtra("stockId", stock.getStockId());
        intent.putExtra("price", stock.getLastPrice().doubleValue());
        intent.putExtra("marketCompanyId", stock.getMarketCompanyId());
        intent.putExtra("type", 1);


        // The request code comes from CommodityHelper for type 1, so callers can tell the alert
        // types apart in onActivityResult.
        activity.startActivityForResult(intent, CommodityHelper.getTypeCode(1));
    }

    /**
     * Sends no subtitle, so the action bar shows only the title for local instruments.
     */
    public static void startForLocalCommodity(Activity activity, ModelLocalCommodity mc, int type) {

        Intent intent = new Intent(activity, ActivityCreateAlert.class);
        intent.putExtra("title", mc.getStockName());
        intent.putExtra("commodityId", mc.getCommodityId());
        intent.putExtra("stockId", mc.getStockId());
        intent.putExtra("price", mc.getLastPrice().doubleValue());
        intent.putExtra("marketCompanyId", mc.getMarketCompanyId());
        intent.putExtra("type", type);

        activity.startActivityForResult(intent, CommodityHelper.getTypeCode(type));
    }

    @Override protected void onPostResume() {
        super.onPostResume();
        // Forces a reload of the stored alerts on every resume, including the first. The result
        // resets the form, so unsaved edits are replaced by what is stored.
        getSupportLoaderManager().getLoader(5).forceLoad();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_create_alert, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean ret = true;
        if (item.getItemId() == android.R.id.home) {
            finish();
        } else if (item.getItemId() == R.id.delete) {
            binding.intervalSwitch.setChecked(false);
            binding.changeSwitch.setChecked(false);
            binding.jumpSwitch.setChecked(false);

            if (!saving) {
                prepareAlerts();
            }
        } else {
            ret = super.onOptionsItemSelected(item);
        }
        return ret;
    }

    /**
     * The switch is matched by view id, and its checked state is copied onto the enabled state of
     * the inputs it controls.
     */
    @Override public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (buttonView.getId() == binding.intervalSwitch.getId()) {
            binding.intervalMaxInput.setEnabled(isChecked);
            binding.intervalMinInput.setEnabled(isChecked);
        } else if (buttonView.getId() == binding.jumpSwitch.getId()) {
            binding.jumpInput.setEnabled(isChecked);
        } else if (buttonView.getId() == binding.changeSwitch.getId()) {
            binding.changeDownCheckBox.setEnabled(isChecked);
            binding.changeUpCheckBox.setEnabled(isChecked);
        }

    }

    /**
     * Validates every checked section before adding anything. All pending alerts are created only
     * after allCorrect is final, so either every checked alert is saved or none is.
     */
    protected void prepareAlerts() {
        pendingAlerts = new ArrayList<>();
        // Types 2 and 3 mark the alerts as local, and every alert built below takes this flag.
        boolean stockAlert = alertType == 2 || alertType == 3;
        String comId = this.commodityId;
        // For types 3 and 4 the symbol is stored empty, because saveInBackground deletes those by
        // stock id instead.
        if (alertType == 3 || alertType == 4) comId = "";
        boolean allCorrect = true;
        Double minVal = null;
        Double maxVal = null;
        Double changeVal = null;

        if (binding.intervalSwitch.isChecked()) {
            minVal = NumberParser.parseDouble(binding.intervalMinInput.getText().toString());
            maxVal = NumberParser.parseDouble(binding.intervalMaxInput.getText().toString());
            // An interval needs both bounds.
            if (minVal == null || maxVal == null) allCorrect = false;

            // Hint colors flag which bound failed to parse, but they only show while that field is
            // empty.
            binding.intervalMinInput.setHintTextColor(minVal == null ? resolveColor(R.color.priceFallColor) :
                                       resolveColor(R.color.priceNotFallColor));
            binding.intervalMaxInput.setHintTextColor(maxVal == null ? resolveColor(R.color.priceFallColor) :
                                       resolveColor(R.color.priceNotFallColor));
        }
        // The jump value is parsed only when the interval passed; after a bad interval its hint
        // color is left as it was.
        if (binding.jumpSwitch.isChecked() && allCorrect) {
            changeVal = NumberParser.parseDouble(binding.jumpInput.getText().toString());
            if (changeVal == null) allCorrect = false;

            binding.jumpInput.setHintTextColor(changeVal == null ? resolveColor(R.color.priceFallColor) :
                                       resolveColor(R.color.priceNotFallColor));
        }

        // alert types: 1 interval, 2 jump, 3 change, 4 change up and down, 5 change down, 6 change up
        if (binding.intervalSwitch.isChecked() && allCorrect) {
            ModelAlert pendingAlertInterval = new ModelAlert();
            pendingAlertInterval.setSymbol(comId);
            pendingAlertInterval.setStockId(stockId);
            pendingAlertInterval.setMarketCompany(marketCompanyId);
            pendingAlertInterval.setLocal(stockAlert);
            // Condition 1 holds the bounds in intervalMin and intervalMax; the jump alert below
            // stores its value as targetPrice under condition 2.
            pendingAlertInterval.setCondition(1);
            pendingAlertInterval.setIntervalMin(minVal);
            pendingAlertInterval.setIntervalMax(maxVal);

            EventBus.getInstance().dispatch(new Payload("alert_interval_created", "alert_interval_created"));
            pendingAlerts.add(pendingAlertInterval);
        }

        if (binding.jumpSwitch.isChecked() && allCorrect) {
            ModelAlert pendingAlertChange = new ModelAlert();
            pendingAlertChange.setSymbol(comId);
            pendingAlertChange.setStockId(stockId);
            pendingAlertChange.setMarketCompany(marketCompanyId);
            pendingAlertChange.setLocal(stockAlert);
            pendingAlertChange.setCondition(2);
            pendingAlertChange.setTargetPrice(changeVal);

            EventBus.getInstance().dispatch(new Payload("alert_jump_created", "alert_jump_created"));
            pendingAlerts.add(pendingAlertChange);
        }

        // Starts as condition 3 with neither direction. Checking both boxes gives 4, up only gives
        // 6 and down only gives 5, and onLoadFinished maps these same codes back to the
        // checkboxes.
        if (binding.changeSwitch.isChecked() && allCorrect) {
            ModelAlert pendingAlertChange = new ModelAlert();
            pendingAlertChange.setSymbol(comId);
            pendingAlertChange.setStockId(stockId);
            pendingAlertChange.setMarketCompany(marketCompanyId);
            pendingAlertChange.setLocal(stockAlert);
            pendingAlertChange.setCondition(3);

            if (binding.changeUpCheckBox.isChecked() && binding.changeDownCheckBox.isChecked()) {
                pendingAlertChange.setCondition(4);

                EventBus.getInstance().dispatch(new Payload("alert_change_created_all", "alert_change_created"));
            } else if (binding.changeUpCheckBox.isChecked()) {
                pendingAlertChange.setCondition(6);

                EventBus.getInstance().dispatch(new Payload("alert_change_created_ups", "alert_change_created"));
            } else if (binding.changeDownCheckBox.isChecked()) {
                pendingAlertChange.setCondition(5);

                EventBus.getInstance().dispatch(new Payload("alert_change_created_downs", "alert_change_created"));
            }

            // The generic change event is sent for every change alert, on top of the
            // direction-specific event above.
            EventBus.getInstance().dispatch(new Payload("alert_change_created", "alert_change_created"));
            pendingAlerts.add(pendingAlertChange);
        }
        // After any parse failure nothing is saved and the screen stays open with the colored
        // hints.
        if (allCorrect) {
            saveInBackground();
        }
    }

    /**
     * The flag is set on the calling thread before the worker starts, which closes the window for
     * a second tap.
     */
    public void saveInBackground() {
        saving = true;

        new Thread(new Runnable() {
            @Override public void run() {

                // Recomputes the local flag and the delete key from the fields rather than reusing
                // prepareAlerts' locals.
                boolean stockAlert = alertType == 2 || alertType == 3;
                String comId = commodityId;

                // existing alerts are replaced by the pending ones
                if (alertType == 3 || alertType == 4) {
                    // Types 3 and 4 delete by stock id; the rest delete by commodity id, which may
                    // be the empty string set in onCreate.
                    alertDao.deleteByCommodityAndStock(stockId, stockAlert);
                } else {
                    alertDao.deleteByCommodity(comId, stockAlert);
                }

                // Inserts happen only after the delete, so the stored set ends up exactly equal to
                // pendingAlerts.
                for (ModelAlert pendingAlert : pendingAlerts) {
                    alertDao.insert(pendingAlert);
                }

                // Scheduling runs after the inserts so the scheduler sees the new alerts.
                MarketManager.getInstance().getAlarmScheduler().scheduleAlarms(ActivityCreateAlert.this);
                // finishWithResult only posts to the UI thread, so saving is cleared right after
                // the finish is queued, not after it runs.
                finishWithResult();
                saving = false;
            }
        }).start();
    }

    public int resolveColor(int colorRes) {
        return ContextCompat.getColor(this, colorRes);
    }

    /**
     * Returns the instrument's ids and type so the caller can refresh that entry; it runs on the
     * UI thread because it is called from the save worker.
     */
    protected void finishWithResult() {
        runOnUiThread(new Runnable() {
            @Override public void run() {
                Intent intent = new Intent();
                intent.putExtra("commodityId", commodityId);
                intent.putExtra("stockId", stockId);
                intent.putExtra("marketCompanyId", marketCompanyId);
                intent.putExtra("type", alertType);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    /**
     * Falls back to the activity's fields when the bundle lacks a key; a missing type reads as 0.
     */
    @Override public Loader<List<ModelAlert>> onCreateLoader(final int id, Bundle extras) {
        String commodity = extras.getString("commodity", commodityId);
        int aType = extras.getInt("type");
        String stock = extras.getString("stock", stockId);

        return new AlertsLoader(this, commodity, aType, stock);
    }

    /**
     * Keeps the result and rebuilds the form from it on the UI thread.
     */
    @Override public void onLoadFinished(Loader<List<ModelAlert>> loader, List<ModelAlert> data) {
        existingAlerts = data;

        runOnUiThread(new Runnable() {
            @Override public void run() {

                // Every switch is cleared first so a section with no stored alert ends up off. The
                // input texts keep their previous values.
                binding.intervalSwitch.setChecked(false);
                binding.jumpSwitch.setChecked(false);
                binding.changeSwitch.setChecked(false);

                for (final ModelAlert alert : existingAlerts) {
                    // When several stored alerts map to the same section, the last one in the list
                    // decides its state.
                    switch (alert.getCondition()) {

                        case 1:
                            binding.intervalSwitch.setChecked(true);
                            binding.intervalMinInput.setText(String.valueOf(alert.getIntervalMin()));
                            binding.intervalMaxInput.setText(String.valueOf(alert.getIntervalMax()));
                            break;

                        case 2:
                            binding.jumpSwitch.setChecked(true);
                            binding.jumpInput.setText(String.valueOf(alert.getTargetPrice()));
                            break;

                        case 3:
                            binding.changeSwitch.setChecked(true);
                            binding.changeUpCheckBox.setChecked(false);
                            binding.changeDownCheckBox.setChecked(false);
                            break;

                        case 4:
                            binding.changeSwitch.setChecked(true);
                            binding.changeUpCheckBox.setChecked(true);
                            binding.changeDownCheckBox.setChecked(true);
                            break;

                        case 5:
                            binding.changeSwitch.setChecked(true);
                            binding.changeUpCheckBox.setChecked(false);
                            binding.changeDownCheckBox.setChecked(true);
                            break;

                        case 6:
                            binding.changeSwitch.setChecked(true);
                            binding.changeUpCheckBox.setChecked(true);
                            binding.changeDownCheckBox.setChecked(false);
                            break;
                        // A condition code outside 1 to 6 throws on the UI thread.
                        default:
                            throw new IllegalArgumentException(
                                "Alert of this type doesn't exist  you given alert with type: " +
                                alert.getCondition());
                    }
                }
            }
        });
    }

    @Override public void onLoaderReset(Loader<List<ModelAlert>> loader) {

    }

    /**
     * The service is unbound on pause and bound again in onResume, so it is bound only while the
     * screen is in the foreground.
     */
    @Override public void onPause() {
        MarketManager.getInstance().unbindMarketService(this);
        super.onPause();
    }

    @Override public void onResume() {
        super.onResume();
        MarketManager.getInstance().bindMarketService(this);
        // The alarm check runs on every resume, after the service binding.
        MarketManager.getInstance().getAlarmScheduler().checkAlarms(
            getBaseContext());
    }

}
