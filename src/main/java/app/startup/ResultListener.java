/*
 * Routes a fragment result to the main activity by kind. Kind 1 navigates to the shop destination,
 * and any other kind launches UserResponseCoroutine with the result bundle in the activity's
 * coroutine scope.
 */
package app.startup;

import android.os.Bundle;

import androidx.fragment.app.FragmentResultListener;

import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlin.coroutines.EmptyCoroutineContext;
import com.prisaren.tether.R;
import com.prisaren.tether.activities.main.MainActivity;

/**
 * Listener for result requests.
 */
public final class ResultListener implements FragmentResultListener {
  public final MainActivity activity;
  public final int kind;

  /**
   * kind 1 (SHOP_REQUEST_KEY) opens the shop. Any other value (RATE_REQUEST_KEY) hands the result bundle to
   * UserResponseCoroutine.
   */
  public ResultListener(MainActivity mainActivity, int kind) {
    this.kind = kind;
    this.activity = mainActivity;
  }

  @Override
  public final void onFragmentResult(String requestKey, Bundle bundle) {
    int kind = this.kind;
    MainActivity mainActivity = this.activity;
    switch (kind) {
      case 1:
        // The request key is only null-checked, never read. Both branches throw
        // NullPointerException if the activity or the key is null.
        Intrinsics.checkNotNullParameter(mainActivity, "this$0");
        Intrinsics.checkNotNullParameter(requestKey, "<anonymous parameter 0>");
        mainActivity.navigateTo(R.id.shop, false);
        return;
      default:
        Intrinsics.checkNotNullParameter(mainActivity, "this$0");
        Intrinsics.checkNotNullParameter(requestKey, "<anonymous parameter 0>");
        // launch returns at once, and the coroutine runs later under the activity scope's own
        // context, since EmptyCoroutineContext adds nothing to it.
        BuildersKt.launch(mainActivity, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new UserResponseCoroutine(bundle, mainActivity));
        return;
    }
  }
}
