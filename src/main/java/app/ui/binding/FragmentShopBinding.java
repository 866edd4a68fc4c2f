/*
 * Base type for the shop screen binding: the three buttons are fixed at construction, while
 * viewModel can be assigned later and is read at each binding pass.
 */
package app.ui.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

import purchase.flow.ButtonViewState;

/**
 * Holds the three buttons whose enabled state FragmentShopBindingImpl drives from viewModel.
 */
public abstract class FragmentShopBinding extends ViewDataBinding {
    public ButtonViewState viewModel;
    public final MaterialButton firstButton;
    public final MaterialButton secondButton;
    public final MaterialButton thirdButton;

    public FragmentShopBinding(View view, MaterialButton firstButton,
                                MaterialButton secondButton, MaterialButton thirdButton) {
        // The 3 is ViewDataBinding's count of observable slots, matching the slots 0 to 2 that the
        // implementation registers for the three enabled flags.
        super(null, view, 3);
        this.firstButton = firstButton;
        this.secondButton = secondButton;
        this.thirdButton = thirdButton;
    }
}
