/*
 * Shows the local price list for the commodity passed in the "stock" intent extra and lets the
 * user expand a row into a price history chart. A support loader with id 3, keyed by the stock's
 * id, feeds commodities and their alerts into a LocalPriceAdapter. refreshRunnable forces that
 * loader to reload; it is posted on create, whenever market data arrives after the activity has
 * paused, and after a RESULT_OK result with request code 802. The expanded row is held in
 * lastSelected, which decides whether the chart panel is shown, survives recreation through the
 * saved state, and switches the screen between portrait-locked (nothing expanded) and sensor
 * orientation (a row expanded).
 */
package lt.aldeto.libraries.marketui.activities;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.support.v7.app.ActionBar;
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

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import lt.aldeto.libraries.marketapi.MarketManager;
import lt.aldeto.libraries.marketapi.api.models.CompanyPrice;
import lt.aldeto.libraries.marketapi.database.alerts.AlertTable;
import lt.aldeto.libraries.marketapi.database.alerts.LocalHistoryDao;
import lt.aldeto.libraries.marketapi.database.alerts.LocalNowDao;
import lt.aldeto.libraries.marketapi.database.models.ModelAlert;
import lt.aldeto.libraries.marketapi.database.models.ModelCommodity;
import lt.aldeto.libraries.marketapi.database.models.ModelLocalCommodity;
import lt.aldeto.libraries.marketapi.database.models.ModelLocalPrice;
import lt.aldeto.libraries.marketapi.services.MarketRefreshThread;
import lt.aldeto.libraries.marketui.R;
import lt.aldeto.libraries.marketui.adapter.BaseAlertAdapter;
import lt.aldeto.libraries.marketui.adapter.BaseListAdapter;
import lt.aldeto.libraries.marketui.adapter.LocalPriceAdapter;
import lt.aldeto.libraries.marketui.databinding.CommodityDetailBinding;
import lt.aldeto.libraries.marketui.dialogs.CommodityAlertListener;
import lt.aldeto.libraries.marketui.dialogs.CommodityOptionsDialog;
import lt.aldeto.libraries.marketui.events.EventBus;
import lt.aldeto.libraries.marketui.events.Payload;
import lt.aldeto.libraries.marketui.loaders.LocalCommoditySearchLoader;
import lt.aldeto.libraries.marketui.utils.AnimationFactory;
import lt.aldeto.libraries.marketui.utils.PriceChartHelper;

/**
 * Implements the adapter's row and alert click and long-click callbacks plus the options dialog's
 * CommodityAlertListener, so every interaction with the list is routed back into this activity.
 */
public class ActivityLocalPrices extends android.support.v7.app.AppCompatActivity implements LoaderManager.LoaderCallbacks<LocalCommoditySearchLoader.Result>,
        BaseListAdapter.ItemClickListener,
        BaseListAdapter.ItemLongClickListener<ModelLocalCommodity>,
        BaseAlertAdapter.AlertClickListener,
        BaseAlertAdapter.AlertLongClickListener<ModelLocalCommodity>,
        CommodityAlertListener {

    private static final String TAG = ActivityLocalPrices.class.getSimpleName();
    protected CommodityDetailBinding binding;
    protected LocalNowDao databaseHelper;
    /**
     * Source of the price history that updateChart draws for the expanded commodity.
     */
    protected LocalHistoryDao priceDao;
    protected LocalPriceAdapter adapter;
    protected ModelLocalCommodity stock;
    /**
     * Read from the "goToMainOnBack" extra; when true, the toolbar up button opens
     * ActivityMarketMain before finishing.
     */
    protected boolean goToMainOnBack = false;
    /**
     * Created in onCreate and used to post refreshRunnable; pending posts are removed in
     * onDestroy.
     */
    protected Handler handler;
    /**
     * The commodity whose chart is expanded, or null when the panel is collapsed; saved and
     * restored across recreation.
     */
    protected ModelLocalCommodity lastSelected;

    protected AlertTable alertDao;

    @Override
    public void onRowClick(int position, Object item) {
        // A plain row tap expands the chart for that commodity.
        expandCommodity(position, (ModelLocalCommodity) item);
    }

    @Override
    public void onItemClick(int position, Object item) {
        // An item click opens the create-alert screen for the tapped commodity.
        openCreateAlert(position, (ModelLocalCommodity) item);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getInstance().dispatch(new Payload("local_prices_opened", "local_prices_opened"));
        handler = new Handler();
        // The layout is the one named activity_global_commodity; its chart, date buttons and
        // progress bar stay hidden until a row is expanded.
        binding = android.databinding.DataBindingUtil.setContentView(this, R.layout.activity_global_commodity);
        binding.chartHolder.setVisibility(View.GONE);
        binding.dateButtons.setVisibility(View.GONE);
        binding.progressBarLayout.setVisibility(View.GONE);
        setSupportActionBar(binding.toolbar);

        databaseHelper = new LocalNowDao(this);
        priceDao = new LocalHistoryDao(this);
        alertDao = new AlertTable(this);
        // Starts empty; the loader later supplies the items and an alert map keyed by commodity
        // id, the key onRowLongClick looks up.
        adapter = new LocalPriceAdapter(new ArrayList<ModelLocalCommodity>(), new HashMap<String, List<ModelAlert>>());
        binding.recycler.setAdapter(adapter);
        LinearLayoutManager llm = new LinearLayoutManager(this);
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        binding.recycler.setLayoutManager(llm);
        stock = getIntent().getParcelableExtra("stock");
        goToMainOnBack = getIntent().getBooleanExtra("goToMainOnBack", false);

        EventBus.getInstance().dispatch(new Payload("local_prices_opened_" + stock.getName(), "local_prices_opened_" + stock.getName()));

        if (stock != null && !TextUtils.isEmpty(stock.getName())) {
            setTitle(stock.getName());
        }

        // The casts pick which setOnItemClickListener / setOnItemLongClickListener overload is
        // called, registering this activity for all four listener types.
        adapter.setOnItemClickListener((BaseListAdapter.ItemClickListener) this);
        adapter.setOnItemClickListener((BaseAlertAdapter.AlertClickListener) this);
        adapter.setOnItemLongClickListener((BaseAlertAdapter.AlertLongClickListener)this);
        adapter.setOnItemLongClickListener((BaseListAdapter.ItemLongClickListener) this);
        // The floating button is the close control for the expanded chart.
        binding.fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                collapseDetails();
            }
        });
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        Bundle b = new Bundle();
        // The stock id travels in this bundle and is read back in onCreateLoader; the id 3 must
        // match the getLoader(3) lookup in refreshRunnable.
        b.putString("stockId", stock.getStockId());
        getSupportLoaderManager().initLoader(3, b, this);
        // Posting a forced load makes the list reload from the data source once onCreate has
        // returned, rather than relying only on initLoader's first delivery.
        handler.post(refreshRunnable);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The key is written only while a row is expanded, so restoring without it yields null and
        // the collapsed state.
        if (lastSelected != null) {
            outState.putParcelable("lastSelected", lastSelected);
        }
    }
    
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        lastSelected = savedInstanceState.getParcelable("lastSelected");
        if (lastSelected != null) {
            // expandCommodity ignores its position argument, so 0 is passed; the restored
            // commodity is re-expanded, which also unlocks rotation.
            expandCommodity(0, lastSelected);
        }
        else {
            // Nothing was expanded, so the portrait lock is re-applied.
            setOrientationLocked(true);
        }
    }

    private Runnable refreshRunnable = new Runnable() {
        @Override
        public void run() {
            // getLoader returns null when no loader with this id is registered, in which case the
            // refresh is skipped.
            Loader l = getSupportLoaderManager().getLoader(3);
            if (l != null) {
                l.forceLoad();
            }
        }
    };

    /**
     * True forces portrait; false lets the sensor choose. Rotation is therefore only allowed while
     * a chart is expanded.
     */
    public void setOrientationLocked(boolean portraitLocked){
        if(portraitLocked) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
        }
    }

    @Override
    protected void onDestroy() {
        // Drops any refresh still queued so it cannot run against a destroyed activity.
        handler.removeCallbacks(refreshRunnable);
        super.onDestroy();
    }

    @Override
    public Loader<LocalCommoditySearchLoader.Result> onCreateLoader(int id, Bundle args) {
        return new LocalCommoditySearchLoader(this, args.getString("stockId"));
    }

    @Override
    public void onLoadFinished(Loader<LocalCommoditySearchLoader.Result> loader, LocalCommoditySearchLoader.Result data) {
        // Items and alerts are both replaced before a single full notify, so rows and their alert
        // markers redraw together.
        adapter.setItems(data.commodities);
        adapter.setAlerts(data.alerts);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onLoaderReset(Loader<LocalCommoditySearchLoader.Result> loader) {
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = true;
        switch (item.getItemId()) {
            case android.R.id.home:
                // Up navigation optionally opens the main screen first and then always finishes;
                // the system back button finishes without opening main.
                if (goToMainOnBack) {
                    Intent i = new Intent(this, ActivityMarketMain.class);
                    startActivity(i);
                }
                supportFinishAfterTransition();
                break;

            default:
                handled = super.onOptionsItemSelected(item);
        }
        return handled;
    }

    @Override
    public void onBackPressed() {
        supportFinishAfterTransition();
    }

    @Override
    public void onCommodityShown(ModelCommodity commodity, int position, int holderId){
        // Only local commodities are expanded; any other ModelCommodity from the dialog is
        // ignored.
        if (commodity instanceof ModelLocalCommodity) {
            expandCommodity(position, (ModelLocalCommodity) commodity);
        }
    }

    @Override
    public void onAlertDeleted(ModelCommodity commodity, int position, int holderId) {
        // Removes the adapter row at the position the dialog reports.
        adapter.removeItem(position);
    }

    private void updateChart(LineChart chart, ModelLocalCommodity stock) {
        // The stored history is reversed before charting. With fewer than two points, for example
        // a single price, the empty-data layout replaces the chart, but the helper still receives
        // the values.
        List<ModelLocalPrice> values = priceDao.findByCommodity(stock.getCommodityId());
        Collections.reverse(values);
        if (values.size() < 2) {
            binding.emptyDataLayout.setVisibility(View.VISIBLE);
            binding.lineChart.setVisibility(View.GONE);
        } else {
                binding.emptyDataLayout.setVisibility(View.GONE);
                binding.lineChart.setVisibility(View.VISIBLE);
        }
        PriceChartHelper helper = new PriceChartHelper();
        helper.setPriceData(chart, values, stock.getMarketCompanyName());
    }

    public void openCreateAlert(int position, ModelLocalCommodity contract) {
        Intent i = new Intent(getBaseContext(), ActivityCreateAlert.class);
        ActivityCreateAlert.startForLocalCommodity(this, contract, 2);

    }

    /**
     * Records the selection first so rotation keeps it, unlocks orientation and redraws the chart
     * on every call, even when the panel is already open.
     */
    public void expandCommodity(int position, ModelLocalCommodity contract) {
        lastSelected = contract;
        setOrientationLocked(false);
        updateChart(binding.lineChart, contract);
        //
        // If the chartHolder is Vis then don't do anything.
        //
        if (binding.chartHolder.getVisibility() != View.VISIBLE) {
            //
            // If we are in portrait mode then animate the expansion
            //
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                // Clears any leftover collapse animation on the button before the new one starts.
                binding.fab.clearAnimation();
                AnimationSet as = new AnimationFactory().createExpandWithFade(binding.chartHolder, true);
                Animation fabAnimation = new AnimationFactory().createSlideRightAnimation(binding.fab);
                fabAnimation.setInterpolator(new OvershootInterpolator());
                fabAnimation.setDuration(300);
                fabAnimation.setStartOffset(300);
                fabAnimation.setFillAfter(true);
                // Sets the layout height to the panel's current measured height before the expand
                // animation runs.
                binding.chartHolder.getLayoutParams().height = binding.chartHolder.getHeight();
                // The button's slide-right starts 300 ms in and lasts 300 ms; fillAfter keeps it
                // at its end position.
                binding.fab.startAnimation(fabAnimation);
                binding.chartHolder.startAnimation(as);
                binding.fab.setVisibility(View.VISIBLE);
                binding.chartHolder.setVisibility(View.VISIBLE);
                EventBus.getInstance().dispatch(new Payload("local_item_expand", "local_item_expand"));
            }
            //
            // Otherwise just show the item without animating it.
            //
            else {
                // Outside portrait, the panel and button appear immediately without animation.
                binding.chartHolder.setVisibility(View.VISIBLE);
                binding.fab.setVisibility(View.VISIBLE);
            }
        }
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            // The subtitle shows the selected row's company name; collapseDetails clears it when
            // its button animation ends.
            actionBar.setSubtitle(contract.getMarketCompanyName());
        }
    }

    /**
     * Clears the selection and re-locks portrait before animating, so state saved mid-collapse
     * already restores as collapsed.
     */
    public void collapseDetails() {
        binding.fab.clearAnimation();
        lastSelected = null;
        setOrientationLocked(true);
        EventBus.getInstance().dispatch(new Payload("local_x_fab_clicked", "local_x_fab_clicked"));
        AnimationSet as = new AnimationFactory().createCollapseWithFade(binding.chartHolder);
        Animation fabAnimation = new AnimationFactory().createSlideLeftAnimation(binding.fab);
        fabAnimation.setInterpolator(new OvershootInterpolator());
        fabAnimation.setDuration(300);
        fabAnimation.setFillAfter(true);
        fabAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // The button is made invisible as soon as its slide-left starts.
                binding.fab.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Clearing the animation at its end releases the fillAfter state; only then is the
                // subtitle emptied.
                binding.fab.clearAnimation();
                ActionBar actionBar = getSupportActionBar();
                if (actionBar != null) {
                    actionBar.setSubtitle("");
                }
            }
            @Override
            public void onAnimationRepeat(Animation animation) {}
        });
        binding.fab.startAnimation(fabAnimation);
        binding.chartHolder.startAnimation(as);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK result with request code 802 triggers a reload; anything else is
        // ignored.
        if (resultCode == RESULT_OK && requestCode == 802) {
            handler.post(refreshRunnable);
        }
    }

    @Override
    public void onRowLongClick(int position, ModelLocalCommodity contract) {
        // Long-press opens the options dialog; its last argument is true only when this commodity
        // has at least one alert in the adapter's map.
        if (adapter != null && adapter.getAlerts() != null) {
            List<ModelAlert> alerts = adapter.getAlerts().get(contract.getCommodityId());
            CommodityOptionsDialog dialogAlert =
                    CommodityOptionsDialog.newInstance(contract, 2, position, alerts != null && alerts.size() > 0);
            dialogAlert.show(getSupportFragmentManager(), "FragmentAlertLongClickDialog");
            EventBus.getInstance().dispatch(new Payload("local_alert_long_click", "local_alert_long_click"));
        }
    }

    @Override
    public void onPause() {
        // The service is unbound, and a data callback is installed while paused: each CompanyPrice
        // batch posts a list reload, and errors are only logged with their status code and
        // message.
        MarketManager.getInstance().unbindMarketService(this);
        MarketManager.getInstance().getMarketRefreshConnection().setDataCallback(new MarketRefreshThread.MarketDataCallback() {
            @Override
            public void onData(List<CompanyPrice> contracts) {
                handler.post(refreshRunnable);
            }
            @Override
            public void onError(int statusCode, Throwable throwable) {
                Log.i(TAG, "onFailure: " + statusCode + (throwable != null ? throwable.getMessage() : ""));
            }
        });
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rebinds the market service and schedules the alarm scheduler on every resume.
        MarketManager.getInstance().bindMarketService(this);
        MarketManager.getInstance().getAlarmScheduler().schedule(getBaseContext());
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Every touch reaching the activity is forwarded to the chart before normal dispatch.
        binding.lineChart.onActivityTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onItemLongClick(int position, ModelLocalCommodity contract) {
        // Same behaviour as onRowLongClick, for the item-level long-click callback.
        if (adapter != null && adapter.getAlerts() != null) {
            List<ModelAlert> alerts = adapter.getAlerts().get(contract.getCommodityId());
            CommodityOptionsDialog dialogAlert =
                    CommodityOptionsDialog.newInstance(contract, 2, position, alerts != null && alerts.size() > 0);
            dialogAlert.show(getSupportFragmentManager(), "FragmentAlertLongClickDialog");
            EventBus.getInstance().dispatch(new Payload("local_alert_long_click", "local_alert_long_click"));
        }
    }
}
