package app.layout.sameLayer;

import app.reflect.Edge;
import app.reflect.Node2;
import app.util.DoubleComparator;
import app.util.Ordered;
import java.util.Comparator;

/**
 * Compares edges by their source nodes. Edges whose source node has a negative
 * node index are compared by the opposite end of a neighbouring out edge.
 */
final class EdgeComparator implements Comparator, Ordered
{
  final int[] nodeIndices;
  final Comparator distanceComparator;
  final Comparator edgeComparator;
  final Comparator tieComparator;

  EdgeComparator(int[] nodeIndices,
                 Comparator distanceComparator,
                 Comparator edgeComparator, 
                 Comparator tieComparator)
  {
    this.nodeIndices=nodeIndices;
    this.distanceComparator=distanceComparator;
    this.edgeComparator=edgeComparator;
    this.tieComparator = tieComparator;
  }

  public int compare(Object a,Object b)
  {
    Edge ea=(Edge)a;
    Edge eb=(Edge)b;
    Node2 pa=ea.source();
    Node2 pb=eb.source();

    // Edges from the same source are ordered by the edge comparator, and ties fall to the tie
    // comparator.
    if(pa==pb)
    {
      int d=edgeComparator.compare(ea,eb);
      if(d==0)
      {
          return tieComparator.compare(ea, eb);
      }
      else
      {
          return d;
      }
    }
    else if(nodeIndices[pa.index()]<0)
    {
      /*
        if an endpoint is labeled with a negative node index
        we use the target of a neighbouring out edge for comparison
      */
      Edge dea=(ea.nextOutEdge()==null)?ea.prevOutEdge():ea.nextOutEdge();
      Node2 qa=dea.target();

      if(nodeIndices[pb.index()]<0)
      {
        //both are negative
        Edge deb=(eb.nextOutEdge()==null)?eb.prevOutEdge():eb.nextOutEdge();
        Node2 qb=deb.target();
        int d1=distanceComparator.compare(ea.target(),qa);
        int d2=distanceComparator.compare(eb.target(),qb);

        // Edges pointing in opposite directions from their neighbour target are split first: a
        // negative d1 against a positive d2 sorts a after b, and the reverse sorts a first.
        if(d1<0)
        {
          if(d2>0) return 1;
        }
        else
        {
          //d1 >= 0
          if(d2<0) return -1;
        }

        // qb and qa are passed in reverse order so that equal-direction edges are mirrored around
        // the helper.
        int d3 = distanceComparator.compare(qb,qa);
        if(d3==0)
        {
          //Note: In contrast to the node order, components have to be swapped here
          d3=edgeComparator.compare(deb,dea);

          if(d3==0)
          {
              d3 = tieComparator.compare(deb, dea);
              if (d3==0)
              {
                  //stabilize by the node indices
                  return DoubleComparator.compare(pa.index(), pb.index())*d1;
              }
              else
              {
                  return d3;
              }
          }
          else
          {
              return d3;
          }
        }
        else
        {
          return d3;
        }
      }
      else
      {
        //only b is positive
        return distanceComparator.compare(qa,ea.target());
      }
    }
    else
    {
      //only a is positive
      if(nodeIndices[pb.index()]<0)
      {
        // Only b is a helper: compares b's own target with the neighbour target, the mirror of the
        // case above.
        Node2 qb=(eb.nextOutEdge()==null)?eb.prevOutEdge().target():eb.nextOutEdge().target();
        return distanceComparator.compare(eb.target(),qb);
      }
      else
      {
        //both are positive
        return distanceComparator.compare(pa,pb);
      }
    }
  }
}
