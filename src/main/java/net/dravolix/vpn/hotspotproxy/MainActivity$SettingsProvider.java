package net.dravolix.vpn.hotspotproxy;

import functions.Function0;

import runtime.Lambda;

import settings.AppSettings;

/**
 * Shared stateless supplier; each invoke builds a new AppSettings with true.
 */
final class MainActivity$SettingsProvider extends Lambda<AppSettings> implements Function0<AppSettings> {
    public static final MainActivity$SettingsProvider INSTANCE = new MainActivity$SettingsProvider();

    MainActivity$SettingsProvider() {
        super(0);
    }

    @Override
    public final AppSettings invoke() {
        return new AppSettings(true);
    }
}
