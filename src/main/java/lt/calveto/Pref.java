/*
 * Holds the file name, key and default used by the typed preference classes. getPreferences picks
 * the file on each call: a null or empty name selects the app's default shared preferences, and
 * any other name selects a private file of that name.
 */
package lt.calveto;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public abstract class Pref<T> {

	protected String fileName;
	protected String key;
	protected T defaultValue;

	public Pref(String preferenceFileName, String key, T defValue) {
		this.fileName = preferenceFileName;
		this.key = key;
		this.defaultValue = defValue;
	}

	protected SharedPreferences getPreferences(Context context) {
		SharedPreferences pref;
		if (fileName != null && !fileName.equals("")) {
			pref = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
		} else {
			pref = PreferenceManager.getDefaultSharedPreferences(context);
		}

		return pref;
	}

}
