package lt.aldeto.apps.farmismarket;

import android.os.Bundle;

import com.aldeto.feedme.BundleKeys;

import lt.aldeto.libraries.marketui.activities.ActivityMarketMain;
import lt.bratero.ratemeplease.RateMePls;

public class MainActivity extends ActivityMarketMain {

    @Override
    protected void onCreate(Bundle saveInstanceState) {
        super.onCreate(saveInstanceState);
        PromoLauncher promoLauncher = new PromoLauncher();
        // Both prompts are skipped whenever show returns true, that is when a promo dialog was
        // requested. When they run, the rating prompt is checked before the feedback prompt.
        if (!promoLauncher.show(this))
        {
            RateMePls.getInstance().trigger(this);
            BundleKeys.getInstance().trigger(this);
        }
    }

}
