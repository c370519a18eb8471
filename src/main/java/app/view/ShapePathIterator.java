/*
 * Contract for a sequence of path points that can be reversed, copied, counted, written into
 * double or float arrays, or appended to a GeneralPath.
 */
package app.view;

import java.awt.geom.GeneralPath;

public interface ShapePathIterator
{
  ShapePathIterator reverse();
  
  int countPoints();
  
  int getDoubleCoords(double[] coords);
  
  int getFloatCoords(float[] coords);
  
  void appendTo(GeneralPath path);
  
  ShapePathIterator copy();
}
