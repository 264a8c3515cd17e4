/*
 * Checks that PathDataNode.nodesToPath turns SVG-style path commands into a Path, including a
 * relative line whose four parameters repeat the command for a second point. The node helper fills
 * a node's type and parameters directly.
 */
package compat;

import static org.junit.Assert.assertEquals;

import android.graphics.Path;
import android.graphics.RectF;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PathDataNodeTest {

    private static PathDataNode node(char type, float... params) {
        PathDataNode n = new PathDataNode();
        n.mType = type;
        n.mParams = params;
        return n;
    }

    @Test
    public void relativeCommandsAndRepeatsBuildTheOutline() {
        // absolute move, a relative line repeated twice, an absolute horizontal line, close
        PathDataNode[] nodes = {node('M', 2, 3), node('l', 8, 0, 0, 5), node('H', 2), node('z')};
        Path path = new Path();
        PathDataNode.nodesToPath(nodes, path);
        RectF bounds = new RectF();
        path.computeBounds(bounds, true);
        // Trace: M moves to (2,3); l 8,0 draws to (10,3) and its repeat 0,5 to (10,8); H 2 goes to
        // (2,8); z closes back to (2,3). The bounds are therefore left 2, top 3, right 10, bottom
        // 8.
        assertEquals(new RectF(2, 3, 10, 8), bounds);
    }
}
