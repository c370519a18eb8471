/*
 * Keeps an overview component's offset in step with the viewport's scroll bars: a horizontal bar
 * sets the x offset and a vertical bar the y offset, keeping the other axis. Events are ignored
 * while the viewport reports it is updating, and the overview is refreshed only when its width is
 * positive.
 */
package app.view;

import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;

class ScrollBarSync
  implements AdjustmentListener
{
  private final Viewport viewport;
  
  public void adjustmentValueChanged(AdjustmentEvent adjustmentEvent)
  {
    if (Viewport.isUpdating(viewport)) {
      return;
    }
    if (adjustmentEvent.getAdjustable() == Viewport.getHorizontalBar(viewport))
    {
      Viewport.getOverview(viewport).setOffset(adjustmentEvent.getValue(), Viewport.getOverview(viewport).offset.y);
      if (Viewport.getOverview(viewport).getWidth() <= 0) {
        return;
      }
      Viewport.getOverview(viewport).refresh();
      return;
    }
    if (adjustmentEvent.getAdjustable() == Viewport.getVerticalBar(viewport))
    {
      Viewport.getOverview(viewport).setOffset(Viewport.getOverview(viewport).offset.x, adjustmentEvent.getValue());
      if (Viewport.getOverview(viewport).getWidth() > 0) {
        Viewport.getOverview(viewport).refresh();
      }
    }
  }
  
  ScrollBarSync(Viewport viewport0)
  {
    viewport = viewport0;
  }
}
