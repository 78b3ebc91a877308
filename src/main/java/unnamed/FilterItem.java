/*
 * A Serializable marker with no fields, so instances carry no data.
 */
package unnamed;

import java.io.Serializable;

public class FilterItem implements Serializable {

	private static final long serialVersionUID = 1L;

}
