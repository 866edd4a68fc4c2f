package carousel;

import bounds.BaseBounds;

import com.google.android.material.carousel.CarouselLayoutManager;

/**
 * Mode 0 puts padding only at the start: getPaddingLeft() at the start and 0 at the end. Any other
 * mode puts it only at the end: 0 at the start and getPaddingTop() at the end.
 */
public final class CarouselKeylineBounds extends BaseBounds {
    // selects which of the two padding layouts the bounds use
    public final int mode;
    public final CarouselLayoutManager layoutManager;


    public CarouselKeylineBounds(int orientation, CarouselLayoutManager layoutManager, int mode) {
        super(orientation);
        this.mode = mode;
        this.layoutManager = layoutManager;
    }

    /**
     * Only mode 0 is matched, and every other value takes the default branch in all four getters.
     */
    public final int getStartBound() {
        switch (this.mode) {
            case 0:
                return this.layoutManager.getHeight();
            default:
                CarouselLayoutManager carouselLayoutManager = this.layoutManager;
                return carouselLayoutManager.getHeight() - carouselLayoutManager.getPaddingBottom();
        }
    }

    public final int getStartPadding() {
        switch (this.mode) {
            case 0:
                return this.layoutManager.getPaddingLeft();
            default:
                return 0;
        }
    }

    public final int getEndBound() {
        switch (this.mode) {
            case 0:
                CarouselLayoutManager carouselLayoutManager = this.layoutManager;
                return carouselLayoutManager.getWidth() - carouselLayoutManager.getPaddingRight();
            default:
                return this.layoutManager.getWidth();
        }
    }

    public final int getEndPadding() {
        switch (this.mode) {
            case 0:
                return 0;
            default:
                return this.layoutManager.getPaddingTop();
        }
    }
}
