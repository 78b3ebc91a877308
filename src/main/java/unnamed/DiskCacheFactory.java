/*
 * Supplies transitions for loaded drawables. Results from the memory cache get no transition, and
 * every other source shares one CrossFadeListener built from the stored size and flag. The nested
 * Builder sets the size (300 by default) and passes enabled, which keeps its default of false.
 */
package unnamed;

import android.graphics.drawable.Drawable;

public class DiskCacheFactory implements TransitionFactory<Drawable> {
    private final int diskSize;
    private CrossFadeListener diskCache;
    private final boolean enabled;

    protected DiskCacheFactory(int diskSize, boolean enabled) {
        this.diskSize = diskSize;
        this.enabled = enabled;
    }

    @Override
    public Transition<Drawable> a(com.bumptech.glide.load.DataSource dataSource,
                                    boolean isFirstResource) {
        // MEMORY_CACHE gets NoTransition.b(); any other data source, such as disk or remote, gets
        // the shared cross-fade. isFirstResource is not consulted.
        return (dataSource == com.bumptech.glide.load.DataSource.MEMORY_CACHE ? NoTransition.b() :
                getCrossFadeListener());
    }

    private Transition<Drawable> getCrossFadeListener() {
        // The listener is built on first use and then reused for all later non-memory results.
        if (diskCache == null) {
            diskCache = new CrossFadeListener(diskSize, enabled);
        }
        return diskCache;
    }

    public static class Builder {
        private final int size;
        private boolean enabled;

        public Builder() {
            this(300);
        }

        public Builder(int size) {
            this.size = size;
        }

        public DiskCacheFactory build() {
            return new DiskCacheFactory(size, enabled);
        }
    }
}
