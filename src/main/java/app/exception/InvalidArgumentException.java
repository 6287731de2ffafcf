/*
 * An IllegalArgumentException subtype with only a message, so handlers for
 * IllegalArgumentException also catch it.
 */
package app.exception;

public final class InvalidArgumentException extends IllegalArgumentException {

	private static final long serialVersionUID = -643024246596031671L;

	public InvalidArgumentException(String message) {
		super(message);
	}
}
