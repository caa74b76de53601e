package lt.aldeto.libraries.bitset;

/**
 * Indices are zero-based. Mutators return a BitSet so calls can be chained.
 */
public interface BitSet {

    byte[] toBytes();

    BitSet set(int index);

    BitSet loadBytes(byte[] bytes);

    boolean containsAll(int... values);

    /**
     * Same as containsAll: true when every value is set.
     */
    default boolean contains(int... values) {
        return containsAll(values);
    }

    boolean get(int index);

    boolean containsAny(int... values);

    BitSet setAll(int... values);
}
