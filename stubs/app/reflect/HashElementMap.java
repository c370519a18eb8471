// Stand-in for the graph library the code was written against.
package app.reflect;

import java.util.HashMap;

/**
 * The one hash-backed map behind BoolMap, IntMap and NodeMap: a key keeps
 * whatever value was last stored for it, of any type.
 */
public class HashElementMap implements IntMap, NodeMap {
    private final HashMap values = new HashMap();

    public Object get(Object key) {
        return values.get(key);
    }

    public boolean getBool(Object key) {
        Object v = values.get(key);
        return v instanceof Boolean && ((Boolean) v).booleanValue();
    }

    public double getDouble(Object key) {
        Object v = values.get(key);
        return v instanceof Number ? ((Number) v).doubleValue() : 0;
    }

    public int getInt(Object key) {
        Object v = values.get(key);
        return v instanceof Number ? ((Number) v).intValue() : 0;
    }

    public void set(Object key, Object value) {
        values.put(key, value);
    }

    public void put(Object key, Object value) {
        set(key, value);
    }

    public void setBool(Object key, boolean value) {
        values.put(key, Boolean.valueOf(value));
    }

    public void setDouble(Object key, double value) {
        values.put(key, new Double(value));
    }

    public void setInt(Object key, int value) {
        values.put(key, new Integer(value));
    }
}
