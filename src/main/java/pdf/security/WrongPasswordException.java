/*
 * Signals a wrong decryption password as an IOException with a fixed message, so IOException
 * handlers catch it too.
 */
package pdf.security;

import java.io.IOException;

public final class WrongPasswordException extends IOException {
    public WrongPasswordException() {
        super("Cannot decrypt PDF, the password is incorrect");
    }
}
