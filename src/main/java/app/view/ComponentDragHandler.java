package app.view;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.event.MouseEvent;

import javax.swing.JComponent;

final class ComponentDragHandler
  extends DragHandlerBase
{
  private final ZoomHandler owner;
  private final JComponent handle;
  private final Diagram diagram;
  
  /**
   * The mouse point becomes model coordinates relative to the diagram origin before it is made
   * relative to the component.
   */
  public void dragTo(MouseEvent mouseEvent, int id)
  {
    boolean bool = Diagram.branchFlag;
    int x = (int)(owner.toModelX(mouseEvent.getX()) - diagram.originX());
    int y = (int)(owner.toModelY(mouseEvent.getY()) - diagram.originY());
    
    Component component = currentComponent();
    // Hidden components receive no drag events.
    if (!component.isVisible()) {
      return;
    }
    // Translate the point into the component's coordinates by walking up to the handle
    while ((component != handle) && (!bool))
    {
      // Reaching null means the component is not inside the handle, so the event is dropped.
      if (component == null) {
        break;
      }
      x -= component.getX();
      y -= component.getY();
      component = component.getParent();
    }
    if (component != null) {
      super.dispatch(currentComponent(), mouseEvent, x, y, id);
    }
  }
  
  public Cursor getCursor()
  {
    return currentComponent().getCursor();
  }
  
  ComponentDragHandler(ZoomHandler owner0, JComponent handle0, JComponent component, Diagram diagram0)
  {
    super(owner0, component);
    owner = owner0;
    handle = handle0;
    diagram = diagram0;
  }
}
