// Stand-in for the VPN core library's entry point (not served by any registry): init opens the
// library's stores for the app and starts the tunnel stand-in idle, as at process start.
package core

import android.app.Application
import android.content.Context
import com.github.shadowsocks.bg.Tunnel
import com.github.shadowsocks.database.PrivateDatabase
import com.github.shadowsocks.database.ProfileDao
import preference.DataStore

object Core {
    lateinit var tunnel: Tunnel
        private set

    fun init(app: Application) {
        tunnel = Tunnel()
        PrivateDatabase.profileDao = ProfileDao(PrivateDatabase(app))
        DataStore.publicStore = DataStore(app.getSharedPreferences("public", Context.MODE_PRIVATE))
    }

    /** The profiles the tunnel serves now. */
    val activeProfileIds: Set<Long> get() = tunnel.activeProfileIds
}
