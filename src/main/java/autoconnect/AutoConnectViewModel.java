package autoconnect;

import android.app.Application;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.lifecycle.ViewModel;

import app.model.TetherMode;
import app.settings.AppSettings;
import app.settings.SettingsRepository;

import com.prisaren.tether.R;
import kotlin.jvm.internal.Intrinsics;

/**
 * State of the auto-connect page. settings.auto_connect_mode is null while auto-connect is off;
 * selectedMode keeps the mode chosen last, so switching off and on again restores it.
 */
public final class AutoConnectViewModel extends ViewModel {
    public final Application application;
    public final SettingsRepository settingsRepository;
    /** The saved settings, changed in place by the page and then saved. */
    public final AppSettings settings;
    public TetherMode selectedMode;
    /** Whether auto-connect is on (the switch). */
    public final ObservableBoolean enabled;
    /** The chosen mode's name, shown in the mode row. */
    public final ObservableField selectedLabel;

    public AutoConnectViewModel(Application application, SettingsRepository settingsRepository) {
        Intrinsics.checkNotNullParameter(application, "app");
        Intrinsics.checkNotNullParameter(settingsRepository, "settingsRepository");
        this.application = application;
        this.settingsRepository = settingsRepository;
        this.settings = settingsRepository.getSettings();
        this.selectedMode = settings.autoConnectMode;
        this.enabled = new ObservableBoolean(settings.autoConnectMode != null);
        this.selectedLabel = new ObservableField(labelFor(selectedMode != null ? selectedMode : AutoConnectDefaults.DEFAULT));
    }

    /** The name of a tether mode: reverse or normal tethering. */
    public final String labelFor(TetherMode mode) {
        return application.getString(mode == TetherMode.REVERSE ? R.string.mode_reverse : R.string.mode_normal);
    }
}
