/*
 * Loads servers.json from assets into VpnManager.servers, which the screens read. A non-empty list
 * means loading already happened, so repeat calls do nothing.
 */
package viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import com.github.shadowsocks.database.ServerEntity
import core.VpnManager
import org.json.JSONArray

class MainViewModel(app: Application) : AndroidViewModel(app) {
    /** Reads the server list shipped in the app's assets, once. */
    fun initialize() {
        if (VpnManager.servers.isNotEmpty()) return
        val text = getApplication<Application>().assets.open("servers.json").bufferedReader().use { it.readText() }
        val json = JSONArray(text)
        // Each array element becomes one ServerEntity, in file order. A missing id, name or
        // imageUrl throws JSONException.
        VpnManager.servers = (0 until json.length()).map {
            val server = json.getJSONObject(it)
            ServerEntity(server.getInt("id"), server.getString("name"), server.getString("imageUrl"))
        }
    }
}
