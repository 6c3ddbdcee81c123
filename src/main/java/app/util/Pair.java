/*
 * Holds two final elements, bases equality and hash on both, and allows null in either slot.
 */
package app.util;

import android.graphics.Rect;

public final class Pair<F, S> {
    public final S second;
    public final F first;

    /**
     * The constructor accepts only Rects and casts them unchecked to F and S; because of erasure
     * these casts never fail here, so callers get pairs of rectangles.
     */
    public Pair(Rect first, Rect second) {
        this.first = (F)first;
        this.second = (S)second;
    }

    @Override
    public final boolean equals(Object o) {
        // Two pairs are equal when both elements match under Objects.equals, whatever their
        // type parameters are.
        return o instanceof Pair && java.util.Objects.equals(((Pair) o).first, this.first) && java.util.Objects.equals(((Pair) o).second, this.second);
    }

    @Override
    public final String toString() {
        StringBuilder stringBuilder = new StringBuilder("Pair{");
        stringBuilder.append(this.first).append(" ").append(this.second);
        stringBuilder.append("}");
        return stringBuilder.toString();
    }

    @Override
    public final int hashCode() {
        int n;
        int n2 = 0;
        F f = this.first;
        if (f == null) {
            n = 0;
        } else {
            n = f.hashCode();
        }
        if (this.second != null) {
            n2 = this.second.hashCode();
        }
        // XORs the two hashes, with null counting as 0; equal pairs agree, but swapped elements
        // also hash the same, and two equal elements give 0.
        return n ^ n2;
    }
}
