/*
 * Groups a cache directory with the objects used to name, convert, monitor and report cache files.
 * resolveFile maps a cache key to a File inside that directory.
 */
package unnamed;

import java.io.File;

/**
 * The factory is responsible for resolving the {@link File}.
 */
class CacheFileFactory{
    public final File directory;
    public final CacheListener listener;
    public final NameGenerator nameGenerator;
    public final FileCallback converter;
    public final Cache monitor;

    CacheFileFactory(File directory, NameGenerator nameGenerator, FileCallback converter, Cache monitor, CacheListener listener) {
        this.directory = directory;
        this.nameGenerator = nameGenerator;
        this.converter = converter;
        this.monitor = monitor;
        this.listener = listener;
    }

    File resolveFile(String key){
        // The key is only passed to the generator; if it returns "ab12", the result is
        // directory/ab12.
        String fileName = nameGenerator.generate(key);
        return new File(directory,fileName);
    }
}
