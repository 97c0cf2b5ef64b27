// Stand-in for the VPN core library's service connection (not served by any registry). It binds a
// callback to the in-process tunnel stand-in (Core.tunnel) instead of a remote VPN service.
package aidl

import android.content.Context
import com.github.shadowsocks.bg.ServiceState
import core.Core

/** [listenForDeath] asks for binder death reports; the in-process tunnel never dies. */
class ShadowsocksConnection(val listenForDeath: Boolean) {
    interface Callback {
        fun onServiceConnected(service: IShadowsocksService)
        fun onStateChanged(state: ServiceState, profileName: String?, msg: String?)
        fun onTrafficUpdated(profileId: Long, stats: TrafficStats) {}
        fun onTrafficPersisted(profileId: Long) {}
        fun onServiceDisconnected() {}
        fun onBinderDied() {}
    }

    private var callback: Callback? = null

    /** How often traffic updates are wanted, in ms; 0 turns them off. */
    var bandwidthTimeout = 0L

    /** Binds [callback] to the tunnel and hands it the service; a second call while bound is ignored. */
    fun connect(context: Context, callback: Callback) {
        if (this.callback != null) return
        this.callback = callback
        Core.tunnel.callbacks += callback
        callback.onServiceConnected(Core.tunnel)
    }

    /** Releases the binding: the callback hears nothing more. */
    fun disconnect(context: Context) {
        callback?.let { Core.tunnel.callbacks -= it }
        callback = null
    }
}
