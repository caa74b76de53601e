/*
 * Lists local commodities with their alerts, loaded by loader 2 and shown with the title string
 * resource passed in the intent. A row tap opens ActivityLocalPrices. Both long-click kinds open
 * the options dialog with type 3, and an alert tap opens alert creation. Returning from request
 * 803 with a success, or deleting an alert in the dialog, posts refreshRunnable to reload the
 * whole list.
 */
package lt.aldeto.libraries.marketui.activities;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.view.MenuItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import lt.aldeto.libraries.marketapi.database.models.ModelAlert;
import lt.aldeto.libraries.marketapi.database.models.ModelCommodity;
import lt.aldeto.libraries.marketapi.database.models.ModelLocalCommodity;
import lt.aldeto.libraries.marketui.R;
import lt.aldeto.libraries.marketui.adapter.BaseAlertAdapter;
import lt.aldeto.libraries.marketui.adapter.BaseListAdapter;
import lt.aldeto.libraries.marketui.adapter.LocalCommodityAdapter;
import lt.aldeto.libraries.marketui.databinding.MarketMainBinding;
import lt.aldeto.libraries.marketui.dialogs.CommodityAlertListener;
import lt.aldeto.libraries.marketui.dialogs.CommodityOptionsDialog;
import lt.aldeto.libraries.marketui.loaders.LocalCommoditiesLoader;

public class ActivityLocalCommodity extends AppCompatActivity implements LoaderManager.LoaderCallbacks<LocalCommoditiesLoader.Result>,
        CommodityAlertListener {

    private static final String TAG = ActivityLocalCommodity.class.getSimpleName();

    protected MarketMainBinding binding;
    protected LocalCommodityAdapter adapter;
    protected Handler handler;
    protected boolean goToMainOnBack = false;

    /**
     * Forces loader 2, the one started in onCreate. It is posted after initLoader and after a
     * successful result for request 803.
     */
    private Runnable refreshRunnable = new Runnable() {
        @Override
        public void run() {
            Loader<LocalCommoditiesLoader.Result> loader = getSupportLoaderManager().getLoader(2);
            if (loader != null) {
                loader.forceLoad();
            }
        }
    };

    /**
     * Forces loader 1 if such a loader exists; getLoader returns null when no loader with that id
     * was initialized, and then nothing happens.
     */
    private Runnable reloadRunnable = new Runnable() {
        @Override
        public void run() {
            if (this != null) {
                Loader<LocalCommoditiesLoader.Result> loader = getSupportLoaderManager().getLoader(1);
                if (loader != null) {
                    loader.forceLoad();
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = DataBindingUtil.setContentView(this, R.layout.activity_market_main);
        handler = new Handler();

        setSupportActionBar(binding.toolbar);
        // Pull-to-refresh is turned off, so the list changes only through loader reloads.
        binding.swipeRefresh.setRefreshing(false);
        binding.swipeRefresh.setEnabled(false);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        binding.recycler.setLayoutManager(layoutManager);

        // Starts empty; onLoadFinished fills the rows and both alert maps.
        adapter = new LocalCommodityAdapter(new ArrayList<>(), new HashMap<>());


        ActionBar bar = getSupportActionBar();

        binding.recycler.setAdapter(adapter);

        // A row tap goes straight to the price screen for that commodity.
        adapter.setOnItemClickListener(new BaseListAdapter.ItemClickListener<ModelLocalCommodity>() {
            @Override
            public void onRowClick(int position, ModelLocalCommodity item) {
                openLocalPrices(position, item);
            }
        });

        adapter.setOnItemLongClickListener(new BaseAlertAdapter.AlertLongClickListener<ModelLocalCommodity>() {
            @Override
            public void onItemLongClick(int position, ModelLocalCommodity item) {
                showAlertLongClickDialog(position, item);
            }

            public void showAlertLongClickDialog(int position, ModelLocalCommodity item) {
                if (this != null && adapter != null && adapter.getAlerts() != null) {
                    // Alerts are looked up by stock id; hasAlerts is true only for a non-empty
                    // list.
                    List<ModelAlert> alerts = adapter.getAlerts().get(item.getStockId());
                    boolean hasAlerts = alerts != null && alerts.size() > 0;
                    CommodityOptionsDialog.newInstance(item, 3, position, hasAlerts).show(getSupportFragmentManager(), "FragmentAlertLongClickDialog");
                }
            }
        });

        // Row long clicks show the same options dialog as alert long clicks, with the same alert
        // lookup.
        adapter.setOnItemLongClickListener(new BaseListAdapter.ItemLongClickListener<ModelLocalCommodity>() {
            @Override
            public void onRowLongClick(int position, ModelLocalCommodity item) {
                showAlertLongClickDialog(position, item);
            }

            public void showAlertLongClickDialog(int position, ModelLocalCommodity item) {
                if (adapter != null && adapter.getAlerts() != null) {
                    List<ModelAlert> alerts = adapter.getAlerts().get(item.getStockId());
                    boolean hasAlerts = alerts != null && alerts.size() > 0;
                    CommodityOptionsDialog.newInstance(item, 3, position, hasAlerts).show(getSupportFragmentManager(), "FragmentAlertLongClickDialog");
                }
            }
        });

        // An alert tap starts alert creation for the local commodity.
        adapter.setOnItemClickListener(new BaseAlertAdapter.AlertClickListener<ModelLocalCommodity>() {
            @Override
            public void onItemClick(int position, ModelLocalCommodity item) {
                openCreateAlert(position, item);
            }

            public void openCreateAlert(int position, ModelLocalCommodity item) {
                ActivityCreateAlert.startForLocalCommodity(ActivityLocalCommodity.this, item, 3);
            }
        });

        Bundle args = new Bundle();
        // The args bundle is empty because onCreateLoader does not read it.
        getSupportLoaderManager().initLoader(2, args, ActivityLocalCommodity.this);

        // Posting forceLoad makes the newly created loader deliver its first result.
        handler.post(refreshRunnable);

        if (bar != null) {
            bar.setDisplayHomeAsUpEnabled(true);
            // The title extra must be a string resource id; with the default 0, getString throws
            // Resources.NotFoundException.
            int res = getIntent().getIntExtra("title", 0);
            bar.setTitle(getResources().getString(res));
        }
    }

    @Override
    public void onStop() {
        // Drops a refresh still pending when the activity stops.
        handler.removeCallbacks(refreshRunnable);
        super.onStop();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result;

        switch (item.getItemId()) {
            case android.R.id.home:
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
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result for request 803 reloads the list.
        if (resultCode == RESULT_OK && requestCode == 803) {
            handler.post(refreshRunnable);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public Loader<LocalCommoditiesLoader.Result> onCreateLoader(int id, Bundle args) {
        return new LocalCommoditiesLoader(this);
    }

    @Override
    public void onLoadFinished(Loader<LocalCommoditiesLoader.Result> loader, LocalCommoditiesLoader.Result data) {
        // The rows, the alerts keyed by name and the alerts keyed by id are set together before
        // one notify.
        adapter.setItems(data.commodities);
        adapter.setAlerts(data.alertsByName);
        adapter.setSecondaryAlerts(data.alertsById);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onLoaderReset(Loader<LocalCommoditiesLoader.Result> loader) {

    }

    @Override
    public void onCommodityShown(ModelCommodity commodity, int position, int type) {
        // The dialog's show action opens the price screen; openLocalPrices ignores anything that
        // is not a local commodity.
        openLocalPrices(position, commodity);
    }

    @Override
    public void onAlertDeleted(ModelCommodity commodity, int position, int type) {
        // After a deletion the whole list is reloaded instead of removing one row, so alert badges
        // on other rows stay in step.
        handler.post(refreshRunnable);
    }

    public void openLocalPrices(int position, ModelCommodity item) {
        // Only local commodities can be passed on, because the price screen reads the "stock"
        // extra as that type.
        if (item instanceof ModelLocalCommodity) {
            ModelLocalCommodity item_model = (ModelLocalCommodity) item;
            Intent intent = new Intent(this, ActivityLocalPrices.class);
            intent.putExtra("stock", item_model);
            startActivity(intent);
        }
    }
}
