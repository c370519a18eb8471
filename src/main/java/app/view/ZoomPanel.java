package app.view;

import java.awt.BorderLayout;
import java.awt.Component;

import javax.swing.JPanel;
import javax.swing.JSlider;
import javax.swing.SwingUtilities;

/**
 * A viewport with a zoom slider below it (from zoom 0.1 to 10).
 */
public class ZoomPanel extends JPanel {

  private final Viewport content;
  /**
   * Range -100 to 100, starting at 0, maps through the controller to zoom 0.1 to 10, starting at
   * 1.
   */
  public final JSlider slider = new JSlider(-100, 100, 0);
  final ZoomController controller;

  /**
   * Shows the viewport with the slider that zooms it.
   */
  public ZoomPanel(Viewport content) {
    super(new BorderLayout());
    this.content = content;
    add(content, BorderLayout.CENTER);
    add(slider, BorderLayout.SOUTH);
    // Created last, once the content and slider are in place, since the controller hooks the
    // slider and later reads the content.
    controller = new ZoomController(this, slider);
  }

  /**
   * Updates and repaints the view once the current event is handled.
   */
  void repaintLater() {
    // Deferred so the view updates after the current event has been handled.
    SwingUtilities.invokeLater(new RepaintTask(this));
  }

  /**
   * Returns the viewport shown.
   */
  static Viewport getContent(ZoomPanel panel) {
    return panel.content;
  }

  /**
   * Returns the viewport's canvas.
   */
  static Component getCanvas(ZoomPanel panel) {
    return Viewport.getOverview(panel.content);
  }
}
