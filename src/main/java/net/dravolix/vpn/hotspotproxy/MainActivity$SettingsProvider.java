package net.dravolix.vpn.hotspotproxy;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

import aidl.ShadowsocksConnection;

/**
 * Shared stateless supplier; each invoke builds a new ShadowsocksConnection with true.
 */
final class MainActivity$SettingsProvider extends Lambda<ShadowsocksConnection> implements Function0<ShadowsocksConnection> {
    public static final MainActivity$SettingsProvider INSTANCE = new MainActivity$SettingsProvider();

    MainActivity$SettingsProvider() {
        super(0);
    }

    @Override
    public final ShadowsocksConnection invoke() {
        return new ShadowsocksConnection(true);
    }
}
