/*
 * Shows a splash screen whose progress fill grows across its track over two seconds, then
 * navigates to the fragment_ultra_vpn destination. onCreateView inflates the binding,
 * onViewCreated posts the animation start, each animator frame rewrites the fill view's width, and
 * the end listener navigates. The binding must be assigned in onCreateView before onViewCreated
 * reads it.
 */
package net.dravolix.vpn.hotspotproxy.fragment

import android.animation.Animator
import android.animation.ValueAnimator
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import binding.SplashBinding
import net.dravolix.vpn.hotspotproxy.R
import utils.navOptions

class UltraSplashFragment : Fragment() {

    private lateinit var splashBinding: SplashBinding

    private fun initLayout(binding: SplashBinding) {
        // Posting waits until the track has been laid out, so measuredWidth is real; read earlier,
        // it could be 0 and the fill would never grow.
        binding.progressParent.post {
            runProgressAnimation(binding = binding, fragment = this)
        }
    }

    // Grows the progress fill to the track's width, then opens the main screen.
    private fun runProgressAnimation(
        binding: SplashBinding,
        fragment: UltraSplashFragment,
    ) {
        // With a 600 px track, frames step the width from 0 to 600 over 2000 ms.
        ValueAnimator.ofInt(0, binding.progressParent.measuredWidth).apply {
            duration = 2_000
            addUpdateListener {
                updateProgressWidth(binding, it)
            }
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {}
                override fun onAnimationRepeat(animation: Animator) {}
                override fun onAnimationCancel(animation: Animator) {}
                override fun onAnimationEnd(animation: Animator) {
                    // Navigation waits until the fragment is at least started, so finishing while
                    // backgrounded defers it until return.
                    fragment.lifecycleScope.launchWhenStarted {
                        fragment.findNavController().navigate(
                            R.id.fragment_ultra_vpn,
                            null,
                            navOptions(),
                        )
                    }
                }
            })
        }.start()
    }

    private fun updateProgressWidth(binding: SplashBinding, animator: ValueAnimator) {
        val layoutParams = binding.progressView.layoutParams
        // The cast holds because the animator was built with ofInt.
        layoutParams.width = animator.animatedValue as Int
        // Reassigning the params is what requests a new layout; mutating the width alone would
        // not.
        binding.progressView.layoutParams = layoutParams
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initLayout(binding = splashBinding)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // The fragment manager attaches the root itself, so it is not attached to the container
        // here.
        splashBinding = SplashBinding.inflate(inflater, container, false)
        return splashBinding.root
    }
}
