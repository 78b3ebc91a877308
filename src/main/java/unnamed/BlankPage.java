/*
 * Submit-success fragment subclass whose initExtra override leaves that hook empty.
 */
package unnamed;

public class BlankPage extends SubmitSuccessFragment {
	
	@Override
	protected void initExtra() {
	}

}
