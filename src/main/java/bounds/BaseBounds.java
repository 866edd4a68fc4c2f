package bounds;

/** The start and end of a carousel's layout along its orientation (0 horizontal, 1 vertical). */
public abstract class BaseBounds {
    public final int orientation;

    protected BaseBounds(int orientation) {
        this.orientation = orientation;
    }

    public abstract int getStartBound();

    public abstract int getStartPadding();

    public abstract int getEndBound();

    public abstract int getEndPadding();
}
