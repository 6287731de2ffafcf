/*
 * A checked IOException subtype carrying only a message, with no cause.
 */
package app.exception;

import java.io.IOException;

public final class StreamIoException extends IOException {

	private static final long serialVersionUID = -4333706268155063964L;

	public StreamIoException(String msg) {
		super(msg);
	}
}
