package net.dravolix.vpn.hotspotproxy

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.widget.TextView
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.time.Duration

// Starts the app as Android does (UltraApp, then MainActivity), lets the splash finish, prints what
// the connect screen says and writes target/app-start.png. Runs only when named: -Dtest=AppStart
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppStart {
    @Test
    fun start() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // 30 steps of 100 ms give 3 s of looper time for the splash. The real sleeps give work off
        // the main thread time to run.
        repeat(30) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(20)
        }
        val root = activity.window.decorView
        println("Status: " + root.findViewById<TextView>(R.id.status_text).text)
        println("Server: " + root.findViewById<TextView>(R.id.server_name).text)
        // createBitmap throws if the decor view was never laid out and has zero size.
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        // The path is relative to the working directory, and the target folder must already exist.
        File("target/app-start.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Screenshot: target/app-start.png")
    }
}
