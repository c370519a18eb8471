/*
 * Hit-testing contract for a path at a point: whether the point hits it and which segment index it
 * hits.
 */
package app.view;

import java.awt.geom.GeneralPath;

public interface HitTester
{
  boolean containsPoint(LayerList layers, HitOptions options, GeneralPath path, double x, double y);
  
  int findSegmentIndex(LayerList layers, HitOptions options, GeneralPath path, double x, double y);
}
