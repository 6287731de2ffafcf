/*
 * An IOException that keeps its cause in its own field; getCause returns that field and, being
 * final, cannot be overridden.
 */
package app.exception;

import java.io.IOException;

public class WrappedIoException extends IOException {

	private static final long serialVersionUID = -2319614911517026938L;
	public final Throwable cause;

	public WrappedIoException(String msg, Exception cause) {
		super(msg);
		this.cause = cause;
	}

	@Override
	public final Throwable getCause() {
		return this.cause;
	}
}
