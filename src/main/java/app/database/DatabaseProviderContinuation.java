/*
 * Holds the state of a suspended AppBootstrap.initSettings call. It has fields for the database,
 * the settings DAO, the last resumed value and a label. invokeSuspend stores the resumed value,
 * sets the top bit of label and then re-enters initSettings, passing this object as the
 * continuation.
 */
package app.database;

import app.heartbeat.AppBootstrap;

import app.settings.SettingsStore;

import com.prisaren.tether.data.AppDatabase;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;

public final class DatabaseProviderContinuation extends ContinuationImpl {
    public Object result;
    public AppDatabase database;
    public final AppBootstrap bootstrap;
    public SettingsStore settingsDao;
    public Object suspendValue;
    public int label;

    public DatabaseProviderContinuation(AppBootstrap appBootstrap, Continuation continuation) {
        super(continuation);
        this.bootstrap = appBootstrap;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.suspendValue = obj;
        // OR-ing in Integer.MIN_VALUE sets only the sign bit, so the lower bits of label stay as
        // they were.
        this.label |= Integer.MIN_VALUE;
        return AppBootstrap.initSettings(this.bootstrap, null, null, this);
    }
}
