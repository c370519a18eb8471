/*
 * RenderingHints key with a fixed key id, accepting only Hint values.
 */
package app.view;

import java.awt.RenderingHints;

final class GraphHintKey extends RenderingHints.Key {
  GraphHintKey() {
    super(443556);
  }

  public final boolean isCompatibleValue(Object obj) {
    return obj instanceof Hint;
  }
}
