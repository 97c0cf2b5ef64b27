package core

import com.github.shadowsocks.database.ServerEntity

/** Drives the tunnel for the chosen server. */
object VpnManager {
    /** The shipped servers, read once by MainViewModel.initialize. */
    var servers: List<ServerEntity> = emptyList()

    /**
     * 0 until setServerId is called. startVpn hands it to the tunnel as the profile id.
     */
    private var chosenServerId = 0

    fun setServerId(id: Int) {
        chosenServerId = id
    }

    fun startVpn() = Core.tunnel.start(chosenServerId.toLong())

    fun stopVpn() = Core.tunnel.stop()
}
