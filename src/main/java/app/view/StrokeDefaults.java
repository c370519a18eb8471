package app.view;

import java.awt.BasicStroke;
import java.awt.Stroke;

/**
 * Shared default strokes, so that painters need not each create their own.
 */
public final class StrokeDefaults {

  /**
   * A solid line one unit wide.
   */
  public static final Stroke DEFAULT = new BasicStroke(1.0f);

  /**
   * No instances; only the shared constant is used.
   */
  private StrokeDefaults() {
  }
}
