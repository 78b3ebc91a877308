/*
 * A serializable type with no fields, with serialVersionUID fixed at 1.
 */
package unnamed;

import java.io.Serializable;

public class PageInfo implements Serializable {

	private static final long serialVersionUID = 1L;

}
