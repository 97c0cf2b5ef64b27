/*
 * Registers an empty app-level Glide module for Glide's annotation processing.
 */
package net.dravolix.vpn.hotspotproxy;

import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.module.AppGlideModule;

@GlideModule
public final class GlideAppModule extends AppGlideModule {
}
