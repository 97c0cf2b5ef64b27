package manager

import android.app.Application
import core.Core
import kotlin.reflect.KClass

class AppManager {
    companion object {
        lateinit var app: Application
            private set

        /** The activity the app opens on. */
        lateinit var mainActivity: KClass<*>
            private set

        /** Starts the VPN core for the app, before any screen is shown. */
        fun init(app: Application, mainActivity: KClass<*>) {
            this.app = app
            this.mainActivity = mainActivity
            Core.init(app)
        }

        // The tunnel outlives the screen, and nothing app-wide is tied to the activity.
        fun onActivityDestroyed() = Unit

        // Screens read their resources afresh; nothing app-wide caches configuration.
        fun onConfigurationChanged() = Unit
    }
}
