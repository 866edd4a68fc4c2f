/*
 * Checks the carousel debug decoration and keyline bounds against a real RecyclerView. The view
 * has a carousel layout manager, padding of 1, 2, 3, 4 and an exact 100 by 50 layout. One test
 * counts the lines drawn for two keylines and reads how far they reach vertically. The other reads
 * the start and end bounds and paddings reported in each of two modes.
 */
package carousel;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.R;
import com.google.android.material.carousel.CarouselLayoutManager;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CarouselDebugDecorationTest {

    private static RecyclerView carousel(CarouselLayoutManager layoutManager) {
        // The carousel is built under a Material 3 theme rather than the bare application theme.
        Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.Theme_Material3_Light);
        RecyclerView view = new RecyclerView(context);
        view.setLayoutManager(layoutManager);
        // An adapter, even an empty one, lets the view lay out and so give the layout manager its size.
        view.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                // With zero items no view holder is ever requested, and the throw makes any such
                // request fail the test.
                throw new AssertionError("no items");
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            }

            @Override
            public int getItemCount() {
                return 0;
            }
        });
        // The padding is left 1, top 2, right 3 and bottom 4; the expected numbers below follow
        // from it.
        view.setPadding(1, 2, 3, 4);
        // Exact measure specs give the view a size of 100 by 50, whatever its parent.
        view.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(50, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 100, 50);
        return view;
    }

    /** One line is drawn for each keyline, across the carousel from its padding. */
    @Test
    public void drawsOneLinePerKeyline() {
        RecyclerView view = carousel(new CarouselLayoutManager());
        CarouselDebugDecoration decoration = new CarouselDebugDecoration();
        decoration.keylines = Arrays.asList(new DebugKeyline(10, 0), new DebugKeyline(60, 0.5f));
        final float[] lines = new float[3];
        // This canvas only records: it counts drawLine calls and keeps the start and end y of the
        // last call.
        Canvas canvas = new Canvas() {
            @Override
            public void drawLine(float startX, float startY, float stopX, float stopY, Paint paint) {
                lines[0]++;
                lines[1] = startY;
                lines[2] = stopY;
            }
        };

        decoration.onDraw(canvas, view);

        assertEquals(2, (int) lines[0]);
        // Lines start at the top padding of 2 and stop at 50 less the bottom padding of 4, which
        // is 46.
        assertEquals(2, lines[1], 0);
        assertEquals(46, lines[2], 0);
    }

    @Test
    public void boundsFollowThePaddingOfTheMode() {
        CarouselLayoutManager layoutManager = new CarouselLayoutManager();
        carousel(layoutManager);
        // The first and last arguments choose the mode, and 0 and 1 give the two sets of bounds
        // checked below.
        CarouselKeylineBounds start = new CarouselKeylineBounds(0, layoutManager, 0);
        CarouselKeylineBounds end = new CarouselKeylineBounds(1, layoutManager, 1);
        // In mode 0 the end bound of 97 is the width of 100 less the right padding of 3, and the
        // start padding of 1 is the left padding.
        assertEquals(Arrays.asList(50, 1, 97, 0),
                Arrays.asList(start.getStartBound(), start.getStartPadding(), start.getEndBound(), start.getEndPadding()));
        assertEquals(Arrays.asList(46, 0, 100, 2),
                Arrays.asList(end.getStartBound(), end.getStartPadding(), end.getEndBound(), end.getEndPadding()));
    }
}
