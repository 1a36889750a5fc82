/*
 * Stores any model in shared preferences as a JSON string, using Gson on each read and write, for
 * the one class given at construction.
 */
package pronto.sdk.data.persistence

import android.content.SharedPreferences
import com.f2prateek.rx.preferences.Preference
import com.google.gson.Gson

/**
 * Generic Preference adapter for all Pronto data models
 */
internal class PreferenceAdapter<T : Any>(val gson: Gson, private val clazz: Class<T>) :
    Preference.Adapter<T> {

    override fun get(key: String, preferences: SharedPreferences): T {
        val json = preferences.getString(key, null)
        // The JSON is parsed into the class given at construction, so each model type needs its
        // own adapter.
        return gson.fromJson(json, clazz)
    }

    override fun set(key: String, value: T, editor: SharedPreferences.Editor) {
        editor.putString(key, gson.toJson(value))
    }

}
