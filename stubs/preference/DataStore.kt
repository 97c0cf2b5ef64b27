// Stand-in for the VPN core library's preference store (not served by any registry): a
// PreferenceDataStore kept in SharedPreferences that tells its listeners of every change.
package preference

import android.content.SharedPreferences
import androidx.preference.PreferenceDataStore

interface PreferenceChangeListener {
    fun onPreferenceChanged(store: PreferenceDataStore, key: String)
}

class DataStore(private val prefs: SharedPreferences) : PreferenceDataStore() {
    companion object {
        /** Opened by Core.init. */
        lateinit var publicStore: DataStore
    }

    private val listeners = linkedSetOf<PreferenceChangeListener>()

    fun registerChangeListener(listener: PreferenceChangeListener) {
        listeners += listener
    }

    fun unregisterChangeListener(listener: PreferenceChangeListener) {
        listeners -= listener
    }

    override fun getString(key: String, defValue: String?) = prefs.getString(key, defValue)
    override fun putString(key: String, value: String?) = changed(key, prefs.edit().putString(key, value))
    override fun getBoolean(key: String, defValue: Boolean) = prefs.getBoolean(key, defValue)
    override fun putBoolean(key: String, value: Boolean) = changed(key, prefs.edit().putBoolean(key, value))

    private fun changed(key: String, editor: SharedPreferences.Editor) {
        editor.apply()
        listeners.toList().forEach { it.onPreferenceChanged(this, key) }
    }
}
