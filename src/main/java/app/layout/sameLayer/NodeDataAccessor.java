/*
 * Exposes the data field of NodeData for reading, as DataProvider, and writing, as ObjectMap.
 * Numeric and boolean getters return fixed defaults, and their setters do nothing. get and set
 * cast the key to NodeData, so any other key throws ClassCastException.
 */
package app.layout.sameLayer;

import app.reflect.DataProvider;
import app.reflect.ObjectMap;

/**
 * Reads and writes the data field of {@link NodeData} instances.
 */
final class NodeDataAccessor implements ObjectMap, DataProvider
{
    public Object get(Object c)
    {
      return ((NodeData)c).data;
    }
  
    public boolean getBool(Object c)
    {
      return false;
    }
  
    public double getDouble(Object c)
    {
      return 0;
    }
  
    public int getInt(Object c)
    {
      return 0;
    }

    public void set(Object c, Object value)
    {
      ((NodeData)c).data=value;
    }

    public void setBool(Object c, boolean value)
    {
    }

    public void setDouble(Object c, double value)
    {
    }

    public void setInt(Object c, int value)
    {
    }
}
