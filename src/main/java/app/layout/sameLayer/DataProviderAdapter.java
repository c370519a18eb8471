package app.layout.sameLayer;

import app.reflect.BoolMap;
import app.reflect.DataProvider;
import app.reflect.IntMap;
import app.reflect.NodeMap;
import app.reflect.ObjectMap;

/**
 * Data provider that keeps a key map and a delegate data provider.
 * {@link #get(Object)} returns a shared holder carrying the requested key.
 */

public class DataProviderAdapter implements DataProvider {

    private DataProvider delegate;
    private ObjectMap keyMap;
    /**
     * One shared holder is returned from every get call, so each call overwrites the key seen by
     * earlier results; read it before calling get again.
     */
    private DataHolder holder = new DataHolder(this);


    /**
     * Creates an adapter that uses the given map as key map and as delegate.
     * @param map key map and delegate
     */
    public DataProviderAdapter(NodeMap map)
    {
       // The same map serves as both key map and delegate.
       this(map, map);
    }

    /**
     * Creates an adapter that uses the given map as key map and as delegate.
     * @param map key map and delegate
     */
    public DataProviderAdapter(IntMap map)
    {
       this(map, map);
    }

    /**
     * Creates an adapter that uses the given map as key map and as delegate.
     * @param map key map and delegate
     */
    public DataProviderAdapter(BoolMap map)
    {
       this(map, map);
    }

    /**
     * Creates an adapter with the given key map and delegate.
     * @param   keys       the key map
     * @param   provider   the delegate data provider
     */
    public DataProviderAdapter(ObjectMap keys, DataProvider provider) {
        this.delegate = provider;
        this.keyMap = keys;
    }
    
    public Object get (Object key) {
        this.holder.key = key;
        return this.holder;
    }

    /**
     * The primitive getters always return false or 0; only get carries data.
     */
    public boolean getBool (Object key) {
        return false;
    }
    
    public double getDouble (Object key) {
        return 0;
    }
    
    public int getInt (Object key) {
        return 0;
    }
    
    static DataProvider getDelegate (DataProviderAdapter adapter) {
        return adapter.delegate;
    }
    
    static ObjectMap getKeyMap (DataProviderAdapter adapter) {
        return adapter.keyMap;
    }
}
