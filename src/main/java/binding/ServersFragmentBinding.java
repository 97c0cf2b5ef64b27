/*
 * Gives typed access to the server-list screen. inflate expands the layout, and bind resolves
 * eight required children in sequence before it builds the holder. Screen code uses the list, the
 * server icon and name, the back button, the status view and the root as fields.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;
import androidx.recyclerview.widget.RecyclerView;

import net.dravolix.vpn.hotspotproxy.R;

/**
 * Each field is final and set once in the constructor, and none is null after a successful bind.
 */
public final class ServersFragmentBinding {
    public final RecyclerView serversList;
    public final AppCompatImageView serverIcon;
    public final AppCompatTextView serverName;
    public final AppCompatImageView backButton;
    public final View statusView;
    private final ConstraintLayout rootView;

    private ServersFragmentBinding(
            ConstraintLayout rootView,
            RecyclerView serversList,
            AppCompatImageView serverIcon,
            AppCompatTextView serverName,
            AppCompatImageView backButton,
            View customView,
            View statusView,
            AppCompatTextView titleView,
            View topView) {
        this.rootView = rootView;
        this.serversList = serversList;
        this.serverIcon = serverIcon;
        this.serverName = serverName;
        this.backButton = backButton;
        this.statusView = statusView;
    }

    /**
     * Lookups run in the order list, icon, name, back, custom, status, title, top, and id is
     * reassigned just before each one. The NullPointerException then names the earliest missing
     * child by resource name. If the list and icon are found but the name view is absent, the
     * message names the server_name id.
     */
    public static ServersFragmentBinding bind(View view) {
        int id = R.id.rv_servers;
        RecyclerView serversList = (RecyclerView) ViewBindings.findChildViewById(view, R.id.rv_servers);
        if (serversList != null) {
            id = R.id.server_icon;
            AppCompatImageView serverIcon = (AppCompatImageView) ViewBindings.findChildViewById(view, R.id.server_icon);
            if (serverIcon != null) {
                id = R.id.server_name;
                AppCompatTextView serverName = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.server_name);
                if (serverName != null) {
                    id = R.id.ultra_back;
                    AppCompatImageView backButton = (AppCompatImageView) ViewBindings.findChildViewById(view, R.id.ultra_back);
                    if (backButton != null) {
                        id = R.id.ultra_custom;
                        View customView = ViewBindings.findChildViewById(view, R.id.ultra_custom);
                        if (customView != null) {
                            id = R.id.ultra_status;
                            View statusView = ViewBindings.findChildViewById(view, R.id.ultra_status);
                            if (statusView != null) {
                                id = R.id.ultra_title;
                                AppCompatTextView titleView = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.ultra_title);
                                if (titleView != null) {
                                    id = R.id.ultra_top;
                                    View topView = ViewBindings.findChildViewById(view, R.id.ultra_top);
                                    if (topView != null) {
                                        // The bound view must be a ConstraintLayout, or a
                                        // ClassCastException is thrown here instead of the
                                        // missing-view error.
                                        return new ServersFragmentBinding((ConstraintLayout) view, serversList, serverIcon, serverName, backButton, customView, statusView, titleView, topView);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    /**
     * The view is attached after inflation instead of through inflate's third argument. That
     * argument would make inflate return the parent, and bind would then search from the wrong
     * view.
     */
    public static ServersFragmentBinding inflate(
            LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View rootView = inflater.inflate(R.layout.fragment_ultra_servers, parent, false);
        if (attachToParent) {
            parent.addView(rootView);
        }
        return bind(rootView);
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }
}
