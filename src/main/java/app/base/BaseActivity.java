package app.base;

import activity.CompatActivity;

import android.os.Bundle;

import kotlin.coroutines.CoroutineContext;

import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.JobKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Job;


import java.util.LinkedHashSet;

import logging.Logger;

import ui.dialog.BaseDialogFragment;

/**
 * Base activity that owns one task as its scope job. The job is created in onCreate and cancelled
 * in onDestroy, so work started in its coroutine scope lasts only as long as this activity.
 */
public abstract class BaseActivity extends CompatActivity implements CoroutineScope {

    public Job job;
    public final LinkedHashSet subscriptions = new LinkedHashSet();

    public abstract String getTag();

    public void injectDependencies(){
        Logger.log(getTag(), "inject");
    }

    public void initJob(){
        job = JobKt.Job(null);
    }

    // Shows the dialog only while the activity is at least started.
    public final void showDialog(BaseDialogFragment dialog) {
        String dialogTag = dialog.getDialogTag();
        // Below STARTED the dialog is dropped, not deferred, so a dialog requested while stopped
        // is never shown.
        if (getLifecycle().getCurrentState().isAtLeast(androidx.lifecycle.Lifecycle.State.STARTED)) {
            dialog.show(getSupportFragmentManager(), dialogTag);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        injectDependencies();
        // The job is created before super.onCreate, so getScope() already has a job while the
        // superclass call runs.
        initJob();
        super.onCreate(savedInstanceState);
        Logger.log(getTag(), "onCreate");
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.log(getTag(), "onResume");
    }

    @Override
    public void onPause() {
        super.onPause();
        Logger.log(getTag(), "onPause");

    }

    @Override
    public final void onStart() {
        super.onStart();
        Logger.log(getTag(), "onStart");
    }

    @Override
    public void onStop() {
        super.onStop();
        Logger.log(getTag(), "onStop");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger.log(getTag(), "onDestroy");
        // After this, getCoroutineContext() combines the dispatcher with a cancelled job.
        job.cancel(null);
    }

    @Override
    public final CoroutineContext getCoroutineContext() {
        return Dispatchers.getMain().plus(job);
    }
}
