/*
 * Holds a key length in bits, 40 until use128BitKey raises it to 128.
 */
package pdf.security;

public abstract class KeyLengthBase {
    public short keyLength = 40;

    public final void use128BitKey() {
        keyLength = 128;
    }
}
