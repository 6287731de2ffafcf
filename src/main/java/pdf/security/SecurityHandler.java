/*
 * Holds the PDFBox security handler that the library's factory makes for a filter name. Each
 * nested subclass fixes that name to the password filter or the public-key filter and has a public
 * no-argument constructor, which PasswordDialog.newInstance can reach with an empty parameter-type
 * array.
 */
package pdf.security;

import com.tom_roush.pdfbox.pdmodel.encryption.PublicKeySecurityHandler;
import com.tom_roush.pdfbox.pdmodel.encryption.SecurityHandlerFactory;
import com.tom_roush.pdfbox.pdmodel.encryption.StandardSecurityHandler;

/** The PDFBox security handler for one filter: password or public key. */
public class SecurityHandler {
    public final com.tom_roush.pdfbox.pdmodel.encryption.SecurityHandler handler;

    /**
     * Package-private, so code outside the package builds handlers through the two subclasses.
     */
    SecurityHandler(String filter) {
        handler = SecurityHandlerFactory.INSTANCE.newSecurityHandlerForFilter(filter);
    }

    public static final class Standard extends SecurityHandler {
        public Standard() {
            super(StandardSecurityHandler.FILTER);
        }
    }

    public static final class PublicKey extends SecurityHandler {
        public PublicKey() {
            super(PublicKeySecurityHandler.FILTER);
        }
    }
}
