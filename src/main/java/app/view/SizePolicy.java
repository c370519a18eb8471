package app.view;

import app.geom.EdgeLayoutData;

/**
 * Tells the smallest and the largest size that a diagram may take.
 */
public interface SizePolicy {

  /**
   * Returns the smallest size of the given diagram.
   */
  EdgeLayoutData getMinimumSize(Diagram diagram);

  /**
   * Returns the largest size of the given diagram.
   */
  EdgeLayoutData getMaximumSize(Diagram diagram);
}
