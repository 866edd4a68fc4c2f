package app.ui.binding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prisaren.tether.fragments.settings.pages.basic.SettingsBasicViewModel;

/**
 * Base for three label rows bound to a SettingsBasicViewModel. viewState is the only member not fixed
 * at construction.
 */
public abstract class FragmentSettingsBasicBinding extends androidx.databinding.ViewDataBinding {

  public final RelativeLayout firstRow;

  public final TextView firstLabel;

  public final RelativeLayout secondRow;

  public final TextView secondLabel;

  public final RelativeLayout thirdRow;

  public final TextView thirdLabel;

  public SettingsBasicViewModel viewState;

  public FragmentSettingsBasicBinding(View view,
                         RelativeLayout firstRow, TextView firstLabel, RelativeLayout secondRow,
                         TextView secondLabel, RelativeLayout thirdRow, TextView thirdLabel) {
    // The 3 equals the observed slots 0 to 2 used by FragmentSettingsBasicBindingImpl.
    super(null, view, 3);
    this.firstRow = firstRow;
    this.firstLabel = firstLabel;
    this.secondRow = secondRow;
    this.secondLabel = secondLabel;
    this.thirdRow = thirdRow;
    this.thirdLabel = thirdLabel;
  }
}
