package manager

import android.app.Application
import core.Core
import kotlin.reflect.KClass

/**
 * Holds no state. Every hook lives on the companion and is called without an instance.
 */
class AppManager {
    companion object {
        // Starts the VPN core for the app before any screen shows. mainActivity is the screen the
        // app opens on; the in-process tunnel posts no notification that would open it.
        fun init(app: Application, mainActivity: KClass<*>) = Core.init(app)

        // The tunnel outlives the screen, and nothing app-wide is tied to the activity.
        fun onActivityDestroyed() = Unit

        // Screens read their resources afresh; nothing app-wide caches configuration.
        fun onConfigurationChanged() = Unit
    }
}
