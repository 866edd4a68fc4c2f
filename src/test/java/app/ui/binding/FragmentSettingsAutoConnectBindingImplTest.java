/*
 * Inflates the auto-connect settings layout through data binding and checks that the binding is
 * the Impl class, with its view fields pointing at the layout's views. It then binds a view model
 * and checks that the toggle and summary follow the model's observable fields, both at the first
 * bind and after those fields change.
 */
package app.ui.binding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;

import androidx.databinding.DataBindingUtil;

import autoconnect.AutoConnectViewModel;

import com.prisaren.tether.R;
import com.prisaren.tether.TetherApplication;
import com.prisaren.tether.UiDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The auto-connect page's binding finds its layout's views and follows its state's observable fields. */
@RunWith(RobolectricTestRunner.class)
public class FragmentSettingsAutoConnectBindingImplTest {

    @Test
    public void bindsTheLayoutAndRebindsWhenTheStateChanges() {
        // Resets first, so that the database and purchases left by an earlier test in this sandbox
        // do not reach the repository the view model reads.
        UiDriver.reset();
        TetherApplication app = UiDriver.app();
        // The layout is inflated under the app's theme through a theme wrapper around the
        // application.
        FragmentSettingsAutoConnectBinding binding = DataBindingUtil.inflate(LayoutInflater.from(new ContextThemeWrapper(app, R.style.Theme_Tether)),
                R.layout.fragment_settings_auto_connect, null, false);
        assertTrue(binding instanceof FragmentSettingsAutoConnectBindingImpl);
        assertSame(binding.rowContainer, binding.getRoot().findViewById(R.id.rowContainer));

        AutoConnectViewModel state = new AutoConnectViewModel(app, app.component.getSettingsRepository());
        binding.setState(state);
        // Bindings are applied later by default, so running them now makes the views show the
        // state before the asserts.
        binding.executePendingBindings();
        assertFalse(binding.toggle.isChecked());
        assertEquals(app.getString(R.string.mode_normal), binding.summary.getText().toString());

        // Changing the observable fields only schedules a rebind, which is why
        // executePendingBindings is called a second time.
        state.enabled.set(true);
        state.selectedLabel.set(app.getString(R.string.mode_reverse));
        binding.executePendingBindings();
        assertTrue(binding.toggle.isChecked());
        assertEquals(app.getString(R.string.mode_reverse), binding.summary.getText().toString());
    }
}
