package app.view;

import app.reflect.Node2;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.AffineTransform;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;

/**
 * The node realizer: the visual form of one node, that is its box in world coordinates, its
 * labels and its items.
 */
public class Diagram implements I.z.GraphObject {

  /**
   * Read and never set, so it stays false and every branch it guards is off.
   */
  public static boolean branchFlag;

  double x;
  double y;
  /**
   * A new diagram is a 30 by 30 box at the origin.
   */
  double width = 30;
  double height = 30;
  Node2 node;
  RealizerConfig config;
  /**
   * getLabel casts each entry to PickEvent, so any other object put here fails with a
   * ClassCastException when it is read.
   */
  final ArrayList labels = new ArrayList();
  final ArrayList items = new ArrayList();

  /**
   * Creates a 30 by 30 box at the origin, with no node, labels or items.
   */
  public Diagram() {
  }

  /**
   * Returns the node this diagram shows, or null if it belongs to none.
   */
  public Node2 getNode() {
    return node;
  }

  /**
   * World x of the upper-left corner.
   */
  public double getX() {
    return x;
  }

  /**
   * World y of the upper-left corner.
   */
  public double getY() {
    return y;
  }

  /**
   * Width of the box in world units.
   */
  public double getWidth() {
    return width;
  }

  /**
   * Height of the box in world units.
   */
  public double getHeight() {
    return height;
  }

  /**
   * World x of the upper-left corner, the origin of the diagram's own coordinates.
   */
  public double originX() {
    // Equal to getX, since the placement is a pure translation.
    return x;
  }

  /**
   * World y of the upper-left corner.
   */
  public double originY() {
    return y;
  }

  /**
   * Sets the width; the upper-left corner stays.
   */
  public void setWidth(double width) {
    // The centre moves by half the change; widening from 30 to 50 moves it 10 units right.
    this.width = width;
  }

  /**
   * Sets the height; the upper-left corner stays.
   */
  public void setHeight(double height) {
    this.height = height;
  }

  /**
   * Sets the box: its upper-left corner and its size, so that one edge can move alone.
   */
  public void setFrame(double x, double y, double width, double height) {
    this.x = x;
    this.y = y;
    this.width = width;
    this.height = height;
  }

  /**
   * Moves the box so that its centre lies at the given world point.
   */
  public void setCenter(double cx, double cy) {
    // A 30 by 30 box centred at (100, 50) gets its corner at (85, 35).
    x = cx - width / 2;
    y = cy - height / 2;
  }

  /**
   * Whether the world point lies in the box.
   */
  public boolean contains(double px, double py) {
    // Left and top edges count as inside, right and bottom as outside. A zero or negative size
    // contains no point.
    return new Rectangle2D.Double(x, y, width, height).contains(px, py);
  }

  /**
   * Number of labels.
   */
  public int labelCount() {
    return labels.size();
  }

  /**
   * Returns the label at the index, in the order they were added.
   */
  public PickEvent getLabel(int i) {
    return (PickEvent) labels.get(i);
  }

  /**
   * Number of items.
   */
  public int itemCount() {
    return items.size();
  }

  /**
   * Returns the item at the index, in the order they were added.
   */
  public Object getItem(int i) {
    return items.get(i);
  }

  /**
   * Adds an item (such as a port or a cell) to this diagram.
   */
  public void addItem(Object item) {
    items.add(item);
  }

  /**
   * Returns the placement of this diagram: the transform from its own coordinates to world ones.
   */
  public LayoutInfo getLayoutInfo() {
    // Only the corner goes into the transform, not the size. Each call returns a new object.
    return new LayoutInfo(AffineTransform.getTranslateInstance(x, y));
  }

  /**
   * Paints the box: filled, then outlined.
   */
  public void paint(Graphics2D g) {
    Rectangle2D r = new Rectangle2D.Double(x, y, width, height);
    g.setColor(Color.LIGHT_GRAY);
    // Filled first, so the outline lies on top of the fill.
    g.fill(r);
    g.setColor(Color.BLACK);
    g.draw(r);
  }
}
