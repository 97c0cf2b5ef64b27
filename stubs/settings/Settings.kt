// Stand-in for the VPN core library's settings (not served by any registry), kept in the public
// preference store.
package settings

import preference.DataStore

object Settings {
    /** Whether deleting a profile the tunnel serves also cleans up after it. */
    val isCleanupEnabled: Boolean get() = DataStore.publicStore.getBoolean("profileCleanup", false)
}
