package app.view;

import java.awt.Graphics2D;

/**
 * Interface for components that may paint under or on top of a diagram.
 */
public interface LayerPainter {

  /**
   * Paints the background for the given <tt>owner</tt>.
   */
  void paintBackground(Diagram owner, Graphics2D g);

  /**
   * Paints the foreground for the given <tt>owner</tt>.
   */
  void paintForeground(Diagram owner, Graphics2D g);

}
