package app.fragment;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;

import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.JobKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.MainCoroutineDispatcher;
import app.base.BaseActivity;
import kotlin.coroutines.CoroutineContext;
import logging.Logger;

import ui.dialog.BaseDialogFragment;

/**
 * The host must be a BaseActivity, because each lifecycle override casts requireActivity() to it. Subclasses
 * must override getLogTag.
 */
public class LifecycleFragment extends Fragment implements CoroutineScope {

    public Job job;

    @Override
    public final void onAttach(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        // Dependencies are injected before super.onAttach runs, and injectDependencies already calls
        // getLogTag.
        injectDependencies();
        super.onAttach(context);
        Logger.log(getLogTag(), "onAttach");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.log(getLogTag(), "onCreate");
        BaseActivity activity = (BaseActivity) requireActivity();
        // The job is created here and later cancelled in onDestroy. getCoroutineContext
        // uses it, so it is null before onCreate has run.
        job = JobKt.Job(null);
    }

    @Override
    public final void onStart() {
        super.onStart();
        Logger.log(getLogTag(), "onStart");
        BaseActivity activity = (BaseActivity) requireActivity();
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.log(getLogTag(), "onResume");
        ((BaseActivity) requireActivity()).subscriptions.add(getLogTag());
    }

    @Override
    public final void onPause() {
        super.onPause();
        Logger.log(getLogTag(), "onPause");
        ((BaseActivity) requireActivity()).subscriptions.remove(getLogTag());
    }

    @Override
    public final void onStop() {
        super.onStop();
        Logger.log(getLogTag(), "onStop");
        BaseActivity activity = (BaseActivity) requireActivity();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger.log(getLogTag(), "onDestroy");
        BaseActivity activity = (BaseActivity) requireActivity();
        job.cancel(null);
    }

    /**
     * This throws unless overridden. Every lifecycle log call uses it, so a subclass without an
     * override fails on its first callback.
     */
    public String getLogTag() {
        throw new UnsupportedOperationException("Fragment name tag is not defined");
    }

    public void injectDependencies() {
        Logger.log(getLogTag(), "inject");
        onCreated();
    }

    /**
     * Runs at the end of injection, in onAttach before super.onAttach: the place for a subclass to
     * set what its view model lazily needs (such as its factory).
     */
    public void onCreated() {
    }

    /** Shows the dialog in this fragment's manager while this fragment is started (see deliverIfStarted). */
    public final void showDialog(BaseDialogFragment dialog) {
        deliverIfStarted(this, dialog);
    }

    @Override
    public final CoroutineContext getCoroutineContext() {
        MainCoroutineDispatcher main = Dispatchers.getMain();
        // The main dispatcher is combined with this fragment's job, so coroutines in this scope
        // run with that job.
        return main.plus(job);
    }

    /**
     * The dialog is shown only when the state check against Lifecycle.State.STARTED passes. Otherwise it is
     * dropped, not queued.
     */
    public static void deliverIfStarted(LifecycleFragment fragment, BaseDialogFragment dialog) {
        String tag = dialog.getDialogTag();
        if (fragment.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
            dialog.show(fragment.getParentFragmentManager(), tag);
        }
    }
}
