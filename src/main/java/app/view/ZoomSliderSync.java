package app.view;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JSlider;

class ZoomSliderSync implements PropertyChangeListener {

  private final JSlider slider;

  private final ZoomController zoomController;

  public ZoomSliderSync(ZoomController zoom, JSlider slider) {
    this.zoomController = zoom;
    this.slider = slider;
  }

  public void propertyChange(PropertyChangeEvent change) {
    if (!"Zoom".equals(change.getPropertyName()))
      return;
    // Zoom is mapped to log10 times 100, so a zoom of 10 gives 100 and a zoom of 1 gives 0.
    double percentage =
        Math.log((Double) change.getNewValue()) / Math.log(10) * 100;
    // Used as locking control to avoid repetitive requests from the zoom and
    // the slider
    if (ZoomController.isAdjusting(zoomController))
      return;
    // Set before moving the slider so the slider's own change handling sees the flag and does not
    // push a zoom back.
    ZoomController.setAdjusting(zoomController, true);
    // Internally we use log scale for the zoom.
    if (percentage < slider.getMaximum()) {
      // Out-of-range percentages are clamped to the slider limits instead of being passed to
      // setValue.
      if (percentage > slider.getMinimum()) {
        slider.setValue((int) percentage);
      } else {
        slider.setValue(slider.getMinimum());
      }
    } else {
      slider.setValue(slider.getMaximum());
    }
    ZoomController.setAdjusting(zoomController, false);
  }

}
