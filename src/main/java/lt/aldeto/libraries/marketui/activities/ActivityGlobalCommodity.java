/*
 * Shows a list of global commodities with their secondary alerts and opens the detail screen for a
 * tapped row. Loader id 1 reads the commodities named in the "list" extra, or in a list set by
 * setter before onCreate. reloadRunnable forces that loader and is posted after creation, after a
 * network refresh delivers data and after an OK result for request 801. Pull-to-refresh and an
 * empty first result register a callback on the market refresh connection and then ask the alarm
 * scheduler to refresh global prices.
 */
package lt.aldeto.libraries.marketui.activities;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.MenuItem;

import java.util.ArrayList;
import java.util.List;

import lt.aldeto.libraries.marketapi.MarketManager;
import lt.aldeto.libraries.marketapi.api.models.FuturesContract;
import lt.aldeto.libraries.marketapi.database.models.ModelCommodity;
import lt.aldeto.libraries.marketapi.database.models.ModelGlobalCommodity;
import lt.aldeto.libraries.marketapi.services.MarketRefreshThread;
import lt.aldeto.libraries.marketui.R;
import lt.aldeto.libraries.marketui.adapter.BaseListAdapter;
import lt.aldeto.libraries.marketui.adapter.GlobalCommodityAdapter;
import lt.aldeto.libraries.marketui.databinding.MarketMainBinding;
import lt.aldeto.libraries.marketui.loaders.GlobalCommoditiesLoader;

/**
 * Is its own loader callback for the commodity list; the results fill one shared adapter.
 */
public class ActivityGlobalCommodity extends AppCompatActivity implements LoaderManager.LoaderCallbacks<GlobalCommoditiesLoader.Result> {
    private static final String TAG = ActivityGlobalCommodity.class.getSimpleName();

    protected MarketMainBinding binding;

    protected GlobalCommodityAdapter adapter;

    protected Handler handler;
    /**
     * When true, going up starts ActivityMarketMain before finishing.
     */
    protected boolean startHomeOnUp = false;

    /**
     * The list, title and up-arrow values can be set through the setters below; if they are set
     * before onCreate, they take priority over the intent extras.
     */
    private ArrayList<String> commodityList;
    private int titleRes;
    private boolean skipHomeUp = false;
    /**
     * Set once an empty list has asked the network, so a list the network can't fill asks only
     * once.
     */
    private boolean refreshedWhenEmpty = false;

    /**
     * Reloads the list and ends a running pull-to-refresh spinner; it is posted after creation,
     * after network data and after an OK result.
     */
    private Runnable reloadRunnable = new Runnable() {
        @Override public void run() {
            Loader loader = getSupportLoaderManager().getLoader(1);
            if (loader != null) loader.forceLoad();
            if (binding.swipeRefresh.isRefreshing()) binding.swipeRefresh.setRefreshing(false);
        }
    };

    /**
     * Used on a network error to stop the spinner without reloading.
     */
    private Runnable stopRefreshRunnable = new Runnable() {
        @Override public void run() {
            if (binding.swipeRefresh.isRefreshing()) binding.swipeRefresh.setRefreshing(false);
        }
    };

    /**
     * Like reloadRunnable, but it leaves the refresh spinner untouched.
     */
    private Runnable reloadLoaderRunnable = new Runnable() {
        @Override public void run() {
            if (this == null) return;
            Loader loader = getSupportLoaderManager().getLoader(1);
            if (loader != null) loader.forceLoad();
        }
    };

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_market_main);

        handler = new Handler();

        setSupportActionBar(binding.toolbar);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        binding.recycler.setLayoutManager(layoutManager);
        // Starts empty; onLoadFinished replaces its items with each loader result.
        adapter = new GlobalCommodityAdapter(new ArrayList<ModelGlobalCommodity>());

        ActionBar bar = getSupportActionBar();
        binding.recycler.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseListAdapter.ItemClickListener<ModelGlobalCommodity>() {
            @Override public void onRowClick(int position, ModelGlobalCommodity item) {
                openCommodity(position, item);
            }
        });

        if (commodityList == null)
            commodityList = getIntent().getStringArrayListExtra("list");

        Bundle data = new Bundle();
        data.putStringArrayList("list", commodityList);
        // The list goes into the bundle because onCreateLoader reads it from there, not from the
        // field.
        getSupportLoaderManager().initLoader(1, data, this);

        // Forces one load right after the loader is set up; the callback runs after onCreate
        // returns.
        handler.post(reloadRunnable);

        if (bar != null) {
            if (!skipHomeUp) {
                bar.setDisplayHomeAsUpEnabled(true);
            }
            // A title set through setTitleRes wins; otherwise the resource id comes from the
            // "title" extra.
            if (titleRes == 0) titleRes = getIntent().getIntExtra("title", 0);
            bar.setTitle(getResources().getString(titleRes));
        }

        binding.swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override public void onRefresh() {
                refreshData();
            }
        });
    }

    /**
     * Drops pending posts and the refresh callback so they cannot touch the binding after the
     * screen is gone.
     */
    @Override protected void onDestroy() {
        handler.removeCallbacks(reloadRunnable);
        handler.removeCallbacks(stopRefreshRunnable);
        MarketManager.getInstance().getMarketRefreshConnection().setListListener(null);
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean ret = true;
        switch (item.getItemId()) {
            case android.R.id.home:
                // Only up navigation can open the main screen, and the activity finishes in both
                // cases.
                if (startHomeOnUp) {
                    Intent homeIntent = new Intent(this, ActivityMarketMain.class);
                    startActivity(homeIntent);
                }
                finish();
                break;
            default:
                ret = super.onOptionsItemSelected(item);
                break;
        }
        return ret;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes and any result other than OK do not reload the list.
        if (resultCode == RESULT_OK && requestCode == 801) {
            handler.post(reloadRunnable);
        }
    }

    /**
     * Replaces the connection's list listener each call, so only this screen's latest callback is
     * notified. The listener is set before the refresh request so a quick reply is not missed.
     */
    private void refreshData() {
        MarketManager.getInstance().getMarketRefreshConnection().setListListener(
            new MarketRefreshThread.MarketListCallback() {
                @Override public void onData(List<FuturesContract> data) {
                    // The reload both refreshes the rows and ends the spinner.
                    handler.post(reloadRunnable);
                }

                @Override public void onError(int statusCode, Throwable error) {
                    handler.post(stopRefreshRunnable);
                    // The status code and the message are joined with no separator.
                    Log.e(TAG, "onFailure: " + statusCode +
                               ((error != null) ? error.getMessage() : ""));
                }

            });
        MarketManager.getInstance().getAlarmScheduler().refreshGlobalPrices(getBaseContext());
    }

    @Override public void onPause() {
        // Binding follows the visible lifetime: unbound here and bound again in onResume.
        MarketManager.getInstance().unbindMarketService(this);
        super.onPause();

    }

    @Override public void onResume() {
        super.onResume();
        MarketManager.getInstance().bindMarketService(this);
    }

    @Override
    public Loader<GlobalCommoditiesLoader.Result> onCreateLoader(int id, Bundle extras) {
        // Reads the commodity ids from the bundle built in onCreate; that list may be null when
        // neither the setter nor the intent supplied one.
        return new GlobalCommoditiesLoader(this, extras.getStringArrayList("list"));
    }

    @Override
    public void onLoadFinished(Loader<GlobalCommoditiesLoader.Result> loader, GlobalCommoditiesLoader.Result data) {
        // Items and the alert map are replaced together before one full refresh of the adapter.
        adapter.setItems(data.commodities);
        adapter.setSecondaryAlerts(data.alertsByName);

        adapter.notifyDataSetChanged();

        // The first empty local result triggers a network refresh.
        if (adapter.getItemCount() == 0 && !refreshedWhenEmpty) {
            refreshedWhenEmpty = true;
            refreshData();
        }
    }

    @Override public void onLoaderReset(Loader<GlobalCommoditiesLoader.Result> loader) {

    }

    /**
     * Only global commodities open the price screen, passing the model itself as the "stock"
     * extra; other commodity types are ignored.
     */
    public void openCommodity(int position, ModelCommodity item) {

        if (item instanceof ModelGlobalCommodity) {
            // start single global instrument activity
            Intent intent = new Intent(this, ActivityGlobalPrices.class);
            intent.putExtra("stock", (ModelGlobalCommodity) item);
            startActivity(intent);
        }
    }

    /**
     * Takes effect only if called before onCreate, which reads the field once.
     */
    public void setCommodityList(ArrayList<String> commodityList) {
        this.commodityList = commodityList;
    }

    public void setSkipHomeUp(boolean skipHomeUp) {
        this.skipHomeUp = skipHomeUp;
    }

    public void setTitleRes(int titleRes) {
        this.titleRes = titleRes;
    }
}
