/*
 * An Application class that publishes itself through a static field and sets up AppManager.
 * onCreate stores the instance with Companion.setApp before it calls AppManager.Companion.init
 * with MainActivity's class, so code reached from init can already use getApp and getContext.
 * getContext returns a single ContextWrapper, created lazily on first call around the stored app.
 * Configuration changes go to AppManager after the superclass has handled them.
 */
package net.dravolix.vpn.hotspotproxy;

import android.app.Application;
import android.content.ContextWrapper;
import android.content.res.Configuration;

import kotlin.Lazy;
import kotlin.LazyKt;

import manager.AppManager;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

public final class UltraApp extends Application {
    public static final Companion Companion = new Companion(null);
    public static UltraApp mApp;
    /**
     * Shared across the process. The wrapper is built once, on the first getContext call, and so
     * needs mApp set by then.
     */
    private static final Lazy<ContextWrapper> lazyContext$delegate = LazyKt.lazy(UltraApp$ContextInitializer.INSTANCE);

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        Intrinsics.checkNotNullParameter(configuration, "newConfig");
        super.onConfigurationChanged(configuration);
        AppManager.Companion.onConfigurationChanged();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Companion.setApp(this);
        AppManager.Companion.init(this, Reflection.getOrCreateKotlinClass(MainActivity.class));
    }

    public static final class Companion {
        public final ContextWrapper getContext() {
            return (ContextWrapper) getLazyContext().getValue();
        }

        private Companion() {
        }

        /**
         * Used by the static Companion field initializer. The marker argument is ignored.
         */
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * Returns the stored app, or throws UninitializedPropertyAccessException if setApp has not
         * run yet. The trailing return null is never reached.
         */
        public final UltraApp getApp() {
            UltraApp ultraApp = UltraApp.mApp;
            if (ultraApp != null) {
                return ultraApp;
            }
            Intrinsics.throwUninitializedPropertyAccessException("mApp");
            return null;
        }

        public final void setApp(UltraApp ultraApp) {
            Intrinsics.checkNotNullParameter(ultraApp, "<set-?>");
            UltraApp.mApp = ultraApp;
        }
    }

    public static final Lazy getLazyContext() {
        return lazyContext$delegate;
    }
}
