/*
 * Stores an object in SharedPreferences as a Gson JSON string under its key, and reads it back by
 * parsing that string into clazz.
 */
package nl.telnetro.thetford.data.persistence

import android.content.SharedPreferences
import com.f2prateek.rx.preferences.Preference
import com.google.gson.Gson

class PreferenceAdapter<T : Any> constructor(val gson: Gson, private val clazz: Class<T>) : Preference.Adapter<T> {

	override fun get(key: String, preferences: SharedPreferences): T =
			gson.fromJson(preferences.getString(key, null), clazz)

	override fun set(key: String, value: T, editor: SharedPreferences.Editor) {
		editor.putString(key, gson.toJson(value))
	}

}
