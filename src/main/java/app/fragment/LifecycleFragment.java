package app.fragment;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.z_2;
import androidx.lifecycle.o_2;

import async.ByteKeys;
import async.CoroutineContexts;
import async.CoroutineScope;
import async.Job;
import async.MainDispatcher;
import app.base.BaseActivity;
import binding.BindingAdapters;
import coroutines.CoroutineContext;
import app.crashlog.CrashlyticsHolder;
import dispatch.CoroutineDispatchers;
import log.Logger;
import scheduler.DefaultDispatcher;
import app.startup.ParcelUtils;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import ui.dialog.BaseDialogFragment;

/**
 * The host must be a BaseActivity, because each lifecycle override casts M() to it. Subclasses
 * must override getLogTag.
 */
public class LifecycleFragment extends z_2 implements CoroutineScope {

    public Job job;

    @Override
    public final void v(Context context) {
        BindingAdapters.checkParameterNotNull("context", context);
        // Dependencies are injected before super.v runs, and injectDependencies already calls
        // getLogTag.
        injectDependencies();
        super.v(context);
        FirebaseCrashlytics crashlytics = CrashlyticsHolder.crashlytics;
        Logger.log(getLogTag(), "onAttach");
    }

    @Override
    public void w(Bundle savedInstanceState) {
        super.w(savedInstanceState);
        FirebaseCrashlytics crashlytics = CrashlyticsHolder.crashlytics;
        Logger.log(getLogTag(), "onCreate");
        BaseActivity activity = (BaseActivity) M();
        // The job is created here and later handed to ByteKeys.cancelJob in z. getCoroutineContext
        // uses it, so it is null before w has run.
        job = ByteKeys.createJob();
    }

    @Override
    public final void H() {
        H = true;
        FirebaseCrashlytics crashlytics = CrashlyticsHolder.crashlytics;
        Logger.log(getLogTag(), "onStart");
        BaseActivity activity = (BaseActivity) M();
    }

    @Override
    public void F() {
        H = true;
        FirebaseCrashlytics crashlytics = CrashlyticsHolder.crashlytics;
        Logger.log(getLogTag(), "onResume");
        ((BaseActivity) M()).subscriptions.add(getLogTag());
    }

    @Override
    public final void E() {
        H = true;
        FirebaseCrashlytics crashlytics = CrashlyticsHolder.crashlytics;
        Logger.log(getLogTag(), "onPause");
        ((BaseActivity) M()).subscriptions.remove(getLogTag());
    }

    @Override
    public final void I() {
        H = true;
        FirebaseCrashlytics crashlytics = CrashlyticsHolder.crashlytics;
        Logger.log(getLogTag(), "onStop");
        BaseActivity activity = (BaseActivity) M();
    }

    @Override
    public void z() {
        H = true;
        FirebaseCrashlytics crashlytics = CrashlyticsHolder.crashlytics;
        Logger.log(getLogTag(), "onDestroy");
        BaseActivity activity = (BaseActivity) M();
        ByteKeys.cancelJob(job);
    }

    /**
     * This throws unless overridden. Every lifecycle log call uses it, so a subclass without an
     * override fails on its first callback.
     */
    public String getLogTag() {
        throw new UnsupportedOperationException("Fragment name tag is not defined");
    }

    public void injectDependencies() {
        FirebaseCrashlytics crashlytics = CrashlyticsHolder.crashlytics;
        Logger.log(getLogTag(), "inject");
    }

    @Override
    public final CoroutineContext getCoroutineContext() {
        DefaultDispatcher defaultDispatcher = CoroutineContexts.defaultContext;
        MainDispatcher main = CoroutineDispatchers.main;
        // The main dispatcher is combined with this fragment's job, so coroutines in this scope
        // run with that job.
        return ParcelUtils.plus(main, job);
    }

    /**
     * The dialog is shown only when the state check against o_2.STARTED passes. Otherwise it is
     * dropped, not queued.
     */
    public static void deliverIfStarted(LifecycleFragment fragment, BaseDialogFragment dialog) {
        String tag = dialog.getDialogTag();
        if (fragment.R_2.w.a(o_2.STARTED)) {
            dialog.show(fragment.j(), tag);
        }
    }
}
