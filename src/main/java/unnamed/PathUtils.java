/*
 * Static helpers for path drawing: building a straight or cubic path between points, trimming a
 * path to part of its length with wrap-around, finding a matrix's scale, comparing version
 * triples, hashing four floats and reading screen density. The trimming code shares one static
 * PathMeasure and two scratch paths, and getMatrixScale shares one static point buffer. Those
 * methods therefore assume calls from one thread at a time.
 */
package unnamed;

import android.content.res.Resources;
import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.PointF;

import java.io.Closeable;

/**
 * 路径相关的工具类
 */
public final class PathUtils {
    private final static PathMeasure pathMeasure = new PathMeasure();
    private final static Path segmentPath = new Path();
    private final static Path extraSegmentPath = new Path();
    private final static float SQRT_2 = (float) Math.sqrt(2);
    private final static float[] pointBuffer = new float[4];

    /**
     * -1 means not yet read; getDensity stores the system density on first use.
     */
    private static float density = -1f;

    public static Path buildCurvePath(PointF startPoint, PointF endPoint, PointF cp1, PointF cp2) {
        Path targetPath = new Path();
        targetPath.moveTo(startPoint.x, startPoint.y);
        // Control points are offsets from the end points. When either is missing, or both have
        // zero length, a straight line is drawn.
        if (cp1 == null || cp2 == null || (cp1.length() == 0 && cp2.length() == 0)) {
            targetPath.lineTo(endPoint.x, endPoint.y);
        } else {
            // E.g. start (0,0), end (10,0), cp1 (2,5) and cp2 (-2,5) give absolute control points
            // (2,5) and (8,5).
            targetPath.cubicTo(startPoint.x + cp1.x, startPoint.y + cp1.y, endPoint.x + cp2.x,
                    endPoint.y + cp2.y, endPoint.x, endPoint.y);
        }
        return targetPath;
    }

    public static void closeQuietly(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (RuntimeException rethrown) {
            throw rethrown;
        } catch (Exception ignored) {}
    }

    /**
     * Compares major, then minor, then patch; e.g. 2.1.0 against a requirement of 2.0.9 returns
     * true at the minor step.
     */
    public static boolean isGreaterOrEqual(
            int major, int minor, int patch, int majorReq, int minorReq, int patchReq) {
        if (major < majorReq) {
            return false;
        }
        if (major > majorReq) {
            return true;
        }
        if (minor < minorReq) {
            return false;
        }
        if (minor > minorReq) {
            return true;
        }
        return patch >= patchReq;
    }

    public static float getDensity() {
        if (density == -1f) {
            density = Resources.getSystem().getDisplayMetrics().density;
        }
        return density;
    }

    /**
     *  Returns the mean radius of ellipse after transforming original circle
     *  with transform matrix {@param matrix}
     *
     * @param matrix   transform matrix
     * @return radius resolved by affine transform
     */
    public static float getMatrixScale(Matrix matrix) {
        // Maps the segment from the origin to (√2,√2), which has length 2, so half its mapped
        // length is the scale: identity gives 1, and a uniform scale of 3 gives 3.
        pointBuffer[0] = 0;
        pointBuffer[1] = 0;
        pointBuffer[2] = SQRT_2;
        pointBuffer[3] = SQRT_2;
        matrix.mapPoints(pointBuffer);

        // Get the mean radiusX and radiusY.
        return (float) Math.hypot(pointBuffer[2] - pointBuffer[0], pointBuffer[3] - pointBuffer[1]) / 2f;
    }

    /**
     * Each nonzero value multiplies the running result, and zeros are skipped; e.g. (1,2,0,0)
     * gives 527, then 527*31*2 = 32674.
     */
    public static int hashFloats(float first, float second, float third, float fourth) {
        int result;
        if (first != 0) {
            result = (int) (527 * first);
        } else {
            result = 17;
        }
        if (second != 0) {
            result = (int) (result * 31 * second);
        }
        if (third != 0) {
            result = (int) (result * 31 * third);
        }
        if (fourth != 0) {
            result = (int) (result * 31 * fourth);
        }

        return result;
    }

    public static void applyTrimPathFromContent(Path path, TrimPath trimPath) {
        if (trimPath == null) {
            return;
        }
        // Start and end are percentages and the offset is in degrees, all turned into fractions;
        // e.g. 25, 75 and 90 become 0.25, 0.75 and 0.25.
        applyTrimPath(path, (Float) trimPath.getStart().getValue() / 100f, (Float) trimPath.getEnd().getValue() / 100f,
                (Float) trimPath.getOffset().getValue() / 360f);
    }

    public static void applyTrimPath(
            Path path, float start, float end, float offset) {
        Trace.beginSection("applyTrimPathIfNeeded");

        pathMeasure.setPath(path, false);
        float length = pathMeasure.getLength();
        // Start 1 with end 0 leaves the path untouched.
        if (start == 1f && end == 0f) {
            Trace.endSection("applyTrimPathIfNeeded");
            return;
        }
        // A path shorter than one unit, or a range whose end minus start is within 0.01 of 1, is
        // left as it is.
        if (length < 1f || Math.abs(end - start - 1) < .01) {
            Trace.endSection("applyTrimPathIfNeeded");
            return;
        }

        start = start * length;
        end = end * length;
        float newStart = Math.min(start, end);
        float newEnd = Math.max(start, end);

        // The offset shifts both ends. Values are then wrapped into [0, length) when both pass the
        // end, or when either is negative.
        offset = offset * length;
        newStart = newStart + offset;
        newEnd = newEnd + offset;
        // If the trim path has rotated around the path, we need to shift it back.
        if (newStart >= length && newEnd >= length) {
            newStart = MiscUtils.floorModFloat(newStart, length);
            newEnd = MiscUtils.floorModFloat(newEnd, length);
        }
        if (newStart < 0) {
            newStart = MiscUtils.floorModFloat(newStart, length);
        }
        if (newEnd < 0) {
            newEnd = MiscUtils.floorModFloat(newEnd, length);
        }
        // If the start and end are equals, return an empty path.
        if (newStart == newEnd) {
            path.reset();
            Trace.endSection("applyTrimPathIfNeeded");
            return;
        }
        // A start past the end is moved back one length, so the segment crosses zero; e.g. with
        // length 100, start 80 and end 20 become -20 and 20.
        if (newStart >= newEnd) {
            newStart -= length;
        }
        segmentPath.reset();
        pathMeasure.getSegment(newStart, newEnd, segmentPath, true);
        // getSegment clamps to [0, length], so the wrapped part is added separately. With length
        // 100, start 90 and end 120 give 90..100 plus 0..20; start -20 and end 20 give 0..20 plus
        // 80..100.
        if (newEnd > length) {
            extraSegmentPath.reset();
            pathMeasure.getSegment(0, newEnd % length, extraSegmentPath, true);
            segmentPath.addPath(extraSegmentPath);
        } else if (newStart < 0) {
            extraSegmentPath.reset();
            pathMeasure.getSegment(newStart + length, length, extraSegmentPath, true);
            segmentPath.addPath(extraSegmentPath);
        }
        // The trimmed result replaces the caller's path in place.
        path.set(segmentPath);
        Trace.endSection("applyTrimPathIfNeeded");
    }
}
