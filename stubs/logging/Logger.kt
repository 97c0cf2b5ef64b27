// Stand-in for the VPN core library's logger (not served by any registry): writes to Android's log.
package logging

import android.util.Log

object Logger {
    fun log(t: Throwable) {
        Log.e("VpnCore", t.message, t)
    }
}
