/*
 * Stores a growable sequence of bits packed into int words, with bit i held in word i / 32 at bit
 * position i & 31. Bits are appended one at a time or several at a time, most significant first,
 * and the word array grows only as far as each append needs.
 */
package bits;

import java.util.Arrays;

public final class BitArray implements Cloneable {

    /**
     * Its capacity can be larger than size, and bits beyond size stay zero.
     */
    public int[] words;
    public int size;

    public BitArray() {
        size = 0;
        words = new int[1];
    }

    public final void appendBit(boolean bit) {
        ensureCapacity(size + 1);
        if (bit) {
            // Position 33, for example, sets bit 1 of word 1.
            words[size / 32] |= 1 << (size & 0x1F);
        }
        size++;
    }

    public final void appendBits(int value, int numBits) {
    if (numBits < 0 || numBits > 32) {
      throw new IllegalArgumentException("Num bits must be between 0 and 32");
    }
    // Capacity is reserved once before the loop, so the appendBit calls inside it never need to
    // grow the array.
    ensureCapacity(size + numBits);
    for (int numBitsLeft = numBits; numBitsLeft > 0; numBitsLeft--) {
      // Bits are appended high to low, so appendBits(5, 3) adds 1, 0, 1; with numBits 0 nothing is
      // added.
      appendBit(((value >> (numBitsLeft - 1)) & 0x01) == 1);
    }
  }

  public final void ensureCapacity(int size) {
    if (size > words.length * 32) {
      // The array grows to exactly enough words, for example a size of 33 needs (33 + 31) / 32 = 2
      // words.
      int[] newBits = new int[(size + 31) / 32];
      System.arraycopy(words, 0, newBits, 0, words.length);
      this.words = newBits;
    }
  }

  @Override
  public final Object clone() throws CloneNotSupportedException {
    // The copy gets its own word array, so changes to the clone leave the original untouched.
    return new BitArray(words.clone(), size);
  }

  public BitArray(int[] words, int size) {
    // The array passed in is used directly as the backing store, not copied.
    this.words = words;
    this.size = size;
  }

  public final boolean getBit(int i) {
    return (words[i / 32] & (1 << (i & 0x1F))) != 0;
  }

  @Override
  public final boolean equals(Object o) {
    if (!(o instanceof BitArray)) {
      return false;
    }
    BitArray other = (BitArray) o;
    // Equal only when size matches and the word arrays match element by element over their full
    // length.
    return size == other.size && Arrays.equals(words, other.words);
  }

  @Override
  public final int hashCode() {
    return 31 * size + Arrays.hashCode(words);
  }

  // Renders set bits as 'X' and clear bits as '.', in groups of eight
  @Override
  public final String toString() {
    StringBuilder sb = new StringBuilder(size / 8 + size + 1);
    for (int i = 0; i < size; i++) {
      // A space comes before every group of eight, including the first, so 10 bits give a leading
      // space, 8 marks, a space and 2 marks.
      if ((i & 0x07) == 0) {
        sb.append(' ');
      }
      sb.append(getBit(i) ? 'X' : '.');
    }
    return sb.toString();
  }
}
