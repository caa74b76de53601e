/*
 * Shows the commodity categories and opens the matching commodity screen for the tapped one. The
 * default locale's country code is stored in MarketManager and decides the list: the full shared
 * list for "LT", otherwise a copy without its last entry when there are more than six. While
 * resumed, the activity binds the market service, installs list and price callbacks that only log
 * errors, and schedules the alarm scheduler; onPause unbinds the service.
 */
package lt.aldeto.libraries.marketui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import lt.aldeto.libraries.marketapi.MarketManager;
import lt.aldeto.libraries.marketapi.api.models.CompanyPrice;
import lt.aldeto.libraries.marketapi.api.models.FuturesContract;
import lt.aldeto.libraries.marketapi.services.MarketRefreshThread;
import lt.aldeto.libraries.marketui.CommodityCategory;
import lt.aldeto.libraries.marketui.CommodityHelper;
import lt.aldeto.libraries.marketui.R;
import lt.aldeto.libraries.marketui.adapter.BaseListAdapter;
import lt.aldeto.libraries.marketui.adapter.CategoryAdapter;
import lt.aldeto.libraries.marketui.databinding.MarketMainBinding;

public class ActivityMarketMain extends android.support.v7.app.AppCompatActivity {
    private static final String TAG = ActivityMarketMain.class.getSimpleName();

    private MarketMainBinding binding;
    private CategoryAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = android.databinding.DataBindingUtil.setContentView(this, R.layout.activity_market_main);
        setSupportActionBar(binding.toolbar);
        // Pull-to-refresh is shown idle and disabled, so this screen offers no manual refresh.
        binding.swipeRefresh.setRefreshing(false);
        binding.swipeRefresh.setEnabled(false);
        //
        // Determine the users location.  This is crude using the country code of the user.
        //
        String cc = Locale.getDefault().getCountry();

        // Stored before the list is built, whatever its value; an empty country from a locale
        // without a region takes the else branch.
        MarketManager.getInstance().setLocalCountryCode(this, cc);
        if (cc.equals("LT")) {
            adapter = new CategoryAdapter(this, CommodityHelper.categories);
        }
        else {
            // out is a copy, so the shared CommodityHelper.categories keeps every entry and only
            // this screen drops the last one, the local prices.
            List<CommodityCategory> out = new ArrayList<>(CommodityHelper.categories);
            // With six or fewer categories nothing is dropped.
            if (CommodityHelper.categories.size() > 6) {
                out.remove(CommodityHelper.categories.size() - 1);
            }
            adapter = new CategoryAdapter(this, out);
        }
        // Tapping a category builds its intent and starts that screen.
        adapter.setOnItemClickListener(new BaseListAdapter.ItemClickListener<CommodityCategory>() {
            @Override
            public void onRowClick(int position, CommodityCategory category) {
                Intent intent = createIntent(category);
                startActivity(intent);
            }
        });
        binding.recycler.setLayoutManager(new LinearLayoutManager(this));
        binding.recycler.setAdapter(adapter);
    }

    private Intent createIntent(CommodityCategory category) {
        Intent result;

        // A category whose title does not equal R.string.local opens ActivityGlobalCommodity with
        // its commodities; a matching one opens ActivityLocalCommodity with only the title.
        if (!category.getTitle().equals(R.string.local)) {
            // Copied into an ArrayList because putStringArrayListExtra requires that type.
            ArrayList<String> cats = new ArrayList<String>(category.getCommodities());
            result = new Intent(ActivityMarketMain.this, ActivityGlobalCommodity.class);
            result.putStringArrayListExtra("list", cats);
            result.putExtra("title", category.getTitle());
        }
        else {
            result = new Intent(ActivityMarketMain.this, ActivityLocalCommodity.class);
            result.putExtra("title", category.getTitle());
        }
        return result;
    }

    @Override
    public void onPause() {
        // Paired with the bind in onResume, so the service is held only while the screen is in the
        // foreground.
        MarketManager.getInstance().unbindMarketService(this);
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        MarketManager.getInstance().bindMarketService(this);
        // Set on every resume; both callbacks ignore delivered data and only log failures with
        // status code and message.
        MarketManager.getInstance().getMarketRefreshConnection().setListListener(new MarketRefreshThread.MarketListCallback() {
            @Override
            public void onData(List<FuturesContract> contracts) {
            }
            @Override
            public void onError(int statusCode, Throwable throwable) {
                Log.i(TAG, "onFailure: " + statusCode + (throwable != null ? throwable.getMessage() : ""));
            }

        });
        MarketManager.getInstance().getMarketRefreshConnection().setDataCallback(new MarketRefreshThread.MarketDataCallback() {
            @Override
            public void onData(List<CompanyPrice> companyPrice) {
            }
            @Override
            public void onError(int statusCode, Throwable throwable) {
                Log.i(TAG, "onFailure: " + statusCode + (throwable != null ? throwable.getMessage() : ""));
            }
        });
        MarketManager.getInstance().getAlarmScheduler().schedule(getBaseContext());
    }
}
