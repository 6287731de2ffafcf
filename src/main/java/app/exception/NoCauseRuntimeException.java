/*
 * A RuntimeException whose getCause always returns null, so no cause is reported even after
 * initCause.
 */
package app.exception;

public final class NoCauseRuntimeException extends RuntimeException {

	private static final long serialVersionUID = -1319471492541702697L;

	public NoCauseRuntimeException(String msg) {
		super(msg);
	}

	@Override
	public final Throwable getCause() {
		return null;
	}
}
