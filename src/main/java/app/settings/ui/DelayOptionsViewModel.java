/*
 * Holds the screen-dim delay choices for a settings page. It loads matching arrays of delay values
 * and labels from resources and reads the settings once. It then exposes, as observable fields for
 * data binding, the label for the stored dim delay and the stay-awake flag. labelFor maps a stored
 * value to a label by treating the value array as a series of range upper bounds.
 */
package app.settings.ui;

import com.prisaren.tether.R;

import android.app.Application;
import android.content.res.Resources;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.lifecycle.ViewModel;

import app.settings.AppSettings;
import app.settings.SettingsRepository;

import java.util.NoSuchElementException;
import kotlin.jvm.internal.Intrinsics;

public final class DelayOptionsViewModel extends ViewModel {
    public final Application application;
    /**
     * Entry i is the upper bound of the range labelled labels[i]; labelFor expects the bounds in
     * ascending order.
     */
    public final int[] delayValues;
    public final ObservableBoolean enabled;
    public final String[] labels;
    public final SettingsRepository settings;
    public final ObservableField selectedLabel;
    /**
     * Read once in the constructor; selectedLabel and enabled are seeded from this object.
     */
    public final AppSettings state;

    public DelayOptionsViewModel(Application application, SettingsRepository settingsRepository) {
        super();
        Intrinsics.checkNotNullParameter(application, "app");
        Intrinsics.checkNotNullParameter(settingsRepository, "settingsRepository");
        this.application = application;
        this.settings = settingsRepository;
        Resources resources = application.getResources();
        int[] intArray = resources.getIntArray(R.array.dim_delay_seconds);
        Intrinsics.checkNotNullExpressionValue(intArray, "getIntArray(...)");
        this.delayValues = intArray;
        String[] stringArray = resources.getStringArray(R.array.dim_delay_labels);
        Intrinsics.checkNotNullExpressionValue(stringArray, "getStringArray(...)");
        this.labels = stringArray;
        this.state = settingsRepository.getSettings();
        // labelFor reads delayValues and labels, so it can only run after both are assigned above.
        this.selectedLabel = new ObservableField(this.labelFor(this.state.dimDelay));
        this.enabled = new ObservableBoolean(this.state.stayAwake);
    }

    // Picks the label of the first range (previous bound .. bound) holding the value, else the last label.
    public final String labelFor(int value) {
        int[] values = this.delayValues;
        int previous = 0;
        for (int index = 0; index < values.length; index++) {
            int bound = values[index];
            // Both ends are inclusive: with bounds {15, 30, 60}, a value of 20 fails 0..15, then
            // matches 15..30 and gets labels[1], while 15 itself matches the first range.
            if (previous <= value && value <= bound) {
                // labels must be at least as long as delayValues or this index can run past its
                // end.
                return this.labels[index];
            }
            previous = bound;
        }
        String[] stringArray = this.labels;
        Intrinsics.checkNotNullParameter(stringArray, "<this>");
        // With an empty labels array no fallback exists, so this throws instead of returning.
        if (stringArray.length == 0) throw new NoSuchElementException("Array is empty.");
        return stringArray[stringArray.length - 1];
    }
}
