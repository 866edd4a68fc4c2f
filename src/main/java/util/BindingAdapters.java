package util;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentKt;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Transformations;

import com.google.android.material.color.MaterialColors;

import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;

import kotlin.ResultKt;
import kotlin.UninitializedPropertyAccessException;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import mobile.StringList;

/**
 * The app's shared helpers: the null checks that Kotlin code compiles into (named checks take the
 * name first, then the value), the typed Parcel reads and writes of the binder code, and small
 * bridges to the libraries.
 */
public class BindingAdapters {

    protected BindingAdapters() {
    }

    // ---- null checks of parameters: NullPointerException naming the parameter ----

    private static void parameter(String name, Object value) {
        if (value == null) {
            throw new NullPointerException("Parameter specified as non-null is null: parameter " + name);
        }
    }

    public static void checkNotNullParameter(String name, Object value) {
        parameter(name, value);
    }

    public static void checkParameter(String name, Object value) {
        parameter(name, value);
    }

    public static void checkParameterNotNull(String name, Object value) {
        parameter(name, value);
    }

    public static void requireParam(String name, Object value) {
        parameter(name, value);
    }

    public static void requireNonNullParameter(String name, Object value) {
        parameter(name, value);
    }

    public static void requireNonNull(String name, Object value) {
        parameter(name, value);
    }

    public static void checkNotNull(String name, Object value) {
        parameter(name, value);
    }

    // ---- null checks of expressions: NullPointerException naming the expression ----

    private static void expression(String expression, Object value) {
        if (value == null) {
            throw new NullPointerException(expression + " must not be null");
        }
    }

    public static void checkNotNullExpressionValue(String expression, Object value) {
        expression(expression, value);
    }

    public static void checkExpression(String expression, Object value) {
        expression(expression, value);
    }

    public static void checkExpressionNotNull(String expression, Object value) {
        expression(expression, value);
    }

    public static void checkExpressionValueIsNotNull(String expression, Object value) {
        expression(expression, value);
    }

    public static void checkValueNotNull(String expression, Object value) {
        expression(expression, value);
    }

    public static void checkNotNullValue(String expression, Object value) {
        expression(expression, value);
    }

    public static void requireValue(String expression, Object value) {
        expression(expression, value);
    }

    public static void requireNonNullValue(String expression, Object value) {
        expression(expression, value);
    }

    /** A value that must not be null, with no name to report. */
    public static void checkNotNull(Object value) {
        if (value == null) {
            throw new NullPointerException();
        }
    }

    public static void requireNonNull(Object value) {
        checkNotNull(value);
    }

    // ---- lateinit properties read before they were set ----

    private static void uninitialized(String name) {
        throw new UninitializedPropertyAccessException("lateinit property " + name + " has not been initialized");
    }

    public static void throwUninitialized(String name) {
        uninitialized(name);
    }

    public static void throwUninitializedProperty(String name) {
        uninitialized(name);
    }

    public static void throwUninitializedPropertyAccessException(String name) {
        uninitialized(name);
    }

    public static void failUninitialized(String name) {
        uninitialized(name);
    }

    // ---- values ----

    public static boolean areEqual(Object first, Object second) {
        return first == null ? second == null : first.equals(second);
    }

    /** Rethrows the failure that a resumed continuation carries as its result. */
    public static void throwOnFailure(Object result) {
        ResultKt.throwOnFailure(result);
    }

    public static String stringPlus(String first, Object second) {
        return first + second;
    }

    @SafeVarargs
    public static <T> List<T> toList(T... elements) {
        return Arrays.asList(elements);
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

    // ---- typed objects on a Parcel, as the binder code writes them: a presence flag, then the object ----

    public static Object readParcelable(Parcel parcel, Parcelable.Creator<?> creator) {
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

    /** Runs a query on the database outside a transaction. */
    public static android.database.Cursor query(androidx.room.RoomDatabase database, androidx.sqlite.db.SupportSQLiteQuery query) {
        return androidx.room.util.DBUtil.query(database, query, false, null);
    }

    // ---- views and fragments ----

    /** Sets the text only when it differs, so an unchanged text keeps the cursor and selection. */
    public static void setText(TextView view, CharSequence text) {
        CharSequence old = view.getText();
        if (text == old || (text == null && old.length() == 0)) return;
        if (text != null && text.toString().equals(old.toString())) return;
        view.setText(text);
    }

    public static void setFragmentResult(Bundle result, Fragment fragment, String requestKey) {
        FragmentKt.setFragmentResult(fragment, requestKey, result);
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    public static void setFragmentResultListener(Fragment fragment, String requestKey, Function2 listener) {
        FragmentKt.setFragmentResultListener(fragment, requestKey, listener);
    }

    @SuppressWarnings("rawtypes")
    public static void listenForResult(Fragment fragment, String requestKey, Function2 listener) {
        setFragmentResultListener(fragment, requestKey, listener);
    }

    // ---- live data ----

    @SuppressWarnings({"rawtypes", "unchecked"})
    public static LiveData mapToLiveData(LiveData source, Function1 transform) {
        return Transformations.map(source, transform);
    }

    @SuppressWarnings("rawtypes")
    public static LiveData transform(LiveData source, Function1 transform) {
        return mapToLiveData(source, transform);
    }

    // ---- colours ----

    public static int getColorAttr(Context context, int attr, int defaultColor) {
        return MaterialColors.getColor(context, attr, defaultColor);
    }

    /** The overlay colour laid over the background at the given alpha fraction. */
    public static int blendOverlayColor(int background, float overlayAlpha, int overlay) {
        return MaterialColors.layer(background, overlay, overlayAlpha);
    }
}
