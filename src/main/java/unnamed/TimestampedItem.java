/*
 * Orders items by ascending timestamp. latestOf returns the larger of the two timestamps, or this
 * item's own when other is null.
 */
package unnamed;

public abstract class TimestampedItem implements Comparable<TimestampedItem> {

  public abstract long getTimestamp();

  @Override
  public int compareTo(TimestampedItem other) {
    return Long.valueOf(this.getTimestamp()).compareTo(other.getTimestamp());
  }

  public long latestOf(TimestampedItem other) {
    return other != null ? ((this.compareTo(other) < 0) ? other.getTimestamp() : this.getTimestamp()) : this.getTimestamp();
  }
}
