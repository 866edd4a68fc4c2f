package results;

import androidx.fragment.app.Fragment;

import androidx.fragment.app.FragmentKt;
import kotlin.jvm.functions.Function2;


/** Fragment result listeners (androidx.fragment.app.FragmentKt), as the settings pages call them. */
public final class FragmentResultOwnerKt {
    private FragmentResultOwnerKt() {
    }

    /** listener gets (requestKey, result) for results that requestKey's sender sets on this fragment's manager. */
    public static void setFragmentResultListener(Fragment fragment, String requestKey, Function2 listener) {
        FragmentKt.setFragmentResultListener(fragment, requestKey, listener);
    }
}
