package bindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.prisaren.tether.fragments.home.HomeViewModel;

import com.google.android.material.button.MaterialButton;
import com.prisaren.tether.R;

/**
 * Binding of layout fragment_home: the home screen's status texts, connect button and purchase
 * button, bound to the home view model (variable viewModel).
 */
public abstract class HomeFragmentBinding extends ViewDataBinding {
    public final MaterialButton connectButton;
    public final TextView statusText;
    public final TextView statusDetailText;
    public final MaterialButton purchaseButton;

    /** The bound view model; a new one takes effect with dirty bit 16 and executePendingBindings. */
    public HomeViewModel mViewModel;

    protected HomeFragmentBinding(View root, int localFieldCount, MaterialButton connectButton, TextView statusText,
                                  TextView statusDetailText, MaterialButton purchaseButton) {
        super(null, root, localFieldCount);
        this.connectButton = connectButton;
        this.statusText = statusText;
        this.statusDetailText = statusDetailText;
        this.purchaseButton = purchaseButton;
    }

    public abstract void setViewModel(HomeViewModel viewModel);

    public HomeViewModel getViewModel() {
        return mViewModel;
    }

    public static HomeFragmentBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.fragment_home, root, attachToRoot);
    }
}
