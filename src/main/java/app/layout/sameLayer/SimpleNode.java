/*
 * A standalone PathNode that holds only values passed to its constructor and belongs to no graph
 * node. getNode returns null, getType returns the constant 3, and it has no port constraints,
 * candidates or user object. Its only state is set once in the constructor: setUsePorts ignores
 * its argument, and setRecursive and withPortConstraint throw UnsupportedOperationException.
 */
package app.layout.sameLayer;

import app.reflect.Edge;
import app.reflect.Node2;
import app.layout.PortConstraint;
import java.util.Collection;

class SimpleNode implements PathNode {
	private Object data, key, owner, item;
	private Edge edge;
    /**
     * Returned as is by getConfig. It holds a reference, not a copy, so changes to a shared config
     * show here.
     */
    private EdgeRouterConfig settings;
	private double weight, offset;
	private int level;

    /**
     * Stores each argument without checks. Any of the object arguments, including edge and
     * settings, may be null and is returned unchanged.
     */
    SimpleNode(Object owner, Object item, Object key, Object data, Edge edge, EdgeRouterConfig settings, double weight, double offset, int level)
    {
    	this.settings = settings;
        this.owner = owner;
        this.item = item;
    	this.key = key;
    	this.data = data;
    	this.edge = edge;
    	this.weight = weight;
    	this.offset = offset;
        this.level = level;
    }
    
    public double getWeight()
    {
        return weight;
    }

	public int getLevel()
    {
        return level;
    }

	public double getOffset()
    {
        return offset;
    }

	public byte getType()
    {
        return 3;
    }

	public Node2 getNode()
    {
        return null;
    }

	public Edge getEdge()
    {
		return edge;
    }

	public PortConstraint getSourcePortConstraint()
    {
        return null;
    }

	public Collection getSourceCandidates()
    {
        return null;
    }

	public Object getOwner()
    {
        return owner;
    }

	public Object getKey()
    {
        return key;
    }

	public Object getData()
    {
        return data;
    }

	public Object getItem()
    {
        return item;
    }

	public PortConstraint getTargetPortConstraint()
    {
        return null;
    }

    public Collection getTargetCandidates() {
        return null;
    }

	public Object getUserObject()
    {
        return null;
    }

	public boolean isUsePorts()
    {
        return false;
    }

	/**
	 * Follows isUsePorts, which returns false here, so this node reports that it is not included.
	 */
	public boolean isIncluded()
    {
        return isUsePorts();
    }

	public boolean isFlexible()
    {
        return false;
    }

	/**
	 * Left empty on purpose, so isUsePorts stays false whatever is passed.
	 */
	public void setUsePorts(boolean usePorts)
    {
        
    }
	
    public void setRecursive(boolean isRecursive)
    {
        throw new UnsupportedOperationException();
    }

    public EdgeRouterConfig getConfig()
    {
        return settings;
    }
    
    public PortLayout withPortConstraint(boolean isSource, PortConstraint contraint)
    {
        throw new UnsupportedOperationException("group node connector may not have portconstraints");
    }	
}
