/*
 * Holds the views of the stay-awake settings layout and a DelayOptionsViewModel; unlike the
 * auto-connect base, it declares no setter for that model.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.material.switchmaterial.SwitchMaterial;

import app.settings.ui.DelayOptionsViewModel;

public abstract class FragmentSettingsStayAwakeBinding extends androidx.databinding.ViewDataBinding {

  public final LinearLayout firstContainer;

  public final LinearLayout secondContainer;

  /**
   * A plain field: assigning it marks nothing dirty and requests no rebind.
   */
  public DelayOptionsViewModel toggleState;

  public final TextView label;

  public final LinearLayout thirdContainer;

  public final SwitchMaterial toggle;

  public final RelativeLayout iconContainer;

  public FragmentSettingsStayAwakeBinding(View view,
                          LinearLayout firstContainer, LinearLayout secondContainer,
                          LinearLayout thirdContainer, RelativeLayout iconContainer, TextView label,
                          SwitchMaterial toggle) {
    // 2 sets how many observed slots ViewDataBinding reserves for an implementation.
    super(null, view, 2);
    this.firstContainer = firstContainer;
    this.secondContainer = secondContainer;
    this.label = label;
    this.thirdContainer = thirdContainer;
    this.toggle = toggle;
    this.iconContainer = iconContainer;
  }

  /** Inflates layout fragment_settings_stay_awake and binds it. */
  public static FragmentSettingsStayAwakeBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root,
                                         boolean attachToRoot) {
    // Returns the binding that DataBindingUtil creates for the layout; attachToRoot decides
    // whether it is added to root.
    return androidx.databinding.DataBindingUtil.inflate(inflater,
        com.prisaren.tether.R.layout.fragment_settings_stay_awake, root, attachToRoot);
  }
}
