/*
 * The settings screen. It inflates its view binding, pads the status view for window insets, shows
 * a fixed version label, and wires four rows: back, share, rate and privacy. Each click handler
 * stores the time of its last handled click in the clicked view's tag, keyed by that view's id.
 * Back navigates up the nav graph. Share opens a chooser with a store link built from the package
 * name. Rate shows a RateDialog. Privacy opens the policy page with a VIEW intent.
 */
package net.dravolix.vpn.hotspotproxy.fragment;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import binding.SettingFragmentBinding;

import dialog.RateDialog;

import androidx.navigation.fragment.NavHostFragment;

import net.dravolix.vpn.hotspotproxy.UltraApp;

import kotlin.jvm.internal.Intrinsics;

import utils.UtilsKt;

public final class UltraSettingFragment extends Fragment {
    /**
     * Set in onCreateView; onViewCreated throws if it is still null.
     */
    private SettingFragmentBinding binding;

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself.
        SettingFragmentBinding inflated = SettingFragmentBinding.inflate(layoutInflater, viewGroup, false);
        Intrinsics.checkNotNullExpressionValue(inflated, "inflate(inflater, container, false)");
        this.binding = inflated;
        ConstraintLayout root = inflated.getRoot();
        Intrinsics.checkNotNullExpressionValue(root, "setBinding.root");
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, bundle);
        SettingFragmentBinding settingBinding = this.binding;
        // An unset binding throws UninitializedPropertyAccessException here. The following null
        // assignment is never reached.
        if (settingBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("setBinding");
            settingBinding = null;
        }
        FragmentActivity activity = getActivity();
        // getActivity is null when the fragment is detached. Inset handling is then skipped, but
        // the listeners are still set.
        if (activity != null) {
            View statusView = settingBinding.statusView;
            Intrinsics.checkNotNullExpressionValue(statusView, "ultraStatus");
            UtilsKt.applyInsets(activity, statusView);
        }
        View backView = settingBinding.backButton;
        Intrinsics.checkNotNullExpressionValue(backView, "ultraBack");
        // Each listener below ignores a click that comes within 330 ms of the last handled one.
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View clickedView) {
                // The tag is stored under the view's own id as the key. Null means this view has
                // never been clicked.
                Object tag = clickedView.getTag(clickedView.getId());
                if (tag == null) {
                    // The first click stores 0L, not the current time, so the second click always
                    // passes the check, because the current time minus 0 is far above 330.
                    clickedView.setTag(clickedView.getId(), 0L);
                    Intrinsics.checkNotNullExpressionValue(clickedView, "it");
                    NavHostFragment.findNavController(UltraSettingFragment.this).navigateUp();
                    return;
                }
                // Only this handler writes this key, so the tag is always a Long.
                long longValue = ((Long) tag).longValue();
                long currentTimeMillis = System.currentTimeMillis();
                // The check is a strict greater-than, measured from the last handled click. For
                // example, with a stamp of 1000, a click at 1200 gives 200 and is dropped, and a
                // click at 1400 gives 400 and is handled. A gap of exactly 330 is dropped. Dropped
                // clicks do not move the stamp.
                if (currentTimeMillis - longValue > 330) {
                    Intrinsics.checkNotNullExpressionValue(clickedView, "it");
                    NavHostFragment.findNavController(UltraSettingFragment.this).navigateUp();
                    // The stamp is updated only after navigation, and only for clicks that were
                    // handled.
                    clickedView.setTag(clickedView.getId(), Long.valueOf(currentTimeMillis));
                }
            }
        });
        // The version label is a fixed literal and is not read from the package.
        settingBinding.versionText.setText("V1.0.0");
        View shareView = settingBinding.shareRow;
        Intrinsics.checkNotNullExpressionValue(shareView, "ultraShare");
        shareView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View clickedView) {
                Object tag = clickedView.getTag(clickedView.getId());
                if (tag == null) {
                    clickedView.setTag(clickedView.getId(), 0L);
                    Intrinsics.checkNotNullExpressionValue(clickedView, "it");
                    Activity hostActivity = UltraSettingFragment.this.getActivity();
                    if (hostActivity != null) {
                        // The shared text is the store URL prefix joined to the app context's
                        // package name. It is sent as plain text through a SEND intent.
                        Intent shareIntent = new Intent("android.intent.action.SEND").setType("text/plain").putExtra("android.intent.extra.TEXT", Intrinsics.stringPlus("https://play.google.com/store/apps/details?id=", UltraApp.Companion.getContext().getPackageName()));
                        // createChooser shows the picker on every share instead of using a
                        // remembered default app.
                        hostActivity.startActivity(Intent.createChooser(shareIntent, "Share"));
                        return;
                    }
                    // With no host activity nothing is shared, but the 0L stamp is already set, so
                    // the next click is accepted.
                    return;
                }
                long longValue = ((Long) tag).longValue();
                long currentTimeMillis = System.currentTimeMillis();
                if (currentTimeMillis - longValue > 330) {
                    Intrinsics.checkNotNullExpressionValue(clickedView, "it");
                    Activity hostActivity = UltraSettingFragment.this.getActivity();
                    if (hostActivity != null) {
                        Intent shareIntent = new Intent("android.intent.action.SEND").setType("text/plain").putExtra("android.intent.extra.TEXT", Intrinsics.stringPlus("https://play.google.com/store/apps/details?id=", UltraApp.Companion.getContext().getPackageName()));
                        hostActivity.startActivity(Intent.createChooser(shareIntent, "Share"));
                    }
                    // The stamp is set even when the host activity was null and no chooser opened.
                    clickedView.setTag(clickedView.getId(), Long.valueOf(currentTimeMillis));
                }
            }
        });
        View rateView = settingBinding.rateRow;
        Intrinsics.checkNotNullExpressionValue(rateView, "ultraRate");
        rateView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View clickedView) {
                Object tag = clickedView.getTag(clickedView.getId());
                if (tag == null) {
                    clickedView.setTag(clickedView.getId(), 0L);
                    Intrinsics.checkNotNullExpressionValue(clickedView, "it");
                    // The dialog is shown through the fragment's child fragment manager, with an empty
                    // tag.
                    new RateDialog().show(UltraSettingFragment.this.getChildFragmentManager(), "");
                    return;
                }
                long longValue = ((Long) tag).longValue();
                long currentTimeMillis = System.currentTimeMillis();
                if (currentTimeMillis - longValue > 330) {
                    Intrinsics.checkNotNullExpressionValue(clickedView, "it");
                    // Each handled click creates a new RateDialog. The 330 ms gap stops rapid taps
                    // from stacking several of them.
                    new RateDialog().show(UltraSettingFragment.this.getChildFragmentManager(), "");
                    clickedView.setTag(clickedView.getId(), Long.valueOf(currentTimeMillis));
                }
            }
        });
        View privacyView = settingBinding.privacyRow;
        Intrinsics.checkNotNullExpressionValue(privacyView, "ultraPrivacy");
        privacyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View clickedView) {
                Object tag = clickedView.getTag(clickedView.getId());
                if (tag == null) {
                    clickedView.setTag(clickedView.getId(), 0L);
                    Intrinsics.checkNotNullExpressionValue(clickedView, "it");
                    // The policy address is a fixed literal, parsed again on each handled click.
                    Uri policyUri = Uri.parse("https://privacy.example/policy/");
                    Intrinsics.checkNotNullExpressionValue(policyUri, "parse(\"https://privacy.example/policy/\")");
                    UltraSettingFragment.this.startActivity(new Intent("android.intent.action.VIEW", policyUri));
                    return;
                }
                long longValue = ((Long) tag).longValue();
                long currentTimeMillis = System.currentTimeMillis();
                if (currentTimeMillis - longValue > 330) {
                    Intrinsics.checkNotNullExpressionValue(clickedView, "it");
                    Uri policyUri = Uri.parse("https://privacy.example/policy/");
                    Intrinsics.checkNotNullExpressionValue(policyUri, "parse(\"https://privacy.example/policy/\")");
                    // Launched through the fragment's own startActivity, so unlike share it has no
                    // getActivity null check here.
                    UltraSettingFragment.this.startActivity(new Intent("android.intent.action.VIEW", policyUri));
                    clickedView.setTag(clickedView.getId(), Long.valueOf(currentTimeMillis));
                }
            }
        });
    }
}
