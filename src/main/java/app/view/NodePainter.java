package app.view;

import java.awt.Graphics2D;

/**
 * Interface for components that paint a node.
 */
public interface NodePainter {

  /**
   * Paints the contents for the given <tt>node</tt>.
   */
  void paintNode(LayerList node, Graphics2D g);

}
