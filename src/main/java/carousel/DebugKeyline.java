package carousel;

/** One keyline of a carousel, as CarouselDebugDecoration draws it: where it lies and how much of its item it masks. */
public final class DebugKeyline {
    public final float location;
    public final float mask;

    public DebugKeyline(float location, float mask) {
        this.location = location;
        this.mask = mask;
    }
}
