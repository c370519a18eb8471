package app.view;

import java.beans.PropertyChangeSupport;

import javax.swing.JSlider;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Joins a zoom panel's slider and its view's zoom: the slider sets the zoom (value = log10 of
 * the zoom times 100), and every zoom change is told as the property "Zoom", which moves the
 * slider back. The adjusting flag stops each side from answering the other.
 */
class ZoomController implements ChangeListener {

  private final ZoomPanel panel;
  private final PropertyChangeSupport support = new PropertyChangeSupport(this);
  private boolean adjusting;

  ZoomController(ZoomPanel panel, JSlider slider) {
    this.panel = panel;
    support.addPropertyChangeListener(new ZoomSliderSync(this, slider));
    slider.addChangeListener(this);
  }

  /**
   * Sets the view's zoom, tells the "Zoom" listeners and has the panel repaint later.
   */
  void setZoom(double zoom) {
    Viewport v = ZoomPanel.getContent(panel);
    double old = v.getZoom();
    v.setZoom(zoom);
    // PropertyChangeSupport fires nothing when the old and new zoom are equal.
    support.firePropertyChange("Zoom", Double.valueOf(old), Double.valueOf(zoom));
    panel.repaintLater();
  }

  /**
   * A slider move sets the zoom unless the slider is being set from the zoom.
   */
  public void stateChanged(ChangeEvent e) {
    if (adjusting) {
      return;
    }
    // Set before setZoom, so the "Zoom" change that moves the slider back does not call setZoom
    // again.
    adjusting = true;
    // Slider value v gives zoom 10^(v/100): -100 gives 0.1, 0 gives 1 and 100 gives 10.
    setZoom(Math.pow(10, ((JSlider) e.getSource()).getValue() / 100.0));
    adjusting = false;
  }

  /**
   * Whether one side is being set from the other.
   */
  static boolean isAdjusting(ZoomController c) {
    return c.adjusting;
  }

  /**
   * Sets or clears the adjusting flag.
   */
  static void setAdjusting(ZoomController c, boolean adjusting) {
    c.adjusting = adjusting;
  }
}
