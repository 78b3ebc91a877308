/*
 * A checked exception that carries only a message.
 */
package unnamed;

public class MessageException extends Exception {
	public MessageException(String message) {
		super(message);
	}
}
