/*
 * Supplies the activity's default ViewModel factory to the ViewModelLazy in MainActivity. invoke
 * is called when the view model is first needed, so the factory is read at that time, not when
 * this object is built.
 */
package net.dravolix.vpn.hotspotproxy;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.ViewModelProvider;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

public final class MainActivity$FactoryProvider extends Lambda<ViewModelProvider.Factory> implements Function0<ViewModelProvider.Factory> {
    /**
     * The captured activity whose factory is returned on each invoke.
     */
    final ComponentActivity $activity;

    public MainActivity$FactoryProvider(ComponentActivity componentActivity) {
        super(0);
        this.$activity = componentActivity;
    }

    @Override
    public final ViewModelProvider.Factory invoke() {
        return this.$activity.getDefaultViewModelProviderFactory();
    }
}
