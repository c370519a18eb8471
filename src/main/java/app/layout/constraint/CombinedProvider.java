package app.layout.constraint;

import app.reflect.DataProvider;

/**
 * Answers from the first provider and, where it holds no value, from the second.
 */
class CombinedProvider implements DataProvider {
    private final DataProvider first;
    private final DataProvider second;

    CombinedProvider(DataProvider first, DataProvider second) {
        this.first = first;
        this.second = second;
    }

    /** The provider that answers for the key. */
    private DataProvider pick(Object key) {
        // The choice rests on get alone. For getBool, getDouble and getInt, the first provider
        // answers only where its get returns non-null.
        return first.get(key) != null ? first : second;
    }

    public Object get(Object key) {
        return pick(key).get(key);
    }

    public boolean getBool(Object key) {
        return pick(key).getBool(key);
    }

    public double getDouble(Object key) {
        return pick(key).getDouble(key);
    }

    public int getInt(Object key) {
        return pick(key).getInt(key);
    }
}
