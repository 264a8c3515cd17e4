/*
 * Turns a sequence of SVG-style path commands into drawing calls on an android.graphics.Path.
 * nodesToPath walks the nodes in order and dispatches each command letter to the matching Path
 * call: upper case means absolute coordinates, lower case means offsets from the current point.
 * Across nodes it carries the current point, the last control point and the subpath start in a
 * six-float array. Elliptical arc commands go through drawArc, which converts the endpoint form
 * into a center and sweep angle and emits cubic Bézier segments, each spanning at most an eighth
 * of a turn.
 */
package compat;

import android.graphics.Path;
import android.util.Log;

/**
 * One parsed command. mParams may hold several repeated groups of the command's arity, and each
 * group is drawn as a separate segment.
 */
public final class PathDataNode {
    /**
     * The letter selects both the Path call and how many floats each repetition consumes.
     */
    public char mType;
    /**
     * Length is expected to be a multiple of the command's group size; a trailing partial group
     * would index past the end.
     */
    public float[] mParams;

    /**
     * Appends to path without resetting it. State starts at all zeros, so a leading relative 'm'
     * is measured from (0,0).
     */
    public static void nodesToPath(PathDataNode[] nodes, Path path) {
        // [0..1] current point, [2..3] last control point, [4..5] start of the current subpath
        float[] current = new float[6];
        // Seeded with 'm' so that a first S, s, T or t finds no preceding curve and uses no
        // reflection.
        char previousCommand = 'm';
        for (int i = 0; i < nodes.length; i++) {
            PathDataNode node = nodes[i];
            char command = node.mType;
            float[] params = node.mParams;
            // State is copied into locals here and written back after the node, so each node's
            // updates carry into the next node.
            float currentX = current[0];
            float currentY = current[1];
            float controlX = current[2];
            float controlY = current[3];
            float subpathStartX = current[4];
            float subpathStartY = current[5];
            // Group size per command: 7 for arcs, 6 for cubics, 4 for quadratics and smooth
            // cubics, 1 for horizontal and vertical lines, and 2 for everything else (L, M, T and
            // their lowercase forms).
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
                    // Closing moves the pen back to the subpath start and resets both the current
                    // point and the control point there, so a following smooth curve has nothing
                    // to reflect against.
                    path.close();
                    path.moveTo(subpathStartX, subpathStartY);
                    currentX = subpathStartX;
                    controlX = currentX;
                    currentY = subpathStartY;
                    controlY = currentY;
                    // falls through
                default:
                    // A Z node normally has no parameters, so after falling through, the loop
                    // below never runs for it.
                    step = 2;
                    break;
            }
            // Each pass draws one repetition, e.g. an 'L' node with params [1,2,3,4] draws lines
            // to (1,2) and then to (3,4).
            for (int k = 0; k < params.length; k += step) {
                switch (command) {
                    case 'A': {
                        // Group order is rx, ry, x-axis rotation, large-arc flag, sweep flag, end
                        // x, end y; a flag counts as true when it is non-zero.
                        drawArc(path, currentX, currentY, params[k + 5], params[k + 6], params[k], params[k + 1],
                                params[k + 2], params[k + 3] != 0.0F, params[k + 4] != 0.0F);
                        // After an arc, the control point equals the end point, so a following S
                        // or T reflects to the end point itself (2·end − end).
                        controlX = params[k + 5];
                        currentY = params[k + 6];
                        currentX = controlX;
                        controlY = currentY;
                        break;
                    }
                    case 'C': {
                        path.cubicTo(params[k], params[k + 1], params[k + 2], params[k + 3], params[k + 4], params[k + 5]);
                        currentX = params[k + 4];
                        currentY = params[k + 5];
                        // The second control point is kept so that a following S can mirror it.
                        controlX = params[k + 2];
                        controlY = params[k + 3];
                        break;
                    }
                    case 'H': {
                        path.lineTo(params[k], currentY);
                        currentX = params[k];
                        break;
                    }
                    case 'Q': {
                        path.quadTo(params[k], params[k + 1], params[k + 2], params[k + 3]);
                        controlX = params[k];
                        controlY = params[k + 1];
                        currentX = params[k + 2];
                        currentY = params[k + 3];
                        break;
                    }
                    case 'V': {
                        path.lineTo(currentX, params[k]);
                        currentY = params[k];
                        break;
                    }
                    case 'a': {
                        // drawArc works only in absolute coordinates, so the relative end is added
                        // to the current point, e.g. current (10,10) with offsets (5,−5) ends at
                        // (15,5).
                        float endX = params[k + 5] + currentX;
                        float endY = params[k + 6] + currentY;
                        drawArc(path, currentX, currentY, endX, endY, params[k], params[k + 1], params[k + 2],
                                params[k + 3] != 0.0F, params[k + 4] != 0.0F);
                        currentX += params[k + 5];
                        currentY = params[k + 6] + currentY;
                        controlY = currentY;
                        controlX = currentX;
                        break;
                    }
                    case 'c': {
                        path.rCubicTo(params[k], params[k + 1], params[k + 2], params[k + 3], params[k + 4], params[k + 5]);
                        // The control point is made absolute using the current point before that
                        // point moves, so later reflections compare absolute values.
                        controlX = params[k + 2] + currentX;
                        controlY = currentY + params[k + 3];
                        currentX += params[k + 4];
                        currentY += params[k + 5];
                        break;
                    }
                    case 'h': {
                        path.rLineTo(params[k], 0.0F);
                        currentX += params[k];
                        break;
                    }
                    case 'q': {
                        path.rQuadTo(params[k], params[k + 1], params[k + 2], params[k + 3]);
                        controlX = params[k] + currentX;
                        controlY = currentY + params[k + 1];
                        currentX += params[k + 2];
                        currentY += params[k + 3];
                        break;
                    }
                    case 'v': {
                        path.rLineTo(0.0F, params[k]);
                        currentY += params[k];
                        break;
                    }
                    case 'L': {
                        path.lineTo(params[k], params[k + 1]);
                        currentX = params[k];
                        currentY = params[k + 1];
                        break;
                    }
                    case 'M': {
                        currentX = params[k];
                        currentY = params[k + 1];
                        // Pairs after the first are implicit line-tos, and only the first pair
                        // sets the subpath start that Z returns to. For example, M [10,20,30,40]
                        // moves to (10,20), draws a line to (30,40), and Z later returns to
                        // (10,20).
                        if (k > 0) {
                            path.lineTo(currentX, currentY);
                        } else {
                            path.moveTo(currentX, currentY);
                            subpathStartX = currentX;
                            subpathStartY = currentY;
                        }
                        break;
                    }
                    case 'S': {
                        // Reflect the previous control point when following a cubic segment
                        if (previousCommand == 'c' || previousCommand == 's' || previousCommand == 'C' || previousCommand == 'S') {
                            // The reflected first control point is held in currentX/currentY only
                            // for the cubicTo below, and both are overwritten with the segment end
                            // right after. Example: current (10,10) and previous control (8,6)
                            // give (12,14).
                            currentX = currentX * 2.0F - controlX;
                            currentY = currentY * 2.0F - controlY;
                        }
                        // Without a preceding cubic, currentX/currentY are left as the current
                        // point, so the first control coincides with the start.
                        path.cubicTo(currentX, currentY, params[k], params[k + 1], params[k + 2], params[k + 3]);
                        controlX = params[k];
                        controlY = params[k + 1];
                        currentX = params[k + 2];
                        currentY = params[k + 3];
                        break;
                    }
                    case 'T': {
                        // Reflect the previous control point when following a quadratic segment
                        if (previousCommand == 'q' || previousCommand == 't' || previousCommand == 'Q' || previousCommand == 'T') {
                            currentX = currentX * 2.0F - controlX;
                            currentY = currentY * 2.0F - controlY;
                        }
                        path.quadTo(currentX, currentY, params[k], params[k + 1]);
                        // The reflected point becomes the stored control point, so a chain of T
                        // commands keeps mirroring from segment to segment.
                        controlY = currentY;
                        controlX = currentX;
                        currentX = params[k];
                        currentY = params[k + 1];
                        break;
                    }
                    case 'l': {
                        path.rLineTo(params[k], params[k + 1]);
                        currentX += params[k];
                        currentY += params[k + 1];
                        break;
                    }
                    case 'm': {
                        float dx = params[k];
                        currentX += dx;
                        float dy = params[k + 1];
                        currentY += dy;
                        if (k > 0) {
                            path.rLineTo(dx, dy);
                        } else {
                            path.rMoveTo(dx, dy);
                            subpathStartX = currentX;
                            subpathStartY = currentY;
                        }
                        break;
                    }
                    case 's': {
                        float reflectX;
                        float reflectY;
                        // The reflection is an offset from the current point (current minus
                        // control). Without a preceding cubic, the offset is zero and the first
                        // control sits on the current point.
                        if (previousCommand != 'c' && previousCommand != 's' && previousCommand != 'C' && previousCommand != 'S') {
                            reflectX = 0.0F;
                            reflectY = 0.0F;
                        } else {
                            reflectY = currentY - controlY;
                            reflectX = currentX - controlX;
                        }
                        path.rCubicTo(reflectX, reflectY, params[k], params[k + 1], params[k + 2], params[k + 3]);
                        controlX = params[k] + currentX;
                        controlY = currentY + params[k + 1];
                        currentX += params[k + 2];
                        currentY += params[k + 3];
                        break;
                    }
                    case 't': {
                        float reflectX;
                        float reflectY;
                        if (previousCommand != 'q' && previousCommand != 't' && previousCommand != 'Q' && previousCommand != 'T') {
                            reflectY = 0.0F;
                            reflectX = 0.0F;
                        } else {
                            reflectX = currentX - controlX;
                            reflectY = currentY - controlY;
                        }
                        path.rQuadTo(reflectX, reflectY, params[k], params[k + 1]);
                        // The stored control point is absolute: the current point plus the
                        // reflection offset, taken before the current point advances.
                        controlX = reflectX + currentX;
                        controlY = currentY + reflectY;
                        currentX += params[k];
                        currentY += params[k + 1];
                        break;
                    }
                    default:
                        break;
                }
                // Updated after every group, so within a repeated S or T node the second group
                // reflects against the first group of the same node.
                previousCommand = command;
            }
            current[0] = currentX;
            current[1] = currentY;
            current[2] = controlX;
            current[3] = controlY;
            current[4] = subpathStartX;
            current[5] = subpathStartY;
            // Set again after the node, so a node whose loop never runs (such as Z) still becomes
            // the previous command for the next node.
            previousCommand = nodes[i].mType;
        }
    }

    /**
     * Approximates an elliptical arc from (x0, y0) to (x1, y1) with cubic Bézier segments.
     */
    public static void drawArc(Path path, float x0, float y0, float x1, float y1, float radiusX, float radiusY,
            float rotation, boolean largeArc, boolean sweepPositive) {
        double rotationRadians = Math.toRadians(rotation);
        double cos = Math.cos(rotationRadians);
        double sin = Math.sin(rotationRadians);
        double prevX = x0;
        double prevY = y0;
        double rx = radiusX;
        // Both endpoints are rotated by minus the rotation and divided by the radii, which turns
        // the ellipse into a unit circle; the primed values live in that space.
        double startXPrime = (prevY * sin + prevX * cos) / rx;
        double ry = radiusY;
        double startYPrime = (prevY * cos + -x0 * sin) / ry;
        double endY = y1;
        double endXPrime = (endY * sin + x1 * cos) / rx;
        double endYPrime = (endY * cos + -x1 * sin) / ry;
        double deltaX = startXPrime - endXPrime;
        double deltaY = startYPrime - endYPrime;
        double midX = (startXPrime + endXPrime) / 2.0;
        double midY = (startYPrime + endYPrime) / 2.0;
        double distanceSquared = deltaY * deltaY + deltaX * deltaX;
        // Identical endpoints draw nothing, and the path is left unchanged.
        if (distanceSquared == 0.0) {
            Log.w("PathParser", " Points are coincident");
            return;
        }
        // On a unit circle, the center lies sqrt(1 − d²/4) from the chord midpoint, which equals
        // d·sqrt(1/d² − 1/4). A negative value means the chord is longer than the diameter 2.
        double discriminant = 1.0 / distanceSquared - 0.25;
        if (discriminant < 0.0) {
            Log.w("PathParser", "Points are too far apart " + distanceSquared);
            // The radii are scaled so that the chord becomes just under a diameter, and the call
            // is retried. For example, a unit-space chord of length 4 gives a scale of about
            // 2.00001, roughly doubling both radii.
            float scale = (float) (Math.sqrt(distanceSquared) / 1.99999);
            drawArc(path, x0, y0, x1, y1, radiusX * scale, scale * radiusY, rotation, largeArc, sweepPositive);
            return;
        }
        double root = Math.sqrt(discriminant);
        // The chord vector scaled by root and turned a quarter turn in the center assignment below
        // gives the offset from the midpoint to the center.
        double offsetX = root * deltaX;
        double offsetY = root * deltaY;
        double centerXPrime;
        double centerYPrime;
        // Two circles of this radius pass through both points, one on each side of the chord;
        // whether the two flags agree decides which center is used.
        if (largeArc == sweepPositive) {
            centerXPrime = midX - offsetY;
            centerYPrime = midY + offsetX;
        } else {
            centerXPrime = midX + offsetY;
            centerYPrime = midY - offsetX;
        }
        double startAngle = Math.atan2(startYPrime - centerYPrime, startXPrime - centerXPrime);
        double sweep = Math.atan2(endYPrime - centerYPrime, endXPrime - centerXPrime) - startAngle;
        // The raw angle difference lies in (−2π, 2π). When its sign disagrees with the sweep flag,
        // a full turn is added or removed, e.g. −π/2 with sweepPositive becomes 3π/2.
        if (sweepPositive != sweep >= 0.0) {
            if (sweep > 0.0) {
                sweep -= 6.283185307179586;
            } else {
                sweep += 6.283185307179586;
            }
        }
        // The center is scaled back by the radii and rotated by plus the rotation, returning it to
        // path coordinates.
        double scaledCenterX = centerXPrime * rx;
        double scaledCenterY = centerYPrime * ry;
        double centerX = scaledCenterX * cos - scaledCenterY * sin;
        double centerY = scaledCenterY * cos + scaledCenterX * sin;
        // Each segment covers at most π/4: a half-turn sweep of π gives 4 segments, and a sweep of
        // 0.1 gives 1.
        int segments = (int) Math.ceil(Math.abs(sweep * 4.0 / 3.141592653589793));
        double cosRotation = Math.cos(rotationRadians);
        double sinRotation = Math.sin(rotationRadians);
        double cosStart = Math.cos(startAngle);
        double sinStart = Math.sin(startAngle);
        double negRx = -rx;
        double negRxCos = negRx * cosRotation;
        double rySin = ry * sinRotation;
        // The derivative of the ellipse point with respect to angle at the start angle; it serves
        // as the tangent for the first control handle.
        double prevDerivX = negRxCos * sinStart - rySin * cosStart;
        double negRxSin = negRx * sinRotation;
        double ryCos = ry * cosRotation;
        double prevDerivY = cosStart * ryCos + sinStart * negRxSin;
        double segmentSweep = sweep / segments;
        int segment = 0;
        while (segment < segments) {
            // Each segment advances by an equal share of the sweep; startAngle moves forward at
            // the end of the loop.
            double angle = startAngle + segmentSweep;
            double sinAngle = Math.sin(angle);
            double cosAngle = Math.cos(angle);
            double pointX = rx * cosRotation * cosAngle + centerX - rySin * sinAngle;
            double pointY = ryCos * sinAngle + (rx * sinRotation * cosAngle + centerY);
            double derivX = negRxCos * sinAngle - rySin * cosAngle;
            double derivY = cosAngle * ryCos + sinAngle * negRxSin;
            double angleDelta = angle - startAngle;
            double tan = Math.tan(angleDelta / 2.0);
            double sinDelta = Math.sin(angleDelta);
            // Scales the tangent vectors into Bézier handle lengths for the segment's angle. For a
            // π/4 segment, tan(π/8)² ≈ 0.1716, and (sqrt(4.5147) − 1)·0.7071/3 ≈ 0.265.
            double alpha = (Math.sqrt(tan * 3.0 * tan + 4.0) - 1.0) * sinDelta / 3.0;
            path.rLineTo(0.0F, 0.0F);
            // The first handle runs forward from the previous point along its tangent; the second
            // runs back from the new point along its own tangent.
            path.cubicTo((float) (prevDerivX * alpha + prevX), (float) (prevDerivY * alpha + prevY),
                    (float) (pointX - alpha * derivX), (float) (pointY - alpha * derivY), (float) pointX, (float) pointY);
            segment++;
            // The end point and its tangent become the start of the next segment. The first
            // segment starts at x0,y0 exactly, not at a point recomputed from the center.
            prevX = pointX;
            prevY = pointY;
            startAngle = angle;
            prevDerivY = derivY;
            prevDerivX = derivX;
        }
    }
}
