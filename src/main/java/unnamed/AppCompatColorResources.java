/*
 * Resolves a color state list for a resource id. On API 23 and above it asks the Context directly;
 * below that it tries a per-Context cache, then its own XML inflation, then ContextCompat as the
 * fallback. Each cache entry records the Configuration it was built under and is dropped once that
 * no longer matches, so a rotation or locale change forces re-inflation. Every read and write of
 * the cache holds one lock.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.Log;
import android.util.SparseArray;
import android.util.TypedValue;

import java.util.WeakHashMap;

/**
 * Loads color state lists, inflating and caching them from XML below API 23.
 */
public final class AppCompatColorResources {

  public static ColorStateList getColorStateList(Context context, int resId) {
    if (Build.VERSION.SDK_INT >= 23) {
      return context.getColorStateList(resId);
    }

    final ColorStateList cached = getCachedColorStateList(context, resId);
    if (cached != null) {
      return cached;
    }

    final ColorStateList inflated = inflateColorStateList(context, resId);
    if (inflated != null) {
      cacheColorStateList(context, resId, inflated);
      return inflated;
    }

    // Reached when the id is a solid color, for which inflation returns null, or when parsing the
    // XML failed.
    return ContextCompat.getColorStateList(context, resId);
  }

  public static Drawable getDrawable(Context context, int resId) {
    return androidx.appcompat.widget.e.n().p(context, resId);
  }

  /**
   * One TypedValue per thread, reused by isColorResource. A single shared instance could be
   * overwritten by a concurrent getValue call on another thread.
   */
  private static final ThreadLocal<TypedValue> typedValueCache;
  static {
    typedValueCache = new ThreadLocal<>();
  }

  private static TypedValue getTypedValue() {
    TypedValue tv = typedValueCache.get();
    if (tv == null) {
      tv = new TypedValue();
      typedValueCache.set(tv);
    }
    return tv;
  }

  /**
   * Weak keys let a Context be garbage-collected once nothing else holds it, and its cached
   * entries go with it.
   */
  private static final WeakHashMap<Context, SparseArray<ColorStateListCacheEntry>> colorStateListCache;
  private static final Object cacheLock;
  static {
    colorStateListCache = new WeakHashMap<>(0);
    cacheLock = new Object();
  }

  private static ColorStateList getCachedColorStateList(
      Context context, int resId) {
    synchronized (cacheLock) {
      final SparseArray<ColorStateListCacheEntry> entries = colorStateListCache.get(context);
      if (entries != null && entries.size() > 0) {
        final ColorStateListCacheEntry entry = entries.get(resId);
        if (entry != null) {
          if (entry.configuration.equals(context.getResources().getConfiguration())) {
            // If the current configuration matches the entry's, we can return it
            return entry.colorStateList;
          } else {
            // Configuration differs, remove the entry
            entries.remove(resId);
          }
        }
      }
    }
    return null;
  }

  private static void cacheColorStateList(
      Context context, int resId, ColorStateList colorStateList) {
    synchronized (cacheLock) {
      SparseArray<ColorStateListCacheEntry> entries = colorStateListCache.get(context);
      if (entries == null) {
        entries = new SparseArray<>();
        colorStateListCache.put(context, entries);
      }
      // SparseArray.append behaves like put when the key is not above the largest stored key, so
      // caching an id again overwrites the older entry.
      entries.append(
          resId, new ColorStateListCacheEntry(colorStateList, context.getResources().getConfiguration()));
    }
  }

  /**
   * Inflate the
   * {@link ColorStateList} from the color resource.
   */
  private static ColorStateList inflateColorStateList(Context context, int resId) {
    // A solid color value is not an XML file, so it is not parsed here; returning null sends the
    // caller to the ContextCompat fallback.
    if (isColorResource(context, resId)) {
      // Avoid inflating color resources
      return null;
    }
    final Resources r = context.getResources();
    final XmlResourceParser xml = r.getXml(resId);
    try {
      // Parsing against the context's theme lets theme attribute references resolve. Any exception
      // is logged and turns into null, and the finally block closes the parser on every path,
      // including a successful return.
      return ColorStateListParser.createFromXml(r, xml, context.getTheme());
    } catch (Exception e) {
      Log.e("AppCompatResources", "Failed to inflate ColorStateList, leaving it to the framework",
          e);
      return null;
    } finally {
      xml.close();
    }
  }

  /**
   * Check if a given color resource is a single solid color instead of an XML
   * {@link ColorStateList}.
   */
  private static boolean isColorResource(Context context, int resId) {
    final Resources r = context.getResources();
    // Passing true follows @color references to their final value, so an alias of a literal color
    // still counts as a color.
    final TypedValue value = getTypedValue();
    // Resolve references to get the final value type
    r.getValue(resId, value, true);

    return value.type >= TypedValue.TYPE_FIRST_COLOR_INT
        && value.type <= TypedValue.TYPE_LAST_COLOR_INT;
  }

  /**
   * An immutable pair of a parsed list and the configuration it was parsed under; lookups compare
   * that configuration with the current one.
   */
  private static class ColorStateListCacheEntry {
    final ColorStateList colorStateList;
    final Configuration configuration;

    ColorStateListCacheEntry(ColorStateList colorStateList,
                             Configuration configuration) {
      this.colorStateList = colorStateList;
      this.configuration = configuration;
    }
  }

}
