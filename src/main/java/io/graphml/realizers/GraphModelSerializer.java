package io.graphml.realizers;

import I.I.d.d.m;
import I.z.I.GraphMLContext;
import app.reflect.Graph;

/**
 * The model serializer the handler binds for a graph that has a GraphML context. Nothing in the
 * files shows what it writes, so it keeps nothing.
 */
class GraphModelSerializer implements m {
  /**
   * Neither the context nor the graph is stored.
   */
  GraphModelSerializer(GraphMLContext context, Graph graph) {
  }
}
