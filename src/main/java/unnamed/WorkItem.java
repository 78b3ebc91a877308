package unnamed;

import java.io.Serializable;

public class WorkItem implements Serializable {

	private static final long serialVersionUID = 1L;

}
