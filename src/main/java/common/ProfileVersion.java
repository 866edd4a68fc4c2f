package common;

/**
 * The baseline-profile format versions, one per range of Android releases, as the profile file's
 * version bytes: three digits and a 0.
 */
public final class ProfileVersion {
    /** Android 12 and later. */
    public static final byte[] BYTES_S = {'0', '1', '5', 0};
    /** Android 9 to 11. */
    public static final byte[] BYTES_P = {'0', '1', '0', 0};
    /** Android 8.1. */
    public static final byte[] BYTES_O_MR1 = {'0', '0', '9', 0};
    /** Android 8.0. */
    public static final byte[] BYTES_O = {'0', '0', '5', 0};
    /** Android 7. */
    public static final byte[] BYTES_N = {'0', '0', '1', 0};

    private ProfileVersion() {
    }
}
