/*
 * Binds the splash layout, which needs a progress container and a progress view under a
 * ConstraintLayout root. bind throws and names whichever of the two it finds missing first.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import net.dravolix.vpn.hotspotproxy.R;

public final class SplashBinding {
    public final LinearLayout progressParent;
    public final View progressView;
    private final ConstraintLayout rootView;

    private SplashBinding(ConstraintLayout rootView, LinearLayout progressParent, View progressView) {
        this.rootView = rootView;
        this.progressParent = progressParent;
        this.progressView = progressView;
    }

    /**
     * id starts at the container's id and switches to the progress view's only after the container
     * is found. The error therefore points at the child that is actually absent.
     */
    public static SplashBinding bind(View view) {
        int id = R.id.progress_parent;
        LinearLayout progressParent = (LinearLayout) ViewBindings.findChildViewById(view, R.id.progress_parent);
        if (progressParent != null) {
            id = R.id.ultra_progress;
            View progressView = ViewBindings.findChildViewById(view, R.id.ultra_progress);
            if (progressView != null) {
                return new SplashBinding((ConstraintLayout) view, progressParent, progressView);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    /**
     * Inflates detached so bind sees the layout root, then adds it to parent if asked.
     */
    public static SplashBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View rootView = inflater.inflate(R.layout.fragment_ultra_splash, parent, false);
        if (attachToParent) {
            parent.addView(rootView);
        }
        return bind(rootView);
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }
}
