/*
 * Keeps one Boolean at key in the file Pref selects. Writes use apply, reads fall back to
 * defaultValue, and a null value or default fails when unboxed.
 */
package lt.calveto;

import android.content.Context;

public class BooleanPref extends Pref<Boolean> {

	public BooleanPref(String prefFileName, String key, Boolean defValue) {
		super(prefFileName, key, defValue);
	}

	public void setBoolean(Context context, Boolean value) {
		getPreferences(context).edit().putBoolean(key, value).apply();
	}

	public Boolean getBoolean(Context context) {
		return getPreferences(context).getBoolean(key, defaultValue);
	}

}
