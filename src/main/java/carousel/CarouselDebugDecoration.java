package carousel;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.R;
import com.google.android.material.carousel.CarouselLayoutManager;

import graphics.ColorBlend;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;


/**
 * Draws one line per entry in keylines. The list starts out empty and unmodifiable, so nothing is
 * drawn until a new list is assigned.
 */
public final class CarouselDebugDecoration extends RecyclerView.ItemDecoration {
    public final Paint paint;
    public List keylines;

    public CarouselDebugDecoration() {
        Paint paint2 = new Paint();
        this.paint = paint2;
        this.keylines = Collections.unmodifiableList(new ArrayList());
        paint2.setStrokeWidth(5.0f);
        // onDraw replaces this stroke width on every draw.
        paint2.setColor(Color.MAGENTA);
    }

    @Override
    public final void onDraw(Canvas c, RecyclerView parent) {
        float endPadding;
        float startPadding;
        Paint paint2 = this.paint;
        paint2.setStrokeWidth(parent.getResources().getDimension(R.dimen.m3_carousel_debug_keyline_width));
        for (DebugKeyline keyline : (List<DebugKeyline>) this.keylines) {
            keyline.getClass();
            ThreadLocal tempArray = ColorBlend.tempArray;
            // blends magenta toward blue with a fixed ratio of 0
            float inverseRatio = 1.0f - 0.0f;
            // With a ratio of 0, every channel keeps its magenta value and blue adds nothing.
            float alpha = Color.alpha(Color.MAGENTA) * inverseRatio;
            float blendedAlpha = Color.alpha(Color.BLUE) * 0.0f + alpha;
            float red = Color.red(Color.MAGENTA) * inverseRatio;
            float blendedRed = Color.red(Color.BLUE) * 0.0f + red;
            float green = Color.green(Color.MAGENTA) * inverseRatio;
            float blendedGreen = Color.green(Color.BLUE) * 0.0f + green;
            float blue = Color.blue(Color.MAGENTA) * inverseRatio;
            paint2.setColor(Color.argb((int) blendedAlpha, (int) blendedRed, (int) blendedGreen, (int) (Color.blue(Color.BLUE) * 0.0f + blue)));
            // When isHorizontal() is true, the line is vertical at x = 0 and runs from the top padding
            // to the bottom bound. Otherwise it is horizontal at y = 0 and runs from the left padding
            // to the right bound.
            if (((CarouselLayoutManager) parent.getLayoutManager()).isHorizontal()) {
                keyline.getClass();
                endPadding = (((CarouselLayoutManager) parent.getLayoutManager()).getPaddingTop());
                keyline.getClass();
                startPadding = 0.0f;
                c.drawLine(startPadding, endPadding, startPadding, parent.getLayoutManager().getHeight() - parent.getLayoutManager().getPaddingBottom(), paint2);
            } else {
                endPadding = ((CarouselLayoutManager) parent.getLayoutManager()).getPaddingLeft();
                keyline.getClass();
                float startPadding2 = 0.0f;
                float startPadding3 = 0.0f;
                float endPadding2 = parent.getLayoutManager().getWidth() - parent.getLayoutManager().getPaddingRight();
                keyline.getClass();
                c.drawLine(endPadding, startPadding2, endPadding2, startPadding3, paint2);
            }
        }
    }
}
