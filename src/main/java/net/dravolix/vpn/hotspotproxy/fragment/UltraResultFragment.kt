/*
 * Shows the outcome screen. It reads RESULT_TYPE, picks the matching logo and message, pads the
 * top for the status bar and lets the back button pop this screen.
 */
package net.dravolix.vpn.hotspotproxy.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import binding.ResultFragmentBinding
import net.dravolix.vpn.hotspotproxy.R
import utils.applyInsets

// The result of a connect (RESULT_TYPE 1) or a disconnect (RESULT_TYPE 0).
class UltraResultFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val b = ResultFragmentBinding.inflate(inflater, container, false)
        activity?.let { applyInsets(it, b.statusView) }
        // A missing key reads as 0, so anything but 1 shows the disconnected state.
        // requireArguments throws if the fragment was opened without arguments.
        val connected = requireArguments().getInt("RESULT_TYPE") == 1
        b.resultLogo.setImageResource(if (connected) R.drawable.result_connected else R.drawable.result_disconnected)
        b.resultMessage.setText(if (connected) R.string.result_connected else R.string.result_disconnected)
        b.backButton.setOnClickListener { findNavController().navigateUp() }
        return b.root
    }
}
