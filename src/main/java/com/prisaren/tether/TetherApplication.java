/*
 * Builds the app's dependency component once, in onCreate, from a module that wraps this
 * application and a database helper on the application context.
 */
package com.prisaren.tether;

import android.app.Application;
import android.content.Context;

import app.database.DatabaseHelper;
import injection.AppComponent;
import injection.AppComponentImpl;
import injection.AppModule;
import kotlin.jvm.internal.Intrinsics;

/** Base application class. */
public final class TetherApplication extends Application {
    /**
     * Null until onCreate has run, so any read before then sees null.
     */
    public AppComponent component;

    @Override
    public final void onCreate() {
        super.onCreate();

        AppModule appModule = new AppModule(this);

        Context context = getApplicationContext();
        Intrinsics.checkNotNullExpressionValue(context, "getApplicationContext(...)");
        DatabaseHelper databaseHelper = new DatabaseHelper(context);
        this.component = new AppComponentImpl(appModule, databaseHelper);
    }
}
