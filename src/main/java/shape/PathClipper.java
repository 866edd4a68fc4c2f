package shape;

/** Clips to the path of the shape, whatever its corners. */
public final class PathClipper extends ShapeClipper {
    @Override
    protected int outlineKind() {
        return 2;
    }
}
