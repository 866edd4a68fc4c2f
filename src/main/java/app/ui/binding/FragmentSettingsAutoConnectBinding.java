/*
 * Declares the views of the auto-connect settings layout and the AutoConnectViewModel they show. A
 * subclass fills the views from mapBindings and implements setState, and inflate returns the
 * binding that DataBindingUtil builds for that layout.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.material.switchmaterial.SwitchMaterial;

import autoconnect.AutoConnectViewModel;

public abstract class FragmentSettingsAutoConnectBinding extends androidx.databinding.ViewDataBinding {

  public final LinearLayout container;

  public final SwitchMaterial toggle;

  public final LinearLayout iconContainer;

  public final RelativeLayout rowContainer;

  public final LinearLayout textContainer;

  public final TextView summary;

  /**
   * Written by setState, which also marks the binding dirty; assigning the field directly
   * schedules no rebind.
   */
  public AutoConnectViewModel state;

  public FragmentSettingsAutoConnectBinding(View view,
                          LinearLayout container, LinearLayout iconContainer, LinearLayout textContainer,
                          RelativeLayout rowContainer, TextView summary, SwitchMaterial toggle) {
    // The 2 equals the observed slots 0 and 1 that FragmentSettingsAutoConnectBindingImpl passes to updateRegistration.
    super(null, view, 2);
    // Parameters arrive in a different order than the fields:
    // FragmentSettingsAutoConnectBindingImpl passes slots 0, 4, 5, 3, 2 and 1 for container,
    // iconContainer, textContainer, rowContainer, summary and toggle.
    this.container = container;
    this.toggle = toggle;
    this.iconContainer = iconContainer;
    this.rowContainer = rowContainer;
    this.textContainer = textContainer;
    this.summary = summary;
  }

  /** Binds the page's state; the views follow its enabled flag and label from now on. */
  public abstract void setState(AutoConnectViewModel state);

  /** Inflates layout fragment_settings_auto_connect and binds it. */
  public static FragmentSettingsAutoConnectBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root,
                                         boolean attachToRoot) {
    return androidx.databinding.DataBindingUtil.inflate(inflater,
        com.prisaren.tether.R.layout.fragment_settings_auto_connect, root, attachToRoot);
  }
}
