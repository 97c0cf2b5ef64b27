/*
 * Binds the connect screen's layout to typed fields. inflate builds the layout, adds it to the
 * parent if asked, then hands the root to bind. bind looks up each child by id in a fixed order.
 * It either returns a binding that holds every child or throws, naming the first id it could not
 * find. getRoot returns the view given to bind, cast to ConstraintLayout.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;

import net.dravolix.vpn.hotspotproxy.R;

/**
 * View binding for fragment_ultra_vpn. All eight child views are required and stored.
 */
public final class FragmentUltraVpnBinding {
    public final AppCompatImageView serverImage;
    public final AppCompatTextView serverName;
    public final AppCompatTextView statusText;
    public final LottieAnimationView ultraAnim;
    public final View ultraConnectView;
    public final LinearLayout ultraServers;
    public final AppCompatImageView ultraSetting;
    public final View ultraStatus;
    /**
     * The same view that was passed to bind; getRoot is its only accessor.
     */
    private final ConstraintLayout rootView;

    /**
     * Private, so a binding can only come from bind, after every child lookup has succeeded.
     */
    private FragmentUltraVpnBinding(
            ConstraintLayout rootView,
            AppCompatImageView serverImage,
            AppCompatTextView serverName,
            AppCompatTextView statusText,
            LottieAnimationView ultraAnim,
            View ultraConnectView,
            LinearLayout ultraServers,
            AppCompatImageView ultraSetting,
            View ultraStatus) {
        this.rootView = rootView;
        this.serverImage = serverImage;
        this.serverName = serverName;
        this.statusText = statusText;
        this.ultraAnim = ultraAnim;
        this.ultraConnectView = ultraConnectView;
        this.ultraServers = ultraServers;
        this.ultraSetting = ultraSetting;
        this.ultraStatus = ultraStatus;
    }

    public static FragmentUltraVpnBinding bind(View view) {
        // id is rewritten before each lookup, so after a failed lookup it still holds the id that
        // failed. For example, if server_image and server_name are found but status_text is not,
        // the message names status_text.
        int id = R.id.server_image;
        // findChildViewById searches only under view. Each cast assumes the layout declares that
        // type and throws ClassCastException if it does not.
        AppCompatImageView serverImage = (AppCompatImageView) ViewBindings.findChildViewById(view, R.id.server_image);
        if (serverImage != null) {
            id = R.id.server_name;
            AppCompatTextView serverName = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.server_name);
            if (serverName != null) {
                id = R.id.status_text;
                AppCompatTextView statusText = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.status_text);
                if (statusText != null) {
                    id = R.id.ultra_anim;
                    LottieAnimationView ultraAnim = (LottieAnimationView) ViewBindings.findChildViewById(view, R.id.ultra_anim);
                    if (ultraAnim != null) {
                        id = R.id.ultra_connect_view;
                        // Kept as a plain View, so any view type under this id binds.
                        View ultraConnectView = ViewBindings.findChildViewById(view, R.id.ultra_connect_view);
                        if (ultraConnectView != null) {
                            id = R.id.ultra_servers;
                            LinearLayout ultraServers = (LinearLayout) ViewBindings.findChildViewById(view, R.id.ultra_servers);
                            if (ultraServers != null) {
                                id = R.id.ultra_setting;
                                AppCompatImageView ultraSetting = (AppCompatImageView) ViewBindings.findChildViewById(view, R.id.ultra_setting);
                                if (ultraSetting != null) {
                                    id = R.id.ultra_status;
                                    View ultraStatus = ViewBindings.findChildViewById(view, R.id.ultra_status);
                                    if (ultraStatus != null) {
                                        // Reached only when all eight lookups returned non-null;
                                        // the root must be a ConstraintLayout or this cast throws.
                                        return new FragmentUltraVpnBinding((ConstraintLayout) view, serverImage, serverName, statusText, ultraAnim, ultraConnectView, ultraServers, ultraSetting, ultraStatus);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Every failed if falls through to here; getResourceName turns the remembered id into a
        // readable name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    public static FragmentUltraVpnBinding inflate(
            LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated without attaching and then added by hand, so bind receives the layout root.
        View rootView = inflater.inflate(R.layout.fragment_ultra_vpn, parent, false);
        if (attachToParent) {
            // parent must be non-null when attachToParent is true; otherwise it may be null.
            parent.addView(rootView);
        }
        return bind(rootView);
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }
}
