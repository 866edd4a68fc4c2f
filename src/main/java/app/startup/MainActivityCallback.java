/*
 * One function object whose kind selects how it reacts to its single argument. Kind 0 takes an
 * Intent and shows a rating dialog built from it. Any other kind takes AppSettings, sets or clears
 * the window's keep-screen-on flag, and stores the dim delay on the activity's IdleManager. Every
 * call returns Unit.
 */
package app.startup;

import android.app.Activity;
import android.content.Intent;
import android.view.WindowManager;

import app.settings.AppSettings;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import com.prisaren.tether.activities.main.MainActivity;
import com.prisaren.tether.activities.main.helpers.IdleManager;

import ui.dialog.RateDialogFragment;

public final class MainActivityCallback extends Lambda implements Function1 {
  public final MainActivity activity;
  public final int kind;

  public MainActivityCallback(MainActivity activity, int kind) {
    // Arity 1 matches Function1, so invoke takes exactly one argument.
    super(1);
    this.kind = kind;
    this.activity = activity;
  }

  /** Applies each settings update to the main window (keep-screen-on and the idle delay). */
  public MainActivityCallback(MainActivity activity) {
    this(activity, 1);
  }

  @Override
  public final Object invoke(Object object) {
    Unit unit = Unit.INSTANCE;
    int kind = this.kind;
    MainActivity mainActivity = this.activity;
    switch (kind) {
      case 0:
        // An argument of the wrong type for the kind fails here with ClassCastException. A null
        // Intent passes the cast but fails the next check with NullPointerException.
        Intent intent = (Intent) object;
        Intrinsics.checkNotNullParameter(intent, "intent");
        RateDialogFragment rateDialogFragment = new RateDialogFragment(intent);
        mainActivity.showDialog(rateDialogFragment);
        break;
      default:
        AppSettings settings = (AppSettings) object;
        IdleManager idleManager = mainActivity.idleManager;
        boolean stayAwake = settings.stayAwake;
        Activity activity = idleManager.activity;
        if (stayAwake) {
          // Adding or clearing FLAG_KEEP_SCREEN_ON follows stayAwake on every settings update.
          activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } else {
          activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
        // Turns seconds into milliseconds, so a dimDelay of 30 gives 30000. The long literal keeps
        // the product in long arithmetic.
        long delayMillis = settings.dimDelay * 1000L;
        mainActivity.idleManager.idleDelayMillis = delayMillis;
        break;
    }
    return unit;
  }
}
