/*
 * Holds a 32-bit permission word and tests or changes single bits, numbered from 1 as setBit uses
 * them.
 */
package pdf.security;

public final class AccessFlags {

    public boolean flagSet = false;
    public int bits = 0xfffffffc;

    public AccessFlags() {
    }

    public AccessFlags(byte[] permissions) {
        // Big-endian int from the first four bytes
        int high = (((permissions[0] & 0xff) << 8 | permissions[1] & 0xff) << 8 | permissions[2] & 0xff) << 8;
        bits = permissions[3] & 0xff | high;
    }

    public AccessFlags(int bits) {
        this.bits = bits;
    }

    /**
     * Returns true if any of the permission bits 9 to 12 is set.
     */
    public final boolean allowsExtendedAccess() {
        if ((bits & 0x100) != 0) {
            return true;
        }
        if ((bits & 0x200) != 0) {
            return true;
        }
        if ((bits & 0x400) != 0) {
            return true;
        }
        return (bits & 0x800) != 0;
    }

    public final void setBit(int bitIndex, boolean flag) {
        // Bit indexes start at 1: setBit(9, true) sets mask 0x100, which allowsExtendedAccess then
        // reports.
        int mask = 1 << (bitIndex - 1);
        if (flag) {
            this.bits |= mask;
        } else {
            this.bits &= ~mask;
        }
    }
}
