/*
 * Holds the views of the settings screen. inflate creates them, and bind resolves all eight
 * required children by id, throwing on the first one that is missing. Callers work with the back
 * button, the privacy, rate and share rows, the status view and the version text through the
 * public fields.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import net.dravolix.vpn.hotspotproxy.R;

public final class SettingFragmentBinding {
    public final AppCompatImageView backButton;
    public final LinearLayout privacyRow;
    public final LinearLayout rateRow;
    public final LinearLayout shareRow;
    public final View statusView;
    public final AppCompatTextView versionText;
    private final ConstraintLayout rootView;

    private SettingFragmentBinding(
            ConstraintLayout rootView,
            AppCompatImageView backButton,
            AppCompatImageView logoView,
            LinearLayout privacyRow,
            LinearLayout rateRow,
            LinearLayout shareRow,
            View statusView,
            View topView,
            AppCompatTextView versionText) {
        this.rootView = rootView;
        this.backButton = backButton;
        this.privacyRow = privacyRow;
        this.rateRow = rateRow;
        this.shareRow = shareRow;
        this.statusView = statusView;
        this.versionText = versionText;
    }

    /**
     * The nested checks mean a view is looked up only after every earlier one was found. id stays
     * in step with the current lookup, so a failure message gives that child's resource name. When
     * only the version text is missing, for example, it names the ultra_version id.
     */
    public static SettingFragmentBinding bind(View view) {
        int id = R.id.ultra_back;
        AppCompatImageView backButton = (AppCompatImageView) ViewBindings.findChildViewById(view, R.id.ultra_back);
        if (backButton != null) {
            id = R.id.ultra_logo;
            AppCompatImageView logoView = (AppCompatImageView) ViewBindings.findChildViewById(view, R.id.ultra_logo);
            if (logoView != null) {
                id = R.id.ultra_privacy;
                LinearLayout privacyRow = (LinearLayout) ViewBindings.findChildViewById(view, R.id.ultra_privacy);
                if (privacyRow != null) {
                    id = R.id.ultra_rate;
                    LinearLayout rateRow = (LinearLayout) ViewBindings.findChildViewById(view, R.id.ultra_rate);
                    if (rateRow != null) {
                        id = R.id.ultra_share;
                        LinearLayout shareRow = (LinearLayout) ViewBindings.findChildViewById(view, R.id.ultra_share);
                        if (shareRow != null) {
                            id = R.id.ultra_status;
                            View statusView = ViewBindings.findChildViewById(view, R.id.ultra_status);
                            if (statusView != null) {
                                id = R.id.ultra_top;
                                View topView = ViewBindings.findChildViewById(view, R.id.ultra_top);
                                if (topView != null) {
                                    id = R.id.ultra_version;
                                    AppCompatTextView versionText = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.ultra_version);
                                    if (versionText != null) {
                                        // Reached only when all eight lookups succeeded. The root
                                        // cast throws ClassCastException if the layout root is not
                                        // a ConstraintLayout.
                                        return new SettingFragmentBinding((ConstraintLayout) view, backButton, logoView, privacyRow, rateRow, shareRow, statusView, topView, versionText);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName turns the numeric id into its full resource name for the message. It
        // throws in its own right if the id is not a known resource.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    /**
     * Inflates with attachToParent false so the returned view is the layout root, then adds it to
     * parent only on request. A null parent with attachToParent true fails in addView.
     */
    public static SettingFragmentBinding inflate(
            LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View rootView = inflater.inflate(R.layout.fragment_ultra_setting, parent, false);
        if (attachToParent) {
            parent.addView(rootView);
        }
        return bind(rootView);
    }

    /**
     * Returns the layout root, the same view that was given to bind.
     */
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
