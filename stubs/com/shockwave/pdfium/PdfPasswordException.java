// Stand-in for Pdfium's (com.shockwave.pdfium, native) wrong-or-missing-password error.
package com.shockwave.pdfium;

import java.io.IOException;

public class PdfPasswordException extends IOException {
    public PdfPasswordException(String message) {
        super(message);
    }
}
