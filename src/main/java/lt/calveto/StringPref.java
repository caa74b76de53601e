/*
 * Keeps one String at key in the file Pref selects. setString writes with apply, and getString
 * returns defaultValue when the key is absent.
 */
package lt.calveto;

import android.content.Context;

public class StringPref extends Pref<String> {

	public StringPref(String prefFileName, String key, String defValue) {
		super(prefFileName, key, defValue);
	}

	public void setString(Context context, String value) {
		getPreferences(context).edit().putString(key, value).apply();
	}

	public String getString(Context context) {
		return getPreferences(context).getString(key, defaultValue);
	}

}
