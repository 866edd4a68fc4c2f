package com.prisaren.tether.fragments.home;

import android.os.Bundle;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import logging.Logger;

/**
 * The home screen's purchase button: asks the main activity for the shop (SHOP_REQUEST_KEY on the
 * activity's fragment manager, where MainActivity listens).
 */
public final class OpenShopLambda implements Function0<Unit> {
    public final HomeFragment fragment;

    public OpenShopLambda(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public Unit invoke() {
        Logger.log("HomeFragment", "purchase button clicked");
        fragment.requireActivity().getSupportFragmentManager().setFragmentResult("SHOP_REQUEST_KEY", Bundle.EMPTY);
        return Unit.INSTANCE;
    }
}
