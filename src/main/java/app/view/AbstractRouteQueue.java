/*
 * Base for route queues. reset builds fresh pending and queue lists and a visited bit set sized to
 * the context's node count, then calls fillQueue so the subclass can seed the queue.
 */
package app.view;

import app.view.routing.RouteOwner;

import java.util.ArrayList;
import java.util.BitSet;

abstract class AbstractRouteQueue
  extends RouteQueueBase
{
  ArrayList queue;
  BitSet visited;
  final RouteOwner owner;
  
  void dequeueFinished()
  {
    boolean bool = Diagram.branchFlag;
    // Items are popped from the end only while the pending list stays empty.
    while ((pending.isEmpty()) && (!queue.isEmpty()))
    {
      int last = queue.size() - 1;
      // An unfinished last item stops the dequeuing; a later call asks it again
      if (!((RouteItem)queue.get(last)).isFinished()) {
        break;
      }
      queue.remove(last);
      if (bool) {
        break;
      }
    }
  }
  
  abstract void fillQueue();
  
  void reset()
  {
    pending = new ArrayList();
    queue = new ArrayList();
    visited = new BitSet(context.nodeCount());
    fillQueue();
  }
  
  AbstractRouteQueue(GraphContext context0, RouteOwner owner0, int mode)
  {
    super(context0, mode);
    owner = owner0;
  }
}
