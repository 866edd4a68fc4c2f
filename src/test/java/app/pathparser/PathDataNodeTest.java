/*
 * Checks PathDataNode against androidx's PathParser. Nodes rebuilt from the parser's output must
 * draw a path with the same bounds, a copy must not share its params array, and too few params
 * must throw.
 */
package app.pathparser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;

import android.app.Application;
import android.graphics.Path;
import android.graphics.RectF;

import androidx.core.graphics.PathParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@GraphicsMode(GraphicsMode.Mode.LEGACY)
public class PathDataNodeTest {

    private static RectF bounds(Path path) {
        RectF bounds = new RectF();
        path.computeBounds(bounds, true);
        return bounds;
    }

    /** Path data parsed into nodes draws the path androidx draws for it, lines, curves and arcs alike. */
    @Test
    public void nodesParsedFromPathDataDrawThePath() {
        // Uses each kind of command once, in relative and absolute forms: line, vertical,
        // horizontal, close, arc, quadratic, smooth quadratic and cubic.
        String data = "M2,2 l8,0 v8 H2 z M12,12 a4,4 0 0 1 8,0 q2,2 4,0 t4,0 c1,1 2,1 3,0";
        PathParser.PathDataNode[] parsed = PathParser.createNodesFromPathData(data);
        PathDataNode[] nodes = new PathDataNode[parsed.length];
        for (int i = 0; i < parsed.length; i++) {
            // Rebuilt from the parser's type and params, so that toPath runs on this package's
            // node class.
            nodes[i] = new PathDataNode(parsed[i].mType, parsed[i].mParams);
        }
        Path path = new Path();

        PathDataNode.toPath(nodes, path);

        assertEquals(bounds(PathParser.createPathFromPathData(data)), bounds(path));
        // Pinned as well, so that both sides cannot drift together; x ends at 31, where the last
        // cubic ends (28 + 3).
        assertEquals(new RectF(2, 2, 31, 14), bounds(path));
    }

    @Test
    public void copyOwnsItsParams() {
        PathDataNode node = new PathDataNode('L', new float[] {1, 2});
        PathDataNode copy = new PathDataNode(node);
        // The copy's first value must still be 1 after this.
        node.params[0] = 5;
        assertNotSame(node.params, copy.params);
        assertEquals(1.0f, copy.params[0], 0.0f);
    }

    // ---- error paths ----

    @Test(expected = ArrayIndexOutOfBoundsException.class)
    public void incompleteParamsThrow() {
        // A cubic needs six params; with only three, reading the rest runs past the end of the
        // array.
        PathDataNode.toPath(new PathDataNode[] {new PathDataNode('C', new float[] {1, 2, 3})}, new Path());
    }
}
