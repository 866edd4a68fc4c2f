package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.prisaren.tether.R;

/**
 * Binding of layout fragment_settings_advanced: the user agent row and the stay awake row. The
 * layout's binding class is FragmentSettingsAdvancedBindingImpl (see DataBinderMapperImpl).
 */
public abstract class FragmentSettingsAdvancedBinding extends ViewDataBinding {
    public final RelativeLayout userAgentContainer;
    public final RelativeLayout stayAwakeContainer;

    protected FragmentSettingsAdvancedBinding(View view, int localFieldCount, RelativeLayout userAgentContainer,
                                      RelativeLayout stayAwakeContainer) {
        super(null, view, localFieldCount);
        this.userAgentContainer = userAgentContainer;
        this.stayAwakeContainer = stayAwakeContainer;
    }

    /** Inflates layout fragment_settings_advanced and binds it. */
    public static FragmentSettingsAdvancedBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.fragment_settings_advanced, root, attachToRoot);
    }
}
