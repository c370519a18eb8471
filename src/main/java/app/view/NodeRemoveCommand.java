/*
 * Undoable removal of one node: redo removes it from the graph and undo reinserts the same node
 * object.
 */
package app.view;

import app.reflect.Graph;
import app.reflect.Node2;

class NodeRemoveCommand
  extends UndoCommand
{
  Node2 node;
  Graph graph;
  
  public void undo()
  {
    graph.reInsertNode(node);
  }
  
  public void redo()
  {
    graph.removeNode(node);
  }
  
  NodeRemoveCommand(Graph graph0, Node2 node0)
  {
    node = node0;
    graph = graph0;
  }
}
