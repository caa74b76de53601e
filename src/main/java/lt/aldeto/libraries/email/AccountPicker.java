package lt.aldeto.libraries.email;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import lt.calveto.StringPref;

/**
 * Asks once, through the system's account chooser, which of the device's accounts is the user's,
 * and keeps the chosen account's name.
 */
public class AccountPicker {

    protected static final StringPref chosenAccount = new StringPref("lt.aldeto.libraries.email", "account_name", null);

    protected int requestCode = -1;

    /**
     * Starts the chooser for a result and returns true, or returns false when there is nothing to
     * ask: an account was chosen before, or the device has no account of the given types (null
     * means any type).
     */
    public boolean startAccountPicker(Activity activity, int requestCode, String[] accountTypes) {
        if (getAccountName(activity) != null) {
            return false;
        }
        AccountManager manager = AccountManager.get(activity);
        boolean hasAccount = false;
        for (Account account : manager.getAccounts()) {
            hasAccount |= accountTypes == null || java.util.Arrays.asList(accountTypes).contains(account.type);
        }
        if (!hasAccount) {
            return false;
        }
        this.requestCode = requestCode;
        Intent intent = AccountManager.newChooseAccountIntent(null, null, accountTypes, false, null, null, null, null);
        activity.startActivityForResult(intent, requestCode);
        return true;
    }

    /**
     * Keeps the account chosen in the chooser this picker started; other results are ignored.
     */
    public void handleActivityResult(int requestCode, int resultCode, Intent data, Activity activity) {
        if (requestCode == this.requestCode && resultCode == Activity.RESULT_OK && data != null) {
            chosenAccount.setString(activity, data.getStringExtra(AccountManager.KEY_ACCOUNT_NAME));
        }
    }

    public static String getAccountName(Context context) {
        return chosenAccount.getString(context);
    }
}
