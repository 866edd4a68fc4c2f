/*
 * Adapts a two-argument Kotlin function to fragment results, so HomeFragment can register it under
 * a request key and be told which key answered.
 */
package com.prisaren.tether.fragments.home;

import android.os.Bundle;


import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

/**
 * Both kinds behave the same: the fragment result is forwarded to HomeFragment.onRequestResult with
 * only its key.
 */
public final class HomeResultListener extends Lambda implements Function2 {
    public final int kind;
    public final HomeFragment homeFragment;

    public HomeResultListener(HomeFragment homeFragment, int kind) {
        // 2 is the function's arity, matching invoke(key, bundle).
        super(2);
        this.kind = kind;
        this.homeFragment = homeFragment;
    }

    public final void onFragmentResult(String key, Bundle bundle) {
        int kind = this.kind;
        HomeFragment homeFragment = this.homeFragment;
        switch (kind) {
            case 0:
                Intrinsics.checkNotNullParameter(key, "key");
                // The bundle is never read, yet a null bundle still throws here.
                Intrinsics.checkNotNullParameter(bundle, "<anonymous parameter 1>");
                HomeFragment.onRequestResult(homeFragment, key);
                return;
            default:
                Intrinsics.checkNotNullParameter(key, "key");
                Intrinsics.checkNotNullParameter(bundle, "<anonymous parameter 1>");
                HomeFragment.onRequestResult(homeFragment, key);
                return;
        }
    }

    @Override
    public final Object invoke(Object key, Object bundle) {
        Unit unit = Unit.INSTANCE;
        switch (this.kind) {
            case 0:
                onFragmentResult((String) key, (Bundle) bundle);
                return unit;
            default:
                onFragmentResult((String) key, (Bundle) bundle);
                return unit;
        }
    }
}
