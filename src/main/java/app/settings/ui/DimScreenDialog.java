/*
 * Shows a dialog that lets the user pick a delay in seconds from a fixed list of labelled choices.
 * The constructor stores the current delay in the fragment arguments. createDialog loads the
 * paired value and label arrays, preselects the entry whose range holds that delay, and attaches a
 * RadioSelectionListener that reports the chosen value as a fragment result. It also keeps the
 * dialog's list view so onDestroy can remove the scroll listener added to it, which means
 * createDialog must have run before onDestroy.
 */
package app.settings.ui;

import com.prisaren.tether.R;

import kotlin.jvm.internal.Intrinsics;
import ui.dialog.AlertDialogFragment;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import arrays.ArrayUtils;

import androidx.core.os.BundleKt;

import com.afollestad.materialdialogs.MaterialDialog;


import kotlin.Pair;

import app.ui.choice.SingleChoiceAdapter;

public final class DimScreenDialog extends AlertDialogFragment {

    /**
     * Delay values in seconds, matched by index with delayStrings. The range search treats
     * consecutive entries as bounds, so they need to ascend.
     */
    public int[] delayValues;

    public String[] delayStrings;

    public RecyclerView recyclerView;

    public DimScreenDialog(int delay) {
        super(R.string.dim_screen_dialog_title, 0, null, null, 14, 0);

        // requireArguments throws IllegalStateException when no bundle is attached, so this relies
        // on the superclass constructor having attached one. putAll adds the delay to whatever
        // that bundle already holds.
        Bundle arguments = requireArguments();
        Pair[] pairs = new Pair[]{new Pair("ARGUMENT_DIM_SCREEN_DELAY", delay)};
        arguments.putAll(BundleKt.bundleOf(pairs));

    }

    /**
     * Fragments are recreated through the public no-argument constructor, which passes a delay of
     * 0.
     */
    public DimScreenDialog() {
        this(0);
    }

    @Override
    public final String getDialogTag() {

        return "DimScreenDialog";
    }

    @Override
    public final MaterialDialog createDialog(Bundle bundle) {
        MaterialDialog dialog = super.createDialog(bundle);
        Resources resources = requireContext().getResources();
        int[] intArray = resources.getIntArray(R.array.dim_delay_seconds);
        Intrinsics.checkNotNullExpressionValue(intArray, "getIntArray(...)");
        this.delayValues = intArray;
        String[] stringArray = resources.getStringArray(R.array.dim_delay_labels);
        Intrinsics.checkNotNullExpressionValue(stringArray, "getStringArray(...)");
        this.delayStrings = stringArray;
        int delay = requireArguments().getInt("ARGUMENT_DIM_SCREEN_DELAY");
        int[] values = this.delayValues;
        if (values == null) {
            Intrinsics.throwUninitializedPropertyAccessException("delayInts");
            throw null;
        }
        int length = values.length;
        int lowerBound = 0;
        int index = 0;

        // Pick the first entry whose range (previous value, value] holds the stored delay.
        while (true) {
            // A delay above the last value, or below 0, matches no range and selects the last
            // entry.
            if (index >= length) {
                int[] allValues = this.delayValues;
                if (allValues == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("delayInts");
                    throw null;
                }
                index = allValues.length - 1;
                break;
            }
            int upperBound = values[index];

            boolean inRange = false;

            // Both bounds are inclusive, but an exact match with a bound is caught by the earlier
            // entry first. Example with values {15, 30, 60}: a delay of 30 fails [0, 15] and
            // matches [15, 30], giving index 1, while a delay of 0 gives index 0.
            if (lowerBound <= delay && delay <= upperBound) {

                inRange = true;

            }

            if (inRange) {

                break;
            }
            lowerBound = upperBound;
            index++;
        }
        String[] labels = this.delayStrings;
        if (labels == null) {
            Intrinsics.throwUninitializedPropertyAccessException("delayStrings");
            throw null;
        }
        // The adapter gets the labels and the preselected index. Picks go to a kind 0 listener,
        // which maps the index back to a seconds value.
        SingleChoiceAdapter.setSingleChoiceItems(dialog, ArrayUtils.toList(labels), index, new RadioSelectionListener(0, this));
        // The list is found by the material dialogs library's content recycler id and kept for
        // onDestroy.
        View view = dialog.findViewById(R.id.md_recyclerview_content);
        Intrinsics.checkNotNullExpressionValue(view, "findViewById(...)");
        RecyclerView recyclerView = (RecyclerView) view;
        this.recyclerView = recyclerView;
        recyclerView.addOnScrollListener(new NoOverScrollListener(0));
        return dialog;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // If createDialog never ran, recyclerView is unset and onDestroy throws instead of
        // returning.
        RecyclerView recyclerView = this.recyclerView;
        if (recyclerView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("recyclerView");
            throw null;
        }
        // Drop the scroll listeners added when the dialog was built.
        recyclerView.clearOnScrollListeners();
    }
}
