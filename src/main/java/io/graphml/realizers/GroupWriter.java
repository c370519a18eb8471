package io.graphml.realizers;

import I.z.I.x;
import app.view.Diagram;

/**
 * Writes the realizer of a group node, through the handler's serializers.
 */
class GroupWriter extends NodeWriter
{
  GroupWriter(GraphMLIOHandler handler)
  {
    super(handler);
  }

  /**
   * Tells whether this writer writes the realizer: only a group node's.
   */
  boolean handles(Diagram realizer)
  {
    // Any subclass of the group type matches; a null realizer does not.
    return realizer instanceof x;
  }
}
