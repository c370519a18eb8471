package app.view;

import java.awt.geom.GeneralPath;

/**
 * Lookups use HitTester.class per context. Both methods test a point against a path.
 */
public abstract interface HitTester
{
  public abstract boolean containsPoint(LayerList layers, HitOptions options, GeneralPath path, double x, double y);
  
  public abstract int findSegmentIndex(LayerList layers, HitOptions options, GeneralPath path, double x, double y);
}
