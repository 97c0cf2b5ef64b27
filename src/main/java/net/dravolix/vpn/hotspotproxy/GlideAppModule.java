package net.dravolix.vpn.hotspotproxy;

import glide.AppGlideModule;

/**
 * Empty subclass; its presence alone registers the app's Glide module.
 */
public final class GlideAppModule extends AppGlideModule {
}
