package com.prisaren.tether.fragments.settings;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.service.ConnectionConfig;
import app.settings.AppSettings;
import app.settings.SettingsRepository;

import com.google.android.material.navigation.NavigationView;
import com.prisaren.tether.R;
import com.prisaren.tether.UiDriver;
import com.prisaren.tether.activities.main.MainActivity;
import com.prisaren.tether.service.AppService;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Map;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import org.robolectric.Robolectric;

/**
 * Drives the app from its launcher start to the settings screens, as a user would: the drawer, the
 * rows, the switches, the dialogs, the Apply buttons. Tests call start() first and finish() last.
 */
public final class SettingsScreen {
    private SettingsScreen() {
    }

    /** Ends the main activity (and with it its idle clock), so nothing of it runs into the next test. */
    public static void finish() {
        if (UiDriver.controller != null) UiDriver.controller.pause().stop().destroy();
        UiDriver.controller = null;
        settle();
    }

    /** The launcher's start (UiDriver.start): LaunchActivity, then the MainActivity it opens; then a settle. */
    public static MainActivity startApp() {
        MainActivity main = UiDriver.start(UiDriver.launcher());
        settle();
        return main;
    }

    /**
     * Starts AppService the way AppServiceManager.connect does (ACTION_START, here without a tether
     * mode, so its device is made and left unconnected) and lets the app's bindService reach it.
     */
    public static AppService startService() {
        Application app = UiDriver.app();
        Intent start = AppService.startIntent(app, null);
        AppService service = Robolectric.buildService(AppService.class, start).create().startCommand(0, 1).get();
        await("the service's device", () -> service.device != null);
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, AppService.class), service.onBind(start));
        return service;
    }

    /** Opens Settings from the drawer; returns the navigation host, where the pages show. */
    public static View openSettings(MainActivity main) {
        NavigationView drawer = main.findViewById(R.id.navigation_view);
        drawer.getMenu().performIdentifierAction(R.id.settings_fragment, 0);
        settle();
        return main.findViewById(R.id.nav_host);
    }

    public static void back(MainActivity main) {
        main.getOnBackPressedDispatcher().onBackPressed();
        settle();
    }

    /** Lets the main looper, animations and the background threads (Room, IO) run a while. */
    public static void settle() {
        for (int i = 0; i < 5; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Settles until condition holds (fails after about 10 s). */
    public static void await(String what, BooleanSupplier condition) {
        for (int i = 0; i < 50; i++) {
            if (condition.getAsBoolean()) return;
            settle();
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("timed out: " + what);
    }

    public static String text(int resId, Object... args) {
        return UiDriver.app().getString(resId, args);
    }

    /** The first shown view of type under root, or null. */
    public static <T extends View> T find(View root, Class<T> type) {
        if (root.getVisibility() != View.VISIBLE) return null;
        if (type.isInstance(root)) return type.cast(root);
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                T found = find(group.getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The summary a settings row shows beside its label: the row's other text. */
    public static String summary(View root, String label) {
        TextView labelView = UiDriver.findText(root, label);
        if (labelView == null) throw new AssertionError("no row '" + label + "'");
        ViewGroup row = (ViewGroup) labelView.getParent();
        for (int i = 0; i < row.getChildCount(); i++) {
            View child = row.getChildAt(i);
            if (child != labelView && child instanceof TextView) return ((TextView) child).getText().toString();
        }
        throw new AssertionError("row '" + label + "' shows no summary");
    }

    /** Clicks the view that shows text, or its nearest clickable ancestor, as a finger would (enabled only). */
    public static void clickText(View root, String text) {
        View view = UiDriver.findText(root, text);
        if (view == null) throw new AssertionError("no view shows '" + text + "'");
        while (!view.isClickable() && view.getParent() instanceof View) view = (View) view.getParent();
        if (!view.isEnabled()) throw new AssertionError("'" + text + "' is disabled");
        view.performClick();
        settle();
    }

    /** The window of the dialog shown last (UiDriver.dialog). */
    public static View dialog() {
        return UiDriver.dialog().getWindow().getDecorView();
    }

    /** The text of the dialog's checked choice, or null. */
    public static String checkedChoice(View dialog) {
        android.widget.CompoundButton button = find(dialog, android.widget.CompoundButton.class);
        if (button == null) return null;
        ViewGroup list = (ViewGroup) button.getParent().getParent();
        for (int i = 0; i < list.getChildCount(); i++) {
            ViewGroup row = (ViewGroup) list.getChildAt(i);
            if (!find(row, android.widget.CompoundButton.class).isChecked()) continue;
            for (int j = 0; j < row.getChildCount(); j++) {
                View child = row.getChildAt(j);
                if (!(child instanceof android.widget.CompoundButton)) return ((TextView) child).getText().toString();
            }
        }
        return null;
    }

    /** Saves settings through the app's repository, before the app starts. */
    public static void saveSettings(Consumer<AppSettings> change) {
        SettingsRepository repository = repository();
        AppSettings settings = repository.getSettings();
        change.accept(settings);
        UiDriver.suspend(c -> repository.saveSettings(settings, c));
    }

    /** The settings row as the database holds it now (read again, not the repository's cached copy). */
    public static AppSettings savedSettings() {
        return UiDriver.suspend(c -> repository().loadSettings(c));
    }

    private static SettingsRepository repository() {
        return UiDriver.app().component.getSettingsRepository();
    }

    /**
     * The Config the service's device holds now. The engine keeps it in go.Seq's table of Java
     * objects it holds; the newest ConnectionConfig there is the one it was given last.
     */
    public static ConnectionConfig deviceConfig() {
        try {
            Field refsField = go.Seq.class.getDeclaredField("javaRefs");
            refsField.setAccessible(true);
            ConnectionConfig newest = null;
            int newestRef = 0;
            synchronized (go.Seq.class) {
                for (Map.Entry<?, ?> entry : ((Map<?, ?>) refsField.get(null)).entrySet()) {
                    Field objectField = entry.getValue().getClass().getDeclaredField("object");
                    objectField.setAccessible(true);
                    Object held = objectField.get(entry.getValue());
                    int ref = (Integer) entry.getKey();
                    if (held instanceof ConnectionConfig && ref > newestRef) {
                        newest = (ConnectionConfig) held;
                        newestRef = ref;
                    }
                }
            }
            return newest;
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
