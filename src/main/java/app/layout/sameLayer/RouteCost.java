/*
 * Base for a weighted cost term whose subclasses implement apply(CostContext); the fields hold the
 * bounds state, a node-keyed point cache, the weight and a minimum and maximum cost read through
 * getters.
 */
package app.layout.sameLayer;

import app.geom.Bounds;
import app.geom.EdgeLayoutData;
import app.geom.Point2;
import app.layout.EdgeLabel;
import app.reflect.NodeMap;
import app.util.Maps;

abstract class RouteCost {

    protected Bounds state;

    protected NodeMap cache = Maps.createNodeMap();

    protected double minCost, maxCost;

    protected double weight;

    public RouteCost(final double weight) {
        this.weight = weight;
    }
    
    public EdgeLayoutData getState() {
        return state;
    }

    public Point2 getEdge(final EdgeLabel data) {
        return (Point2)cache.get(data);
    }

    public double getMinCost() {
        return minCost;
    }

    public double getMaxCost() {
        return maxCost;
    }

    abstract void apply(CostContext context);

}
