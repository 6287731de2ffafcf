/*
 * Wraps a PDF encryption dictionary and reads its entries, with defaults when they are missing.
 * Building it from an existing dictionary looks up the Filter name in the PasswordDialog handler
 * registry and creates the matching class through its no-argument constructor.
 * requireSecurityHandler turns a missing handler into an IOException. Crypt filters live in a
 * nested dictionary that getCryptFilter reads and setCryptFilter creates on first use.
 */
package pdf.security;

import java.io.IOException;

import pdf.common.ObjectWrapper;
import pdf.objects.ASN1Encodable;
import pdf.objects.PdfBoolean;
import pdf.objects.PdfKey;
import pdf.objects.PdfObject;

public final class EncryptionDictionary implements ObjectWrapper {
    public final PdfObject dictionary;
    public SecurityHandler handler;

    public EncryptionDictionary() {
        this.dictionary = new PdfObject();
    }

    public EncryptionDictionary(PdfObject dictionary) {
        this.dictionary = dictionary;
        PasswordDialog registry = PasswordDialog.instance;
        String filter = dictionary.getString(PdfKey.FILTER);
        Class handlerClass = (Class) registry.handlers.get(filter);
        // An unregistered filter name leaves handler null rather than failing here, so the error
        // surfaces later, from requireSecurityHandler.
        this.handler = handlerClass == null ? null
                : (SecurityHandler) PasswordDialog.newInstance(handlerClass, new Class[0], new Object[0]);
    }

    public final SecurityHandler requireSecurityHandler() throws IOException {
        if (handler == null) {
            throw new IOException("No security handler for filter "
                    + dictionary.getString(PdfKey.FILTER));
        }
        return handler;
    }

    public final boolean isEncryptMetadata() {
        ASN1Encodable encodeMetadata = this.dictionary.get(PdfKey.ENCRYPT_METADATA);
        if (encodeMetadata instanceof PdfBoolean) {
            return ((PdfBoolean) encodeMetadata).value;
        }
        // A missing or non-boolean entry counts as true, so metadata is treated as encrypted.
        return true;
    }

    public final int getPermissions() {
        return this.dictionary.getInt(PdfKey.PERMISSIONS, null, 0);
    }

    public final int getKeyLength() {
        return this.dictionary.getInt(PdfKey.KEY_LENGTH, null, 40);
    }

    public final EncryptionFilter getCryptFilter(PdfKey filterName) {
        ASN1Encodable cryptFilters = this.dictionary.get(PdfKey.CRYPT_FILTERS);
        if (cryptFilters instanceof PdfObject) {
            ASN1Encodable cryptFilter = ((PdfObject) cryptFilters).get(filterName);
            if (cryptFilter instanceof PdfObject) {
                // Returns null when the crypt filter dictionary or the named entry is absent or is
                // not a dictionary; the wrapper always gets revision 0.
                return new EncryptionFilter((PdfObject) cryptFilter, 0);
            }
        }
        return null;
    }

    public final void setCryptFilter(PdfKey key, EncryptionFilter filter) {
        PdfObject cryptFilters = this.dictionary.getDictionary(PdfKey.CRYPT_FILTERS);
        if (cryptFilters == null) {
            cryptFilters = new PdfObject();
            this.dictionary.setItem(cryptFilters, PdfKey.CRYPT_FILTERS);
        }

        // The flag is set whether the container was just created or was already present.
        cryptFilters.modified = true;
        cryptFilters.setItem(filter.dictionary, key);
    }

    @Override
    public final ASN1Encodable getBaseObject() {
        return this.dictionary;
    }
}
