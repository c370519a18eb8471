// Stand-in for the graph library the code was written against.
package app.layout;

/**
 * Told when the size of a viewport changes; implemented by the caller.
 */
public interface ViewportListener {

  void setWidth(double width);

  void setHeight(double height);
}
