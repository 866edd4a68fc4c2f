/*
 * Holds the views of the IP address settings form, together with the IpAddressViewModel they show.
 * The views are a radio group with three options, a text input with its layout, four labels and a
 * submit button. setFormState is left to a subclass, and inflate returns the binding that
 * DataBindingUtil builds for the layout.
 */
package app.ui.binding;

import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.radiobutton.MaterialRadioButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import app.ipaddress.IpAddressViewModel;

public abstract class FragmentSettingsIpAddressBinding extends androidx.databinding.ViewDataBinding {

  public final MaterialButton submitButton;

  public final TextView titleLabel;

  public final MaterialRadioButton option1;

  public final TextView hintLabel;

  public final ConstraintLayout container;

  public final TextInputEditText inputField;

  public final TextInputLayout inputLayout;

  public final TextView noteLabel;

  public final MaterialRadioButton option2;

  public final RadioGroup optionGroup;

  public final TextView footerLabel;

  public final MaterialRadioButton option3;

  /**
   * Written by setFormState implementations; assigning the field directly schedules no rebind.
   */
  public IpAddressViewModel formState;

  /**
   * Each parameter is stored in the field of the same name; only formState is left unset here, so
   * the views have no data until setFormState runs.
   */
  public FragmentSettingsIpAddressBinding(View view,
                     MaterialButton submitButton, TextView titleLabel, MaterialRadioButton option1,
                     TextView hintLabel, ConstraintLayout container, TextInputEditText inputField,
                     TextInputLayout inputLayout, TextView noteLabel, MaterialRadioButton option2,
                     RadioGroup optionGroup, TextView footerLabel, MaterialRadioButton option3) {
    // The 5 equals the observed slots 0 to 4 in FragmentSettingsIpAddressBindingImpl: submitEnabled, errorText,
    // noteText, checkedId and helperText.
    super(null, view, 5);
    this.submitButton = submitButton;
    this.titleLabel = titleLabel;
    this.option1 = option1;
    this.hintLabel = hintLabel;
    this.container = container;
    this.inputField = inputField;
    this.inputLayout = inputLayout;
    this.noteLabel = noteLabel;
    this.option2 = option2;
    this.optionGroup = optionGroup;
    this.footerLabel = footerLabel;
    this.option3 = option3;
  }

  /** Binds the page's state; the views follow it from now on. */
  public abstract void setFormState(IpAddressViewModel formState);

  /** Inflates layout fragment_settings_ip_address and binds it. */
  public static FragmentSettingsIpAddressBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root,
                                    boolean attachToRoot) {
    // With attachToRoot true the inflated layout is added to root; with false, root only supplies
    // layout parameters.
    return androidx.databinding.DataBindingUtil.inflate(inflater,
        com.prisaren.tether.R.layout.fragment_settings_ip_address, root, attachToRoot);
  }
}
