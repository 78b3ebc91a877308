/*
 * A serializable result type whose nested Data class holds no fields.
 */
package unnamed;

import java.io.Serializable;

public class ActionResult implements Serializable {

	private static final long serialVersionUID = 1L;

	public static class Data implements Serializable {
		private static final long serialVersionUID = 1L;
	}
}
