package app.base;

import activity.CompatActivity;

import android.os.Bundle;

import app.coroutines.ExecutionContext;
import app.startup.ParcelUtils;

import async.ByteKeys;
import async.ScopeProvider;
import async.Task;

import dispatch.MainDispatcherHolder;

import java.util.LinkedHashSet;

import logging.Logger;

import ui.dialog.BaseDialogFragment;

/**
 * Base activity that owns one task as its scope job. The job is created in onCreate and cancelled
 * in onDestroy, so work started from getScope() lasts only as long as this activity.
 */
public abstract class BaseActivity extends CompatActivity implements ScopeProvider {

    public Task job;
    public final LinkedHashSet subscriptions = new LinkedHashSet();

    public abstract String getTag();

    public void injectDependencies(){
        Logger.log(getTag(), "inject");
    }

    public void initJob(){
        job = ByteKeys.createTask();
    }

    // Shows the dialog only while the activity is at least started.
    public final void notifyIfStarted(BaseDialogFragment dialog) {
        String dialogTag = dialog.getDialogTag();
        // Below STARTED the dialog is dropped, not deferred, so a dialog requested while stopped
        // is never shown.
        if (lifecycleRegistry.currentState.a(androidx.lifecycle.o_2.STARTED)) {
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
        // After this, getScope() combines the dispatcher with a cancelled job.
        ByteKeys.cancel(job);
    }

    @Override
    public final ExecutionContext getScope() {
        return ParcelUtils.combine(MainDispatcherHolder.dispatcher, job);
    }
}
