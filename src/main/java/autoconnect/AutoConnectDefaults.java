package autoconnect;

import app.model.TetherMode;

/** The mode auto-connect starts with when it is switched on and no mode was chosen before. */
public final class AutoConnectDefaults {
    public static final TetherMode DEFAULT = TetherMode.NORMAL;

    private AutoConnectDefaults() {
    }
}
