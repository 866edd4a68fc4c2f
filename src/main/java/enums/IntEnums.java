package enums;

/**
 * Equality and hash of enum constants kept as ints (1 for the first constant, 2 for the second,
 * ...), as app.transport.BackendResponse keeps its status.
 */
public final class IntEnums {
    private IntEnums() {
    }

    public static boolean equal(int first, int second) {
        return first == second;
    }

    /** The constant's ordinal, which is what an enum constant's position-based hash needs. */
    public static int hash(int value) {
        return value - 1;
    }
}
