/*
 * Keeps one shared map from PDFBox encryption filter names to the SecurityHandler subclass for
 * each filter. It also builds an object of any class by reflection, from its constructor's
 * parameter types and arguments.
 */
package pdf.security;

import com.tom_roush.pdfbox.pdmodel.encryption.PublicKeySecurityHandler;
import com.tom_roush.pdfbox.pdmodel.encryption.StandardSecurityHandler;

import java.util.HashMap;
import java.util.Map;

/** The security handler classes by filter name, and the call that makes one. */
public final class PasswordDialog {
    public static final PasswordDialog instance = new PasswordDialog();

    public final Map<String, Class<? extends SecurityHandler>> handlers = new HashMap<>();

    private PasswordDialog() {
        handlers.put(StandardSecurityHandler.FILTER, SecurityHandler.Standard.class);
        handlers.put(PublicKeySecurityHandler.FILTER, SecurityHandler.PublicKey.class);
    }

    public static Object newInstance(Class<?> type, Class<?>[] parameterTypes, Object[] args) {
        try {
            return type.getConstructor(parameterTypes).newInstance(args);
        } catch (ReflectiveOperationException e) {
            // Any reflective failure comes back unchecked with the cause inside, for example no
            // public constructor with those parameter types, or a constructor that throws.
            throw new IllegalArgumentException(e);
        }
    }
}
