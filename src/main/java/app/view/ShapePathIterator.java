package app.view;

import java.awt.geom.GeneralPath;

/**
 * A path whose points can be read out as double or float arrays, or appended to a GeneralPath.
 */
public abstract interface ShapePathIterator
{
  public abstract ShapePathIterator reverse();
  
  public abstract int countPoints();
  
  public abstract int getDoubleCoords(double[] coords);
  
  public abstract int getFloatCoords(float[] coords);
  
  public abstract void appendTo(GeneralPath path);
  
  public abstract ShapePathIterator copy();
}
