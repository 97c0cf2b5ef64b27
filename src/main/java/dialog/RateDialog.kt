/*
 * Shows a rate prompt as a dialog fragment. The rate button opens the app's store page in
 * whichever app handles the view intent and then closes the dialog; the close icon only closes it.
 */
package dialog

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import binding.RateDialogBinding

class RateDialog : DialogFragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = RateDialogBinding.inflate(inflater, container, false)
        binding.rateButton.setOnClickListener {
            // The app's store page, the same link the settings screen shares.
            val store = Uri.parse("https://play.google.com/store/apps/details?id=" + requireContext().packageName)
            startActivity(Intent(Intent.ACTION_VIEW, store))
            // Closes only after the store intent has been sent.
            dismiss()
        }
        binding.closeIcon.setOnClickListener { dismiss() }
        return binding.root
    }
}
