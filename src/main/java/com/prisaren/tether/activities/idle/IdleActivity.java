/*
 * A full-screen activity that keeps the display on and hides the system bars while it shows. It
 * finishes itself on any touch and whenever it is paused, so it never stays behind in the back
 * stack.
 */
package com.prisaren.tether.activities.idle;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import app.base.BaseActivity;

import com.prisaren.tether.R;

import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;

import logging.Logger;

public final class IdleActivity extends BaseActivity {

    @Override
    public final String getTag() {
        return "IdleActivity";
    }

    @Override
    public final boolean dispatchTouchEvent(MotionEvent motionEvent) {
        // Any touch event finishes the activity, including the first down event.
        Logger.debug("IdleActivity", "dispatchTouchEvent");

        finish();
        // The event is still passed to super, so normal dispatch runs for the touch that closed
        // the screen.
        return super.dispatchTouchEvent(motionEvent);
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.idle_activity);

        // The flag holds only while this window is visible, so the screen can sleep again once the
        // activity is gone.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        Window window = getWindow();
        // The decor stops fitting system windows, so content is laid out behind the system bars.
        WindowCompat.setDecorFitsSystemWindows(window, false);

        // Setup system bar appearance (the compat controller picks the API level's own way)
        View decorView = getWindow().getDecorView();
        WindowInsetsControllerCompat controller = new WindowInsetsControllerCompat(window, decorView);
        controller.hide(WindowInsetsCompat.Type.systemBars());
        // Hidden bars come back for a moment on an edge swipe, then hide again without leaving
        // full-screen mode.
        controller.setSystemBarsBehavior(WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
    }

    @Override
    public final void onPause() {
        super.onPause();

        // Finishing on pause means leaving the screen in any way ends it, and it must be started
        // again to show.
        finish();
    }
}
