package contract;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.activity.result.contract.ActivityResultContract;

/**
 * Starts an activity from a ready intent (the system's VPN consent that VpnService.prepare returns)
 * and reports whether it ended with RESULT_OK.
 */
public final class LaunchContract extends ActivityResultContract<Intent, Boolean> {
    @Override
    public Intent createIntent(Context context, Intent input) {
        return input;
    }

    @Override
    public Boolean parseResult(int resultCode, Intent intent) {
        return resultCode == Activity.RESULT_OK;
    }
}
