/*
 * Turns an inflated layout's root view into its generated binding class for the thirteen layouts
 * listed in the static table, and returns null for any other layout. A layout id is first mapped
 * to a small index through that table. The root view's tag is then checked against the expected
 * layout tag before the matching binding is constructed. collectDependencies names the library's
 * own mapper, so the data binding framework can consult it as well.
 */
package com.prisaren.tether;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.ViewDataBinding;

import databinding.ActivityMainBinding;
import app.ui.binding.FragmentShopBindingImpl;
import app.ui.binding.FragmentSettingsIpAddressBindingImpl;
import app.ui.binding.FragmentGuideBinding;
import app.ui.binding.FragmentHelpBinding;
import bindings.HomeFragmentBindingImpl;
import app.ui.binding.FragmentNetworkBinding;
import app.ui.binding.FragmentSettingsAdvancedBindingImpl;
import app.ui.binding.FragmentSettingsUserAgentBindingImpl;
import app.ui.binding.FragmentSettingsAutoConnectBindingImpl;
import app.ui.binding.FragmentSettingsBindingImpl;
import app.ui.binding.FragmentSettingsBasicBindingImpl;
import app.ui.binding.FragmentSettingsStayAwakeBindingImpl;

import java.util.ArrayList;
import java.util.List;

/**
 * The class holds no instance state. Every instance reads the same static table, which is filled
 * once when the class is initialised.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * Maps layout resource ids to indexes 1 to 13. A missing id reads as 0, which both getDataBinder
     * methods treat as not handled here.
     */
    public static final SparseIntArray layoutIds;

    /**
     * Returns a new one-element list on each call. It names the base adapters mapper so that
     * layouts this class does not list can still be resolved.
     */
    @Override
    public final List collectDependencies() {
        ArrayList arrayList = new ArrayList(1);
        arrayList.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return arrayList;
    }

    @Override
    public final ViewDataBinding getDataBinder(androidx.databinding.DataBindingComponent component, View view, int layoutId) {
        // SparseIntArray.get returns 0 for an absent key, so a layout not in the table falls
        // through to the final return null. For example, R.layout.fragment_shop gives 13 and
        // reaches the last case.
        int index = layoutIds.get(layoutId);
        if (index > 0) {
            // A known layout whose root view has no tag is treated as an error rather than as a
            // layout this mapper can skip. It throws a RuntimeException instead of returning null.
            Object tag = view.getTag();
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            // Each case accepts only the exact tag string for its layout, which is layout/
            // followed by the layout name and _0. Any other tag for a known id, such as one ending
            // in _1, is rejected with an IllegalArgumentException that includes the tag received.
            switch (index) {
                case 1:
                    if (!"layout/activity_main_0".equals(tag)) {
                        throw new IllegalArgumentException("The tag for activity_app is invalid. Received: " + tag);
                    }
                    return new ActivityMainBinding(view);
                case 2:
                    if (!"layout/fragment_guide_0".equals(tag)) {
                        throw new IllegalArgumentException("The tag for fragment_guide is invalid. Received: " + tag);
                    }
                    return new FragmentGuideBinding(view);
                case 3:
                    if (!"layout/fragment_help_0".equals(tag)) {
                        throw new IllegalArgumentException("The tag for fragment_help is invalid. Received: " + tag);
                    }
                    return new FragmentHelpBinding(view);
                case 4:
                    if (!"layout/fragment_home_0".equals(tag)) {
                        throw new IllegalArgumentException("The tag for fragment_home is invalid. Received: " + tag);
                    }
                    return new HomeFragmentBindingImpl(view);
                case 5:
                    if (!"layout/fragment_network_0".equals(tag)) {
                        throw new IllegalArgumentException("The tag for fragment_network is invalid. Received: " + tag);
                    }
                    return new FragmentNetworkBinding(view);
                case 6:
                    if (!"layout/fragment_settings_0".equals(tag)) {
                        throw new IllegalArgumentException("The tag for fragment_settings is invalid. Received: " + tag);
                    }
                    // The binding class is chosen by index, not by name. fragment_settings gets
                    // FragmentSettingsBindingImpl, and the other settings layouts are paired the same way.
                    return new FragmentSettingsBindingImpl(view);
                case 7:
                    if (!"layout/fragment_settings_advanced_0".equals(tag)) {
                        throw new IllegalArgumentException("The tag for fragment_settings_advanced is invalid. Received: " + tag);
                    }
                    return new FragmentSettingsAdvancedBindingImpl(view);
                case 8:
                    if (!"layout/fragment_settings_auto_connect_0".equals(tag)) {
                        throw new IllegalArgumentException("The tag for fragment_settings_auto_connect is invalid. Received: " + tag);
                    }
                    return new FragmentSettingsAutoConnectBindingImpl(view);
                case 9:
                    if (!"layout/fragment_settings_basic_0".equals(tag)) {
                        throw new IllegalArgumentException("The tag for fragment_settings_basic is invalid. Received: " + tag);
                    }
                    return new FragmentSettingsBasicBindingImpl(view);
                case 10:
                    if (!"layout/fragment_settings_ip_address_0".equals(tag)) {
                        throw new IllegalArgumentException("The tag for fragment_settings_ip_address is invalid. Received: " + tag);
                    }
                    return new FragmentSettingsIpAddressBindingImpl(view);
                case 11:
                    if (!"layout/fragment_settings_stay_awake_0".equals(tag)) {
                        throw new IllegalArgumentException("The tag for fragment_settings_stay_awake is invalid. Received: " + tag);
                    }
                    return new FragmentSettingsStayAwakeBindingImpl(view);
                case 12:
                    if (!"layout/fragment_settings_user_agent_0".equals(tag)) {
                        throw new IllegalArgumentException("The tag for fragment_settings_user_agent is invalid. Received: " + tag);
                    }
                    return new FragmentSettingsUserAgentBindingImpl(view);
                case 13:
                    if (!"layout/fragment_shop_0".equals(tag)) {
                        throw new IllegalArgumentException("The tag for fragment_shop is invalid. Received: " + tag);
                    }
                    return new FragmentShopBindingImpl(view);
                // Reached only for an index outside 1 to 13, which the static table does not hold.
                default:
                    return null;
            }
        }
        // Null tells the caller this mapper has no binding for the id, so the caller can try other
        // mappers.
        return null;
    }

    @Override
    public final ViewDataBinding getDataBinder(androidx.databinding.DataBindingComponent component, View[] views, int layoutId) {
        // Handles a binding built from several root views. Null is returned for an empty array, an
        // unknown layout id, or a first view that has a tag. So for these thirteen layouts an
        // array never yields a binding, and only a known layout whose first view is untagged
        // throws.
        if (views.length == 0 || layoutIds.get(layoutId) <= 0 || views[0].getTag() != null) {
            return null;
        }
        throw new RuntimeException("view must have a tag");
    }

    static {
        // A capacity of 13 matches the number of entries put below, so the array need not grow.
        SparseIntArray sparseIntArray = new SparseIntArray(13);
        layoutIds = sparseIntArray;
        // These indexes must agree with the cases in getDataBinder. Changing one without the other
        // pairs a layout with the wrong binding class and tag check.
        sparseIntArray.put(R.layout.activity_main, 1);
        layoutIds.put(R.layout.fragment_guide, 2);
        layoutIds.put(R.layout.fragment_help, 3);
        layoutIds.put(R.layout.fragment_home, 4);
        layoutIds.put(R.layout.fragment_network, 5);
        layoutIds.put(R.layout.fragment_settings, 6);
        layoutIds.put(R.layout.fragment_settings_advanced, 7);
        layoutIds.put(R.layout.fragment_settings_auto_connect, 8);
        layoutIds.put(R.layout.fragment_settings_basic, 9);
        layoutIds.put(R.layout.fragment_settings_ip_address, 10);
        layoutIds.put(R.layout.fragment_settings_stay_awake, 11);
        layoutIds.put(R.layout.fragment_settings_user_agent, 12);
        layoutIds.put(R.layout.fragment_shop, 13);
    }
}
