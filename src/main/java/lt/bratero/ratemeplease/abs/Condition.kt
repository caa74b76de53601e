package lt.bratero.ratemeplease.abs

import android.content.Context
import lt.bratero.ratemeplease.util.getPreferences

/**
 * Subclasses keep their state under preferenceKey, and clearPreference resets it.
 */
abstract class Condition<T>
{
	abstract fun isMet(context: Context): Boolean
	abstract val preferenceKey: String
	abstract val defaultValue: T

	fun clearPreference(context: Context)
	{
		// commit() writes synchronously and blocks until the change is stored.
		getPreferences(context).edit().remove(preferenceKey).commit()
	}
}
