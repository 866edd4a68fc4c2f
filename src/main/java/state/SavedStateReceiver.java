/*
 * Single-method contract that receives a Bundle of saved state.
 */
package state;

import android.os.Bundle;

public interface SavedStateReceiver {
    void restoreState(Bundle savedState);
}
