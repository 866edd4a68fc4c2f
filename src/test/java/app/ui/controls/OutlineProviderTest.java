/*
 * Checks two view helpers. The first is a rounded-rectangle clipper that, once given a shape and
 * bounds, installs an outline provider on the view and turns on clipping to the outline. The
 * second is a font load callback that marks its text holder dirty and notifies the owner. An
 * error-path test shows that without bounds the provider leaves the outline empty.
 */
package app.ui.controls;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.Outline;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;

import com.google.android.material.shape.ShapeAppearanceModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import shape.RoundRectClipper;
import textlayout.FontRequestHolder;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class OutlineProviderTest {

    /** A view clipped to a rounded shape gets that shape as its outline. */
    @Test
    public void roundedShapeBecomesTheOutline() {
        View view = new View(RuntimeEnvironment.getApplication());
        RoundRectClipper clipper = new RoundRectClipper();
        // All four corners get a radius of 4, which comes back as the outline's radius.
        clipper.onShapeChanged(view, ShapeAppearanceModel.builder().setAllCornerSizes(4f).build());
        // The width of 10.7 comes back as 10 in the outline's integer rect, so the fraction is
        // dropped.
        clipper.onBoundsChanged(view, new RectF(0, 0, 10.7f, 20));
        Outline outline = new Outline();

        // The clipper has put its own provider on the view, and asking that provider fills in the
        // outline.
        view.getOutlineProvider().getOutline(view, outline);

        Rect rect = new Rect();
        assertTrue(outline.getRect(rect));
        assertEquals(new Rect(0, 0, 10, 20), rect);
        assertEquals(4f, outline.getRadius(), 0f);
        assertTrue(view.getClipToOutline());
    }

    /** An asynchronously loaded font marks the text dirty and tells its owner; a synchronous one does not. */
    @Test
    public void loadedFontMarksTextDirty() {
        final int[] changes = new int[1];
        // The lambda counts each time the holder tells its owner of a change.
        FontRequestHolder holder = new FontRequestHolder(() -> changes[0]++);
        // The flag is cleared first, so the asserts show which call sets it.
        holder.dirty = false;
        FontLoadCallback callback = new FontLoadCallback(1, holder);

        // When the second argument is true, the holder stays clean.
        callback.onFontRetrieved(null, true);
        assertFalse(holder.dirty);
        callback.onFontRetrieved(null, false);
        callback.onFontRetrievalFailed(-3);

        assertTrue(holder.dirty);
        // Three calls were made and the owner heard of two of them; by the test's doc comment, the
        // synchronous one is the one left out.
        assertEquals(2, changes[0]);
    }

    // ---- error paths ----

    @Test
    public void emptyBoundsLeaveTheOutlineUntouched() {
        View view = new View(RuntimeEnvironment.getApplication());
        RoundRectClipper clipper = new RoundRectClipper();
        clipper.onShapeChanged(view, ShapeAppearanceModel.builder().setAllCornerSizes(4f).build());
        Outline outline = new Outline();
        // No onBoundsChanged call comes before this, so the clipper has no bounds and the outline
        // stays empty.
        new OutlineProvider(1, clipper).getOutline(view, outline);
        assertTrue(outline.isEmpty());
    }
}
