// Stand-in for the ML Kit document scanner client (play-services-mlkit-document-scanner, inlined in the app):
// the scanner's error.
package errors;

public class ScanException extends Exception {
    public ScanException(String message) {
        super(message);
    }
}
