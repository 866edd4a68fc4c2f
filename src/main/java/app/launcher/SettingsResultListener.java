/*
 * Acts as one Function2 callback whose kind, fixed at construction, selects among unrelated jobs
 * on the stored target. Kind 0 builds a FreeTrialDialogFragment from the message and shows it
 * through a MainServiceListener's activity. Kinds 1 and 2 take fragment results and pass them to
 * onResult, which saves a new dim-screen delay for a SettingsStayAwakeFragment (kind 1) or a new
 * auto-connect mode for a SettingsAutoConnectFragment (kind 2). Any other kind is one fold step
 * over a flow emission's coroutine context: it checks each element against a SafeCollector's
 * collect context and counts matches. The target must be the type the kind expects, or the cast
 * throws ClassCastException.
 */
package app.launcher;

import com.prisaren.tether.activities.main.helpers.MainServiceListener;
import com.prisaren.tether.R;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.core.os.BundleCompat;

import kotlin.coroutines.CoroutineContext.Element;
import kotlin.coroutines.CoroutineContext.Key;

import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.flow.internal.SafeCollector;

import kotlin.jvm.functions.Function2;

import androidx.lifecycle.ViewModelKt;

import kotlinx.coroutines.JobSupport;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.ChildHandle;
import kotlinx.coroutines.internal.ScopeCoroutine;

import kotlin.jvm.internal.Lambda;

import kotlin.Unit;


import app.model.TetherMode;

import app.settings.AppSettings;

import autoconnect.AutoConnectViewModel;
import autoconnect.SaveAutoConnectBlock;

import app.settings.ui.DelayOptionsViewModel;
import app.settings.ui.SaveDimDelayTask;

import com.prisaren.tether.fragments.settings.pages.advanced.stayawake.SettingsStayAwakeFragment;
import com.prisaren.tether.fragments.settings.pages.basic.autoconnect.SettingsAutoConnectFragment;

import ui.dialog.FreeTrialDialogFragment;

public final class SettingsResultListener extends Lambda implements Function2 {
    /**
     * Read on every call to choose the branch; in onResult, every kind other than 1 falls into the
     * auto-connect branch.
     */
    public final int kind;
    public final Object target;
    
    public SettingsResultListener(int kind, Object target) {
        // Arity 2 matches the two arguments invoke takes.
        super(2);
        this.kind = kind;
        this.target = target;
    }

    public final void onResult(String requestKey, Bundle bundle) {
        Object owner = this.target;
        switch (this.kind) {
            case 1:
                Intrinsics.checkNotNullParameter(requestKey, "<anonymous parameter 0>");
                Intrinsics.checkNotNullParameter(bundle, "data");
                // Bundle.getInt gives 0 when the key is missing, so a result without the delay is
                // treated as delay 0.
                int delay = bundle.getInt("BUNDLE_DIM_SCREEN_DELAY");
                SettingsStayAwakeFragment stayAwakeFragment = (SettingsStayAwakeFragment) owner;
                DelayOptionsViewModel delayOptionsViewModel = (DelayOptionsViewModel) stayAwakeFragment.viewModel.getValue();
                AppSettings appSettings = delayOptionsViewModel.state;
                // An unchanged delay leaves the state, the label and storage untouched.
                if (appSettings.dimDelay != delay) {
                    appSettings.dimDelay = delay;
                    String selectedLabel = delayOptionsViewModel.labelFor(delay);
                    delayOptionsViewModel.selectedLabel.set(delayOptionsViewModel.application.getString(R.string.dim_screen_after, new Object[]{selectedLabel}));
                    // The save runs on the IO dispatcher in the view model's scope after the
                    // in-memory state and label are already updated, so the screen changes before
                    // the write finishes.
                    BuildersKt.launch(ViewModelKt.getViewModelScope(delayOptionsViewModel), Dispatchers.getIO(), CoroutineStart.DEFAULT, new SaveDimDelayTask(delayOptionsViewModel, null));
                    return;
                }
                return;
            default:
                Intrinsics.checkNotNullParameter(requestKey, "<anonymous parameter 0>");
                Intrinsics.checkNotNullParameter(bundle, "data");
                // The mode may be null when the bundle has no matching entry; the comparison below
                // is by reference.
                TetherMode tetherMode = (TetherMode) (Parcelable) BundleCompat.getParcelable(bundle, "BUNDLE_AUTO_CONNECT_MODE", TetherMode.class);
                SettingsAutoConnectFragment autoConnectFragment = (SettingsAutoConnectFragment) owner;
                AutoConnectViewModel autoConnectViewModel = (AutoConnectViewModel) autoConnectFragment.viewModel.getValue();
                if (autoConnectViewModel.selectedMode != tetherMode) {
                    autoConnectViewModel.selectedMode = tetherMode;
                    // Both the view model's selection and its settings object take the new mode
                    // before the label is redrawn and the save is launched.
                    autoConnectViewModel.settings.autoConnectMode = tetherMode;
                    String description = autoConnectViewModel.labelFor(tetherMode);
                    autoConnectViewModel.selectedLabel.set(description);
                    BuildersKt.launch(ViewModelKt.getViewModelScope(autoConnectViewModel), Dispatchers.getIO(), CoroutineStart.DEFAULT, new SaveAutoConnectBlock(autoConnectViewModel, null));
                    return;
                }
                return;
        }
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object first, Object second) {
        Object owner = this.target;
        switch (this.kind) {
            case 0:
                String requestKey = (String) first;
                String longMessage = (String) second;
                Intrinsics.checkNotNullParameter(requestKey, "<anonymous parameter 0>");
                Intrinsics.checkNotNullParameter(longMessage, "longMessage");
                FreeTrialDialogFragment freeTrialDialogFragment = new FreeTrialDialogFragment(longMessage);
                ((MainServiceListener) owner).activity.showDialog(freeTrialDialogFragment);
                return Unit.INSTANCE;
            case 1:
                onResult((String) first, (Bundle) second);
                return Unit.INSTANCE;
            case 2:
                onResult((String) first, (Bundle) second);
                return Unit.INSTANCE;
            default:
                // Running count of matching elements, starting from whatever seed the caller folds
                // with.
                int count = ((Number) first).intValue();
                Element emittedElement = (Element) second;
                Key key = emittedElement.getKey();
                Element collectElement = ((SafeCollector) owner).collectContext.get(key);
                // Job elements are not compared directly, because the emitting job may be a scoped
                // child of the collector's job.
                if (key == Job.Key) {
                    Job collectJob = (Job) collectElement;
                    Job job = (Job) emittedElement;
                    // Walk up through scoped coroutines until the collector's job or a foreign parent is reached.
                    while (true) {
                        if (job == null) {
                            job = null;
                            break;
                        }
                        // A job that is not a ScopeCoroutine counts as the emitter's own job and
                        // must be the collector's job itself.
                        if (job == collectJob || !(job instanceof ScopeCoroutine)) {
                            break;
                        }
                        JobSupport baseJob = (JobSupport) job;
                        // Moves one level up to the parent; a job with no parent handle ends the
                        // walk with null.
                        ChildHandle parentLink = baseJob.getParentHandle$kotlinx_coroutines_core();
                        if (parentLink != null) {
                            job = parentLink.getParent();
                            continue;
                        }
                        job = null;
                    }
                    // Example: an emission from a coroutineScope block inside the collector
                    // reaches collectJob after one step and passes; a job launched elsewhere stops
                    // at itself and throws.
                    if (job != collectJob) {
                        throw new IllegalStateException(("Flow invariant is violated:\n\t\tEmission from another coroutine is detected.\n\t\tChild of " + job + ", expected child of " + collectJob + ".\n\t\tFlowCollector is not thread-safe and concurrent emissions are prohibited.\n\t\tTo mitigate this restriction please use 'channelFlow' builder instead of 'flow'").toString());
                    }

                    // A null collector job paired with a null emitter job passes the check but is
                    // not counted.
                    return collectJob != null ? count + 1 : count;
                }
                if (emittedElement != collectElement) {
                    // Integer.MIN_VALUE marks a mismatch; later +1 steps over a few elements keep
                    // the total negative.
                    count = Integer.MIN_VALUE;
                } else {
                    count++;
                }
                return count;
        }
    }
}
