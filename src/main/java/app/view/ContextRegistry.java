/*
 * Singleton registry that maps context names to entries, each holding one optional handler per
 * role, keyed by its interface class. register copies handlers out of a class-keyed map and
 * requires a PathCalculator and a BendHandler. lookup reads one handler back by name and class,
 * and detach moves an owner onto a named entry. The default entry and createDefaultMap supply
 * default implementations of the two required handlers.
 */
package app.view;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public final class ContextRegistry
{
  private final ContextEntry defaultContext;
  Map contexts;
  Set contextNames;
  
  /**
   * Registering a name again replaces its entry. Map keys other than the listed interface classes
   * are ignored, and a role missing from the map leaves its field null.
   */
  public void register(String string, Map context)
  {
    ContextEntry entry = new ContextEntry(string);
    entry.nodeStyle    = (NodeStyle)context.get(NodeStyle.class);
    entry.nodePainter  = (NodePainter)context.get(NodePainter.class);
    entry.labelPainter = (LabelPainter)context.get(LabelPainter.class);
    entry.edgeRouter   = (EdgeRouter)context.get(EdgeRouter.class);
    entry.portRouter   = (PortRouter)context.get(PortRouter.class);
    entry.pathCalculator = (PathCalculator)context.get(PathCalculator.class);
    entry.hitTester    = (HitTester)context.get(HitTester.class);
    entry.selection    = (SelectionModel)context.get(SelectionModel.class);
    entry.nodeSelector = (NodeSelector)context.get(NodeSelector.class);
    entry.graphListener = (GraphListener)context.get(GraphListener.class);
    entry.bendHandler  = (BendHandler)context.get(BendHandler.class);
    entry.gridSnapper  = (GridSnapper)context.get(GridSnapper.class);
    entry.overlay      = (Overlay)context.get(Overlay.class);
    entry.highlight    = (HighlightHandler)context.get(HighlightHandler.class);
    entry.cursorHandler = (CursorHandler)context.get(CursorHandler.class);
    entry.nodeLayout   = (NodeLayout)context.get(NodeLayout.class);
    // These checks run before the put, so a map that fails them leaves the registry unchanged.
    if (entry.pathCalculator == null) {
      throw new IllegalArgumentException("Need PathCalculator instance!");
    }
    if (entry.bendHandler == null) {
      throw new IllegalArgumentException("Need BendHandler instance!");
    }
    contexts.put(string, entry);
  }
  
  /**
   * Unknown names throw IllegalArgumentException. Switching an owner to the entry it already has
   * returns early, with no detach and no refresh.
   */
  public void detach(ContextOwner owner, String string)
  {
    ContextEntry entry = (ContextEntry)contexts.get(string);
    if (entry == null) {
      throw new IllegalArgumentException();
    }
    if (ContextOwner.getContext(owner) == entry) {
      return;
    }
    // The highlight handler used here is the one from the entry being left.
    if (ContextOwner.getContext(owner).highlight != null) {
      ContextOwner.getContext(owner).highlight.detach(owner);
    }
    ContextOwner.setContext(owner, entry);
    owner.refresh();
  }
  
  /**
   * Removing a name that is not registered does nothing.
   */
  public void unregister(String string)
  {
    contexts.remove(string);
  }
  
  /** The one registry, shared by all context owners. */
  public static final ContextRegistry INSTANCE = new ContextRegistry();

  /**
   * The default entry is never put in the map, so lookup and detach cannot reach it by name; only
   * getDefaultContext returns it.
   */
  private ContextRegistry()
  {
    defaultContext = new ContextEntry("DEFAULT");
    defaultContext.bendHandler = new DefaultBendHandler();
    defaultContext.pathCalculator = new DefaultPathCalculator();
    
    contexts = new HashMap();
    // A live read-only view of the map's keys, so it follows later register and unregister calls.
    contextNames = Collections.unmodifiableSet(contexts.keySet());
  }
  
  /**
   * Returns null for an unknown name, for a role the entry was registered without, and for any
   * class that is not exactly one of the sixteen role interfaces, since classes are compared by
   * identity.
   */
  public Object lookup(String string, Class c)
  {
    ContextEntry entry = (ContextEntry)contexts.get(string);
    if (entry == null) {
      return null;
    }
    if (c == NodeStyle.class) {
      return entry.nodeStyle;
    }
    if (c == NodePainter.class) {
      return entry.nodePainter;
    }
    if (c == LabelPainter.class) {
      return entry.labelPainter;
    }
    if (c == EdgeRouter.class) {
      return entry.edgeRouter;
    }
    if (c == PortRouter.class) {
      return entry.portRouter;
    }
    if (c == PathCalculator.class) {
      return entry.pathCalculator;
    }
    if (c == HitTester.class) {
      return entry.hitTester;
    }
    if (c == SelectionModel.class) {
      return entry.selection;
    }
    if (c == NodeSelector.class) {
      return entry.nodeSelector;
    }
    if (c == GraphListener.class) {
      return entry.graphListener;
    }
    if (c == BendHandler.class) {
      return entry.bendHandler;
    }
    if (c == GridSnapper.class) {
      return entry.gridSnapper;
    }
    if (c == Overlay.class) {
      return entry.overlay;
    }
    if (c == HighlightHandler.class) {
      return entry.highlight;
    }
    if (c == CursorHandler.class) {
      return entry.cursorHandler;
    }
    if (c == NodeLayout.class) {
      return entry.nodeLayout;
    }
    return null;
  }
  
  /**
   * Each call returns a new mutable map with fresh default handlers for the two required roles,
   * ready for more handlers to be added and passed to register.
   */
  public Map createDefaultMap()
  {
    Map map = new HashMap();
    map.put(BendHandler.class, new DefaultBendHandler());
    map.put(PathCalculator.class, new DefaultPathCalculator());
    return map;
  }
  
  ContextEntry getDefaultContext()
  {
    return defaultContext;
  }
  
  public Set getContextNames()
  {
    return contextNames;
  }
}
