import app.layout.LayoutGraph;
import app.layout.NodeBox;
import app.reflect.Node;
import layout.shuffle.ShuffleLayouter;

/**
 * Removes the overlaps of three node boxes and prints the boxes before and after.
 */
public class Example {
    /** Builds three overlapping 30x30 boxes, runs the overlap removal and prints each box twice. */
    public static void main(String[] args) {
        LayoutGraph graph = new LayoutGraph();
        for (int i = 0; i < 3; i++) {
            Node n = graph.newNode();
            graph.setSize(n, 30, 30);
            // Box i sits at (10i, 10i) and is 30 wide, so each box overlaps the next by 20 on both
            // axes and the first overlaps the third by 10.
            graph.setLocation(n, 10 * i, 10 * i);
        }
        print("before", graph);
        // The layouter changes the boxes held by the graph, so the second print reads the new
        // positions.
        new ShuffleLayouter().doLayout(graph);
        print("after", graph);
    }

    /** Prints the box of every node: upper-left corner and size. */
    static void print(String title, LayoutGraph graph) {
        System.out.println(title + ":");
        Node[] nodes = graph.getNodeArray();
        for (int i = 0; i < nodes.length; i++) {
            NodeBox b = graph.getNodeBox(nodes[i]);
            System.out.println("  node " + i + ": x=" + b.getX() + " y=" + b.getY() + " w=" + b.getWidth() + " h=" + b.getHeight());
        }
    }
}
