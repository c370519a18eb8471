package app.layout.sameLayer;

import app.reflect.Edge;
import app.reflect.Node2;

class EdgeInserter
{
  private final EdgeListEditor editor;
  final Edge edge;
  final Node2 source, target;

  EdgeInserter(EdgeListEditor editor,
               Edge edge,
               Node2 source,
               Node2 target)
  {
    this.editor=editor;
    this.edge=edge;
    this.source=source;
    this.target=target;
  }

    private void addEdgeToGraph()
    {
        // The edge must already end at the target node, otherwise the insert fails with a
        // RuntimeException before any change.
        if (edge.source() != this.target && edge.target() != this.target)
        {
            throw new RuntimeException("Edge should contain endpoint " + this.target);
        }

        // add node to graph when not in graph
        if (!this.editor.graph.contains(source))
        {
            // The source node is reinserted only if it was removed, so it is never added twice.
            this.editor.graph.reInsertNode(source);
        }

        // place the node at the endpoint that it replaces
        this.editor.graph.setCenterX(this.source, this.editor.graph.getCenterX(this.target));
        this.editor.graph.setCenterY(this.source, this.editor.graph.getCenterY(this.target));

        // Only the end that equals target is replaced; if both ends equal target, the source end
        // is replaced.
        if (edge.source() == this.target)
        { // replace the source end of the edge
            this.editor.graph.changeEdge(this.edge, this.source, edge.target());
        }
        else
        { // replace the target end of the edge
            this.editor.graph.changeEdge(this.edge, edge.source(), this.source);
        }

    }

    static void runInsert(EdgeInserter insert)
    {
        insert.addEdgeToGraph();
    }
}
