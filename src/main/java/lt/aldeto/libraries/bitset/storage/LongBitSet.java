/*
 * Stores a growable set of non-negative bit indices in an array of 64-bit words, with index n held
 * at bit n % 64 of word n / 64. wordsInUse counts the words up to the highest non-zero one. trim
 * restores that count after construction, cloning and deserialization, and set raises it. Because
 * of this, equals and hashCode look only at the used words, and two sets with different capacities
 * but the same bits compare equal. Byte conversion is little-endian, so byte 0 holds bits 0–7.
 */
package lt.aldeto.libraries.bitset.storage;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Growable bit set stored in 64-bit words.
 */
public class LongBitSet implements Serializable, Cloneable {

    private long words[];
    private transient int wordsInUse;

    private void trim() {
        int i = wordsInUse - 1;
        while (i >= 0 && words[i] == 0)
            i--;
        wordsInUse = i + 1;
    }

    public LongBitSet() {
        this(new long[1]);
    }

    private LongBitSet(long[] words) {
        this.words = words;
        this.wordsInUse = words.length;
        trim();
    }

    private static long[] wordsFor(int bits) {
        // Rounds up: 72 bits need 2 words, and 0 bits give an empty array.
        return new long[(bits + 63) / 64];
    }

    @Override
    public Object clone() {
        try {
            LongBitSet copy = (LongBitSet) super.clone();
            // The array is copied so the clone does not share bits with this set.
            copy.words = words.clone();
            copy.trim();
            return copy;
        } catch (CloneNotSupportedException cloneNotSupportedException) {
            throw new AssertionError(cloneNotSupportedException);
        }
    }

    @Override
    public boolean equals(Object rhs) {
        if (this == rhs)
            return true;

        if (rhs instanceof LongBitSet) {
            LongBitSet rhsBitSet = (LongBitSet) rhs;

            if (wordsInUse != rhsBitSet.wordsInUse) {
                return false;
            }

            for (int i = 0; i < wordsInUse; ++i) {
                if (words[i] != rhsBitSet.words[i]) {
                    return false;
                }
            }

            return true;
        }

        return false;
    }

    private void ensureCapacity(int neededWordCount) {
        if (neededWordCount > words.length) {
            // Grows to at least double the capacity: 4 words needing 5 becomes 8, and 1 word
            // needing 5 becomes 5. Only the used words are copied, since the rest are zero.
            int largerWordCount = Math.max(neededWordCount, words.length * 2);
            long[] largerSet = new long[largerWordCount];
            System.arraycopy(words, 0, largerSet, 0, wordsInUse);
            words = largerSet;
        }
    }

    @Override
    public int hashCode() {
        long h = 1234;

        for (int i = 0; i < wordsInUse; ++i) {
            h ^= words[i] * (i + 1);
        }

        return (int) ((h >> 32) ^ h);
    }

    public boolean get(int index) {
        // Only negative indices reach checkIndex, which throws IndexOutOfBoundsException.
        if (index < 0) {
            checkIndex(index);
        }

        int wordIndex = index / 64;
        // Indices past the used words read as false. Java takes the shift amount mod 64, so index
        // 70 tests bit 6 of word 1.
        return (wordIndex < wordsInUse)
                && ((words[wordIndex] & (1L << index)) != 0);
    }

    public void set(int index) {
        if (index < 0) {
            checkIndex(index);
        }

        int wordIndex = index / 64;
        if (wordIndex >= words.length) {
            ensureCapacity(wordIndex + 1);
        }

        words[wordIndex] |= 1L << index;
        wordsInUse = Math.max(wordsInUse, wordIndex + 1);
    }

    private void checkIndex(int index) {
        if (index < 0) {
            throw new IndexOutOfBoundsException("index < 0: " + index);
        }
    }

    public int length() {
        // Gives the highest set index plus one: a single word 6 (bits 1 and 2) gives 0 * 64 + (64
        // - 61) = 3. An empty set gives 0.
        return wordsInUse == 0 ? 0 : ((wordsInUse - 1) * 64)
                + (64 - Long.numberOfLeadingZeros(words[wordsInUse - 1]));
    }

    @Override
    public String toString() {
        StringBuilder s = new StringBuilder(wordsInUse / 2);
        s.append('{');
        boolean comma = false;

        for (int wordIndex = 0; wordIndex < wordsInUse; ++wordIndex) {
            if (words[wordIndex] != 0) {
                for (int bitIndex = 0; bitIndex < 64; ++bitIndex) {
                    if ((words[wordIndex] & (1L << bitIndex)) != 0) {
                        if (comma)
                            s.append(", ");
                        comma = true;
                        s.append(64 * wordIndex + bitIndex);
                    }
                }
            }
        }

        s.append('}');
        return s.toString();
    }

    public static LongBitSet ofWords(long[] words) {
        return new LongBitSet(words.clone());
    }

    public static LongBitSet ofBytes(byte[] bytes) {
        return ofByteBuffer(ByteBuffer.wrap(bytes));
    }

    public static LongBitSet ofByteBuffer(ByteBuffer bytes) {
        // slice leaves the caller's buffer position untouched, and little-endian order puts the
        // first byte into bits 0–7 of word 0.
        bytes = bytes.slice().order(ByteOrder.LITTLE_ENDIAN);

        long[] words = wordsFor(8 * bytes.remaining());
        int i = 0;

        while (bytes.remaining() >= 8) {
            words[i++] = bytes.getLong();
        }

        // Leftover bytes fill the next word; for example, 10 bytes fill word 0 through getLong and
        // bits 0–15 of word 1. The 0xff mask stops a negative byte from setting higher bits
        // through sign extension.
        for (int j = 0; bytes.hasRemaining(); ++j) {
            words[i] |= (bytes.get() & 0xffL) << (8 * j);
        }

        return ofWords(words);
    }

    public byte[] toByteArray() {
        // Trailing zero bytes are dropped, so [6, 0] comes back as [6]. Each byte shifts its word
        // by 8*i, which Java reduces mod 64, so byte 9 takes bits 8–15 of word 1.
        byte[] bytes = new byte[(length() + 7) / 8];

        for (int i = 0; i < bytes.length; ++i) {
            int bitIndex = 8 * i;
            int wordIndex = bitIndex / 64;
            bytes[i] = (byte) (words[wordIndex] >>> bitIndex);
        }

        return bytes;
    }

    // wordsInUse is transient, so it is recomputed after deserialization
    private void readObject(ObjectInputStream stream) throws IOException, ClassNotFoundException {
        stream.defaultReadObject();
        // Starts from the full array length, and trim then drops trailing zero words to restore
        // the invariant.
        wordsInUse = words.length;
        trim();
    }
}
