/*
 * Cache key that wraps any non-null object and delegates equality and hashing to it. The digest is
 * built from the object's toString bytes, so two keys that are equal should also produce the same
 * string.
 */
package unnamed;

import java.security.MessageDigest;

/**
 * A class for creating keys based on objects with existing equals and hashCode implementations.
 */
public final class ObjectKey implements Key {

  private final Object object;

  public ObjectKey(Object object) {
    this.object = Preconditions.checkNotNull(object);
  }

  @Override
  public void updateDigest(MessageDigest messageDigest) {
    // CHARSET comes from the Key interface; the digest depends only on toString, not on equals or
    // hashCode.
    messageDigest.update(object.toString().getBytes(CHARSET));
  }

  @Override
  public boolean equals(Object o) {
    // Only another ObjectKey can be equal, even if o is the wrapped object itself.
    if (o instanceof  ObjectKey) {
      ObjectKey other = (ObjectKey) o;
      return object.equals(other.object);
    }
    return false;
  }

  @Override
  public int hashCode() {
    return object.hashCode();
  }

  @Override
  public String toString() {
    return "ObjectKey{" + "object=" + object + '}';
  }
}
