package com.prisaren.tether.activities.main.helpers;

import android.content.Intent;
import android.util.Log;

import androidx.activity.result.ActivityResultLauncher;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.prisaren.tether.activities.main.MainActivity;

import contract.LaunchContract;

import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlin.coroutines.EmptyCoroutineContext;

import app.launcher.UsbAccessoryJob;

import results.ResultCallback;

import kotlinx.coroutines.sync.Mutex;
import kotlinx.coroutines.sync.MutexKt;

import app.service.IAppService;
import app.service.AppServiceManager;

/**
 * Ties the app service to MainActivity's lifecycle: runs a job on each resume and notifies the
 * service on pause and destroy.
 */
public final class ServiceManager implements DefaultLifecycleObserver {

    public final MainActivity activity;

    public final AppServiceManager appServiceManager;

    public final ActivityResultLauncher resultLauncher;

    /**
     * Lets one job at a time handle the activity's intent: a job started by a quick second resume
     * waits until the first has finished, so an accessory intent is handled once.
     */
    public final Mutex intentLock;

    public ServiceManager(
            MainActivity activity,
            AppServiceManager appServiceManager
    ) {
        Intrinsics.checkNotNullParameter(activity, "activity");

        this.activity = activity;
        this.appServiceManager = appServiceManager;
        intentLock = MutexKt.Mutex(false);

        // Registered at construction; the activity result API requires registration before the
        // activity reaches STARTED.
        resultLauncher = activity.registerForActivityResult(
                new LaunchContract(), new ResultCallback(18, this));
    }

    /**
     * Makes intent the activity's own (MainActivity calls this from onNewIntent), so the job of the
     * next resume sees it: a USB accessory intent then starts tethering as on a first start.
     */
    public final void setIntent(Intent intent) {
        activity.setIntent(intent);
    }

    @Override
    public final void onCreate(LifecycleOwner lifecycleOwner) {}

    @Override
    public final void onStart(LifecycleOwner lifecycleOwner) {}

    @Override
    public final void onResume(LifecycleOwner lifecycleOwner) {
        // A new job is launched against the activity on every resume, not just the first.
        UsbAccessoryJob job = new UsbAccessoryJob(this, null);
        BuildersKt.launch(activity, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, job);
    }

    @Override
    public final void onPause(LifecycleOwner lifecycleOwner) {
        AppServiceManager manager = appServiceManager;
        // The service may be null when not connected, and then nothing is notified; any exception
        // is logged so pausing carries on.
        try {
            IAppService service = manager.remoteService;
            if (service != null) {
                service.activityPaused();
            }
        } catch (Exception e) {
            Log.e("AppServiceManager", "activityPaused failed: " + e);
        }
    }

    @Override
    public final void onStop(LifecycleOwner lifecycleOwner) { }

    @Override
    public final void onDestroy(LifecycleOwner lifecycleOwner) {
        AppServiceManager manager = appServiceManager;
        // Same guard as onPause. The exception is caught, so disconnect always runs after the
        // notification attempt.
        try {
            IAppService service = manager.remoteService;
            if (service != null) {
                service.activityDestroyed();
            }
        } catch (Exception e) {
            Log.e("AppServiceManager", "activityDestroyed failed: " + e);
        }
        manager.disconnect();
    }
}
