/*
 * Drives the main VPN screen: it binds to the Shadowsocks service through the activity's
 * connection, turns each reported ServiceState into status text, the ultraAnim frame animation and
 * navigation to the result screen, and starts or stops the VPN through VpnManager. A tap on the
 * main button, or a server picked on the servers screen, starts a chain of animation stages. Each
 * stage's end listener starts the next, and the last stage calls VpnManager or the permission
 * launcher. The state callbacks and the stages share userAction and vpnState, which decide what
 * the last stage does. The view and binding are built once per fragment instance and kept across
 * view recreation, so initFragment runs once and the service binding is released only in
 * onDestroy.
 */
package net.dravolix.vpn.hotspotproxy.fragment

import aidl.IShadowsocksService
import aidl.ShadowsocksConnection
import aidl.TrafficStats
import android.animation.Animator
import android.content.Intent
import android.os.Bundle
import android.os.RemoteException
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.activity.ComponentActivity
import androidx.activity.addCallback
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.preference.PreferenceDataStore
import com.bumptech.glide.Glide
import com.github.shadowsocks.bg.ServiceState
import com.github.shadowsocks.database.ServerEntity
import contract.StartVpnService
import core.VpnManager
import databinding.FragmentUltraVpnBinding
import net.dravolix.vpn.hotspotproxy.MainActivity
import net.dravolix.vpn.hotspotproxy.R
import net.dravolix.vpn.hotspotproxy.UltraApp
import preference.DataStore
import preference.PreferenceChangeListener
import utils.applyInsets
import utils.navOptions
import viewmodel.VpnViewModel

class DravoLixFragment : Fragment(), ShadowsocksConnection.Callback, PreferenceChangeListener {

    /**
     * Holds the inflated root after the first onViewCreated; while it is non-null, onCreateView
     * returns it and onViewCreated skips initialization.
     */
    private var rootView: View? = null
    /**
     * True after a tap on the main button and false after a server result arrives; a Stopping
     * state is shown only when it is true, and the last connect stage starts the VPN directly only
     * when it is false and the service is already Connected.
     */
    private var userAction = false
    /**
     * Assigned only on the first onCreateView; changeVpnState reads it, so service callbacks must
     * not arrive before then, which holds because the connection is bound only from initFragment.
     */
    private lateinit var vpnBinding: FragmentUltraVpnBinding

    private val viewModel by viewModels<VpnViewModel>()

    /**
     * Last state passed to changeVpnState, starting at Idle; the main button disconnects only when
     * it is Connected.
     */
    private var vpnState: ServiceState = ServiceState.Idle

    // تشغيل خدمة الـ VPN وإظهار Toast عند رفض الإذن
    private val requestVpnPermission = registerForActivityResult(StartVpnService()) {
        // A true result is treated as refusal: a toast is shown and the screen goes back to Idle.
        if (it) {
            Toast.makeText(
                activity,
                UltraApp.mApp.resources.getString(R.string.vpn_permission_denied),
                Toast.LENGTH_SHORT
            ).show()
            changeVpnState(ServiceState.Idle)
        }
    }

    override fun onServiceConnected(service: IShadowsocksService) {
        // The service reports its state as an int used as an index into ServiceState.values(), so
        // 2 maps to the third constant; a RemoteException falls back to Idle.
        val state = try {
            ServiceState.values()[service.state]
        } catch (e: RemoteException) {
            ServiceState.Idle
        }
        changeVpnState(state)
    }

    override fun onStateChanged(state: ServiceState, profileName: String?, msg: String?) {
        changeVpnState(state, msg)
    }

    private fun changeVpnState(state: ServiceState, msg: String? = null) {
        val b = vpnBinding
        vpnState = state

        // نعرض الرسالة القادمة من الخدمة فقط إذا كانت غير فارغة
        if (!msg.isNullOrEmpty()) {
            Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show()
        }

        // Connecting, and any state not listed here, such as Stopped from onServiceDisconnected,
        // only update vpnState and show the optional toast.
        when (state) {
            ServiceState.Idle -> {
                // حالة جاهز: نضبط حالة الأنيميشن الأولية ونصوص الحالة
                // Listeners go first: cancelling also ends the animation, which would rerun the
                // last stage's end callback.
                b.ultraAnim.removeAllAnimatorListeners()
                b.ultraAnim.cancelAnimation()
                b.ultraAnim.frame = 0
                b.ultraAnim.repeatCount = 0
                // With min and max both 0, playing shows the first frame and stops, leaving the
                // view at rest.
                b.ultraAnim.setMinFrame(0)
                b.ultraAnim.setMaxFrame(0)
                b.ultraAnim.playAnimation()
                b.statusText.text = UltraApp.mApp.getString(R.string.state_idle)
                b.ultraConnectView.isVisible = false
            }

            ServiceState.Connecting -> Unit

            ServiceState.Connected -> {
                // Deferred until the fragment is resumed, so a Connected state reported while
                // paused navigates only when the user returns.
                lifecycleScope.launchWhenResumed {
                    // حالة متصل: نضبط نص الحالة ونُخفي view التحميل، ثم ننتقل لصفحة النتيجة مع إشارة النجاح
                    b.statusText.text = getString(R.string.state_connected)
                    b.ultraConnectView.isVisible = false
                    findNavController().navigate(
                        R.id.fragment_ultra_result,
                        bundleOf("RESULT_TYPE" to 1),
                        navOptions(),
                    )
                }
            }

            ServiceState.Stopping -> {
                // When userAction is false, as after a server result, Stopping changes nothing on
                // screen; this return leaves changeVpnState.
                if (!userAction) return
                lifecycleScope.launchWhenResumed {
                    // حالة الإيقاف: نضبط نص Idle وننتقل لصفحة النتيجة مع RESULT_TYPE = 0
                    b.statusText.text = UltraApp.mApp.getString(R.string.state_idle)
                    findNavController().navigate(
                        R.id.fragment_ultra_result,
                        bundleOf("RESULT_TYPE" to 0),
                        navOptions(),
                    )
                    b.ultraConnectView.isVisible = false
                }
            }

            else -> Unit
        }
    }

    // init (called after view creation)
    private fun initFragment(b: FragmentUltraVpnBinding) {
        val act = activity
        // back press: move task to background (home)
        if (act is ComponentActivity) {
            // Tied to this fragment's lifecycle, so it is active only while the fragment is at
            // least started, and it replaces the default back navigation with going to the home
            // screen.
            act.onBackPressedDispatcher.addCallback(this, true) {
                activity?.run {
                    startActivity(
                        Intent(Intent.ACTION_MAIN)
                            .addCategory(Intent.CATEGORY_HOME),
                    )
                }
            }
        }

        // bind to service via the activity's connection
        activity?.let { (it as MainActivity).connection.connect(it, this) }
        // Registered here and unregistered in onDestroy; only the serviceMode key is acted on.
        DataStore.publicStore.registerChangeListener(this)

        // نجمع النتائج القادمة من الـ SavedState الخاصة بالـ back stack entry الحالي (يُحفظ ويُعيد النتيجة عند العودة)
        findNavController().currentBackStackEntry?.savedStateHandle
            ?.getLiveData<ServerEntity>("SERVER_RESULT")
            ?.observe(this) { result ->
                result?.let {
                    // A picked server restarts the connect animation as a non-user action, so when
                    // the service is already Connected the last stage calls startVpn directly
                    // instead of asking for permission.
                    userAction = false
                    viewModel.currentServer = it
                    // نحدث الواجهة بآخر اختيار
                    updateSelectedServer(b, it)
                    invokeConnect(b)
                }
            }
        // Shows the view model's current server at start-up and passes its id to VpnManager, the
        // same as after a server result.
        updateSelectedServer(b, viewModel.currentServer)

        // main connect button: قطع الاتصال إذا كان متصلًا، وإلا بدء الاتصال
        b.ultraAnim.setOnClickListener(object : View.OnClickListener {

            // يتجاهل النقرات المتتالية خلال 330ms
            fun afterOnClick(view: View): Boolean {
                // The last accepted click time is kept as a Long tag keyed by the view's id; the
                // first click stores 0 and passes, so the second click always passes too.
                val prev = view.getTag(view.id)
                if (prev == null) {
                    view.setTag(view.id, 0L)
                    return true
                }
                val now = System.currentTimeMillis()
                // A click within 330 ms of the last accepted one, e.g. at 1200 after 1000, is
                // dropped without updating the tag, so the window always counts from the last
                // accepted click.
                if (now - (prev as Long) <= 330) return false
                view.setTag(view.id, now)
                return true
            }

            override fun onClick(v: View) {
                if (!afterOnClick(v)) return
                // نعلّم أن التغيير بطلب من المستخدم
                userAction = true
                // Any state other than Connected, including Connecting and Stopping, starts the
                // connect sequence.
                if (vpnState == ServiceState.Connected)
                    invokeDisconnect(b)
                else
                    invokeConnect(b)
            }
        })

        // عرض قائمة السيرفرات: نمرر السيرفر المختار حاليًا في الـ Bundle
        b.ultraServers.setOnClickListener(object : View.OnClickListener {

            // Same 330 ms debounce as the main button, with its own tag on this view.
            fun afterOnClick(view: View): Boolean {
                val prev = view.getTag(view.id)
                if (prev == null) {
                    view.setTag(view.id, 0L)
                    return true
                }
                val now = System.currentTimeMillis()
                if (now - (prev as Long) <= 330) return false
                view.setTag(view.id, now)
                return true
            }

            override fun onClick(v: View) {
                if (!afterOnClick(v)) return
                lifecycleScope.launchWhenResumed {
                    val args = Bundle()
                    // The current server goes to the servers screen as SERVER_MODEL; the choice
                    // comes back as SERVER_RESULT in this entry's saved state, which is observed
                    // above.
                    args.putSerializable("SERVER_MODEL", viewModel.currentServer)
                    findNavController().navigate(
                        R.id.fragment_ultra_servers,
                        args,
                        navOptions(),
                    )
                }
            }
        })

        // الانتقال لصفحة الإعدادات
        b.ultraSetting.setOnClickListener(object : View.OnClickListener {

            fun afterOnClick(view: View): Boolean {
                val prev = view.getTag(view.id)
                if (prev == null) {
                    view.setTag(view.id, 0L)
                    return true
                }
                val now = System.currentTimeMillis()
                if (now - (prev as Long) <= 330) return false
                view.setTag(view.id, now)
                return true
            }

            override fun onClick(v: View) {
                if (!afterOnClick(v)) return
                lifecycleScope.launchWhenResumed {
                    findNavController().navigate(
                        R.id.fragment_ultra_setting, null,
                        navOptions(),
                    )
                }
            }
        })
        // Setting a listener makes this view clickable, so taps on it are handled here and do
        // nothing beyond updating the time tag.
        b.ultraConnectView.setOnClickListener(DebouncedClickListener())

    }

    private fun updateSelectedServer(b: FragmentUltraVpnBinding, model: ServerEntity) {
        Glide.with(b.serverImage).load(model.imageUrl).into(b.serverImage)
        b.serverName.text = model.name
        // The server id is handed to VpnManager on every selection, before any connect stage runs.
        VpnManager.setServerId(model.id)
    }

    // يستهلك النقرات فقط ويسجل وقتها، بدون أي إجراء
    private class DebouncedClickListener : View.OnClickListener {
        override fun onClick(v: View) {
            val prev = v.getTag(v.id)
            if (prev == null) {
                v.setTag(v.id, 0L)
                return
            }
            val now = System.currentTimeMillis()
            // Unlike afterOnClick, nothing depends on the result; only the tag is refreshed once
            // more than 330 ms have passed.
            if (now - (prev as Long) > 330) {
                v.setTag(v.id, now)
            }
        }
    }

    /**
     * Third connect stage, started when finishConnect's loop ends: plays up to frame 101 once,
     * then starts the VPN or launches the permission request.
     */
    private fun invokeFinishConnect(b: FragmentUltraVpnBinding) {
        b.ultraAnim.removeAllAnimatorListeners()
        b.ultraAnim.cancelAnimation()
        val currentFrame = b.ultraAnim.frame
        // Keeps min below max: from frame 79 the range is 79–101, but a current frame of 101 or
        // more becomes 100–101.
        val startFrame = if (currentFrame >= 101) 100 else currentFrame
        b.ultraAnim.setMinFrame(startFrame)
        b.ultraAnim.setMaxFrame(101)
        b.ultraAnim.repeatCount = 0
        b.ultraAnim.playAnimation()
        val l = object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {}
            override fun onAnimationEnd(animation: Animator) {
                // Only a non-user change while the service is already Connected starts the VPN
                // directly; a tap, or any other state, goes through the permission launcher.
                if (!userAction && vpnState == ServiceState.Connected)
                    VpnManager.startVpn()
                else
                    requestVpnPermission.launch(null)
            }

            override fun onAnimationCancel(animation: Animator) {}
            override fun onAnimationRepeat(animation: Animator) {}
        }
        b.ultraAnim.addAnimatorListener(l)

    }

    /**
     * Second disconnect stage, started when invokeDisconnect's reverse run ends. Speed is not
     * reset here, so the -1 set by invokeDisconnect still applies and each range plays from its
     * high frame down to its low one.
     */
    private fun invokeFinishDisconnect(b: FragmentUltraVpnBinding) {
        b.ultraAnim.removeAllAnimatorListeners()
        b.ultraAnim.cancelAnimation()
        // حساب حدود الإطار بأمان (نضمن maxFrame >= minFrame)
        val currentFrame = b.ultraAnim.frame
        val minF = 19
        // E.g. ending at frame 79 gives 19–79, repeated three more times; a current frame of 19 or
        // less gives 19–20.
        val maxF = if (19 >= currentFrame) 20 else currentFrame
        b.ultraAnim.setMaxFrame(maxF)
        b.ultraAnim.setMinFrame(minF)
        b.ultraAnim.repeatCount = 3
        b.ultraAnim.addAnimatorListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
                // no-op
            }

            override fun onAnimationEnd(animation: Animator) {
                // عند الانتهاء: نوقف الأنيميشن الحالي، نعيده إلى البداية ونوقف الخدمة
                b.ultraAnim.removeAllAnimatorListeners()
                b.ultraAnim.cancelAnimation()
                // The frame the loop stopped on becomes the top of the last range, so the
                // animation plays from there down to 0 once and only then calls stopVpn.
                val lastFrame = b.ultraAnim.frame
                b.ultraAnim.apply {
                    setMaxFrame(lastFrame)
                    setMinFrame(0)
                    repeatCount = 0
                }
                b.ultraAnim.addAnimatorListener(object : Animator.AnimatorListener {
                    override fun onAnimationStart(animation: Animator) {
                        // no-op
                    }

                    override fun onAnimationEnd(animation: Animator) {
                        // The service is stopped only after the whole chain completes; a stage
                        // cancelled after its listeners are removed never reaches this call.
                        VpnManager.stopVpn()
                    }

                    override fun onAnimationCancel(animation: Animator) {
                        // no-op
                    }

                    override fun onAnimationRepeat(animation: Animator) {
                        // no-op
                    }
                })
                b.ultraAnim.playAnimation()
            }

            override fun onAnimationCancel(animation: Animator) {
                // no-op
            }

            override fun onAnimationRepeat(animation: Animator) {
                // no-op
            }
        })
        b.ultraAnim.playAnimation()
    }

    /**
     * First disconnect stage: plays frames 101 down to 79 with speed -1, then hands over to
     * invokeFinishDisconnect.
     */
    private fun invokeDisconnect(b: FragmentUltraVpnBinding) {
        b.ultraConnectView.isVisible = true
        b.statusText.text = UltraApp.mApp.getString(R.string.state_disconnecting)
        b.ultraAnim.removeAllAnimatorListeners()
        b.ultraAnim.cancelAnimation()
        val min = 79
        val max = 101
        b.ultraAnim.apply {
            setMinFrame(min)
            setMaxFrame(max)
            repeatCount = 0
            speed = -1.0f
        }
        b.ultraAnim.playAnimation()
        val l = object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {}
            override fun onAnimationEnd(animation: Animator) {
                invokeFinishDisconnect(b)
            }

            override fun onAnimationCancel(animation: Animator) {}
            override fun onAnimationRepeat(animation: Animator) {}

        }
        b.ultraAnim.addAnimatorListener(l)
    }

    /**
     * First connect stage, started by a tap or a server result: plays frames 0–19 forward, then
     * finishConnect continues.
     */
    private fun invokeConnect(b: FragmentUltraVpnBinding) {
        b.ultraConnectView.isVisible = true
        b.ultraAnim.removeAllAnimatorListeners()
        b.ultraAnim.cancelAnimation()

        val min = 0
        val max = 19
        b.ultraAnim.setMinFrame(min)
        b.ultraAnim.setMaxFrame(max)
        b.ultraAnim.repeatCount = 0
        // Speed is set back to 1 because a preceding disconnect chain leaves it at -1.
        b.ultraAnim.speed = 1f
        b.ultraAnim.playAnimation()

        val l = object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
            }

            override fun onAnimationEnd(animation: Animator) {
                finishConnect(b)
            }

            override fun onAnimationCancel(animation: Animator) {

            }

            override fun onAnimationRepeat(animation: Animator) {

            }
        }
        b.ultraAnim.addAnimatorListener(l)
    }

    /**
     * Second connect stage: shows the connecting text and plays the range up to frame 79 four
     * times in all (repeatCount 3), then invokeFinishConnect runs.
     */
    private fun finishConnect(b: FragmentUltraVpnBinding) {
        b.statusText.text = UltraApp.mApp.getString(R.string.state_connecting)
        b.ultraAnim.removeAllAnimatorListeners()
        b.ultraAnim.cancelAnimation()
        val currentFrame = b.ultraAnim.frame
        // After stage one ends at frame 19 the range is 19–79; a frame of 79 or more is pulled to
        // 78 so min stays below max.
        val adjustedFrame = if (currentFrame >= 79) 78 else currentFrame
        val min = adjustedFrame
        val max = 79
        b.ultraAnim.setMinFrame(min)
        b.ultraAnim.setMaxFrame(max)
        b.ultraAnim.repeatCount = 3
        b.ultraAnim.playAnimation()
        val l = object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {

            }

            override fun onAnimationEnd(animation: Animator) {
                invokeFinishConnect(b)
            }

            override fun onAnimationCancel(animation: Animator) {

            }

            override fun onAnimationRepeat(animation: Animator) {

            }
        }
        b.ultraAnim.addAnimatorListener(l)
    }

    override fun onDestroy() {
        val act = activity
        // The service binding is released with the fragment, because initFragment binds once per
        // fragment instance and the retained view keeps following the service's states.
        act?.let { (it as MainActivity).connection.disconnect(it) }
        DataStore.publicStore.unregisterChangeListener(this)
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        val act = activity
        // The connection's bandwidthTimeout is 400 while the screen is resumed and is set back to
        // 0 in onPause.
        act?.let { (it as MainActivity).connection.bandwidthTimeout = 400L }
    }

    override fun onPause() {
        super.onPause()
        val act = activity
        act?.let { (it as MainActivity).connection.bandwidthTimeout = 0L }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs only for the first view; when the retained rootView is returned again, the insets
        // and listeners from the first run are kept and not added twice.
        if (rootView == null) {
            rootView = vpnBinding.root
            activity?.let {
                applyInsets(
                    it,
                    vpnBinding.ultraStatus,
                )
            }
            initFragment(vpnBinding)
        }
    }

    /**
     * Traffic callbacks are left to the interface's default implementations.
     */
    override fun onTrafficUpdated(profileId: Long, stats: TrafficStats) =
        super.onTrafficUpdated(profileId, stats)

    override fun onTrafficPersisted(profileId: Long) = super.onTrafficPersisted(profileId)

    override fun onServiceDisconnected() {
        // Stopped falls into changeVpnState's else branch, so only vpnState changes.
        changeVpnState(ServiceState.Stopped)
    }

    override fun onBinderDied() {
        super.onBinderDied()
        val act = activity
        // After the binder dies, the stale connection is dropped through the same disconnect path
        // used in onDestroy, then bound again.
        act?.let {
            (it as MainActivity).connection.disconnect(it)
            it.connection.connect(it, this)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // rootView يُضبط في onViewCreated حتى تتم التهيئة مرة واحدة فقط
        if (rootView == null) {
            // The binding is created only here, on the first call; later calls reuse rootView, so
            // vpnBinding keeps pointing at the views on screen.
            vpnBinding = FragmentUltraVpnBinding.inflate(inflater, container, false)
            return vpnBinding.root
        }
        return rootView!!
    }

    override fun onPreferenceChanged(store: PreferenceDataStore, key: String) {
        // A change of serviceMode rebinds the service connection.
        if (key == "serviceMode") {
            activity?.let {
                (it as MainActivity).connection.disconnect(it)
                it.connection.connect(it, this)
            }
        }
    }
}
