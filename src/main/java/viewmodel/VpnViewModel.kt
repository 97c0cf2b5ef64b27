package viewmodel

import androidx.lifecycle.ViewModel
import com.github.shadowsocks.database.ServerEntity
import core.VpnManager

class VpnViewModel : ViewModel() {
    /** The server shown and connected to: the first shipped one until the user picks another. */
    var currentServer: ServerEntity = VpnManager.servers.first()
}
