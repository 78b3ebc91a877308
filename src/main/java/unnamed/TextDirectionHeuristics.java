/*
 * Supplies shared TextDirectionHeuristic instances that decide whether a range of text reads right
 * to left. Each heuristic checks its arguments and runs its algorithm if it has one. It falls back
 * to its default direction when the algorithm returns the unknown code or no algorithm is set.
 * FirstStrongAlgorithm stops at the first strong or format character, StrongDirectionAlgorithm
 * looks for any strong character of the wanted direction, and LocaleHeuristic takes its default
 * from the default locale.
 */
package unnamed;

import java.util.Locale;

/**
 * Direction codes used below: 0 = RTL, 1 = LTR, 2 = unknown.
 */
public final class TextDirectionHeuristics {
    /**
     * With no algorithm, these two always return their fixed default once the argument check
     * passes.
     */
    public static final TextDirectionHeuristic LTR =
            new TextDirectionHeuristicInternal(null, false);
    public static final TextDirectionHeuristic RTL =
            new TextDirectionHeuristicInternal(null, true);
    public static final TextDirectionHeuristic FIRST_STRONG_LTR =
            new TextDirectionHeuristicInternal(FirstStrongAlgorithm.INSTANCE, false);
    public static final TextDirectionHeuristic FIRST_STRONG_RTL =
            new TextDirectionHeuristicInternal(FirstStrongAlgorithm.INSTANCE, true);

    static {
        new TextDirectionHeuristicInternal(StrongDirectionAlgorithm.INSTANCE, false);
        // Loads the locale-based heuristic eagerly
        LocaleHeuristic locale = LocaleHeuristic.INSTANCE;
    }

    /**
     * Only plain strong characters count here; embedding and override format characters map to
     * unknown.
     */
    static int isRtlText(int directionality) {
        switch (directionality) {
            case Character.DIRECTIONALITY_LEFT_TO_RIGHT:
                return 1;
            case Character.DIRECTIONALITY_RIGHT_TO_LEFT:
            case Character.DIRECTIONALITY_RIGHT_TO_LEFT_ARABIC:
                return 0;
            default:
                return 2;
        }
    }
    /**
     * Also treats embedding and override marks as strong, so such a mark can decide the direction
     * before any letter.
     */
    static int isRtlTextOrFormat(int directionality) {
        switch (directionality) {
            case Character.DIRECTIONALITY_LEFT_TO_RIGHT:
            case Character.DIRECTIONALITY_LEFT_TO_RIGHT_EMBEDDING:
            case Character.DIRECTIONALITY_LEFT_TO_RIGHT_OVERRIDE:
                return 1;
            case Character.DIRECTIONALITY_RIGHT_TO_LEFT:
            case Character.DIRECTIONALITY_RIGHT_TO_LEFT_ARABIC:
            case Character.DIRECTIONALITY_RIGHT_TO_LEFT_EMBEDDING:
            case Character.DIRECTIONALITY_RIGHT_TO_LEFT_OVERRIDE:
                return 0;
            default:
                return 2;
        }
    }
    /**
     * Pairs an optional algorithm with a fixed fallback direction.
     */
    private static class TextDirectionHeuristicInternal extends BaseTextDirectionHeuristic {
        private final boolean mDefaultIsRtl;
        TextDirectionHeuristicInternal(TextDirectionAlgorithm algorithm,
                                       boolean defaultIsRtl) {
            super(algorithm);
            mDefaultIsRtl = defaultIsRtl;
        }
        @Override
        protected boolean isDefaultIsRtl() {
            return mDefaultIsRtl;
        }
    }
    private abstract static class BaseTextDirectionHeuristic implements TextDirectionHeuristic {
        private final TextDirectionAlgorithm mAlgorithm;
        BaseTextDirectionHeuristic(TextDirectionAlgorithm algorithm) {
            mAlgorithm = algorithm;
        }
        /**
         * Maps the algorithm's code: 0 gives true, 1 gives false, and 2 defers to the subclass
         * default.
         */
        private boolean doCheck(CharSequence cs, int start, int count) {
            switch(mAlgorithm.checkRtl(cs, start, count)) {
                case 0:
                    return true;
                case 1:
                    return false;
                default: // UNKNOWN
                    return isDefaultIsRtl();
            }
        }
        @Override
        public boolean isRtl(CharSequence cs, int start, int count) {
            // Requires start + count to fit in the text. For length 5, start 3 and count 3, 5 - 3
            // = 2 is below 3, so it throws.
            if (cs == null || start < 0 || count < 0
                    || cs.length() - count < start) {
                throw new IllegalArgumentException();
            }
            if (mAlgorithm == null) {
                return isDefaultIsRtl();
            }
            return doCheck(cs, start, count);
        }
        protected abstract boolean isDefaultIsRtl();
    }
    /**
     * Interface for an algorithm to guess the direction of a paragraph of text.
     */
    private interface TextDirectionAlgorithm {
        /**
         * Returns 0 if the text was found to be RTL, 1 if it was found to be LTR,
         * and 2 if no direction could be determined.
         */
        int checkRtl(CharSequence cs, int start, int count);
    }
    /**
     * Algorithm that uses the first strong directional character, format
     * characters included, to determine paragraph direction.
     */
    private static class FirstStrongAlgorithm implements TextDirectionAlgorithm {
        static final FirstStrongAlgorithm INSTANCE = new FirstStrongAlgorithm();
        @Override
        public int checkRtl(CharSequence cs, int start, int count) {
            int end = count + start;
            int result = 2;
            // The loop stops at the first character whose code is not unknown. For "12a" the
            // digits give 2, then 'a' gives 1, so the result is LTR.
            for (int i = start; i < end && result == 2; i++) {
                result = isRtlTextOrFormat(Character.getDirectionality(cs.charAt(i)));
            }
            return result;
        }
    }
    /**
     * Algorithm that uses the presence of any strong directional non-format
     * character to determine paragraph direction.
     */
    private static class StrongDirectionAlgorithm implements TextDirectionAlgorithm {
        /**
         * Only the RTL-seeking variant is created; it returns 0 on the first RTL character.
         */
        static final StrongDirectionAlgorithm INSTANCE =
                new StrongDirectionAlgorithm(true);
        private final boolean mLookForRtl;

        private StrongDirectionAlgorithm(boolean lookForRtl) {
            mLookForRtl = lookForRtl;
        }

        @Override
        public int checkRtl(CharSequence cs, int start, int count) {
            int end = count + start;
            boolean haveUnlookedFor = false;
            for (int i = start; i < end; i++) {
                int direction = isRtlText(Character.getDirectionality(cs.charAt(i)));
                // Unknown characters are skipped without setting haveUnlookedFor. An LTR character
                // while seeking RTL falls through and sets it.
                if (direction != 0) {
                    if (direction != 1) {
                        continue;
                    }
                    if (!mLookForRtl) {
                        return 1;
                    }
                } else if (mLookForRtl) {
                    return 0;
                }
                haveUnlookedFor = true;
            }
            // When the text has strong characters of only the other direction, it reports that
            // direction: "abc" while seeking RTL gives 1. Text with no strong characters gives 2.
            if (haveUnlookedFor) {
                return mLookForRtl ? 1 : 0;
            }
            return 2;
        }
    }
    /**
     * Heuristic that takes the direction from the layout direction of the default locale.
     */
    private static class LocaleHeuristic extends BaseTextDirectionHeuristic {
        static final LocaleHeuristic INSTANCE = new LocaleHeuristic();
        LocaleHeuristic() {
            super(null);
        }
        @Override
        protected boolean isDefaultIsRtl() {
            // A layout direction of 1 from LocaleDirectionUtils counts as RTL. With no algorithm
            // set, isRtl always returns this value.
            return LocaleDirectionUtils.getLayoutDirection(Locale.getDefault()) == 1;
        }
    }
}
