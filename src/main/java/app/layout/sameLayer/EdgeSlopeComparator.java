/*
 * Orders edges for sorting. compare first applies a type rule that looks only at the first edge's
 * source type. If that rule decides nothing, it falls back to computeEdgeOffset for both edges and
 * compares the two floats. The offset is the target node's layout position plus a small fraction
 * taken from the relative target point.
 */
package app.layout.sameLayer;

import app.reflect.Edge;
import app.layout.LayoutGraph;
import app.layout.PortConstraint;
import app.geom.Point2;
import app.util.DoubleComparator;
import java.util.Comparator;

/**
 * Compares edges by the position of their target node plus an offset
 * derived from the target point and the target port constraint.
 * Edges leaving nodes of type 12 or 13 whose target has the same type
 * are placed first or last.
 */
final class EdgeSlopeComparator implements Comparator {

	private final NodeLayoutMap nodeLayouts;
	private final LayoutGraph graph;
	private final Layers nodes;
	
	public EdgeSlopeComparator (LayoutGraph graph, Layers nodes, NodeLayoutMap nodeLayoutMap) {
		this.graph = graph;
		this.nodeLayouts = nodeLayoutMap;
		this.nodes = nodes;
	}

    final float computeEdgeOffset (Edge edge)
    	{
	float	offset;

	final PortConstraint pc = nodeLayouts.getPortLayout(edge).getTargetPortConstraint();
	final Point2 pt = this.graph.getTargetPointRel(edge);

	// A missing or any-side constraint uses only pt.x. For example, pt.x = 50 gives 0.005.
	if (pc == null || pc.isAtAnySide())
    	{
		offset = (float)(pt.x / 10000.0);
	    }
	else
		{
		switch (pc.getSide())
			{
			// Side 4 shifts the edge up by 0.3 plus pt.y/10000. For example, pt.y = 20 gives
			// 0.302, so it sorts after bottom-free edges at the same node. Side 8 mirrors this to
			// -0.302.
			case 4:
				offset = 0.3f + (float)(pt.y / 10000.0);
				break;
			case 8:
				offset = -0.3f - (float)(pt.y / 10000.0);
				break;
			default:
				offset = (float)(pt.x / 10000.0);
				break;
			}
	    }
	// For example, with target position 3 and offset 0.302, the edge sorts at 3.302.
	offset = this.nodeLayouts.getNodeLayout(edge.target()).getPosition() + offset;
	return offset;
	
	
}
	public int compare (Object obj1, Object obj2)
	{
    	int order;
    	final Edge e1 = (Edge)obj1;
    	final Edge e2 = (Edge)obj2;
    	final NodeLayout source1 = this.nodeLayouts.getNodeLayout(e1.source());
    	final byte type1 = source1.getType();
		
    	
        if ((type1 == 12 || type1 == 13))
        {
        	final NodeLayout target1 = this.nodeLayouts.getNodeLayout(e1.target());
        	final NodeLayout target2 = this.nodeLayouts.getNodeLayout(e2.target());
        	
        	order = 1;
        	if (type1 == 13)
        		order = -1;
        	
        	// For example, with type1 = 12, an e1 target of type 12 and an e2 target of another
        	// type return 1. If both targets match, or neither does, the offset comparison
        	// decides.
        	if (type1 == target1.getType() && type1 != target2.getType())
        		{
        		return order;
        	    }
        	else if (type1 != target1.getType() && type1 == target2.getType())
        		{
        		return -order;
        	    }
        }
        
        
        return DoubleComparator.compare (this.computeEdgeOffset(e1),
        		                        this.computeEdgeOffset(e2));
 	
    }

}
