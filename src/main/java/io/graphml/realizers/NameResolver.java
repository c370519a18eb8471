/*
 * Maps names for GraphML output and input by passing each direction to NameMapping's external or
 * internal conversion.
 */
package io.graphml.realizers;

import I.I.NameMapping;
import I.I.d.d.WriteContext;
import I.I.d.dj;
import I.I.d.input.ReadContext;

class NameResolver implements dj{

  NameResolver(){

  }

  public String resolveOutputName(String s, WriteContext context) {
    return NameMapping.toExternalName(s);
  }

  public String resolveInputName(String s, ReadContext reader) {
    return NameMapping.toInternalName(s);
  }
}
