package app.layout.sameLayer;

import app.util.DoubleComparator;
import app.reflect.IntMap;
import java.util.Comparator;

/**
 * Compares objects by the layer id that the given map assigns to them.
 */
class LayerComparator implements Comparator
{
  /**
   * Objects without an entry get whatever getInt returns for them; the router field is not used in
   * the comparison.
   */
  private final IntMap layerId;
  private final OwnerGraphRouter ownerRouter;
  
  LayerComparator(OwnerGraphRouter ownerRouter, IntMap layerId)
  {
    this.ownerRouter = ownerRouter;
    this.layerId = layerId;
  }
  
  public int compare(Object o1, Object o2)
  {
      return DoubleComparator.compare(layerId.getInt(o1), layerId.getInt(o2));
  }
}
