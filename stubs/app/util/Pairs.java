// Stand-in for the graph library the code was written against.
package app.util;

/**
 * An immutable pair of values; pairs with equal values are equal.
 */
public final class Pairs {
    private final Object first;
    private final Object second;

    private Pairs(Object first, Object second) {
        this.first = first;
        this.second = second;
    }

    public static Pairs of(Object first, Object second) {
        return new Pairs(first, second);
    }

    public boolean equals(Object o) {
        if (!(o instanceof Pairs))
            return false;
        Pairs p = (Pairs) o;
        return same(first, p.first) && same(second, p.second);
    }

    private static boolean same(Object a, Object b) {
        return a == null ? b == null : a.equals(b);
    }

    public int hashCode() {
        return (first == null ? 0 : first.hashCode()) * 31 + (second == null ? 0 : second.hashCode());
    }

    public String toString() {
        return "(" + first + ", " + second + ")";
    }
}
