/*
 * Stores Java-serialized objects as files in the HTTP cache directory, with the file name derived
 * from the URL. writeCache replaces any earlier file for that URL, and readCache returns null when
 * none exists and otherwise deserializes it. Stream and class errors inside the read and write are
 * rethrown as RuntimeException.
 */
package unnamed;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class ObjectFileCache {
	/**
	 * Created eagerly when the class loads; the field is public and not final.
	 */
	public static ObjectFileCache instance = new ObjectFileCache();

	public Object readCache(String url) throws IOException {

		File cache = new File(AppPaths.getHttpCacheDir(),
				FileNameUtils.getCacheFileName(url));
		if (!cache.exists()) {
			return null;
		}
		ObjectInputStream is = null;
		FileInputStream fis = null;
		try {
			fis = new FileInputStream(cache);
			is = new ObjectInputStream(fis);
			return is.readObject();
		} catch (FileNotFoundException e) {
			throw new RuntimeException("FileNotFoundException occurred. ", e);
		} catch (ClassNotFoundException e) {
			throw new RuntimeException("ClassNotFoundException occurred. ", e);
		} catch (IOException e) {
			throw new RuntimeException("IOException occurred. ", e);
		} finally {
			// Closing the object stream also closes the file stream beneath it, so the file stream
			// is closed directly only when the object stream could not be built.
			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {
					throw new RuntimeException("IOException occurred. ", e);
				}
			} else if (fis != null) {
				try {
					fis.close();
				} catch (IOException e) {
					throw new RuntimeException("IOException occurred. ", e);
				}
			}
		}
	}

	public void writeCache(String url, Object obj) throws IOException {

		File cache = new File(AppPaths.getHttpCacheDir(),
				FileNameUtils.getCacheFileName(url));
		if (!cache.exists()) {
			if (!cache.getParentFile().exists()) {
				cache.getParentFile().mkdirs();
			}
		} else {
			cache.delete();
		}
		// This call sits outside the try, so its IOException reaches the caller unwrapped.
		cache.createNewFile();
		ObjectOutputStream os = null;
		try {
			os = new ObjectOutputStream(new FileOutputStream(cache));
			os.writeObject(obj);
		} catch (FileNotFoundException e) {
			throw new RuntimeException("FileNotFoundException occurred. ", e);
		} catch (IOException e) {
			throw new RuntimeException("IOException occurred. ", e);
		} finally {
			if (os != null) {
				try {
					os.close();
				} catch (IOException e) {
					throw new RuntimeException("IOException occurred. ", e);
				}
			}
		}
	}
}
