package io.graphml.realizers;

import I.z.I.x;

/**
 * Reads the realizer of a group node, through the handler's deserializers and serializers.
 */
class GroupReader extends NodeReader
{
  GroupReader(GraphMLIOHandler handler)
  {
    super(handler);
  }

  /**
   * Tells whether this reader reads realizers of the class: only a group node's.
   */
  boolean handles(Class realizerClass)
  {
    // The class is tested, not an instance, so any subclass of the group type matches.
    return x.class.isAssignableFrom(realizerClass);
  }
}
