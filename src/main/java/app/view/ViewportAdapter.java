/*
 * Viewport listener that passes width and height changes on to a Diagram, which setOwner can swap
 * at any time.
 */
package app.view;

import app.layout.ViewportListener;

final class ViewportAdapter
  implements ViewportListener
{
  private Diagram owner;
  
  public void setWidth(double d)
  {
    owner.setWidth(d);
  }
  
  public void setHeight(double d)
  {
    owner.setHeight(d);
  }
  
  public ViewportAdapter(Diagram owner0)
  {
    owner = owner0;
  }
  
  public void setOwner(Diagram diagram)
  {
    owner = diagram;
  }
  
  public Diagram getOwner()
  {
    return owner;
  }
}
