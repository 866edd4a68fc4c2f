package graphics;

/** A scratch array per thread for colour blending, so blending allocates nothing. */
public final class ColorBlend {
    public static final ThreadLocal<double[]> tempArray = new ThreadLocal<double[]>() {
        @Override
        protected double[] initialValue() {
            return new double[3];
        }
    };

    private ColorBlend() {
    }
}
