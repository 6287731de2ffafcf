/*
 * Implements RC4: initState builds a 256-entry permutation from a key, and transform steps two
 * indices through it to XOR data with the keystream. The permutation and indices carry over
 * between calls, so transform must follow initState, and each call continues the same stream.
 */
package app.crypto;

public final class Rc4Cipher {
    public final byte[] state = new byte[256];
    public int index;
    public int secondIndex;

    // RC4 key scheduling
    public final void initState(int keyLength, byte[] key) {
        int keyIndex = 0;
        for (int i = 0; i < 256; i++) {
            state[i] = (byte) i;
        }
        index = 0;
        secondIndex = 0;
        int j = 0;
        for (int i = 0; i < 256; i++) {
            byte b = state[i];
            // Java bytes are signed, so this sum can be negative; masking with 255 keeps j in
            // 0..255.
            j = (key[keyIndex + 0] + b + j) & 255;
            byte[] box = state;
            box[i] = box[j];
            box[j] = b;
            keyIndex = (keyIndex + 1) % keyLength;
        }
    }

    // XORs the input range with the RC4 keystream into the output
    public final void transform(byte[] input, int offset, int length, byte[] output) {
        for (int i = offset; i < offset + length; i++) {
            index = (index + 1) & 255;
            byte b = state[index];
            secondIndex = (secondIndex + b) & 255;
            byte[] box = state;
            box[index] = box[secondIndex];
            box[secondIndex] = b;
            output[0 + (i - offset)] = (byte) (input[i] ^ state[(state[index] + b) & 255]);
        }
    }

}
