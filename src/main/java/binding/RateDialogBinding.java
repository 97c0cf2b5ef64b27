/*
 * Holds typed views for the rate-dialog layout. inflate creates the layout, and bind resolves each
 * required child by id before the holder exists, so a returned binding never has a missing child.
 * Callers reach the rate button, close icon and root through this object.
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

import com.google.android.material.card.MaterialCardView;

import net.dravolix.vpn.hotspotproxy.R;

public final class RateDialogBinding {
    public final MaterialCardView rateButton;
    public final AppCompatImageView closeIcon;
    private final ConstraintLayout rootView;

    private RateDialogBinding(
            ConstraintLayout rootView,
            MaterialCardView rateButton,
            AppCompatImageView closeIcon,
            AppCompatImageView titleIcon,
            LinearLayout rateLayout,
            AppCompatTextView messageView,
            AppCompatTextView titleView) {
        this.rootView = rootView;
        this.rateButton = rateButton;
        this.closeIcon = closeIcon;
    }

    /**
     * Children are looked up in a fixed order, and id is updated before each lookup. The
     * NullPointerException therefore names the first missing view. The root must be a
     * ConstraintLayout, or the cast throws ClassCastException.
     */
    public static RateDialogBinding bind(View view) {
        int id = R.id.bt_rate;
        MaterialCardView rateButton = (MaterialCardView) ViewBindings.findChildViewById(view, R.id.bt_rate);
        if (rateButton != null) {
            id = R.id.ic_close;
            AppCompatImageView closeIcon = (AppCompatImageView) ViewBindings.findChildViewById(view, R.id.ic_close);
            if (closeIcon != null) {
                id = R.id.ic_title;
                AppCompatImageView titleIcon = (AppCompatImageView) ViewBindings.findChildViewById(view, R.id.ic_title);
                if (titleIcon != null) {
                    id = R.id.ll_rate;
                    LinearLayout rateLayout = (LinearLayout) ViewBindings.findChildViewById(view, R.id.ll_rate);
                    if (rateLayout != null) {
                        id = R.id.tv_msg;
                        AppCompatTextView messageView = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.tv_msg);
                        if (messageView != null) {
                            id = R.id.tv_title;
                            AppCompatTextView titleView = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.tv_title);
                            if (titleView != null) {
                                return new RateDialogBinding((ConstraintLayout) view, rateButton, closeIcon, titleIcon, rateLayout, messageView, titleView);
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    /**
     * Inflates with attachToParent false and adds the view afterwards. Inflating straight into the
     * parent would return the parent instead of the layout root, and bind needs the root. parent
     * must be non-null when attachToParent is true.
     */
    public static RateDialogBinding inflate(
            LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View rootView = inflater.inflate(R.layout.dialog_rate, parent, false);
        if (attachToParent) {
            parent.addView(rootView);
        }
        return bind(rootView);
    }

    /**
     * Returns the same root view that bind received.
     */
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
