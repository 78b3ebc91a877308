/*
 * Provides null-tolerant equality, varargs hashing and a small builder that formats an object as
 * its simple class name followed by name=value pairs.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class ObjectHelper {
    public static boolean equal(Object first, Object second) {
        // Identity also covers both arguments being null; after that a null first argument gives
        // false, otherwise first.equals(second) decides.
        if (first == second) {
            return true;
        }

        return first != null && first.equals(second);
    }

    public static int hash(Object... objects) {
        return Arrays.hashCode(objects);
    }

    public static ToStringHelper toStringHelper(Object object) {
        return new ToStringHelper(object);
    }

    public static final class ToStringHelper {
        private final Object target;

        private final List<String> fields;

        /**
         * Pairs are kept in call order, string concatenation prints a null value as "null", and
         * returning this lets calls chain.
         */
        public final ToStringHelper add(String name, Object value) {
            fields.add(Preconditions.checkNotNull(name) + "=" + value);
            return this;
        }

        @Override
        public final String toString() {
            String className = target.getClass().getSimpleName();
            StringBuilder builder = new StringBuilder(100);

            builder.append(className).append('{');

            // Example: add("id", 7) then add("name", null) on a Foo gives "Foo{id=7, name=null}";
            // no separator follows the last pair, and with no pairs the result is "Foo{}".
            int i = 0;
            int count = fields.size();
            while (i < count) {
                builder.append(fields.get(i));
                if (i < count - 1) {
                    builder.append(", ");
                }

                ++i;
            }

            builder.append('}');

            return builder.toString();
        }

        private ToStringHelper(Object target) {
            this.target = Preconditions.checkNotNull(target);
            this.fields = new ArrayList<>();
        }
    }
}
