/*
 * Holds the eight value TextViews of the network screen. sViewsWithIds maps each view id to a slot
 * from 1 to 8, and mapBindings fills an array in which the root ScrollView takes slot 0. The
 * private constructor copies the slots into fields and then tags the root view with this binding,
 * so the binding can be found from the view. Nothing is observed, so every rebind method does
 * nothing.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.library.R;

/**
 * Binding of layout fragment_network: the network info screen's value texts, found by id. The
 * layout has no expressions; NetworkFragment sets every text.
 */
public final class FragmentNetworkBinding extends ViewDataBinding {
    /**
     * Slots start at 1 because slot 0 belongs to the root.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(com.prisaren.tether.R.id.net_status_txt, 1);
        sViewsWithIds.put(com.prisaren.tether.R.id.local_address_txt, 2);
        sViewsWithIds.put(com.prisaren.tether.R.id.gateway_address_txt, 3);
        sViewsWithIds.put(com.prisaren.tether.R.id.subnet_address_txt, 4);
        sViewsWithIds.put(com.prisaren.tether.R.id.dns_server_txt, 5);
        sViewsWithIds.put(com.prisaren.tether.R.id.ssid_txt, 6);
        sViewsWithIds.put(com.prisaren.tether.R.id.bssid_txt, 7);
        sViewsWithIds.put(com.prisaren.tether.R.id.network_type_txt, 8);
    }

    public final TextView statusText;
    public final TextView localAddressText;
    public final TextView gatewayAddressText;
    public final TextView subnetAddressText;
    public final TextView dnsServerText;
    public final TextView ssidText;
    public final TextView bssidText;
    public final TextView networkTypeText;

    public FragmentNetworkBinding(View view) {
        // 9 slots hold the root at 0 plus the eight texts at 1 to 8.
        this(view, mapBindings(view, 9, sViewsWithIds));
    }

    private FragmentNetworkBinding(View view, Object[] bindings) {
        // 0 local fields, because the layout has no observed values.
        super(null, view, 0);
        this.statusText = (TextView) bindings[1];
        this.localAddressText = (TextView) bindings[2];
        this.gatewayAddressText = (TextView) bindings[3];
        this.subnetAddressText = (TextView) bindings[4];
        this.dnsServerText = (TextView) bindings[5];
        this.ssidText = (TextView) bindings[6];
        this.bssidText = (TextView) bindings[7];
        this.networkTypeText = (TextView) bindings[8];
        ((ScrollView) bindings[0]).setTag(null);
        // Stores this binding on the root under the dataBinding key, so it can be found from the
        // view.
        view.setTag(R.id.dataBinding, this);
    }

    public static FragmentNetworkBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // DataBindingUtil picks the binding class for fragment_network and returns it with the
        // given parent and attach choice.
        return DataBindingUtil.inflate(inflater, com.prisaren.tether.R.layout.fragment_network, root, attachToRoot);
    }

    @Override
    protected void executeBindings() {
    }

    @Override
    public boolean hasPendingBindings() {
        // Always false, because no field is ever marked dirty.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
