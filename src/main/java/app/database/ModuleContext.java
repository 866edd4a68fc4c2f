/*
 * Holds the Context given at construction, plus two constant ints, 1 and 2.
 */
package app.database;

import android.content.Context;

public final class ModuleContext {

    public final int primaryIndex = 1;
    public final int secondaryIndex = 2;
    public final Context context;

    public ModuleContext(Context context) {
        this.context = context;
    }
}
