/*
 * Lets one port layout appear in a path with a different inclusion flag. Every getter and
 * setUsePorts pass straight to the wrapped layout, so state changed through this node is seen by
 * the wrapped object and the reverse. Only isIncluded answers from the constructor value.
 * setRecursive and withPortConstraint exist only on PathNode, so they reach the wrapped layout
 * only when it is itself a PathNode.
 */
package app.layout.sameLayer;

import app.reflect.Edge;
import app.reflect.Node2;
import app.layout.PortConstraint;
import java.util.Collection;

/**
 * Path node that delegates to a wrapped port layout, except for the
 * inclusion flag which is given on construction.
 */
class DelegatingNode implements PathNode{
    /**
     * Holds a reference, not a copy: later changes to the wrapped layout show through every
     * delegating getter.
     */
    private final PortLayout wrapped;
    /**
     * Set once and independent of wrapped.isIncluded() and of setUsePorts.
     */
    private final boolean included;

    DelegatingNode(PortLayout wrapped, boolean includeInPath){
        this.wrapped = wrapped;
        this.included = includeInPath;
    }
    public double getWeight()
    {
        return wrapped.getWeight();
    }

    public int getLevel()
    {
        return wrapped.getLevel();
    }

    public double getOffset()
    {
        return wrapped.getOffset();
    }

    public byte getType()
    {
        return wrapped.getType();
    }

    public Node2 getNode()
    {
        return wrapped.getNode();
    }

    public Edge getEdge()
    {
        return wrapped.getEdge();
    }

    public PortConstraint getSourcePortConstraint()
    {
        return wrapped.getSourcePortConstraint();
    }

    public Collection getSourceCandidates()
    {
        return wrapped.getSourceCandidates();
    }

    public PortConstraint getTargetPortConstraint()
    {
        return wrapped.getTargetPortConstraint();
    }

    public Collection getTargetCandidates()
    {
        return wrapped.getTargetCandidates();
    }

    public Object getKey()
    {
        return wrapped.getKey();
    }

    public Object getData()
    {
        return wrapped.getData();
    }

    public Object getOwner()
    {
        return wrapped.getOwner();
    }

    public Object getItem()
    {
        return wrapped.getItem();
    }

    public Object getUserObject()
    {
        return wrapped.getUserObject();
    }

    public boolean isFlexible()
    {
        return wrapped.isFlexible();
    }

    /**
     * Can differ from wrapped.isIncluded(); for example, an included layout wrapped with false
     * reports false here.
     */
    public boolean isIncluded()
    {
        return included;
    }
    public EdgeRouterConfig getConfig()
    {
        return wrapped.getConfig();
    }
    
    public void setUsePorts (boolean usePorts)
    {
    	wrapped.setUsePorts(usePorts);
    }
    public boolean isUsePorts()
    {
    	return wrapped.isUsePorts();
    }
    public void setRecursive (boolean isRecursive)
    {
    	// If the wrapped layout is a plain PortLayout, the call does nothing and raises no error.
    	if (wrapped instanceof PathNode)
    		((PathNode)wrapped).setRecursive(isRecursive);
    }
    public PortLayout withPortConstraint (boolean isSource, PortConstraint constraint)
    {
    	PortLayout	inode;
    	
    	if (wrapped instanceof PathNode)
    	{
    		// The result comes straight from the wrapped layout and is not wrapped again. It
    		// therefore carries the wrapped layout's own inclusion flag, not this node's.
    		inode = ((PathNode)wrapped).withPortConstraint(isSource, constraint);
    	}
    	else
    	{
    		// A plain PortLayout cannot take a new constraint, so callers get null instead of an
    		// exception.
    		inode = null;
    	}
    	return inode;
    }
}
