package unnamed;

/**
 * A class for calculating how to downsample an image to achieve a variety of appearance and
 * performance goals.
 */
public abstract class DownsampleStrategy {
    /** Scales so that the whole image fits within the requested bounds. */
    public static final DownsampleStrategy CENTER_INSIDE = new CenterInsideStrategy();

    /** Scales so that the image covers the requested bounds on both axes. */
    public static final DownsampleStrategy CENTER_OUTSIDE = new CenterOutsideStrategy();

    /** Like {@link #CENTER_INSIDE}, but never scales the image up. */
    public static final DownsampleStrategy AT_MOST;

    /** Applies no downsampling. */
    public static final DownsampleStrategy NONE;

    /** The default strategy, {@link #CENTER_OUTSIDE}. */
    public static final DownsampleStrategy DEFAULT;

    /** Option that selects the strategy to use, defaulting to {@link #DEFAULT}. */
    public static final OptionKey<DownsampleStrategy> DOWNSAMPLE_OPTION;

    static {
        new SampleSizeStrategy();
        new MemorySampleStrategy();
        AT_MOST = new AtMostStrategy();
        NONE = new NoneStrategy();
        // This relies on CENTER_OUTSIDE being set first. Static initialisers run in textual order,
        // so moving that field below this block would leave DEFAULT null.
        DEFAULT = CENTER_OUTSIDE;
        // Requests that set no strategy resolve to DEFAULT.
        DOWNSAMPLE_OPTION = OptionKey.withDefault(
                "com.bumptech.glide.load.resource.bitmap.Downsampler.DownsampleStrategy", DEFAULT);
    }

    /** Indicates what options to consider in the image decoder to achieve the given strategy. */
    public enum DecodeMode {
        MEMORY,

        QUALITY,
    }

    /**
     * Returns output size divided by source size. Below 1 shrinks the image, above 1 enlarges it.
     */
    public abstract float scaleFactor(int sourceWidth, int sourceHeight, int requestedWidth, int requestedHeight);

    public abstract DecodeMode sampleMode(
            int sourceWidth, int sourceHeight, int requestedWidth, int requestedHeight);

    private static class MemorySampleStrategy extends DownsampleStrategy {
        @Override
        public DecodeMode sampleMode(
                int sourceWidth, int sourceHeight, int requestedWidth, int requestedHeight) {
            return DecodeMode.MEMORY;
        }

        @Override
        public float scaleFactor(int sourceWidth, int sourceHeight, int requestedWidth, int requestedHeight) {
            // Example: source 900x600 with a 300x300 request gives ratios 2.0 and 3.0, so
            // exactFactor is 3. highestOneBit gives 2, which is rounded up to 4, for a result of
            // 0.25.
            int exactScaleFactor = (int) Math.ceil(Math.max((float) sourceHeight / requestedHeight,
                    (float) sourceWidth / requestedWidth));
            // The max with 1 keeps the sample size positive when exactFactor is 0, so the division
            // below never divides by zero.
            int powerOfTwoSampleSize = Math.max(1, Integer.highestOneBit(exactScaleFactor));
            // Round up to the next power of two so the result is never larger than requested.
            if (powerOfTwoSampleSize < exactScaleFactor) {
                powerOfTwoSampleSize <<= 1;
            }
            return 1f / powerOfTwoSampleSize;
        }
    }

    private static class SampleSizeStrategy extends DownsampleStrategy {
        @Override
        public DecodeMode sampleMode(
                int sourceWidth, int sourceHeight, int requestedWidth, int requestedHeight) {
            return DecodeMode.QUALITY;
        }

        @Override
        public float scaleFactor(int sourceWidth, int sourceHeight, int requestedWidth, int requestedHeight) {
            // Integer division floors, and requested sizes must be non-zero. Example: 1000x600
            // against 300x300 gives min(3, 2) = 2, so the result is 0.5. The power of two is
            // rounded down, so the output never falls below the request.
            int minIntegerFactor =
                    Math.min(sourceHeight / requestedHeight, sourceWidth / requestedWidth);
            // A 0 factor means the source is smaller than the request on one axis, so no
            // downsampling is done.
            return minIntegerFactor == 0 ? 1.f : 1.f / Integer.highestOneBit(minIntegerFactor);
        }
    }

    private static class CenterOutsideStrategy extends DownsampleStrategy {
        @Override
        public DecodeMode sampleMode(
                int sourceWidth, int sourceHeight, int requestedWidth, int requestedHeight) {
            return DecodeMode.QUALITY;
        }

        @Override
        public float scaleFactor(int sourceWidth, int sourceHeight, int requestedWidth, int requestedHeight) {
            // The larger ratio covers both axes. Example: 400x200 into 100x100 gives max(0.25,
            // 0.5) = 0.5, which yields 200x100.
            return Math.max((float) requestedWidth / sourceWidth,
                    (float) requestedHeight / sourceHeight);
        }
    }

    private static class CenterInsideStrategy extends DownsampleStrategy {
        @Override
        public DecodeMode sampleMode(
                int sourceWidth, int sourceHeight, int requestedWidth, int requestedHeight) {
            return DecodeMode.QUALITY;
        }

        @Override
        public float scaleFactor(int sourceWidth, int sourceHeight, int requestedWidth, int requestedHeight) {
            // The smaller ratio fits both axes. The same 400x200 into 100x100 gives 0.25, which
            // yields 100x50.
            return Math.min((float) requestedWidth / sourceWidth,
                    (float) requestedHeight / sourceHeight);
        }
    }

    private static class NoneStrategy extends DownsampleStrategy {
        @Override
        public DecodeMode sampleMode(
                int sourceWidth, int sourceHeight, int requestedWidth, int requestedHeight) {
            return DecodeMode.QUALITY;
        }

        @Override
        public float scaleFactor(int sourceWidth, int sourceHeight, int requestedWidth, int requestedHeight) {
            return 1f;
        }
    }

    private static class AtMostStrategy extends DownsampleStrategy {
        @Override
        public DecodeMode sampleMode(
                int sourceWidth, int sourceHeight, int requestedWidth, int requestedHeight) {
            return DecodeMode.QUALITY;
        }

        @Override
        public float scaleFactor(int sourceWidth, int sourceHeight, int requestedWidth, int requestedHeight) {
            float adjustedFactor = CENTER_INSIDE.scaleFactor(sourceWidth, sourceHeight, requestedWidth,
                    requestedHeight);
            // Capping at 1 prevents enlargement. Example: 50x50 into 100x100 would be 2.0 under
            // CENTER_INSIDE but returns 1.
            return Math.min(1f, adjustedFactor);
        }
    }
}
