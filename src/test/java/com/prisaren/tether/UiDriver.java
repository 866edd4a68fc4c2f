package com.prisaren.tether;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;

import app.dao.Misc;
import app.dao.MiscDao;

import com.android.billingclient.api.TestPurchases;
import com.prisaren.tether.activities.launch.LaunchActivity;
import com.prisaren.tether.activities.main.MainActivity;
import com.prisaren.tether.data.AppDatabase;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.sync.Mutex;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** Drives the app as a user does, from the launcher's start: the windows, their texts, clicks. */
public final class UiDriver {
    private UiDriver() {
    }

    /**
     * A fresh app: the database of an earlier test in this sandbox is closed and dropped (the app keeps
     * it in a static field, which outlives a test), and its test purchases and main window too.
     */
    public static void reset() {
        if (AppDatabase.INSTANCE != null) AppDatabase.INSTANCE.close();
        AppDatabase.INSTANCE = null;
        TestPurchases.clear();
        controller = null;
    }

    public static TetherApplication app() {
        return (TetherApplication) RuntimeEnvironment.getApplication();
    }

    /** The intent the launcher starts. */
    public static Intent launcher() {
        return new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName(app(), LaunchActivity.class.getName());
    }

    /** Starts LaunchActivity with the intent and returns the started activity's intent (null when none). */
    public static Intent launch(Intent intent) {
        LaunchActivity launch = Robolectric.buildActivity(LaunchActivity.class, intent).setup().get();
        return shadowOf(launch).getNextStartedActivity();
    }

    /** The main window's controller (its lifecycle), set by start. */
    public static ActivityController<MainActivity> controller;

    /** Starts the app with the intent, up to MainActivity's first screen. */
    public static MainActivity start(Intent intent) {
        controller = Robolectric.buildActivity(MainActivity.class, launch(intent)).setup();
        MainActivity main = controller.get();
        waitFor(() -> destination(main) != 0);
        idle(200);
        return main;
    }

    /** The app started once before: the first-start guide and prompts are done. */
    public static void startedBefore() {
        Misc misc = misc();
        misc.setNavigatePending(false);
        misc.setNotificationPromptPending(false);
        suspend(c -> dao().insert(misc, c));
    }

    /** A start from the launcher after the first one. */
    public static MainActivity secondStart() {
        startedBefore();
        return start(launcher());
    }

    /**
     * The licence check's lock: the service's authorize (after each connect) first queries the
     * purchases through the billing manager, which waits for this lock; the engine stand-in refuses
     * every authorize and ends the session, so while a test holds it the session stays up.
     */
    public static Mutex licenceCheck() throws ReflectiveOperationException {
        Object billing = app().component.getBillingManager();
        Field field = billing.getClass().getDeclaredField("mutex");
        field.setAccessible(true);
        return (Mutex) field.get(billing);
    }

    public static MiscDao dao() {
        return app().component.getMiscDao();
    }

    /** The misc row as the database holds it now (first-start prompts, rate prompt, time tethering). */
    public static Misc misc() {
        return suspend(c -> dao().getMisc(c));
    }

    /** Runs a suspending call to its end. */
    @SuppressWarnings("unchecked")
    public static <T> T suspend(Function1<Continuation<? super T>, Object> call) {
        try {
            return (T) BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, c) -> call.invoke((Continuation<? super T>) c));
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    /** The id of the navigation destination shown, 0 before there is one. */
    public static int destination(MainActivity main) {
        NavHostFragment host = (NavHostFragment) main.getSupportFragmentManager().findFragmentById(R.id.nav_host);
        return host == null || host.getNavController().getCurrentDestination() == null
                ? 0 : host.getNavController().getCurrentDestination().getId();
    }

    /** The fragment the navigation host shows. */
    public static Fragment screen(MainActivity main) {
        NavHostFragment host = (NavHostFragment) main.getSupportFragmentManager().findFragmentById(R.id.nav_host);
        return host.getChildFragmentManager().getPrimaryNavigationFragment();
    }

    /** Runs the main looper (and lets other threads work) for about the time given. */
    public static void idle(long millis) {
        long end = System.currentTimeMillis() + millis;
        do {
            shadowOf(Looper.getMainLooper()).idle();
            sleep();
        } while (System.currentTimeMillis() < end);
    }

    /** Runs the main looper until the condition holds (at most 15 s). */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            shadowOf(Looper.getMainLooper()).idle();
            sleep();
        }
    }

    private static void sleep() {
        try {
            Thread.sleep(5);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    /** The dialog on top, once one shows. */
    public static Dialog dialog() {
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    /** The texts the dialog shows, one a line. */
    public static String texts(Dialog dialog) {
        return texts(dialog.getWindow().getDecorView());
    }

    /** The texts the view shows, one a line. */
    public static String texts(View view) {
        StringBuilder out = new StringBuilder();
        collect(view, out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), out);
        }
    }

    /** Clicks the shown view whose text is the text. */
    public static void click(Dialog dialog, String text) {
        TextView button = findText(dialog.getWindow().getDecorView(), text);
        if (button == null || !button.performClick()) throw new AssertionError("no button " + text);
        idle(50);
    }

    /** The first shown TextView under root whose text is text, or null. */
    public static TextView findText(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) return null;
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) return (TextView) root;
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = findText(group.getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
