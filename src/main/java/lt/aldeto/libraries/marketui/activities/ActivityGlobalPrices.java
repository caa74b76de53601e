/*
 * Shows one commodity group's global price list and a price chart above it. The commodity comes
 * from the "stock" intent extra. Loader 4 fills the adapter with contract rows and their alerts. A
 * summary chart comes from the graph refresh service, which the range buttons and the broadcast
 * receiver ask to fetch a date window; its callback stores the result in chartData. Tapping a row
 * sets selected and draws that contract's stored history from GlobalHistoryDao instead, and the
 * fab clears it. The graph service is bound in onResume and unbound in onPause, and the receiver
 * is registered in onCreate and unregistered in onDestroy.
 */
package lt.aldeto.libraries.marketui.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.OvershootInterpolator;

import com.github.mikephil.charting.charts.LineChart;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import lt.aldeto.libraries.marketapi.MarketManager;
import lt.aldeto.libraries.marketapi.api.models.Dataset;
import lt.aldeto.libraries.marketapi.database.alerts.AlertTable;
import lt.aldeto.libraries.marketapi.database.alerts.GlobalHistoryDao;
import lt.aldeto.libraries.marketapi.database.alerts.GlobalNowDao;
import lt.aldeto.libraries.marketapi.database.models.ModelAlert;
import lt.aldeto.libraries.marketapi.database.models.ModelCommodity;
import lt.aldeto.libraries.marketapi.database.models.ModelGlobalCommodity;
import lt.aldeto.libraries.marketapi.database.models.ModelGlobalPrice;
import lt.aldeto.libraries.marketapi.services.GraphRefreshThread;
import lt.aldeto.libraries.marketui.CommodityHelper;
import lt.aldeto.libraries.marketui.R;
import lt.aldeto.libraries.marketui.adapter.BaseAlertAdapter;
import lt.aldeto.libraries.marketui.adapter.BaseListAdapter;
import lt.aldeto.libraries.marketui.adapter.GlobalPriceAdapter;
import lt.aldeto.libraries.marketui.databinding.CommodityDetailBinding;
import lt.aldeto.libraries.marketui.dialogs.CommodityAlertListener;
import lt.aldeto.libraries.marketui.dialogs.CommodityOptionsDialog;
import lt.aldeto.libraries.marketui.events.EventBus;
import lt.aldeto.libraries.marketui.events.Payload;
import lt.aldeto.libraries.marketui.loaders.GlobalCommoditySearchLoader;
import lt.aldeto.libraries.marketui.utils.AnimationFactory;
import lt.aldeto.libraries.marketui.utils.PriceChartHelper;

/**
 * Acts as list click, alert click and options-dialog listener for the adapter, so callbacks from
 * rows, alert badges and the dialog all land here.
 */
public class ActivityGlobalPrices extends AppCompatActivity implements LoaderManager.LoaderCallbacks<GlobalCommoditySearchLoader.Result>,
        View.OnClickListener, BaseListAdapter.ItemClickListener<ModelGlobalCommodity>, BaseListAdapter.ItemLongClickListener<ModelGlobalCommodity>,
        BaseAlertAdapter.AlertClickListener<ModelGlobalCommodity>, BaseAlertAdapter.AlertLongClickListener<ModelGlobalCommodity>,
        CommodityAlertListener {

    private static final String TAG = ActivityGlobalPrices.class.getSimpleName();

    protected CommodityDetailBinding binding;
    protected GlobalPriceAdapter adapter;
    protected GlobalNowDao dbHelper;
    protected GlobalHistoryDao priceDao;
    protected AlertTable alertTable;
    protected Handler handler;
    /**
     * The commodity group passed in the intent; onCreate dereferences it unchecked, so a missing
     * extra fails there.
     */
    protected ModelGlobalCommodity stock;
    /**
     * Non-null while a row's local history chart is shown; showChart checks it to keep remote
     * results from replacing that chart.
     */
    protected ModelGlobalCommodity selected;
    /**
     * The last remote dataset, already reversed by the graph callback; hideSelection and state
     * restore redraw from it.
     */
    protected Dataset chartData;
    protected MarketManager marketManager;
    protected ChartReloadReceiver receiver;
    protected boolean goToMainOnBack = false;
    /**
     * Set only by the portrait branch of showFab and cleared by hideSelection, so the slide-in
     * animation runs once per selection.
     */
    protected Boolean fabVisible = false;
    /**
     * Forces loader 4 to run again so the list and alert map are re-read; getLoader gives null
     * before initLoader, and then nothing happens.
     */
    private Runnable refreshRunnable = new Runnable() {
        @Override
        public void run() {
            Loader<GlobalCommoditySearchLoader.Result> loader = getSupportLoaderManager().getLoader(4);
            if (loader != null) {
                loader.forceLoad();
            }
        }
    };

    @Override
    public void onItemClick(int position, ModelGlobalCommodity item) {
        openCreateAlert(position, item);
    }

    @Override
    public void onRowClick(int position, ModelGlobalCommodity item) {
        selectCommodity(position, item);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getInstance().dispatch(new Payload("global_prices_opened", "global_prices_opened"));

        binding = DataBindingUtil.setContentView(this, R.layout.activity_global_commodity);
        handler = new Handler();

        setSupportActionBar(binding.toolbar);
        binding.lineChart.setNoDataText("");

        dbHelper = new GlobalNowDao(this);
        priceDao = new GlobalHistoryDao(this);
        alertTable = new AlertTable(this);
        marketManager = MarketManager.getInstance();

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        binding.recycler.setLayoutManager(layoutManager);

        stock = getIntent().getParcelableExtra("stock");
        goToMainOnBack = getIntent().getBooleanExtra("goToMainOnBack", false);

        // Starts empty; onLoadFinished swaps in the loaded rows and alert map.
        adapter = new GlobalPriceAdapter(new ArrayList<>(), new HashMap<>());
        binding.recycler.setAdapter(adapter);
        // The chart area stays hidden until expandDetails reveals it on the first selection,
        // restore or receiver broadcast.
        binding.chartHolder.setVisibility(View.GONE);

        // The activity implements both click listener types, so the casts pick the setter
        // overload. onRowClick (list tap) selects the commodity and onItemClick (alert tap)
        // opens alert creation.
        adapter.setOnItemClickListener((BaseListAdapter.ItemClickListener<ModelGlobalCommodity>) this);
        adapter.setOnItemClickListener((BaseAlertAdapter.AlertClickListener<ModelGlobalCommodity>) this);

        // The same applies to long clicks. onItemLongClick and onRowLongClick open the same
        // options dialog.
        adapter.setOnItemLongClickListener((BaseAlertAdapter.AlertLongClickListener<ModelGlobalCommodity>) this);
        adapter.setOnItemLongClickListener((BaseListAdapter.ItemLongClickListener<ModelGlobalCommodity>) this);

        binding.fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideSelection();
            }
        });


        ActionBar bar = getSupportActionBar();
        if (bar != null) {
            bar.setDisplayHomeAsUpEnabled(true);
            // The title is looked up in CommodityHelper.commodityNames by stock id, and the
            // subtitle shows the group name until a row is selected.
            bar.setTitle(CommodityHelper.commodityNames.get(stock.getStockId()));
            bar.setSubtitle(stock.getName());
        }

        EventBus.getInstance().dispatch(new Payload("global_prices_opened_" + stock.getStockId(), "global_prices_opened_" + stock.getStockId()));

        Bundle args = new Bundle();
        args.putString("stockId", stock.getStockId());
        // The stockId argument is the only input onCreateLoader reads, so it must be put before
        // initLoader.
        getSupportLoaderManager().initLoader(4, args, this);
        // Posting forceLoad makes sure the loader runs right after creation.
        handler.post(refreshRunnable);

        binding.sevenDayButton.setOnClickListener(this);
        binding.oneMonButton.setOnClickListener(this);
        binding.threeMonButton.setOnClickListener(this);
        binding.sixMonButton.setOnClickListener(this);
        binding.yearButton.setOnClickListener(this);

        MarketManager.getInstance().initGraphRefreshConnection(ActivityGlobalPrices.this);
        MarketManager.getInstance().getGraphRefreshConnection().setCallback(new GraphRefreshThread.GraphDataCallback() {
            @Override
            public void onData(Dataset result) {
                if (result != null) {
                    chartData = result;
                    // Reverses the list inside the dataset before drawing, so chartData holds that
                    // order; it is also what gets saved in instance state.
                    Collections.reverse(chartData.getData());

                    showChart(result, true);
                }
            }

            @Override
            public void onError(int statusCode, Throwable throwable) {
                Log.d(TAG, "onFailure: " + statusCode);
                // A failed fetch shows the empty layout, but only while no row is selected,
                // because showChart returns early otherwise.
                showChart(null, false);
            }
        });

        // The receiver triggers the default one-year request once the service announces it is
        // bound; see ChartReloadReceiver.
        receiver = new ChartReloadReceiver();
        IntentFilter intentFilter = new IntentFilter("lt.aldeto.libraries.marketapi.BroadcastServiceBindReceiver");
        registerReceiver(receiver, intentFilter);
    }

    @Override
    public void onItemLongClick(int position, ModelGlobalCommodity item) {
        showAlertLongClickDialog(position, item);
    }

    @Override
    public void onRowLongClick(int position, ModelGlobalCommodity item) {
        // Row long click and alert long click open the same options dialog.
        showAlertDialog(position, item);
    }

    /**
     * Formats the current date with a fixed US locale, so the request date has Western digits
     * whatever the device locale.
     */
    public String getTodayDate() {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyy-MM-dd", Locale.US);
        return dateFormat.format(new Date());
    }

    /**
     * Goes back from today by diff units: formatType 0 subtracts days, 1 months, 2 years, and any
     * other value returns today. For example (1, 3) gives the date three months ago, and (0, 7) a
     * week ago.
     */
    public String getDateOffset(int formatType, int diff) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyy-MM-dd", Locale.US);
        Calendar calendar = Calendar.getInstance();

        switch (formatType) {
            case 0:
                calendar.add(Calendar.DATE, -diff);
                break;
            case 1:
                calendar.add(Calendar.MONTH, -diff);
                break;
            case 2:
                calendar.add(Calendar.YEAR, -diff);
                break;
        }

        return dateFormat.format(calendar.getTime());
    }

    /**
     * The dispatch runs on the UI thread because the graph callbacks call this method directly. A
     * null dataset or hasData false shows the empty layout. While a commodity is selected its own
     * chart stays; hideSelection shows the dataset later.
     */
    protected void showChart(final Dataset data, final boolean hasData) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (selected != null) {
                    return;
                }
                if (data != null && hasData) {
                    showRemoteChart(binding.lineChart, data);
                } else {
                    setEmptyState(true);
                }
            }
        });
    }

    @Override
    protected void onSaveInstanceState(Bundle savedState) {
        super.onSaveInstanceState(savedState);

        if (selected != null) {
            savedState.putParcelable("lastSelected", selected);
        }
        if (chartData != null) {
            savedState.putParcelable("lastChartData", chartData);
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedState) {
        super.onRestoreInstanceState(savedState);

        selected = savedState.getParcelable("lastSelected");
        chartData = savedState.getParcelable("lastChartData");

        if (selected != null) {
            selectCommodity(0, selected);
        }

        if (chartData != null && selected == null) {
            expandDetails();

            showRemoteChart(binding.lineChart, chartData);
        }
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacks(refreshRunnable);
        unregisterReceiver(receiver);
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result;

        switch (item.getItemId()) {
            case android.R.id.home:
                // When the activity was opened with goToMainOnBack, Up starts the main market
                // screen before finishing this one.
                if (goToMainOnBack) {
                    startActivity(new Intent(this, ActivityMarketMain.class));
                }
                finish();
                result = true;
                break;
            default:
                result = super.onOptionsItemSelected(item);
                break;
        }

        return result;
    }

    @Override
    public Loader<GlobalCommoditySearchLoader.Result> onCreateLoader(int id, Bundle args) {
        // Builds the loader for the stock id put into args in onCreate.
        return new GlobalCommoditySearchLoader(this, args.getString("stockId"));
    }

    @Override
    public void onLoadFinished(Loader<GlobalCommoditySearchLoader.Result> loader, GlobalCommoditySearchLoader.Result data) {
        // Replaces both the rows and the alert map before one notify, so rows and alert badges
        // update together.
        adapter.setItems(data.commodities);
        adapter.setAlerts(data.alerts);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onLoaderReset(Loader<GlobalCommoditySearchLoader.Result> loader) {

    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Every touch is passed to the chart first, even those outside it, and then dispatched
        // normally.
        binding.lineChart.onActivityTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 801 with RESULT_OK reloads the list so a newly created alert appears.
        if (resultCode == RESULT_OK && requestCode == 801) {
            handler.post(refreshRunnable);
        }
    }

    @Override
    public void onPause() {
        // Unbinds the graph service whenever the activity leaves the foreground; onResume binds it
        // again, so results arrive only while resumed.
        MarketManager.getInstance().unbindGraphService(this);
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        MarketManager.getInstance().bindGraphService(this);
    }

    public void openCreateAlert(int id, ModelGlobalCommodity item) {
        // Opens the alert-creation screen for the tapped contract.
        ActivityCreateAlert.startForGlobalCommodity(this, item);
    }

    public void showAlertLongClickDialog(int position, ModelGlobalCommodity item) {
        // Does nothing until the loader has filled the alert map. hasAlerts is true only when the
        // contract has a non-empty alert list, and the dialog is created with type 1 and the
        // tapped position.
        if (adapter != null && adapter.getAlerts() != null) {
            List<ModelAlert> alerts = adapter.getAlerts().get(item.getCommodityId());
            boolean hasAlerts = alerts != null && alerts.size() > 0;
            CommodityOptionsDialog.newInstance(item, 1, position, hasAlerts).show(getSupportFragmentManager(), "FragmentAlertLongClickDialog");
            EventBus.getInstance().dispatch(new Payload("global_alert_long_click", "global_alert_long_click"));
        }
    }

    public void showAlertDialog(int position, ModelGlobalCommodity item) {
        // Same lookup and dialog as showAlertLongClickDialog; it is reached from a row long click
        // instead of an alert long click.
        if (adapter != null && adapter.getAlerts() != null) {
            List<ModelAlert> alerts = adapter.getAlerts().get(item.getCommodityId());
            boolean hasAlerts = alerts != null && alerts.size() > 0;
            CommodityOptionsDialog.newInstance(item, 1, position, hasAlerts).show(getSupportFragmentManager(), "FragmentAlertLongClickDialog");
            EventBus.getInstance().dispatch(new Payload("global_alert_long_click", "global_alert_long_click"));
        }
    }

    @Override
    public void onCommodityShown(ModelCommodity commodity, int position, int requestId) {
        // The dialog can send any commodity type; only global ones can be charted here, so others
        // are ignored.
        if (commodity instanceof ModelGlobalCommodity) {
            selectCommodity(position, (ModelGlobalCommodity) commodity);
        }
    }

    @Override
    public void onAlertDeleted(ModelCommodity commodity, int position, int requestId) {
        // Removes the row at the position the dialog was opened with, without reloading from the
        // loader.
        adapter.removeItem(position);
    }

    public void selectCommodity(int position, ModelGlobalCommodity item) {
        // Set before drawing, so any remote result arriving later is held back by showChart.
        this.selected = item;

        // The range buttons only drive the remote chart, so they are hidden while a contract's
        // local history is shown.
        binding.dateButtons.setVisibility(View.GONE);
        expandDetails();

        showPriceChart(binding.lineChart, item);
        showFab();
    }

    public void hideSelection() {
        // Clears the selection first so later remote results are drawn again.
        EventBus.getInstance().dispatch(new Payload("global_x_fab_clicked", "global_x_fab_clicked"));
        this.selected = null;

        binding.fab.clearAnimation();
        Animation animation = new AnimationFactory().createSlideLeftAnimation(binding.fab);
        animation.setDuration(300);
        // When the slide-out ends, the fab is disabled and made invisible and the range buttons
        // come back; until then the fab stays on screen.
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                binding.fab.clearAnimation();
                binding.fab.setEnabled(false);
                binding.fab.setVisibility(View.INVISIBLE);
                binding.dateButtons.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

        binding.fab.startAnimation(animation);
        // Falls back to the empty layout when no remote data has arrived yet, for example after a
        // failed fetch.
        if (chartData != null) {
            showRemoteChart(binding.lineChart, chartData);
        } else {
            setEmptyState(true);
        }
        ActionBar bar = getSupportActionBar();
        if (bar != null) {
            bar.setSubtitle(stock.getName());
        }
        // Reset so the next selectCommodity call animates the fab in again.
        fabVisible = false;
    }

    private void showPriceChart(LineChart chart, ModelGlobalCommodity item) {
        // Builds a maturity label from year and zero-padded month, where month 3 becomes "03". If
        // either part is null the label is empty, and it is used both in the subtitle and as the
        // chart label.
        Integer year = item.getMaturityYear();
        Integer month_number = item.getMaturityMonth();

        String item_year = year != null ? String.valueOf(year) : "";
        String item_month = month_number != null ? String.format(Locale.getDefault(), "%02d", month_number) : "";
        String item_date = (TextUtils.isEmpty(item_year) || TextUtils.isEmpty(item_month)) ? "" : item_year + "-" + item_month;

        ActionBar bar = getSupportActionBar();
        if (bar != null) {
            bar.setSubtitle(item.getName() + " " + item_date);
        }

        List<ModelGlobalPrice> data = priceDao.findByCommodity(item.getCommodityId());
        // History is reversed before charting, in the same way the remote data is reversed in the
        // graph callback.
        Collections.reverse(data);

        // A single point or none cannot make a line, so the empty layout is shown; the helper
        // still receives the list.
        if (data.size() < 2) {
            setEmptyState(true);
        } else {
            setEmptyState(false);
        }

        PriceChartHelper helper = new PriceChartHelper();
        helper.setGlobalPriceData(chart, data, item_date);
    }

    private void setEmptyState(Boolean isEmpty) {
        // The progress bar is hidden in both cases, so any call ends the loading state.
        binding.progressBarLayout.setVisibility(View.GONE);
        if (isEmpty) {
            binding.emptyDataLayout.setVisibility(View.VISIBLE);
            binding.lineChart.setVisibility(View.GONE);
        } else {
            binding.emptyDataLayout.setVisibility(View.GONE);
            binding.lineChart.setVisibility(View.VISIBLE);
        }
    }

    private void expandDetails() {
        // Runs only the first time the chart holder is revealed; later calls do nothing.
        if (binding.chartHolder.getVisibility() != View.VISIBLE) {
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                binding.progressBarLayout.setVisibility(View.VISIBLE);
                AnimationSet expandWithFade = new AnimationFactory().createExpandWithFade(
                        binding.chartHolder, getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT);
                // Pins the layout height to the current measured height before the expand
                // animation starts.
                binding.chartHolder.getLayoutParams().height = binding.chartHolder.getHeight();
                binding.chartHolder.startAnimation(expandWithFade);
                binding.chartHolder.setVisibility(View.VISIBLE);

                EventBus.getInstance().dispatch(new Payload("global_item_expand", "global_item_expand"));
            } else {
                // Landscape shows the holder without animation and hides the fab; showFab shows it
                // again only while a row is selected.
                binding.chartHolder.setVisibility(View.VISIBLE);
                binding.fab.setVisibility(View.GONE);
            }
        }
    }

    private void showFab() {
        // Normally called after expandDetails, so the holder is visible and the fabVisible check
        // decides: the fab animates in only when not already shown.
        if (binding.chartHolder.getVisibility() != View.VISIBLE || !fabVisible) {
            binding.fab.setEnabled(true);
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                binding.fab.clearAnimation();
                Animation animation = new AnimationFactory().createSlideRightAnimation(binding.fab);
                // Slides in with overshoot after a 300 ms delay and over 300 ms, and fillAfter
                // keeps the final position.
                animation.setInterpolator(new OvershootInterpolator());
                animation.setDuration(300);
                animation.setStartOffset(300);
                animation.setFillAfter(true);
                binding.fab.startAnimation(animation);
                binding.fab.setVisibility(View.VISIBLE);
                fabVisible = true;
            } else if (selected != null) {
                binding.fab.setVisibility(View.VISIBLE);
            }
        }
    }

    private void showRemoteChart(LineChart lineChart, final Dataset data) {
        // Always leaves the empty state, even when data is null; the helper is called only for a
        // non-null dataset.
        setEmptyState(false);

        PriceChartHelper helper = new PriceChartHelper();

        if (data != null) {
            helper.setDatasetData(lineChart, data, "Remote");
        }
    }

    @Override
    public void onClick(View v) {
        // Only the tapped range button stays marked as selected, and the progress bar shows until
        // the next chart or empty state is drawn.
        binding.sevenDayButton.setSelected(false);
        binding.oneMonButton.setSelected(false);
        binding.threeMonButton.setSelected(false);
        binding.sixMonButton.setSelected(false);
        binding.yearButton.setSelected(false);

        v.setSelected(true);
        binding.progressBarLayout.setVisibility(View.VISIBLE);

        // Library resource ids are not constant, so an if chain is used instead of a switch
        int id = v.getId();
        if (id == R.id.seven_day_btn) {
            // Each range ends today. Seven days uses (0, 7), the month buttons use (1, 1), (1, 3)
            // and (1, 6), and the year uses (2, 1). The result comes back through the graph
            // callback set in onCreate.
            MarketManager.getInstance().getAlarmScheduler().requestPrices(getBaseContext(), stock.getStockId(), getDateOffset(0, 7), getTodayDate());
        } else if (id == R.id.one_mon_btn) {
            MarketManager.getInstance().getAlarmScheduler().requestPrices(getBaseContext(), stock.getStockId(), getDateOffset(1, 1), getTodayDate());
        } else if (id == R.id.three_mon_btn) {
            MarketManager.getInstance().getAlarmScheduler().requestPrices(getBaseContext(), stock.getStockId(), getDateOffset(1, 3), getTodayDate());
        } else if (id == R.id.six_mon_btn) {
            MarketManager.getInstance().getAlarmScheduler().requestPrices(getBaseContext(), stock.getStockId(), getDateOffset(1, 6), getTodayDate());
        } else if (id == R.id.year_btn) {
            MarketManager.getInstance().getAlarmScheduler().requestPrices(getBaseContext(), stock.getStockId(), getDateOffset(2, 1), getTodayDate());
        }
    }

    // Requests one year of prices once the service is bound, unless chart data is already present
    public class ChartReloadReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {

            // The chart holder is still hidden at this point, so it is expanded before the
            // request, which is the same one-year window as the year button. Once a dataset has
            // arrived, further broadcasts do nothing.
            if (chartData == null) {
                expandDetails();
                MarketManager.getInstance().getAlarmScheduler().requestPrices(getBaseContext(), stock.getStockId(), getDateOffset(2, 1), getTodayDate());
            }

        }
    }
}
