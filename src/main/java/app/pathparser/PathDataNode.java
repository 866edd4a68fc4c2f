/*
 * Turns path-data commands into calls on an android.graphics.Path. Each node holds one command
 * letter and a flat float array that may pack several argument groups for that command. toPath
 * walks the nodes in order and carries the current point, the last control point and the subpath
 * start from one node to the next, emitting lines, quadratics and cubics. Arc commands go to
 * arcTo, which rebuilds the elliptical arc as cubic segments appended from the path's current
 * point. The copy constructor gives a node its own params array, while the main constructor shares
 * the caller's array.
 */
package app.pathparser;

import android.graphics.Path;
import android.util.Log;

import java.util.Arrays;

public final class PathDataNode {
    /**
     * Command letter. Upper case takes absolute coordinates and lower case takes offsets from the
     * current point, as in SVG path data. The field is not final, so a node's command can change
     * after construction.
     */
    public char type;
    /**
     * Arguments read in groups of the command's step size, for example 7 per arc and 6 per cubic.
     * The reference is final, but the floats can still be written.
     */
    public final float[] params;

    // Appends an elliptical arc from (x0, y0) to (x1, y1) as a series of cubic segments.
    public static void arcTo(Path path, float x0, float y0, float x1, float y1, float radiusX, float radiusY, float rotation, boolean largeArc, boolean sweep) {
        // Rotation arrives in degrees. Its cosine and sine rotate points into and out of the
        // ellipse's own axes.
        double rotationRadians = Math.toRadians(rotation);
        double cos = Math.cos(rotationRadians);
        double sin = Math.sin(rotationRadians);
        double pointX = x0;
        double pointY = y0;
        double rx = radiusX;
        // Each endpoint is rotated by minus the rotation and divided by the radii. This maps the
        // ellipse onto a unit circle, and the steps up to the center's conversion back all work in
        // that unit space.
        double x0p = (pointY * sin + pointX * cos) / rx;
        double ry = radiusY;
        double y0p = (pointY * cos + -x0 * sin) / ry;
        double endY = y1;
        double x1p = (endY * sin + x1 * cos) / rx;
        double y1p = (endY * cos + -x1 * sin) / ry;
        double dx = x0p - x1p;
        double dy = y0p - y1p;
        double midX = (x0p + x1p) / 2.0;
        double midY = (y0p + y1p) / 2.0;
        double distanceSquared = dy * dy + dx * dx;
        // Identical endpoints give no unique arc, so nothing is appended and the path is left
        // unchanged.
        if (distanceSquared == 0.0) {
            Log.w("PathParser", " Points are coincident");
            return;
        }
        // For two points on a unit circle, the center lies on the perpendicular bisector, offset
        // from the midpoint by sqrt(1/d² − 1/4) times the chord. The root below is that factor,
        // and a negative value means the chord is longer than the diameter 2.
        double discriminant = 1.0 / distanceSquared - 0.25;
        if (discriminant < 0.0) {
            Log.w("PathParser", "Points are too far apart " + distanceSquared);
            // The radii grow by about d/2 and the call repeats. Example: distanceSquared 16 gives
            // d = 4 and scale ≈ 2.00001, so the chord in the new unit space is 4/2.00001. That is
            // just under 2, and the retry passes this check.
            float scale = (float) (Math.sqrt(distanceSquared) / 1.99999);
            arcTo(path, x0, y0, x1, y1, radiusX * scale, radiusY * scale, rotation, largeArc, sweep);
            return;
        }
        double root = Math.sqrt(discriminant);
        // Swapping the components of the scaled chord and negating one turns it perpendicular. The
        // two branches below therefore give the two possible centers, one on each side of the
        // chord.
        double scaledDx = dx * root;
        double scaledDy = root * dy;
        double centerX;
        double centerY;
        // Equal large-arc and sweep flags take one center and unequal flags take the other.
        if (largeArc == sweep) {
            centerX = midX - scaledDy;
            centerY = midY + scaledDx;
        } else {
            centerX = midX + scaledDy;
            centerY = midY - scaledDx;
        }
        // Angles are measured around the unit-space center. atan2 returns values in (−π, π], so
        // the raw difference lies strictly between −2π and 2π.
        double startAngle = Math.atan2(y0p - centerY, x0p - centerX);
        double sweepAngle = Math.atan2(y1p - centerY, x1p - centerX) - startAngle;
        int segment = 0;
        // When the sign of the sweep disagrees with the sweep flag (true meaning an increasing
        // angle), a full turn is added or removed. Example: a raw sweep of −π/2 with sweep true
        // becomes 3π/2.
        if (sweep != sweepAngle >= 0.0) {
            if (sweepAngle > 0.0) {
                sweepAngle -= 6.283185307179586;
            } else {
                sweepAngle += 6.283185307179586;
            }
        }
        // The center is multiplied back by the radii and rotated forward by the rotation, giving
        // (cx, cy) in path coordinates.
        double scaledCenterX = centerX * rx;
        double scaledCenterY = centerY * ry;
        double cx = scaledCenterX * cos - scaledCenterY * sin;
        double cy = scaledCenterY * cos + scaledCenterX * sin;
        // Each segment spans at most π/4. A sweep of π gives 4 segments, and 3π/2 gives 6.
        int segments = (int) Math.ceil(Math.abs(sweepAngle * 4.0 / 3.141592653589793));
        double cosTheta = Math.cos(rotationRadians);
        double sinTheta = Math.sin(rotationRadians);
        double cosStart = Math.cos(startAngle);
        double sinStart = Math.sin(startAngle);
        double negRx = -rx;
        double negRxCos = negRx * cosTheta;
        double rySin = ry * sinTheta;
        // (derivX, derivY) is the derivative, with respect to θ at the start angle, of the ellipse
        // point (cx + rx cosφ cosθ − ry sinφ sinθ, cy + rx sinφ cosθ + ry cosφ sinθ), where φ is
        // the rotation. It sets the direction of the first control point.
        double derivX = negRxCos * sinStart - rySin * cosStart;
        double negRxSin = negRx * sinTheta;
        double ryCos = ry * cosTheta;
        double derivY = cosStart * ryCos + sinStart * negRxSin;
        double anglePerSegment = sweepAngle / segments;
        // Each pass appends one segment. Its end point, end derivative and angle become the next
        // segment's start, so consecutive cubics share endpoints and tangents.
        while (segment < segments) {
            double angle = startAngle + anglePerSegment;
            double sinAngle = Math.sin(angle);
            double cosAngle = Math.cos(angle);
            // End point of this segment, from the parametric ellipse form above.
            double endPointX = rx * cosTheta * cosAngle + cx - rySin * sinAngle;
            double endPointY = ryCos * sinAngle + (rx * sinTheta * cosAngle + cy);
            double endDerivX = negRxCos * sinAngle - rySin * cosAngle;
            double endDerivY = cosAngle * ryCos + sinAngle * negRxSin;
            double delta = angle - startAngle;
            double tan = Math.tan(delta / 2.0);
            double sinDelta = Math.sin(delta);
            // alpha turns the derivatives into control-point offsets for a segment spanning δ. For
            // δ = π/4: tan(π/8)² ≈ 0.1716, sqrt(4.5147) − 1 ≈ 1.1248, times sin(π/4) and divided
            // by 3 gives ≈ 0.265.
            double alpha = (Math.sqrt(tan * 3.0 * tan + 4.0) - 1.0) * sinDelta / 3.0;
            path.rLineTo(0.0f, 0.0f);
            // cubicTo starts from the path's current point, so the first segment is correct only
            // when that point already equals (x0, y0). The caller must leave the path there.
            path.cubicTo((float) (derivX * alpha + pointX), (float) (derivY * alpha + pointY), (float) (endPointX - alpha * endDerivX),
                    (float) (endPointY - alpha * endDerivY), (float) endPointX, (float) endPointY);
            segment++;
            startAngle = angle;
            derivY = endDerivY;
            derivX = endDerivX;
            pointX = endPointX;
            pointY = endPointY;
        }
    }

    // Replays the commands of all nodes onto the path.
    public static void toPath(PathDataNode[] nodes, Path path) {
        // current point, last control point and start of the current subpath
        float[] current = new float[6];
        // Starting from 'm' means a leading S, s, T or t finds no curve to reflect and uses the
        // current point as its first control point.
        char previousCommand = 'm';
        for (int i = 0; i < nodes.length; i++) {
            PathDataNode node = nodes[i];
            char command = node.type;
            // Working copies of the six state values. They are written back to current after the
            // node so the next node continues from them.
            float currentX = current[0];
            float currentY = current[1];
            float controlX = current[2];
            float controlY = current[3];
            float startX = current[4];
            float startY = current[5];
            // step is the number of floats in one argument group. For every command that reads its
            // params, params.length must be a multiple of step; otherwise the last group reads
            // past the end and throws ArrayIndexOutOfBoundsException.
            int step;
            switch (command) {
                case 'A':
                case 'a':
                    step = 7;
                    break;
                case 'C':
                case 'c':
                    step = 6;
                    break;
                case 'H':
                case 'V':
                case 'h':
                case 'v':
                    step = 1;
                    break;
                case 'Q':
                case 'S':
                case 'q':
                case 's':
                    step = 4;
                    break;
                case 'Z':
                case 'z':
                    // After close, moveTo begins a new contour at the subpath start, and both the
                    // current and control points reset to it. Relative commands that follow are
                    // then measured from the start.
                    path.close();
                    path.moveTo(startX, startY);
                    currentX = startX;
                    controlX = currentX;
                    currentY = startY;
                    controlY = currentY;
                    // falls through
                default:
                    // M, L, T, their lower-case forms, Z and any unlisted letter take two floats
                    // per group. Z and unlisted letters draw nothing for their params, even when
                    // they have some.
                    step = 2;
                    break;
            }
            int k = 0;
            while (true) {
                float[] params = node.params;
                if (k >= params.length) {
                    break;
                }
                // Each branch of the nested letter tests consumes one group starting at k and
                // updates the current and control points.
                if (command != 'A') {
                    if (command != 'C') {
                        // H and V keep the other coordinate from the current point and leave the
                        // control point as it was.
                        if (command == 'H') {
                            int p0 = k + 0;
                            path.lineTo(params[p0], currentY);
                            currentX = params[p0];
                        } else if (command != 'Q') {
                            if (command != 'V') {
                                if (command != 'a') {
                                    float endDeltaY;
                                    if (command != 'c') {
                                        if (command == 'h') {
                                            int p0 = k + 0;
                                            path.rLineTo(params[p0], 0.0f);
                                            currentX += params[p0];
                                        } else if (command != 'q') {
                                            float lineDeltaY;
                                            if (command != 'v') {
                                                if (command != 'L') {
                                                    if (command != 'M') {
                                                        if (command == 'S') {
                                                            // The previous second control point is reflected
                                                            // through the current point only after C, c, S or s.
                                                            // Example: current (10, 10) with control (8, 6)
                                                            // gives (12, 14). Until the end point is stored,
                                                            // currentX and currentY hold that first control
                                                            // point.
                                                            if (previousCommand == 'c' || previousCommand == 's' || previousCommand == 'C' || previousCommand == 'S') {
                                                                currentY = currentY * 2.0f - controlY;
                                                                currentX = currentX * 2.0f - controlX;
                                                            }
                                                            int p0 = k + 0;
                                                            int p1 = k + 1;
                                                            int p2 = k + 2;
                                                            int p3 = k + 3;
                                                            path.cubicTo(currentX, currentY, params[p0], params[p1], params[p2], params[p3]);
                                                            // The second control point is kept so that a
                                                            // following S or s can reflect it.
                                                            controlX = params[p0];
                                                            controlY = params[p1];
                                                            currentX = params[p2];
                                                            currentY = params[p3];
                                                        } else if (command == 'T') {
                                                            // Same reflection as S, but only after a quadratic
                                                            // command. Otherwise the control point equals the
                                                            // current point and the segment is drawn as a
                                                            // straight line.
                                                            if (previousCommand == 'q' || previousCommand == 't' || previousCommand == 'Q' || previousCommand == 'T') {
                                                                currentX = currentX * 2.0f - controlX;
                                                                currentY = currentY * 2.0f - controlY;
                                                            }
                                                            int p0 = k + 0;
                                                            int p1 = k + 1;
                                                            path.quadTo(currentX, currentY, params[p0], params[p1]);
                                                            float endX = params[p0];
                                                            float endY = params[p1];
                                                            // A quadratic has a single control point, so the one
                                                            // just used is stored.
                                                            controlY = currentY;
                                                            controlX = currentX;
                                                            currentX = endX;
                                                            currentY = endY;
                                                        } else if (command == 'l') {
                                                            int p0 = k + 0;
                                                            int p1 = k + 1;
                                                            path.rLineTo(params[p0], params[p1]);
                                                            currentX += params[p0];
                                                            lineDeltaY = params[p1];
                                                            currentY += lineDeltaY;
                                                        } else if (command != 'm') {
                                                            if (command != 's') {
                                                                if (command == 't') {
                                                                    float reflectY;
                                                                    float reflectX;
                                                                    // Relative forms express the reflected point as an
                                                                    // offset from the current point: current minus
                                                                    // control, or zero when the previous command was not
                                                                    // a quadratic.
                                                                    if (previousCommand != 'q' && previousCommand != 't' && previousCommand != 'Q' && previousCommand != 'T') {
                                                                        reflectY = 0.0f;
                                                                        reflectX = 0.0f;
                                                                    } else {
                                                                        reflectX = currentX - controlX;
                                                                        reflectY = currentY - controlY;
                                                                    }
                                                                    int p0 = k + 0;
                                                                    int p1 = k + 1;
                                                                    path.rQuadTo(reflectX, reflectY, params[p0], params[p1]);
                                                                    // The stored control point is kept absolute, so the
                                                                    // relative offset is added back to the current
                                                                    // point.
                                                                    controlX = reflectX + currentX;
                                                                    controlY = reflectY + currentY;
                                                                    currentX += params[p0];
                                                                    currentY += params[p1];
                                                                }
                                                            } else {
                                                                float reflectY;
                                                                float reflectX;
                                                                if (previousCommand != 'c' && previousCommand != 's' && previousCommand != 'C' && previousCommand != 'S') {
                                                                    reflectY = 0.0f;
                                                                    reflectX = 0.0f;
                                                                } else {
                                                                    // Same offset rule as t, but gated on a previous
                                                                    // cubic command.
                                                                    reflectY = currentY - controlY;
                                                                    reflectX = currentX - controlX;
                                                                }
                                                                int p0 = k + 0;
                                                                int p1 = k + 1;
                                                                int p2 = k + 2;
                                                                int p3 = k + 3;
                                                                path.rCubicTo(reflectX, reflectY, params[p0], params[p1], params[p2], params[p3]);
                                                                controlX = params[p0] + currentX;
                                                                controlY = params[p1] + currentY;
                                                                currentX += params[p2];
                                                                endDeltaY = params[p3];
                                                                currentY += endDeltaY;
                                                            }
                                                        } else {
                                                            float dx = params[k + 0];
                                                            currentX += dx;
                                                            float dy = params[k + 1];
                                                            currentY += dy;
                                                            // Only the first pair of an m group moves the pen
                                                            // and starts a new subpath. Later pairs become
                                                            // relative lines.
                                                            if (k > 0) {
                                                                path.rLineTo(dx, dy);
                                                            } else {
                                                                path.rMoveTo(dx, dy);
                                                                startY = currentY;
                                                                startX = currentX;
                                                                currentX = startX;
                                                                currentY = startY;
                                                            }
                                                        }
                                                    } else {
                                                        currentX = params[k + 0];
                                                        currentY = params[k + 1];
                                                        // Pairs after the first in an M node become absolute
                                                        // lines, as implicit line commands do in path data.
                                                        if (k > 0) {
                                                            path.lineTo(currentX, currentY);
                                                        } else {
                                                            path.moveTo(currentX, currentY);
                                                            startX = currentX;
                                                            startY = currentY;
                                                            currentX = startX;
                                                            currentY = startY;
                                                        }
                                                    }
                                                } else {
                                                    int p0 = k + 0;
                                                    int p1 = k + 1;
                                                    path.lineTo(params[p0], params[p1]);
                                                    currentX = params[p0];
                                                    currentY = params[p1];
                                                }
                                            } else {
                                                int p0 = k + 0;
                                                path.rLineTo(0.0f, params[p0]);
                                                lineDeltaY = params[p0];
                                                currentY += lineDeltaY;
                                            }
                                        } else {
                                            int p0 = k + 0;
                                            int p1 = k + 1;
                                            int p2 = k + 2;
                                            int p3 = k + 3;
                                            path.rQuadTo(params[p0], params[p1], params[p2], params[p3]);
                                            // The control point is stored in absolute form for a
                                            // later T or t.
                                            controlX = params[p0] + currentX;
                                            controlY = params[p1] + currentY;
                                            currentX += params[p2];
                                            endDeltaY = params[p3];
                                            currentY += endDeltaY;
                                        }
                                    } else {
                                        int p2 = k + 2;
                                        int p3 = k + 3;
                                        int p4 = k + 4;
                                        int p5 = k + 5;
                                        path.rCubicTo(params[k + 0], params[k + 1], params[p2], params[p3], params[p4], params[p5]);
                                        // The second control point, not the first, is kept for a
                                        // later S or s.
                                        controlX = params[p2] + currentX;
                                        controlY = params[p3] + currentY;
                                        currentX += params[p4];
                                        endDeltaY = params[p5];
                                        currentY += endDeltaY;
                                    }
                                } else {
                                    int p5 = k + 5;
                                    // The arc end point is made absolute because arcTo takes
                                    // absolute endpoints. Each flag is true for any nonzero float.
                                    float endX = params[p5] + currentX;
                                    int p6 = k + 6;
                                    arcTo(path, currentX, currentY, endX, params[p6] + currentY, params[k + 0], params[k + 1], params[k + 2], params[k + 3] != 0.0f,
                                            params[k + 4] != 0.0f);
                                    currentX += params[p5];
                                    currentY += params[p6];
                                    // After an arc the control point collapses onto the end point.
                                    controlY = currentY;
                                    controlX = currentX;
                                }
                            } else {
                                int p0 = k + 0;
                                path.lineTo(currentX, params[p0]);
                                currentY = params[p0];
                            }
                        } else {
                            int p0 = k + 0;
                            int p1 = k + 1;
                            int p2 = k + 2;
                            int p3 = k + 3;
                            path.quadTo(params[p0], params[p1], params[p2], params[p3]);
                            controlX = params[p0];
                            controlY = params[p1];
                            currentX = params[p2];
                            currentY = params[p3];
                        }
                    } else {
                        int p2 = k + 2;
                        int p3 = k + 3;
                        int p4 = k + 4;
                        int p5 = k + 5;
                        path.cubicTo(params[k + 0], params[k + 1], params[p2], params[p3], params[p4], params[p5]);
                        currentX = params[p4];
                        currentY = params[p5];
                        controlX = params[p2];
                        controlY = params[p3];
                    }
                } else {
                    int p5 = k + 5;
                    int p6 = k + 6;
                    // Absolute arc: the end point is passed as given, with the flags read the same
                    // way as for a.
                    arcTo(path, currentX, currentY, params[p5], params[p6], params[k + 0], params[k + 1], params[k + 2], params[k + 3] != 0.0f, params[k + 4] != 0.0f);
                    currentX = params[p5];
                    currentY = params[p6];
                    controlY = currentY;
                    controlX = currentX;
                }
                // Moving to the next group updates previousCommand here, so a repeated S or T
                // inside one node reflects the group before it.
                k += step;
                previousCommand = command;
                command = previousCommand;
            }
            current[0] = currentX;
            current[1] = currentY;
            current[2] = controlX;
            current[3] = controlY;
            current[4] = startX;
            current[5] = startY;
            // Set again after the loop, so a node with no params, such as Z, still counts as the
            // previous command for the next node.
            previousCommand = nodes[i].type;
        }
    }

    /**
     * Keeps the given array itself, so later writes by the caller show through this node.
     */
    public PathDataNode(char type, float[] params) {
        this.type = type;
        this.params = params;
    }

    /**
     * The params are duplicated with Arrays.copyOf, so edits to either node's floats do not reach
     * the other.
     */
    public PathDataNode(PathDataNode node) {
        this.type = node.type;
        float[] array = node.params;
        this.params = Arrays.copyOf(array, array.length);
    }
}
