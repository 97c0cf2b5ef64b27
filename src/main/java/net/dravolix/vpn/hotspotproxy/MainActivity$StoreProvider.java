/*
 * Supplies the activity's ViewModelStore to MainActivity's ViewModelLazy, so MainViewModel lives
 * in that store and is kept across the store's lifetime.
 */
package net.dravolix.vpn.hotspotproxy;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.ViewModelStore;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class MainActivity$StoreProvider extends Lambda<ViewModelStore> implements Function0<ViewModelStore> {
    final ComponentActivity $activity;

    public MainActivity$StoreProvider(ComponentActivity componentActivity) {
        super(0);
        this.$activity = componentActivity;
    }

    @Override
    public final ViewModelStore invoke() {
        ViewModelStore store = this.$activity.getViewModelStore();
        // A null store fails here with a named-expression error instead of reaching ViewModelLazy.
        Intrinsics.checkNotNullExpressionValue(store, "viewModelStore");
        return store;
    }
}
