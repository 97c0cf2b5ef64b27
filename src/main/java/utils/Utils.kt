package utils

import android.app.Activity
import android.view.View
import androidx.core.view.updateLayoutParams
import androidx.navigation.NavOptions

// Gives the status-bar spacer the status bar's height, so the screen's content starts below it.
fun applyInsets(activity: Activity, statusView: View) {
    // 0 means the platform defines no such dimen. The spacer then keeps the height from its
    // layout.
    val id = activity.resources.getIdentifier("status_bar_height", "dimen", "android")
    if (id != 0) statusView.updateLayoutParams { height = activity.resources.getDimensionPixelSize(id) }
}

// The options every screen change uses: a screen already on top is not opened twice.
fun navOptions(): NavOptions = NavOptions.Builder().setLaunchSingleTop(true).build()
