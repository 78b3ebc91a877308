/*
 * Holds a map from OptionKey to value that serves as a cache key. equals and hashCode come from
 * the map, and addToDigest feeds every entry through its key's update method. get falls back to
 * the key's default only when the key was never set; a key explicitly set to null returns null.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.security.MessageDigest;

public final class Options implements CacheKey {
  private final androidx.collection.ArrayMap<OptionKey<?>, Object> values = new HashCachedArrayMap<OptionKey<?>, Object>();

  @SuppressWarnings("unchecked")
  private static <T> void updateDigest(OptionKey<T> key, Object object, MessageDigest digest) {
    key.update((T) object, digest);
  }

  @NonNull
  public <T> Options set(@NonNull OptionKey<T> option, @Nullable T value) {
    values.put(option, value);
    return this;
  }

  @Nullable
  @SuppressWarnings("unchecked")
  public <T> T get(OptionKey<T> option) {
    T toReturn = (T) (values.containsKey(option) ? values.get(option) : option.defaultValue());
    return toReturn;
  }

  public void putAll(@NonNull Options other) {
    values.j(other.values);
  }

  @Override
  public void addToDigest(MessageDigest messageDigest) {
    for (int i = 0; i < values.size(); i++) {
      updateDigest(values.i(i), values.m(i), messageDigest);
    }
  }

  @Override
  public boolean equals(Object o) {
    if (o instanceof Options) {
      Options other = (Options) o;
      // Equality compares map contents, not identity, so two separately built Options with the
      // same entries are equal.
      return values.equals(other.values);
    }
    return false;
  }

  @Override
  public int hashCode() {
    return values.hashCode();
  }

  @Override
  public String toString() {
    return "Options{" +
        "values=" + values +
        '}';
  }
}
