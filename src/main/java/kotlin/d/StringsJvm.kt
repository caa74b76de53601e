package kotlin.d

/**
 * Case-sensitive checks go straight to Java; ignoring case compares the first prefix.length
 * characters.
 */
public fun String.startsWith(prefix: String, ignoreCase: Boolean = false): Boolean =
        if (!ignoreCase) (this as java.lang.String).startsWith(prefix) else regionMatches(0, prefix, 0, prefix.length, ignoreCase)

/**
 * Java's regionMatches returns false rather than throwing when a region falls outside either
 * string.
 */
public fun String.regionMatches(thisOffset: Int, other: String, otherOffset: Int, length: Int, ignoreCase: Boolean): Boolean =
        if (!ignoreCase)
            (this as java.lang.String).regionMatches(thisOffset, other, otherOffset, length)
        else
            (this as java.lang.String).regionMatches(ignoreCase, thisOffset, other, otherOffset, length)
