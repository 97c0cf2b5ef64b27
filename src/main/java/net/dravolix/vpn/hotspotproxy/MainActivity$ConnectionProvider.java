/*
 * Feeds MainActivity's lazy connection delegate. That delegate calls invoke on first access and
 * caches the result. The true argument is passed to the ShadowsocksConnection constructor
 * unchanged.
 */
package net.dravolix.vpn.hotspotproxy;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

import aidl.ShadowsocksConnection;

/**
 * Shared stateless supplier; each invoke builds a new ShadowsocksConnection with true.
 */
final class MainActivity$ConnectionProvider extends Lambda<ShadowsocksConnection> implements Function0<ShadowsocksConnection> {
    public static final MainActivity$ConnectionProvider INSTANCE = new MainActivity$ConnectionProvider();

    MainActivity$ConnectionProvider() {
        super(0);
    }

    @Override
    public final ShadowsocksConnection invoke() {
        return new ShadowsocksConnection(true);
    }
}
