/*
 * Undoable port move that swaps state. undo reads the port's current node, moves the port to the
 * stored node, then stores the old one, so redo simply calls undo to swap back.
 */
package app.view;

import app.reflect.Node2;
import app.reflect.NodeList;
import app.view.routing.RouteOwner;

class PortMoveCommand
  extends UndoCommand
{
  Node2 node;
  NodeList port;
  final RouteOwner owner;
  
  public void undo()
  {
    Node2 node0 = owner.getNodeFor(port.getNode());
    owner.moveTo(port, node);
    node = node0;
  }
  
  public void redo()
  {
    undo();
  }
  
  PortMoveCommand(Node2 node0, NodeList port0, RouteOwner owner0)
  {
    node = node0;
    port = port0;
    owner = owner0;
  }
}
