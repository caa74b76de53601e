/*
 * Shows the splash layout for about a second, then either opens the account picker or moves
 * straight on. onPostCreate posts the check to handler. If startAccountPicker returns false,
 * launchMain runs at once; otherwise the picker's result reaches onActivityResult, which passes it
 * to accountPicker and then calls launchMain. launchMain starts GrainPriceMainActivity and
 * finishes the splash, so Back does not return to it.
 */
package lt.aldeto.apps.farmismarket;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import lt.aldeto.apps.grainprices.R;
import lt.aldeto.libraries.email.AccountPicker;

public class SplashActivity extends android.support.v7.app.AppCompatActivity {

    protected Handler handler;
    protected AccountPicker accountPicker;

    @Override
    protected void onCreate(Bundle saveInstanceState) {
        super.onCreate(saveInstanceState);
        setContentView(R.layout.activity_splash);
        overridePendingTransition(R.anim.fade_nowere, R.anim.fade_out);

        // Setup UI per product
        if ("grainPrices".equals("grainPrices")) {
            // INVISIBLE hides identifyProblems2 but keeps its space in the layout.
            findViewById(R.id.identifyProblems2).setVisibility(View.INVISIBLE);
        }

        handler = new Handler();
        accountPicker = new AccountPicker();
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // The delay is 1000 ms on the handler created in onCreate; onDestroy removes the callback.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Check if we should launch the account picker...
                if (!accountPicker.startAccountPicker(SplashActivity.this, 15, null)) {
                    launchMain();
                }
            }
        }, 1000);
    }

    @Override
    protected void onDestroy() {
        // A splash that is left or recreated before its second is up opens nothing.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        accountPicker.handleActivityResult(requestCode, resultCode, data, this);
        super.onActivityResult(requestCode, resultCode, data);
        // Moves on after any result code, so cancelling the picker still opens the main screen.
        launchMain();
    }

    private void launchMain() {
        // Launch the main screen depending on the app or product flavor...
        if ("grainPrices".equals("grainPrices")) {
            startActivity(new Intent(SplashActivity.this, GrainPriceMainActivity.class));
            finish();
        } else {
            startActivity(new Intent(SplashActivity.this, MainActivity.class));
            finish();
        }
    }

}
