/*
 * A WrappedIoException with the cause fixed to null, so getCause returns null.
 */
package app.exception;

public final class UncausedIoException extends WrappedIoException {

	private static final long serialVersionUID = 2180764250839096628L;

	public UncausedIoException(String msg) {
		super(msg, null);
	}
}
