// Stand-in for the VPN core library's profile cleanup (not served by any registry).
package cleanup

import com.github.shadowsocks.database.PrivateDatabase
import core.Core

object ProfileCleanup {
    /** Stops the tunnel when a profile it serves is no longer stored. */
    fun clean() {
        if (Core.activeProfileIds.any { PrivateDatabase.profileDao.get(it) == null }) Core.tunnel.stop()
    }
}
