package contract

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.VpnService
import androidx.activity.result.contract.ActivityResultContract
import core.VpnManager

/** Asks for the VPN permission when needed and starts the VPN once it is held; true means denied. */
class StartVpnService : ActivityResultContract<Void?, Boolean>() {
    override fun getSynchronousResult(context: Context, input: Void?): SynchronousResult<Boolean>? {
        // A non-null prepare intent means the permission is not yet held. Returning null makes the
        // launcher call createIntent and show the system dialog.
        if (VpnService.prepare(context) != null) return null
        VpnManager.startVpn()
        return SynchronousResult(false)
    }

    /**
     * Reached only after getSynchronousResult saw a non-null prepare intent.
     */
    override fun createIntent(context: Context, input: Void?): Intent = VpnService.prepare(context)!!

    override fun parseResult(resultCode: Int, intent: Intent?): Boolean {
        // Any result other than OK, including a cancelled dialog, counts as denied.
        if (resultCode != Activity.RESULT_OK) return true
        VpnManager.startVpn()
        return false
    }
}
