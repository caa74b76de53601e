/*
 * Keeps one Integer at key in the file Pref selects. Writes use apply, reads fall back to
 * defaultValue, and null fails when unboxed.
 */
package lt.calveto;

import android.content.Context;

public class IntPref extends Pref<Integer> {

	public IntPref(String prefFileName, String key, Integer defValue) {
		super(prefFileName, key, defValue);
	}

	public void setInt(Context context, Integer value) {
		getPreferences(context).edit().putInt(key, value).apply();
	}

	public Integer getInt(Context context) {
		return getPreferences(context).getInt(key, defaultValue);
	}

}
