package lt.aldeto.libraries.bitset;

import java.io.Serializable;

import lt.aldeto.libraries.bitset.storage.LongBitSet;

/**
 * Bit set implementation backed by a {@link LongBitSet}, exposing the {@link BitSet} interface.
 */
public class BitSetWrapper implements Serializable, Cloneable, BitSet {

	public static final String TAG = BitSetWrapper.class.getSimpleName();

	private LongBitSet bits;

	/**
	 * Instantiates a new, empty bit set.
	 */
	public BitSetWrapper() {
		bits = new LongBitSet();
	}

	/**
	 * Empty instance of this class.
	 *
	 * @return the instance of this class initialized empty.
	 */
	public static BitSet empty() {
		return new BitSetWrapper();
	}

	/**
	 * Creates a new instance of bit set, initialized from a set of bytes.
	 *
	 * @param bytes the bytes to initialize this bit set from.
	 * @return the instance of this class.
	 */
	public static BitSet fromBytes(byte[] bytes) {
		// Byte i holds bits 8i to 8i+7, least significant bit first. An empty array gives an empty
		// set.
		return empty().loadBytes(bytes);
	}

	/**
	 * Initialize bit set from a an array of bytes.
	 *
	 * @param bytes the array of bytes to initialize this bit set from.
	 * @return this
	 */
	@Override
	public  BitSet loadBytes(byte[] bytes) {
		// This replaces the current bits instead of merging with them.
		bits = LongBitSet.ofBytes(bytes);
		return this;
	}

	/**
	 * Tells if a specific index is set in this bit mask.
	 *
	 * @param index zero-based index to check.
	 * @return whether the index is present in this bit mask.
	 */
	@Override
	public  boolean get(int index) {
		return bits.get(index);
	}

	/**
	 * Sets a single bit in this bit set.
	 *
	 * @param index zero-based index of the bit to set.
	 * @return this
	 */
	@Override
	public  BitSet set(int index) {
		bits.set(index);
		return this;
	}

	/**
	 * Determines whether all provided index values are present.
	 *
	 * @param values zero-based values to check.
	 * @return whether this flag mask contains all provided flag values.
	 */
	@Override
	public  boolean containsAll(int... values) {
        // With no values this returns true. A negative value throws IndexOutOfBoundsException.
        for (int v : values) {
            if (!bits.get(v)) return false;
        }
        return true;
    }

	/**
	 * Determines whether any of the provided index values are present.
	 *
	 * @param values zero-based values to check.
	 * @return whether any of the provided values are present.
	 */
	@Override
	public  boolean containsAny(int... values) {
        // With no values this returns false.
        for (int v : values) {
            if (bits.get(v)) return true;
        }
        return false;
    }

	/**
	 * Sets all specified bits in this bit set.
	 *
	 * @param values zero-based values of the bits to set.
	 * @return the bit set
	 */
	@Override
	public  BitSet setAll(int... values) {
        for (int v : values) {
            bits.set(v);
        }
        return this;
    }

	/**
	 * Splits this bit set into an array of bytes.
	 *
	 * @return an array of bytes that represent this bit set.
	 */
	@Override
	public  byte[] toBytes() {
        // Trailing zero bytes are dropped, so an empty set gives a zero-length array, and
        // fromBytes reads that back as an equal set.
        return bits.toByteArray();
    }

	/* (non-Javadoc)
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString() {
		return bits.toString();
	}

	/* (non-Javadoc)
	 * @see java.lang.Object#hashCode()
	 */
	@Override
	public int hashCode() {
		return bits.hashCode();
	}

	/* (non-Javadoc)
	 * @see java.lang.Object#equals(java.lang.Object)
	 */
	@Override
	public boolean equals(Object o) {
		// Only another BitSetWrapper can be equal, even if some other BitSet holds the same bits.
		if (o == null || !(o instanceof BitSetWrapper))
			return false;
		if (this == o)
			return true;
		return bits.equals(((BitSetWrapper) o).bits);
	}

	/* (non-Javadoc)
	 * @see java.lang.Object#clone()
	 */
	@Override
	public Object clone() {
		BitSetWrapper o;
		try {
			o = (BitSetWrapper) super.clone();
			// The storage is copied too, so changing a clone never changes the original.
			o.bits = (LongBitSet)this.bits.clone();
            return o;
		} catch (CloneNotSupportedException e) {
			throw new AssertionError(e);
		}
	}

}
