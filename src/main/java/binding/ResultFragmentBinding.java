/*
 * Binds the result-screen layout to typed fields. inflate builds the view tree, and bind checks
 * five child views by id before it builds the holder. A binding that is returned therefore has a
 * non-null logo, message, back button and status view.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import net.dravolix.vpn.hotspotproxy.R;

public final class ResultFragmentBinding {
    public final AppCompatImageView resultLogo;
    public final AppCompatTextView resultMessage;
    public final AppCompatImageView backButton;
    public final View statusView;
    private final ConstraintLayout rootView;

    private ResultFragmentBinding(
            ConstraintLayout rootView,
            AppCompatImageView resultLogo,
            AppCompatTextView resultMessage,
            AppCompatImageView backButton,
            View statusView,
            View topView) {
        this.rootView = rootView;
        this.resultLogo = resultLogo;
        this.resultMessage = resultMessage;
        this.backButton = backButton;
        this.statusView = statusView;
    }

    /**
     * Each lookup is nested inside the previous success, and id always holds the id being
     * searched. The error message reports exactly the first missing child, with getResourceName
     * turning the number into its resource name.
     */
    public static ResultFragmentBinding bind(View view) {
        int id = R.id.result_logo;
        AppCompatImageView resultLogo = (AppCompatImageView) ViewBindings.findChildViewById(view, R.id.result_logo);
        if (resultLogo != null) {
            id = R.id.result_msg;
            AppCompatTextView resultMessage = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.result_msg);
            if (resultMessage != null) {
                id = R.id.ultra_back;
                AppCompatImageView backButton = (AppCompatImageView) ViewBindings.findChildViewById(view, R.id.ultra_back);
                if (backButton != null) {
                    id = R.id.ultra_status;
                    View statusView = ViewBindings.findChildViewById(view, R.id.ultra_status);
                    if (statusView != null) {
                        id = R.id.ultra_top;
                        View topView = ViewBindings.findChildViewById(view, R.id.ultra_top);
                        if (topView != null) {
                            return new ResultFragmentBinding((ConstraintLayout) view, resultLogo, resultMessage, backButton, statusView, topView);
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    /**
     * The view is inflated detached and then added by hand, so bind receives the layout root. A
     * null parent with attachToParent true fails at addView.
     */
    public static ResultFragmentBinding inflate(
            LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View rootView = inflater.inflate(R.layout.fragment_ultra_result, parent, false);
        if (attachToParent) {
            parent.addView(rootView);
        }
        return bind(rootView);
    }

    /**
     * Returns the ConstraintLayout root that bind received.
     */
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
