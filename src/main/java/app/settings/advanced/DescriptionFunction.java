/*
 * Turns the current AppSettings into a display string for one row of the advanced settings screen.
 * It does this as a one-argument function bound to a SettingsAdvancedViewModel, which
 * Transformations.map can apply. The kind chosen at construction picks both the reported method
 * name and the branch describe runs. The view model supplies the Context for string resources and
 * the default user agent for comparison.
 */
package app.settings.advanced;

import android.content.Context;

import com.prisaren.tether.R;
import app.settings.AppSettings;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;

public final class DescriptionFunction
        extends FunctionReferenceImpl
        implements Function1 {

    public final int kind;

    public DescriptionFunction(int kind, Object viewModel) {
        // Kind 1 reports getUserAgentDesc and every other kind reports getStayAwakeDesc, with the
        // view model as the bound receiver.
        super(1,
                viewModel,
                SettingsAdvancedViewModel.class,
                kind != 1 ? "getStayAwakeDesc" : "getUserAgentDesc",
                kind != 1 ? "getStayAwakeDesc(Lcom/prisaren/tether/data/settings/AppSettings;)Ljava/lang/String;"
                        : "getUserAgentDesc(Lcom/prisaren/tether/data/settings/AppSettings;)Ljava/lang/String;", 0);
        this.kind = kind;
    }

    public final String describe(AppSettings appSettings) {
        String string;
        // Kind 0 describes stay awake; any other kind, including 1, describes the user agent.
        switch (this.kind) {
            case 0:
                Intrinsics.checkNotNullParameter(appSettings, "p0");
                SettingsAdvancedViewModel settingsAdvancedViewModel = (SettingsAdvancedViewModel) this.receiver;
                settingsAdvancedViewModel.getClass();
                boolean stayAwake = appSettings.stayAwake;
                Context context = settingsAdvancedViewModel.application;
                if (stayAwake) {
                    string = context.getString(R.string.general_enabled);
                } else {
                    string = context.getString(R.string.general_disabled);
                }
                Intrinsics.checkNotNull(string);
                return string;
            default:
                Intrinsics.checkNotNullParameter(appSettings, "p0");
                SettingsAdvancedViewModel settingsAdvancedViewModel2 = (SettingsAdvancedViewModel) this.receiver;
                settingsAdvancedViewModel2.getClass();
                String userAgent = appSettings.userAgent;
                Context context2 = settingsAdvancedViewModel2.application;
                // A null user agent reads as the default, and one equal to the view model's
                // defaultUserAgent reads as the device value. Any other string reads as custom.
                if (userAgent == null) {
                    string = context2.getString(R.string.settings_user_agent_default);
                    Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
                } else if (Intrinsics.areEqual(userAgent, settingsAdvancedViewModel2.defaultUserAgent)) {
                    string = context2.getString(R.string.settings_user_agent_device);
                    Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
                } else {
                    string = context2.getString(R.string.settings_user_agent_custom);
                    Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
                }
                return string;
        }
    }

    @Override
    public final Object invoke(Object settings) {
        // Both branches call describe, which makes its own kind check; an argument that is not
        // AppSettings fails the cast.
        switch (this.kind) {
            case 0:
                return describe((AppSettings) settings);
            default:
                return describe((AppSettings) settings);
        }
    }
}
