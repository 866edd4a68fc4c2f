package app.startup;

import android.app.Activity;
import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.TypedValue;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import app.startup.ParcelUtils;
import billing.GooglePurchase;

import com.prisaren.tether.R;
import com.prisaren.tether.activities.main.MainActivity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function0;

import mobile.Purchase;
import mobile.PurchaseList;
import mobile.StringList;

/**
 * Helpers of the app's screens and its binder code: the main window's toolbar and drawer, the
 * component of an activity, lazy values, typed Parcel objects and the engine's purchase lists.
 */
public final class ParcelUtils {

    private ParcelUtils() {
    }

    // ---- the main window ----

    /** The toolbar's title. */
    public static void setTitle(Activity activity, String title) {
        ((TextView) activity.findViewById(R.id.toolbar_title)).setText(title);
    }

    public static void setActivityTitle(Activity activity, String title) {
        setTitle(activity, title);
    }

    /** The app's logo in the toolbar, shown on the home screen in place of a title. */
    public static void setHomeButtonEnabled(Activity activity, boolean visible) {
        activity.findViewById(R.id.toolbar_logo).setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public static void setHomeUpEnabled(Activity activity, boolean visible) {
        setHomeButtonEnabled(activity, visible);
    }

    /** The drawer with its menu icon, or, on a screen opened from another one, the back arrow. */
    public static void setToolbarVisible(Activity activity, boolean drawer) {
        ((MainActivity) activity).setDrawerIndicatorEnabled(drawer);
    }

    public static void setDrawerVisible(Activity activity, boolean drawer) {
        setToolbarVisible(activity, drawer);
    }

    /** Gives the drawer back when a screen that took it away goes. */
    public static void releaseActivity(Activity activity) {
        setToolbarVisible(activity, true);
    }

    public static void hideKeyboard(Activity activity) {
        View focus = activity.getCurrentFocus();
        if (focus == null) focus = activity.getWindow().getDecorView();
        InputMethodManager manager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        manager.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        focus.clearFocus();
    }

    /** A boolean theme attribute, or the default when the theme does not set it. */
    public static boolean getBooleanAttr(Context context, int attr, boolean defaultValue) {
        TypedValue value = new TypedValue();
        if (context.getTheme().resolveAttribute(attr, value, true) && value.type == TypedValue.TYPE_INT_BOOLEAN) {
            return value.data != 0;
        }
        return defaultValue;
    }

    // ---- components ----

    /** The activity scope component of the main window. */
    public static ComponentWrapper component(Activity activity) {
        return ((MainActivity) activity).getComponent();
    }

    public static ComponentWrapper componentOf(Activity activity) {
        return component(activity);
    }

    public static ComponentWrapper wrapComponent(Activity activity) {
        return component(activity);
    }

    // ---- values ----

    @SuppressWarnings({"rawtypes", "unchecked"})
    public static <T extends Lazy> T lazy(Function0 initializer) {
        return (T) LazyKt.lazy(initializer);
    }

    @SuppressWarnings("rawtypes")
    public static Lazy lazyOwner(Function0 initializer) {
        return lazy(initializer);
    }

    public static CoroutineContext plus(CoroutineContext first, CoroutineContext second) {
        return first.plus(second);
    }

    public static CoroutineContext combine(CoroutineContext first, CoroutineContext second) {
        return plus(first, second);
    }

    // ---- typed objects on a Parcel, as the binder code writes them: a presence flag, then the object ----

    public static Object readTypedObject(Parcel parcel, Parcelable.Creator<?> creator) {
        return parcel.readInt() != 0 ? creator.createFromParcel(parcel) : null;
    }

    public static void writeTypedObject(Parcel parcel, Parcelable value) {
        writeTypedObject(parcel, value, 0);
    }

    public static void writeTypedObject(Parcel parcel, Parcelable value, int flags) {
        if (value == null) {
            parcel.writeInt(0);
        } else {
            parcel.writeInt(1);
            value.writeToParcel(parcel, flags);
        }
    }

    public static void writeTypedList(Parcel parcel, List<? extends Parcelable> list) {
        if (list == null) {
            parcel.writeInt(-1);
            return;
        }
        parcel.writeInt(list.size());
        for (Parcelable value : list) {
            writeTypedObject(parcel, value);
        }
    }

    /** The entries of an engine string list, in order. */
    public static Iterator<String> iterate(final StringList list) {
        return new Iterator<String>() {
            private int index;

            @Override
            public boolean hasNext() {
                return index < list.size();
            }

            @Override
            public String next() {
                if (!hasNext()) throw new NoSuchElementException();
                return list.get(index++);
            }
        };
    }

    /** The engine's purchases as parcelable copies, in order. */
    public static ArrayList<GooglePurchase> toList(PurchaseList purchases) {
        ArrayList<GooglePurchase> list = new ArrayList<>(purchases.size());
        for (int index = 0; index < purchases.size(); index++) {
            Purchase purchase = purchases.get(index);
            list.add(purchase instanceof GooglePurchase ? (GooglePurchase) purchase : new GooglePurchase(
                    purchase.getToken(), purchase.getOrderId(), purchase.getProductId(), purchase.getSignature(),
                    purchase.getPurchaseTime(), purchase.getExpiryTime(), purchase.getPurchaseState(),
                    purchase.isAcknowledged(), purchase.getBillingProvider(), purchase.getPayload()));
        }
        return list;
    }
}
