package unnamed;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One work (album or case) as a page of WorksAdapter. Each kind of work loads its own pictures;
 * a plain item has none.
 */
public class WorkItem implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Told the picture URLs of a work, in their order.
	 */
	public interface ImagesCallback {
		void onImages(List<String> imageUrls);
	}

	/**
	 * @param host the screen whose requests report failures
	 */
	public void loadImages(RouteHost host, ImagesCallback callback) {
		callback.onImages(new ArrayList<String>());
	}
}
