package carousel;

import bounds.BaseBounds;

import com.google.android.material.carousel.CarouselLayoutManager;

/**
 * Mode 0 puts padding only at the start: E() at the start and 0 at the end. Any other mode puts it
 * only at the end: 0 at the start and G() at the end.
 */
public final class CarouselKeylineBounds extends BaseBounds {
    // selects which of the two padding layouts the bounds use
    public final int mode;
    public final CarouselLayoutManager layoutManager;


    public CarouselKeylineBounds(int i, CarouselLayoutManager carouselLayoutManager, int i2) {
        super(i);
        this.mode = i2;
        this.layoutManager = carouselLayoutManager;
    }

    /**
     * Only mode 0 is matched, and every other value takes the default branch in all four getters.
     */
    public final int getStartBound() {
        switch (this.mode) {
            case 0:
                return this.layoutManager.o;
            default:
                CarouselLayoutManager carouselLayoutManager = this.layoutManager;
                return carouselLayoutManager.o - carouselLayoutManager.D();
        }
    }

    public final int getStartPadding() {
        switch (this.mode) {
            case 0:
                return this.layoutManager.E();
            default:
                return 0;
        }
    }

    public final int getEndBound() {
        switch (this.mode) {
            case 0:
                CarouselLayoutManager carouselLayoutManager = this.layoutManager;
                return carouselLayoutManager.n - carouselLayoutManager.F();
            default:
                return this.layoutManager.n;
        }
    }

    public final int getEndPadding() {
        switch (this.mode) {
            case 0:
                return 0;
            default:
                return this.layoutManager.G();
        }
    }
}
