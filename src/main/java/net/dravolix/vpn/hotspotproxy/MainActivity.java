/*
 * Hosts the main screen. The view model and the service connection are both lazy. MainViewModel is
 * resolved through ViewModelLazy from the activity's own store and default factory. The
 * ShadowsocksConnection is built on the first getConnection call. onCreate initializes the view
 * model before it inflates the layout, then registers a back callback that takes every back press.
 * onDestroy notifies AppManager before the superclass teardown runs.
 */
package net.dravolix.vpn.hotspotproxy;

import android.os.Bundle;

import androidx.activity.OnBackPressedDispatcher;
import androidx.activity.OnBackPressedDispatcherKt;
import androidx.lifecycle.ViewModelLazy;

import androidx.appcompat.app.AppCompatActivity;

import kotlin.Lazy;
import kotlin.LazyKt;

import manager.AppManager;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

import aidl.ShadowsocksConnection;

import viewmodel.MainViewModel;

public final class MainActivity extends AppCompatActivity {
    /**
     * ViewModelLazy reads the store and factory providers only on first getValue, then keeps the
     * same MainViewModel instance.
     */
    private final Lazy viewModel$delegate = new ViewModelLazy<>(Reflection.getOrCreateKotlinClass(MainViewModel.class), new MainActivity$StoreProvider(this), new MainActivity$FactoryProvider(this));
    /**
     * The service connection is built once per activity, on first call to getConnection.
     */
    private final Lazy connection$delegate = LazyKt.lazy(MainActivity$ConnectionProvider.INSTANCE);

    private final MainViewModel getViewModel() {
        return (MainViewModel) this.viewModel$delegate.getValue();
    }

    public final ShadowsocksConnection getConnection() {
        return (ShadowsocksConnection) this.connection$delegate.getValue();
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // This is the first access to the view model, so it creates or fetches the view model from
        // the store. It runs after super.onCreate so the activity is fully set up before
        // getViewModelStore is read.
        getViewModel().initialize();
        setContentView(R.layout.activity_main);
        OnBackPressedDispatcher onBackPressedDispatcher = getOnBackPressedDispatcher();
        Intrinsics.checkNotNullExpressionValue(onBackPressedDispatcher, "onBackPressedDispatcher");
        // A null owner registers the callback without tying it to a lifecycle. With enabled set to
        // true it stays active for the whole activity, so the default back handling never runs.
        OnBackPressedDispatcherKt.addCallback(onBackPressedDispatcher, null, true, MainActivity$BackCallback.INSTANCE);
    }

    @Override
    protected void onDestroy() {
        // AppManager is told before super.onDestroy, while the activity is still in a valid state.
        AppManager.Companion.onActivityDestroyed();
        super.onDestroy();
    }
}
