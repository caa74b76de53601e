/*
 * Shows the grains commodity list. Before handing off to the base commodity activity's onCreate,
 * it sets that category's commodities and title and turns off home-up. Afterwards it asks
 * RateMePls to check its triggers.
 */
package lt.aldeto.apps.farmismarket;

import android.os.Bundle;

import java.util.ArrayList;

import lt.aldeto.apps.grainprices.R;
import lt.aldeto.libraries.marketui.activities.ActivityGlobalCommodity;
import lt.aldeto.libraries.marketui.CommodityHelper;
import lt.bratero.ratemeplease.RateMePls;

public class GrainPriceMainActivity extends ActivityGlobalCommodity {

    @Override
    protected void onCreate(Bundle saveInstanceState) {
        setCommodityList(new ArrayList<String>(
                CommodityHelper.findCategory(R.string.grains).getCommodities()
        ));
        setTitleRes(CommodityHelper.findCategory(R.string.grains).getTitleRes());
        setSkipHomeUp(true);

        super.onCreate(saveInstanceState);
        RateMePls.getInstance().trigger(this);
    }

}
