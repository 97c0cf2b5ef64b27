// Stand-in for the VPN tunnel, a device that can't run here: an in-process service with no
// network. Starting moves it Connecting then Connected, stopping moves it Stopping then Stopped,
// and every bound callback hears each state.
package com.github.shadowsocks.bg

import aidl.IShadowsocksService
import aidl.ShadowsocksConnection

class Tunnel : IShadowsocksService {
    val callbacks = linkedSetOf<ShadowsocksConnection.Callback>()
    private var profileId: Long? = null

    override var state = ServiceState.Idle.ordinal
        private set

    /** The profile served while the tunnel runs. */
    val activeProfileIds: Set<Long> get() = setOfNotNull(profileId)

    fun start(profileId: Long) {
        this.profileId = profileId
        move(ServiceState.Connecting)
        move(ServiceState.Connected)
    }

    fun stop() {
        move(ServiceState.Stopping)
        profileId = null
        move(ServiceState.Stopped)
    }

    private fun move(to: ServiceState) {
        state = to.ordinal
        callbacks.toList().forEach { it.onStateChanged(to, null, null) }
    }
}
