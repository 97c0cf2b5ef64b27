/*
 * Builds the ContextWrapper held by UltraApp's lazy context around the Application returned by
 * Companion.getApp. It throws if it runs before UltraApp.onCreate has stored the app.
 */
package net.dravolix.vpn.hotspotproxy;

import android.content.ContextWrapper;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

final class UltraApp$ContextInitializer extends Lambda<ContextWrapper> implements Function0<ContextWrapper> {
    public static final UltraApp$ContextInitializer INSTANCE = new UltraApp$ContextInitializer();

    UltraApp$ContextInitializer() {
        super(0);
    }

    @Override
    public final ContextWrapper invoke() {
        return new ContextWrapper(UltraApp.Companion.getApp());
    }
}
