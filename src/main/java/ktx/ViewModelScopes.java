package ktx;

import android.database.Cursor;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelKt;
import androidx.lifecycle.ViewModelLazy;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;
import androidx.room.util.CursorUtil;

import com.android.volley.toolbox.HttpHeaderParser;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;
import kotlin.reflect.KClass;

import kotlinx.coroutines.CoroutineScope;

/** The view-model and navigation helpers of the screens. */
public final class ViewModelScopes {

    private ViewModelScopes() {
    }

    /** The coroutine scope of a view model, cancelled when the view model is cleared. */
    public static CoroutineScope scopeOf(ViewModel viewModel) {
        return ViewModelKt.getViewModelScope(viewModel);
    }

    /** A view model made on first use from the owner's store, the given extras and factory. */
    @SuppressWarnings({"rawtypes", "unchecked"})
    public static ViewModelLazy createViewModelLazy(Fragment fragment, KClass viewModelClass, Function0 storeProducer,
                                                    Function0 extrasProducer, Function0 factoryProducer) {
        return new ViewModelLazy(viewModelClass, storeProducer, factoryProducer, extrasProducer);
    }

    @SuppressWarnings("rawtypes")
    public static ViewModelLazy viewModels(Fragment fragment, KClass viewModelClass, Function0 storeProducer,
                                           Function0 extrasProducer, Function0 factoryProducer) {
        return createViewModelLazy(fragment, viewModelClass, storeProducer, extrasProducer, factoryProducer);
    }

    /** The owner that a lazy owner producer yields. */
    @SuppressWarnings("rawtypes")
    public static ViewModelStoreOwner getStoreOwner(Lazy owner) {
        return (ViewModelStoreOwner) owner.getValue();
    }

    public static NavController findNavController(Fragment fragment) {
        return NavHostFragment.findNavController(fragment);
    }

    /** Shows the items as a single-choice list in the dialog. */
    @SuppressWarnings("rawtypes")
    public static com.afollestad.materialdialogs.MaterialDialog setSingleChoiceItems(com.afollestad.materialdialogs.MaterialDialog dialog,
            java.util.List<? extends CharSequence> items, int initialSelection, kotlin.jvm.functions.Function3 callback) {
        return app.ui.choice.SingleChoiceAdapter.setSingleChoiceItems(dialog, items, initialSelection, callback);
    }

    public static int getColumnIndex(Cursor cursor, String name) {
        return CursorUtil.getColumnIndexOrThrow(cursor, name);
    }

    /** An HTTP date header in milliseconds since the epoch, 0 when it can't be read. */
    public static long parseDate(String date) {
        return HttpHeaderParser.parseDateAsEpoch(date);
    }
}
