/*
 * Drives the app under Robolectric from launch through the splash, connect, server, result,
 * settings and rate screens. It checks screen ids, texts, tunnel state and started intents. With
 * frames paused, time moves only through idle, which steps the main looper in 16 ms slices. tap
 * waits real time before each click, then idles so navigation and animations settle. connectScreen
 * returns the connect fragment so tests can call its service callbacks directly.
 */
package net.dravolix.vpn.hotspotproxy

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.lottie.LottieTask
import com.github.shadowsocks.bg.ServiceState
import core.Core
import core.VpnManager
import dialog.RateDialog
import net.dravolix.vpn.hotspotproxy.fragment.DravoLixFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.ShadowVpnService
import preference.DataStore
import java.time.Duration
import java.util.concurrent.Executor

@RunWith(RobolectricTestRunner::class)
class AppFlowTest {
    private lateinit var activity: MainActivity
    private val store = "https://play.google.com/store/apps/details?id=net.dravolix.vpn.hotspotproxy"

    @Before
    fun start() {
        // Lottie tasks run on the calling thread, so animations are ready without waiting on a
        // background pool.
        LottieTask.EXECUTOR = Executor { it.run() }
        // Frames follow the test's clock, and the VPN permission is already held unless a test says otherwise.
        ShadowChoreographer.setPaused(true)
        ShadowVpnService.setPrepareResult(null)
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    }

    /**
     * Drops any remainder: idle(500) runs 31 steps, or 496 ms.
     */
    private fun idle(ms: Long) = repeat((ms / 16).toInt()) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16)) }
    private fun navHost() = activity.supportFragmentManager.findFragmentById(R.id.nav_host) as NavHostFragment
    private fun screen() = navHost().navController.currentDestination!!.id
    private fun text(id: Int) = activity.findViewById<TextView>(id).text.toString()
    // The app drops a second tap on a view within 330 ms of wall-clock time.
    private fun tap(id: Int, thenIdle: Long = 500) {
        // 340 ms is just past the 330 ms window, so back-to-back taps in a test are never dropped.
        Thread.sleep(340)
        activity.findViewById<View>(id).performClick()
        idle(thenIdle)
    }
    /**
     * 4000 ms lets the splash finish and navigate; the cast fails if any other screen is primary.
     */
    private fun connectScreen() = idle(4000).let { navHost().childFragmentManager.primaryNavigationFragment as DravoLixFragment }
    /**
     * The tunnel reports its state as a ServiceState ordinal.
     */
    private fun tunnel() = ServiceState.values()[Core.tunnel.state]
    private fun started() = shadowOf(activity).nextStartedActivity

    @Test
    fun splashFillsTheTrackThenShowsTheIdleConnectScreen() {
        idle(1000)
        val fill = activity.findViewById<View>(R.id.ultra_progress).width
        // At 1000 ms the fill is partly drawn: wider than zero but narrower than its track.
        assertTrue(fill > 0 && fill < activity.findViewById<View>(R.id.progress_parent).width)
        assertEquals(R.id.fragment_ultra_splash, screen())
        // Back during the splash must not close the activity.
        activity.onBackPressedDispatcher.onBackPressed()
        assertFalse(activity.isFinishing)
        connectScreen()
        assertEquals(R.id.fragment_ultra_vpn, screen())
        assertEquals("Tap to connect", text(R.id.status_text))
        assertEquals("Germany", text(R.id.server_name))
    }

    @Test
    fun connectThenDisconnectOpenTheResultScreen() {
        connectScreen()
        // 8000 ms gives the connect animation and the tunnel time to finish before the result
        // screen is checked.
        tap(R.id.ultra_anim, 8000)
        assertEquals(ServiceState.Connected, tunnel())
        assertEquals(R.id.fragment_ultra_result, screen())
        assertEquals("You are connected", text(R.id.result_msg))
        tap(R.id.ultra_back)
        assertEquals(R.id.fragment_ultra_vpn, screen())
        // A tap while connected disconnects, and the result screen shows the disconnected message.
        tap(R.id.ultra_anim, 8000)
        assertEquals(ServiceState.Stopped, tunnel())
        assertEquals(R.id.fragment_ultra_result, screen())
        assertEquals("You are disconnected", text(R.id.result_msg))
        tap(R.id.ultra_back)
        tap(R.id.ultra_anim, 8000)
        assertEquals("You are connected", text(R.id.result_msg))
    }

    @Test
    fun vpnPermissionRefusedShowsToastAndIdleGrantedConnects() {
        // A non-null prepare result makes the connect tap launch the permission screen instead of
        // starting at once.
        ShadowVpnService.setPrepareResult(Intent("android.net.vpn.PREPARE"))
        connectScreen()
        tap(R.id.ultra_anim, 8000)
        // Answers the permission request as refused; the app then toasts and leaves the tunnel
        // idle.
        shadowOf(activity).receiveResult(shadowOf(activity).nextStartedActivityForResult.intent, Activity.RESULT_CANCELED, null)
        idle(500)
        // No second permission request follows the refusal.
        assertNull(shadowOf(activity).nextStartedActivityForResult)
        assertEquals("VPN permission denied", ShadowToast.getTextOfLatestToast())
        assertEquals("Tap to connect", text(R.id.status_text))
        assertEquals(ServiceState.Idle, tunnel())
        tap(R.id.ultra_anim, 8000)
        shadowOf(activity).receiveResult(shadowOf(activity).nextStartedActivityForResult.intent, Activity.RESULT_OK, null)
        idle(500)
        assertEquals(ServiceState.Connected, tunnel())
        assertEquals(R.id.fragment_ultra_result, screen())
    }

    @Test
    fun pickedServerIsShownAndConnected() {
        connectScreen()
        tap(R.id.ultra_servers)
        assertEquals(R.id.fragment_ultra_servers, screen())
        assertEquals("Germany", text(R.id.server_name))
        val list = activity.findViewById<RecyclerView>(R.id.rv_servers)
        assertEquals(VpnManager.servers.size, list.adapter!!.itemCount)
        // The row at position 1 is expected to be United States, whose profile id is 2.
        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        idle(500)
        assertEquals(R.id.fragment_ultra_vpn, screen())
        assertEquals("United States", text(R.id.server_name))
        idle(8000)
        // The tunnel starts with the picked server's id, not the default one.
        assertEquals(setOf(2L), Core.activeProfileIds)
        assertEquals(R.id.fragment_ultra_result, screen())
    }

    @Test
    fun serviceMessagesShowAsToastsOnlyWhenNotEmpty() {
        val fragment = connectScreen()
        // An empty message raises no toast.
        fragment.onStateChanged(ServiceState.Connecting, null, "")
        assertNull(ShadowToast.getTextOfLatestToast())
        fragment.onStateChanged(ServiceState.Connecting, null, "Server unreachable")
        assertEquals("Server unreachable", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun serviceModeChangeReconnects() {
        connectScreen()
        // Changing serviceMode and starting again must still reach the result screen.
        DataStore.publicStore.putString("serviceMode", "proxy")
        VpnManager.startVpn()
        idle(500)
        assertEquals(R.id.fragment_ultra_result, screen())
    }

    @Test
    fun binderDeathReconnects() {
        // Simulates the service binder dying; a later start still completes.
        connectScreen().onBinderDied()
        VpnManager.startVpn()
        idle(500)
        assertEquals(R.id.fragment_ultra_result, screen())
    }

    @Test
    fun serviceDisconnectMakesTheNextTapConnect() {
        val fragment = connectScreen()
        tap(R.id.ultra_anim, 8000)
        tap(R.id.ultra_back)
        // After this callback, the next tap connects rather than disconnects.
        fragment.onServiceDisconnected()
        tap(R.id.ultra_anim, 1000)
        assertEquals("Connecting…", text(R.id.status_text))
    }

    @Test
    fun bandwidthTimeoutFollowsResumeAndPause() {
        connectScreen()
        // 400 while the connect screen is resumed; opening settings pauses it and sets 0.
        assertEquals(400L, activity.connection.bandwidthTimeout)
        tap(R.id.ultra_setting)
        assertEquals(0L, activity.connection.bandwidthTimeout)
    }

    @Test
    fun backOnTheConnectScreenGoesHome() {
        connectScreen()
        activity.onBackPressedDispatcher.onBackPressed()
        // Back on the connect screen hands off to the home screen instead of popping.
        assertTrue(started().hasCategory(Intent.CATEGORY_HOME))
    }

    @Test
    fun settingsScreenSharesOpensThePolicyAndGoesBack() {
        connectScreen()
        tap(R.id.ultra_setting)
        assertEquals(R.id.fragment_ultra_setting, screen())
        assertEquals("V1.0.0", text(R.id.ultra_version))
        tap(R.id.ultra_share)
        val chooser = started()
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        // The shared text is the store page, wrapped in a chooser.
        assertEquals(store, chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT))
        tap(R.id.ultra_privacy)
        val policy = started()
        assertEquals(Intent.ACTION_VIEW, policy.action)
        assertEquals("https://privacy.example/policy/", policy.dataString)
        tap(R.id.ultra_back)
        assertEquals(R.id.fragment_ultra_vpn, screen())
    }

    @Test
    fun rateDialogOpensTheStorePageOrCloses() {
        connectScreen()
        tap(R.id.ultra_setting)
        tap(R.id.ultra_rate)
        val settings = navHost().childFragmentManager.primaryNavigationFragment!!
        // The dialog is a child of the settings fragment and its only child.
        val dialog = settings.childFragmentManager.fragments.single() as RateDialog
        dialog.requireDialog().findViewById<View>(R.id.bt_rate).performClick()
        idle(500)
        val rate = started()
        assertEquals(Intent.ACTION_VIEW, rate.action)
        assertEquals(store, rate.dataString)
        // Rate both opens the store page and dismisses the dialog.
        assertTrue(settings.childFragmentManager.fragments.isEmpty())
        tap(R.id.ultra_rate)
        val again = settings.childFragmentManager.fragments.single() as RateDialog
        again.requireDialog().findViewById<View>(R.id.ic_close).performClick()
        idle(500)
        assertTrue(settings.childFragmentManager.fragments.isEmpty())
    }
}
