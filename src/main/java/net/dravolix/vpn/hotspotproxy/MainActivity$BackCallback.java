/*
 * A singleton back-press lambda that MainActivity.onCreate hands to addCallback. The typed invoke
 * only null-checks the callback. The generic invoke casts its argument and returns Unit, as
 * Function1 requires.
 */
package net.dravolix.vpn.hotspotproxy;

import androidx.activity.OnBackPressedCallback;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

// Back-press handler that does nothing, so back presses are swallowed.
final class MainActivity$BackCallback extends Lambda implements Function1 {
    public static final MainActivity$BackCallback INSTANCE = new MainActivity$BackCallback();

    MainActivity$BackCallback() {
        super(1);
    }

    public final void invoke(OnBackPressedCallback callback) {
        Intrinsics.checkNotNullParameter(callback, "$this$addCallback");
    }

    /**
     * The Function1 entry point that the dispatcher's callback calls. It forwards to the typed
     * overload.
     */
    @Override
    public Object invoke(Object o) {
        invoke((OnBackPressedCallback) o);
        return Unit.INSTANCE;
    }
}
