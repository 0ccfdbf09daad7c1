/*
 * Immutable holder of two values with value-based equality: two pairs are equal when both
 * components match under Objects.equals, nulls included, and the hash combines both component
 * hashes.
 */
package app.pair;

import java.util.Objects;

public final class Pair {

    public final Object first;
    public final Object second;

    public Pair(Object first, Object second) {
        this.first = first;
        this.second = second;
    }

    public final boolean equals(Object other) {
        if (other instanceof Pair) {
            Pair pair = (Pair) other;
            return Objects.equals(pair.first, this.first) && Objects.equals(pair.second, this.second);
        } else {
            return false;
        }
    }

    public final int hashCode() {
        Object value = this.first;
        int secondHash = 0;
        int firstHash;
        if (value == null) {
            firstHash = 0;
        } else {
            firstHash = value.hashCode();
        }

        value = this.second;
        if (value != null) {
            secondHash = value.hashCode();
        }

        // XOR with null counted as 0: first hash 5 and second hash 3 give 6, swapping the
        // components gives the same 6, and any pair whose two hashes are equal gives 0.
        return firstHash ^ secondHash;
    }

    public final String toString() {
        return android.support.v4.media.session.a_2.o(
                new StringBuilder("Pair{").append(this.first).append(" "), this.second, "}");
    }
}
