/*
 * Turns a single-choice pick in a MaterialDialog into a fragment result on the dialog that owns
 * the listener. invoke is the Kotlin three-argument function entry point: it unboxes the index and
 * forwards to onRadioSelected, which chooses the result key and value by kind. Kind 0 expects a
 * DimScreenDialog owner and sends the seconds value at the chosen index; any other kind expects an
 * AutoConnectDialog and sends its mode at that index. An owner of the wrong type fails with
 * ClassCastException.
 */
package app.settings.ui;

import com.prisaren.tether.R;

import androidx.fragment.app.FragmentKt;

import androidx.core.os.BundleKt;


import connect.AutoConnectDialog;


import com.afollestad.materialdialogs.MaterialDialog;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import logging.Logger;

// Single-choice callback shared by the dim-screen (kind 0) and auto-connect dialogs.
public final class RadioSelectionListener extends Lambda implements Function3 {
    public final int kind;
    public final Object owner;

    public RadioSelectionListener(int kind, Object owner) {
        // Gives the Kotlin Lambda base an arity of three, matching Function3.
        super(3);

        this.kind = kind;
        this.owner = owner;
    }

    public final void onRadioSelected(MaterialDialog dialog, int index, CharSequence text) {
        switch(this.kind) {
            case 0:
                // The dialog and text must be non-null, but only the index is used.
                Intrinsics.checkNotNullParameter(dialog, "<anonymous parameter 0>");
                Intrinsics.checkNotNullParameter(text, "<anonymous parameter 2>");
                DimScreenDialog dimScreenDialog = (DimScreenDialog) this.owner;
                // The index is read against a freshly loaded seconds array, so it must stay below
                // that array's length. The result carries the value, not the index: with values
                // {15, 30, 60}, index 2 sends 60 under BUNDLE_DIM_SCREEN_DELAY.
                int[] intArray = dimScreenDialog.requireContext().getResources().getIntArray(R.array.dim_delay_seconds);
                Intrinsics.checkNotNullExpressionValue(intArray, "getIntArray(...)");
                FragmentKt.setFragmentResult(dimScreenDialog, "DIM_SCREEN_REQUEST_KEY", BundleKt.bundleOf(new Pair[]{new Pair("BUNDLE_DIM_SCREEN_DELAY", Integer.valueOf(intArray[index]))}));
                Logger.log("DimScreenDialog", "radio button clicked: " + intArray[index] + " seconds");
                break;

            default:
                Intrinsics.checkNotNullParameter(dialog, "<anonymous parameter 0>");
                Intrinsics.checkNotNullParameter(text, "<anonymous parameter 2>");
                AutoConnectDialog connectDialog = (AutoConnectDialog) this.owner;
                // The mode comes from the owner's modes array at the same index and is sent under
                // AUTO_CONNECT_REQUEST_KEY.
                FragmentKt.setFragmentResult(connectDialog, "AUTO_CONNECT_REQUEST_KEY", BundleKt.bundleOf(new Pair[]{new Pair("BUNDLE_AUTO_CONNECT_MODE", connectDialog.modes[index])}));
                Logger.log("AutoConnectDialog", "radio button clicked: " + ((AutoConnectDialog) this.owner).modes[index] + " mode");
                break;
        }
    }

    @Override
    public final Object invoke(Object first, Object second, Object third) {
        Unit unit = Unit.INSTANCE;

        switch (this.kind) {
            case 0:
                // The index arrives boxed, so any Number is accepted and truncated by intValue.
                // Each branch returns Unit.
                onRadioSelected((MaterialDialog) first, ((Number) second).intValue(), (CharSequence) third);
                return unit;
            default:
                onRadioSelected((MaterialDialog) first, ((Number) second).intValue(), (CharSequence) third);
                return unit;
        }
    }
}
