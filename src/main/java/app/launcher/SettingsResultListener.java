package app.launcher;

import android.os.Bundle;
import android.os.Parcelable;

import app.binding.BindingAdapters;

import app.compat.ConnectivityUtils;

import app.coroutines.ContextElement;
import app.coroutines.ContextKey;

import app.flow.CheckedCollector;

import app.functions.BiConsumerFunction;

import app.helpers.ViewModelScopes;

import app.jobs.BaseJob;
import app.jobs.ByteKeys;
import app.jobs.CoroutineDispatchers;
import app.jobs.CoroutineJob;
import app.jobs.ParentLink;
import app.jobs.internal.ScopedCoroutine;

import app.lambdas.LambdaBase;

import app.lang.Unit;

import app.logging.Logger;

import app.model.TetherMode;

import app.settings.AppSettings;

import app.settings.autoconnect.AutoConnectViewModel;
import app.settings.autoconnect.SaveAutoConnectTask;

import app.settings.ui.DelayOptionsViewModel;
import app.settings.ui.SaveDimDelayTask;

import com.prisaren.tether.fragments.settings.pages.advanced.stayawake.SettingsStayAwakeFragment;
import com.prisaren.tether.fragments.settings.pages.basic.autoconnect.SettingsAutoConnectFragment;

import ui.dialog.FreeTrialDialogFragment;

/**
 * One lambda class serves several callbacks, chosen by kind. Kind 0 shows the free-trial dialog, 1
 * and 2 handle fragment results, and any other kind folds flow context elements.
 */
public final class SettingsResultListener extends LambdaBase implements BiConsumerFunction {
    public final int kind;
    public final Object target;
    
    public SettingsResultListener(int kind, Object obj) {
        super(2);
        this.kind = kind;
        this.target = obj;
    }

    /**
     * Kind 1 applies the dim-delay result; every other kind, including 2, applies the auto-connect
     * result.
     */
    public final void onResult(String requestKey, Bundle bundle) {
        Object owner = this.target;
        switch (this.kind) {
            case 1:
                BindingAdapters.checkNotNullParameter("<anonymous parameter 0>", requestKey);
                BindingAdapters.checkNotNullParameter("data", bundle);
                // Bundle.getInt yields 0 when the key is absent.
                int delay = bundle.getInt("BUNDLE_DIM_SCREEN_DELAY");
                SettingsStayAwakeFragment stayAwakeFragment = (SettingsStayAwakeFragment) owner;
                int initialPage = SettingsStayAwakeFragment.initialPage;
                DelayOptionsViewModel delayOptionsViewModel = (DelayOptionsViewModel) stayAwakeFragment.viewModel.getValue();
                AppSettings appSettings = delayOptionsViewModel.state;
                // Nothing is updated or saved when the value is unchanged. The in-memory setting
                // and the label change first; saving runs afterwards on the IO dispatcher.
                if (appSettings.dimDelay != delay) {
                    appSettings.dimDelay = delay;
                    String selectedLabel = delayOptionsViewModel.labelFor(delay);
                    delayOptionsViewModel.selectedLabel.update(delayOptionsViewModel.application.getString(2132017219, new Object[]{selectedLabel}));
                    ByteKeys.launch(ViewModelScopes.scopeOf(delayOptionsViewModel), CoroutineDispatchers.io, new SaveDimDelayTask(delayOptionsViewModel, null), 2);
                    return;
                }
                return;
            default:
                BindingAdapters.checkNotNullParameter("<anonymous parameter 0>", requestKey);
                BindingAdapters.checkNotNullParameter("data", bundle);
                TetherMode tetherMode = (TetherMode) (Parcelable) ConnectivityUtils.getParcelableCompat(bundle, "BUNDLE_AUTO_CONNECT_MODE", TetherMode.class);
                SettingsAutoConnectFragment autoConnectFragment = (SettingsAutoConnectFragment) owner;
                int defaultMode = SettingsAutoConnectFragment.DEFAULT_MODE;
                AutoConnectViewModel autoConnectViewModel = (AutoConnectViewModel) autoConnectFragment.viewModel.getValue();
                // Same pattern as the dim delay: a reference comparison, then state, label and a
                // background save.
                if (autoConnectViewModel.mode != tetherMode) {
                    autoConnectViewModel.mode = tetherMode;
                    autoConnectViewModel.settings.autoConnectMode = tetherMode;
                    String description = autoConnectViewModel.labelFor(tetherMode);
                    autoConnectViewModel.selectedLabel.update(description);
                    ByteKeys.launch(ViewModelScopes.scopeOf(autoConnectViewModel), CoroutineDispatchers.io, new SaveAutoConnectTask(autoConnectViewModel, null), 2);
                    return;
                }
                return;
        }
    }

    @Override // app.functions.BiConsumerFunction
    public final Object invoke(Object first, Object second) {
        Object owner = this.target;
        switch (this.kind) {
            case 0:
                String requestKey = (String) first;
                String longMessage = (String) second;
                BindingAdapters.checkNotNullParameter("<anonymous parameter 0>", requestKey);
                BindingAdapters.checkNotNullParameter("longMessage", longMessage);
                FreeTrialDialogFragment freeTrialDialogFragment = new FreeTrialDialogFragment(longMessage);
                ((BillingListener) owner).activity.notifyIfStarted(freeTrialDialogFragment);
                return Unit.INSTANCE;
            case 1:
                onResult((String) first, (Bundle) second);
                return Unit.INSTANCE;
            case 2:
                onResult((String) first, (Bundle) second);
                return Unit.INSTANCE;
            default:
                // Folds one element of an emission's context. first is the running count, second
                // is the element, and the collector's context supplies the element with the same
                // key.
                int count = ((Number) first).intValue();
                ContextElement emittedElement = (ContextElement) second;
                ContextKey key = emittedElement.getKey();
                ContextElement collectElement = ((CheckedCollector) owner).collectContext.get(key);
                if (key == Logger.jobKey) {
                    CoroutineJob collectJob = (CoroutineJob) collectElement;
                    CoroutineJob job = (CoroutineJob) emittedElement;
                    // Walk up through scoped coroutines until the collector's job or a foreign parent is reached.
                    while (true) {
                        if (job == null) {
                            job = null;
                            break;
                        }
                        // A job that is not a ScopedCoroutine counts as the emitter's own job and
                        // must be the collector's job itself.
                        if (job == collectJob || !(job instanceof ScopedCoroutine)) {
                            break;
                        }
                        BaseJob baseJob = (BaseJob) job;
                        ParentLink parentLink = (ParentLink) BaseJob.parentHandle.get(baseJob);
                        if (parentLink != null) {
                            job = parentLink.getParent();
                            continue;
                        }
                        // A scoped coroutine with no parent link ends the walk at null, which
                        // matches only a collector without a job.
                        job = null;
                    }
                    if (job != collectJob) {
                        throw new IllegalStateException(("Flow invariant is violated:\n\t\tEmission from another coroutine is detected.\n\t\tChild of " + job + ", expected child of " + collectJob + ".\n\t\tFlowCollector is not thread-safe and concurrent emissions are prohibited.\n\t\tTo mitigate this restriction please use 'channelFlow' builder instead of 'flow'").toString());
                    }

                    // The job key adds one only when the collector's context holds a job.
                    return collectJob != null ? count + 1 : count;
                }
                if (emittedElement != collectElement) {
                    // Integer.MIN_VALUE marks a mismatch; later increments keep the count far
                    // below any real element count.
                    count = Integer.MIN_VALUE;
                } else {
                    count++;
                }
                return count;
        }
    }
}
