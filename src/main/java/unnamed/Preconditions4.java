/*
 * Argument checks that hand back their input or throw.
 */
package unnamed;

import java.util.Objects;

public final class Preconditions4 {
	/**
	 * Zero passes; only negatives throw, with no message.
	 */
	public static int checkNonNegative(int i) {
		if (i >= 0) {
			return i;
		}
		throw new IllegalArgumentException();
	}

	public static <T> T checkNotNull(T t) {
		Objects.requireNonNull(t);
		return t;
	}

	public static <T> T checkNotNullWithMessage(T t, Object obj) {
		if (t != null) {
			return t;
		}
		// The message object becomes text through String.valueOf, so a null message reads "null".
		throw new NullPointerException(String.valueOf(obj));
	}
}
