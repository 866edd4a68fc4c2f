package observers;

import androidx.lifecycle.Observer;

import com.prisaren.tether.fragments.home.HomeViewModel;

import com.prisaren.tether.fragments.home.HomeFragment;

/**
 * Kind 7: the home screen's observer of inProgress (true while tethering). It takes the service's
 * info for the network screen while tethering (null otherwise) and has the toolbar menu created
 * again, so the network info item follows.
 */
public final class TetheringObserver implements Observer<Object> {
    public final int kind;
    public final HomeFragment fragment;

    public TetheringObserver(int kind, HomeFragment fragment) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public void onChanged(Object value) {
        HomeViewModel viewModel = fragment.getViewModel();
        boolean tethering = Boolean.TRUE.equals(value);
        viewModel.serviceInfo.setValue(tethering ? viewModel.serviceManager.getServiceInfo() : null);
        fragment.requireActivity().invalidateMenu();
    }
}
