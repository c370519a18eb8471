/*
 * Removes overlaps among the nodes of an already placed graph by moving nodes apart while keeping
 * them near their starting places. doLayout optionally runs a core layouter and then
 * shuffleLayout, which turns each node box into an integer rectangle padded by half the minimal
 * distance, orders the nodes with a comparator and calls packRectangles. packRectangles is the
 * only step that moves anything: it sweeps the nodes over a skyline and pushes each free node
 * downward just far enough. Other directions come from reusing that one sweep with y mirrored
 * (push upward), with the axes swapped (push sideways), or by averaging two sweeps. The nodes,
 * their rectangles, the saved widths and the fixed-node provider live in fields that the helpers
 * share during one call.
 */
package layout.shuffle;

import app.reflect.DataProvider;
import app.reflect.EdgeSegments;
import app.reflect.ListCell;
import app.reflect.Node;
import graph.layout.CoreLayouter;
import app.layout.LayoutGraph;
import graph.layout.Layouter;
import app.layout.NodeBox;
import graph.sort.Sorter;
import app.util.DoubleComparator;

import java.util.Comparator;

public class ShuffleLayouter implements Layouter {
    /**
     * Key of an optional data provider whose per-node double, when greater than zero, replaces the
     * global minimal distance for that node.
     */
    public static final Object MINIMAL_DISTANCE_KEY = "y.layout.organic.ShuffleLayouter.MINIMAL_DISTANCE_DPKEY";
    /**
     * Key of an optional data provider whose per-node boolean marks nodes that must keep their
     * location.
     */
    public static final Object FIXED_NODE_KEY = "y.layout.organic.ShuffleLayouter.FIXED_NODE_DPKEY";
    private CoreLayouter coreLayouter;
    /**
     * Default gap, in graph coordinates; each rectangle is padded by half of it on every side.
     */
    private double minNodeDistance = 5;
    private boolean compact = false;
    private byte overlapCriterion = CRITERION_XY;
    /**
     * Padded integer working rectangles, one per node, read through node.index() while packing;
     * non-null only during shuffleLayout.
     */
    private java.awt.Rectangle[] nodeBounds;
    /**
     * Widths and x values captured by saveBounds and written back by restoreWidths; together with
     * savedX they are null outside that pair of calls.
     */
    private int[] savedWidths;
    private int[] savedX;
    private Node[] nodes;
    /**
     * Orders the nodes before each packing pass; it is created anew with this layouter for every
     * run.
     */
    private Comparator comparator;
    /**
     * The three accepted overlap criteria; setOverlapCriterion rejects any other byte.
     */
    public static final byte CRITERION_X = 0;
    public static final byte CRITERION_Y = 1;
    public static final byte CRITERION_XY = 2;
    private boolean separateComponents;
    private boolean centerNodes = true;
    /**
     * Provider for FIXED_NODE_KEY, fetched at the start of shuffleLayout and cleared at its end;
     * while it is null, no node counts as fixed.
     */
    private DataProvider fixedNodeProvider;

    public void doLayout(LayoutGraph graph) {
        // The core layouter runs first, so the shuffle starts from its result.
        if (coreLayouter != null) coreLayouter.doLayout(graph);
        // An empty graph is skipped; the helpers below, such as reverseArray, need at least one
        // node.
        if (graph.nodeCount() > 0) {
            shuffleLayout(graph);
        }
    }

    public boolean canLayout(LayoutGraph graph) {
        // With a core layouter, its answer alone decides; otherwise any non-null graph is
        // accepted.
        if (coreLayouter != null) return coreLayouter.canLayout(graph);
        return graph != null;
    }

    /**
     * Specifies the <code>CoreLayouter</code> that is invoked before the nodes
     * are shuffled.
     * @param coreLayouter the core layouter
     */
    public void setCoreLayouter(CoreLayouter coreLayouter) {
        this.coreLayouter = coreLayouter;
    }

    /**
     * Returns the <code>CoreLayouter</code> that is invoked before the nodes
     * are shuffled.
     * @return the core layouter
     */
    public CoreLayouter getCoreLayouter() {
        return coreLayouter;
    }

    /**
     * Specifies the property that defines nodes that overlap.
     * The possible values for <code>criterion</code> are
     * {@link #CRITERION_X},
     * {@link #CRITERION_Y}, and
     * {@link #CRITERION_XY}.
     * By default, {@link #CRITERION_XY} is used.
     * @param criterion Only the values mentioned above are accepted.
     */
    public void setOverlapCriterion(byte criterion) {
        // The three valid cases fall through into one assignment, so each of them is stored as
        // given.
        switch (criterion) {
            case CRITERION_X: {
            }
            case CRITERION_Y: {
            }
            case CRITERION_XY: {
                this.overlapCriterion = criterion;
                break;
            }

            default:
                throw new IllegalArgumentException("Unknown overlap criterion: " + criterion);
        }
    }

    /**
     * Returns the criterion used to determine whether nodes overlap.
     * @return the overlap criterion
     */
    public byte getOverlapCriterion() {
        return overlapCriterion;
    }

    /**
     * Specifies the minimum distance kept between nodes.
     * @param distance the minimum distance; must be non-negative
     */
    public void setMinNodeDistance(double distance) {
        if (distance < 0) throw new IllegalArgumentException("Minimum node distance must be non-negative");
        this.minNodeDistance = distance;
    }

    /**
     * Returns the minimum distance kept between nodes.
     * @return the minimum node distance
     */
    public double getMinNodeDistance() {
        return minNodeDistance;
    }

/**
 * Specifies whether compact mode is used.
 * By default, this option is disabled.
 * @param compact whether compact mode is used
 */
    public void setCompact(boolean compact) {
        this.compact = compact;
    }

    /**
     * Returns whether compact mode is used.
     * @return <code>true</code> if compact mode is used;
     * <code>false</code>, otherwise
     */
    public boolean isCompact() {
        return compact;
    }

    private void shuffleLayout(LayoutGraph graph) {
        nodes = graph.getNodeArray();
        nodeBounds = new java.awt.Rectangle[graph.nodeCount()];

        // Interleaved per-node arrays of length 2n: slot 2k holds x or width, slot 2k+1 holds y or
        // height. They keep the original geometry for the final step.
        double[] nodeDimensions = new double[graph.nodeCount() << 1];
        double[] nodePositions = new double[graph.nodeCount() << 1];

        fixedNodeProvider = graph.getDataProvider(FIXED_NODE_KEY);
        DataProvider minNodeDistanceProvider = graph.getDataProvider(MINIMAL_DISTANCE_KEY);
        // Padding is skipped only when the global distance is 0 and no per-node provider exists.
        boolean minDistanceSet = getMinNodeDistance() != 0 || minNodeDistanceProvider != null;

        if (minDistanceSet) {
            double halfMinDist = getMinNodeDistance() * 0.5;
            for (int i = nodes.length - 1; i >= 0; i--) {
                if (minNodeDistanceProvider != null) {
                    double distance = minNodeDistanceProvider.getDouble(nodes[i]);
                    // A non-positive per-node value falls back to the global distance. For
                    // example, provider 0 and global 5 give a half distance of 2.5.
                    halfMinDist = distance > 0 ? distance * 0.5 : getMinNodeDistance() * 0.5;
                }

                NodeBox nodeBox = graph.getNodeBox(nodes[i]);
                nodeDimensions[i << 1] = nodeBox.getWidth();
                nodeDimensions[(i << 1) + 1] = nodeBox.getHeight();
                nodePositions[i << 1] = nodeBox.getX();
                nodePositions[(i << 1) + 1] = nodeBox.getY();

                // Floor on the minimum and ceil on the maximum keep the integer box around the
                // padded node. For example, x 10, width 20 and half distance 2.5 give minX 7 and
                // maxX 33, so the width is 26.
                int minX = (int) Math.floor(nodeBox.getX() - halfMinDist);
                int minY = (int) Math.floor(nodeBox.getY() - halfMinDist);
                int maxX = (int) Math.ceil(nodeBox.getX() + nodeBox.getWidth() + halfMinDist);
                int maxY = (int) Math.ceil(nodeBox.getY() + nodeBox.getHeight() + halfMinDist);
                nodeBounds[i] = new java.awt.Rectangle(minX,
                        minY,
                        maxX - minX,
                        maxY - minY);
            }
        } else {
            for (int i = nodes.length - 1; i >= 0; i--) {
                NodeBox nodeBox = graph.getNodeBox(nodes[i]);
                nodeDimensions[i << 1] = nodeBox.getWidth();
                nodeDimensions[(i << 1) + 1] = nodeBox.getHeight();
                nodePositions[i << 1] = nodeBox.getX();
                nodePositions[(i << 1) + 1] = nodeBox.getY();

                // Same rounding as above without padding, so the rectangle still covers the real
                // box.
                int minX = (int) Math.floor(nodeBox.getX());
                int minY = (int) Math.floor(nodeBox.getY());
                int maxX = (int) Math.ceil(nodeBox.getX() + nodeBox.getWidth());
                int maxY = (int) Math.ceil(nodeBox.getY() + nodeBox.getHeight());
                nodeBounds[i] = new java.awt.Rectangle(minX,
                        minY,
                        maxX - minX,
                        maxY - minY);
            }
        }

        // Compact mode packs only along y; the other mode packs along both axes.
        comparator = new NodeComparator(this);

        if (isCompact()) {
            if (separateComponents) {
                int[] firstX = new int[nodeBounds.length];
                int[] firstY = new int[nodeBounds.length];
                int[] secondX = new int[nodeBounds.length];
                int[] secondY = new int[nodeBounds.length];

                // Snapshot the start positions so that the mirrored pass below begins from the
                // same input as the first one.
                copyPositions(nodeBounds, firstX, firstY);

                DoubleComparator.sort(nodes, comparator);
                packRectangles();
                copyPositions(nodeBounds, secondX, secondY);
                // The first result is kept in secondX and secondY, and the rectangles go back to
                // their start positions.
                restorePositions(firstX, firstY, nodeBounds);

                // second pass in reversed order with mirrored y-axis
                mirrorY();
                // Reversing the order makes the mirrored pass place nodes in the opposite sequence
                // to the first pass.
                reverseArray(nodes);
                packRectangles();
                mirrorY();

                // The final y is the floor average of the downward and upward results; x is
                // unchanged because packing never alters it.
                mergeOffsets(secondX, secondY, nodeBounds);
            } else {
                DoubleComparator.sort(nodes, comparator);
                packRectangles();
            }
        } else {
            if (separateComponents) {
                int[] firstX = new int[nodeBounds.length];
                int[] firstY = new int[nodeBounds.length];
                int[] secondX = new int[nodeBounds.length];
                int[] secondY = new int[nodeBounds.length];

                // Coordinates are doubled so that the later halving in mergeOffsets loses less;
                // the two doublings are undone by the two halvings at the end.
                doubleBounds(nodeBounds);
                saveBounds();
                copyPositions(nodeBounds, firstX, firstY);

                DoubleComparator.sort(nodes, comparator);
                packRectangles();
                copyPositions(nodeBounds, secondX, secondY);
                restorePositions(firstX, firstY, nodeBounds);

                mirrorY();
                reverseArray(nodes);
                packRectangles();
                mirrorY();

                mergeOffsets(secondX, secondY, nodeBounds);
                // Resets x and width to the values captured by saveBounds, which were taken after
                // the doubling, so the units match.
                restoreWidths();

                //swap x and y
                doubleBounds(nodeBounds);
                // After the swap, the y-only packing moves nodes along the original x axis.
                swapAxes();

                copyPositions(nodeBounds, firstX, firstY);
                DoubleComparator.sort(nodes, comparator);
                packRectangles();
                copyPositions(nodeBounds, secondX, secondY);
                restorePositions(firstX, firstY, nodeBounds);

                mirrorY();
                reverseArray(nodes);
                packRectangles();
                mirrorY();

                mergeOffsets(secondX, secondY, nodeBounds);
                swapAxes();
                // Halved twice because the bounds were doubled twice in this branch; an arithmetic
                // shift floors negative values.
                halveBounds(nodeBounds);
                halveBounds(nodeBounds);
            } else {
                saveBounds();
                DoubleComparator.sort(nodes, comparator);
                packRectangles();

                // Extra upward passes run only when fixed nodes can exist, so free nodes may
                // settle on either side of them.
                boolean mirrorY = centerNodes && fixedNodeProvider != null;

                if (mirrorY) {
                    mirrorY();
                    DoubleComparator.sort(nodes, comparator);
                    packRectangles();
                    mirrorY();
                }
                // Must follow the saveBounds call above, which allocates the arrays this reads.
                restoreWidths();
                // Swapping makes the next packs act horizontally; the swap is undone below.
                swapAxes();
                DoubleComparator.sort(nodes, comparator);
                packRectangles();

                if (mirrorY) {
                    mirrorY();
                    DoubleComparator.sort(nodes, comparator);
                    packRectangles();
                    mirrorY();
                }
                //restore old axis
                swapAxes();
                // Repeats the vertical down and up passes so that the horizontal moves did not
                // leave new vertical overlaps.
                if (mirrorY) {
                    DoubleComparator.sort(nodes, comparator);
                    packRectangles();
                    mirrorY();
                    DoubleComparator.sort(nodes, comparator);
                    packRectangles();
                    mirrorY();
                }
            }
        }

        //set node geometry
        for (int i = nodes.length - 1; i >= 0; i--) {
            {
                Node node = nodes[i];
                // Geometry arrays and rectangles are read by node index, so the order of nodes
                // after sorting does not matter here.
                int index = node.index();
                // Each node gets back its original size; the padded rectangle size is never
                // written to the graph.
                graph.setSize(node,
                        nodeDimensions[index << 1],
                        nodeDimensions[(index << 1) + 1]);

                if (isFixedNode(node)) {
                    // Fixed nodes get back their exact original location, which avoids the
                    // rounding of the integer rectangles.
                    graph.setLocation(node,
                            nodePositions[index << 1],
                            nodePositions[(index << 1) + 1]);
                } else {
                    // Free nodes are centered in their rectangle, and because the padding is
                    // symmetric the node sits centered inside its gap.
                    graph.setCenter(node,
                            nodeBounds[index].x + nodeBounds[index].width * 0.5,
                            nodeBounds[index].y + nodeBounds[index].height * 0.5);
                }
            }

        }

        // Working state is dropped so that no node references stay with the layouter after the
        // call.
        this.nodes = null;
        this.nodeBounds = null;
        this.fixedNodeProvider = null;
    }

    private void reverseArray(Object[] array) {
        // Swaps i with length-1-i. With length 4 it swaps 1↔2 and 0↔3. With length 5 it also swaps
        // the middle element 2 with itself. With length 0, (−1)/2 is 0 in Java and would index an
        // empty array.
        for (int i = (array.length - 1) / 2; i >= 0; i--) {
            Object o = array[i];
            array[i] = array[array.length - 1 - i];
            array[array.length - 1 - i] = o;
        }
    }

    /**
     * Writes back the widths and x values captured by saveBounds and then clears them; calling it
     * without a preceding saveBounds would read null arrays.
     */
    private void restoreWidths() {
        for (int i = nodes.length - 1; i >= 0; i--) {
            nodeBounds[i].width = savedWidths[i];
            nodeBounds[i].x = savedX[i];
        }
        savedWidths = null;
        savedX = null;
    }

    /**
     * Left shift by one doubles each value, so x 7 becomes 14 and width 26 becomes 52.
     */
    private void doubleBounds(java.awt.Rectangle[] bounds) {
        for (int i = bounds.length - 1; i >= 0; i--) {
            bounds[i].x <<= 1;
            bounds[i].y <<= 1;
            bounds[i].width <<= 1;
            bounds[i].height <<= 1;
        }
    }

    /**
     * Right shift floors: 15 becomes 7 and −3 becomes −2. It is the counterpart of doubleBounds.
     */
    private void halveBounds(java.awt.Rectangle[] bounds) {
        for (int i = bounds.length - 1; i >= 0; i--) {
            bounds[i].x >>= 1;
            bounds[i].y >>= 1;
            bounds[i].width >>= 1;
            bounds[i].height >>= 1;
        }
    }

    /**
     * Captures the width and x of each rectangle by rectangle index so that restoreWidths can undo
     * later changes. It also sorts the nodes with the comparator.
     */
    private void saveBounds() {
        savedWidths = new int[nodeBounds.length];
        savedX = new int[nodeBounds.length];
        DoubleComparator.sort(nodes, comparator);
        EdgeSegments nodeOrder = new EdgeSegments();

        for (int i = nodes.length - 1; i >= 0; i--) {
            savedWidths[i] = nodeBounds[i].width;
            savedX[i] = nodeBounds[i].x;
            nodeOrder.add(new BoundsEntry(nodeBounds[i]));
        }
        Sorter.sort(nodeOrder, new OrderComparator(this));
    }

    /**
     * Exchanges x with y and width with height in place; calling it twice gives the original
     * rectangles back.
     */
    private void swapAxes() {
        for (int i = nodeBounds.length - 1; i >= 0; i--) {
            java.awt.Rectangle bounds = nodeBounds[i];
            int x = bounds.x;
            int y = bounds.y;
            int width = bounds.width;
            int height = bounds.height;
            bounds.x = y;
            bounds.y = x;
            bounds.width = height;
            bounds.height = width;
        }
    }

    // averages the current positions with the given ones
    private void mergeOffsets(int[] offsetX, int[] offsetY, java.awt.Rectangle[] bounds) {
        for (int i = bounds.length - 1; i >= 0; i--) {
            // Floor average of two positions; for example, 7 and 10 give 8, and −3 and 0 give −2.
            bounds[i].x = (bounds[i].x + offsetX[i]) >> 1;
            bounds[i].y = (bounds[i].y + offsetY[i]) >> 1;
        }
    }

    /**
     * Copies only x and y into the given arrays, indexed like the rectangles; sizes are not saved.
     */
    private void copyPositions(java.awt.Rectangle[] bounds, int[] posX, int[] posY) {
        for (int i = bounds.length - 1; i >= 0; i--) {
            posX[i] = bounds[i].x;
            posY[i] = bounds[i].y;
        }
    }

    /**
     * Inverse of copyPositions: only x and y are set, and width and height are left as they are.
     */
    private void restorePositions(int[] posX, int[] posY, java.awt.Rectangle[] bounds) {
        for (int i = bounds.length - 1; i >= 0; i--) {
            bounds[i].x = posX[i];
            bounds[i].y = posY[i];
        }
    }

    private void mirrorY() {
        for (int i = nodeBounds.length - 1; i >= 0; i--) {
            java.awt.Rectangle bounds = nodeBounds[i];
            // Reflects the vertical span about y = 0, so a downward pack becomes an upward one.
            // For example, y 10 with height 5 (span 10 to 15) becomes y −15 (span −15 to −10), and
            // applying it twice gives 10 back.
            bounds.y = -(bounds.y + bounds.height);
        }
    }

    /**
     * Skyline sweep over the nodes in their current array order. The skyline is a list of
     * contiguous segments sorted by x, and each segment holds the lowest occupied y over its
     * range. Each free node moves down, never up, to the highest such y under its x-range and then
     * raises the skyline to its bottom. Only y values change.
     */
    private void packRectangles() {
        int minX = Integer.MAX_VALUE;
        int minY = Integer.MAX_VALUE;
        int maxX = Integer.MIN_VALUE;
        int maxY = Integer.MIN_VALUE;

        for (int i = nodeBounds.length - 1; i >= 0; i--) {
            {
                java.awt.Rectangle bounds = nodeBounds[i];
                if (bounds.x < minX) minX = bounds.x;
                if (bounds.y < minY) minY = bounds.y;
                if (bounds.x + bounds.width > maxX) maxX = bounds.x + bounds.width;
                if (bounds.y + bounds.height > maxY) maxY = bounds.y + bounds.height;
            }

        }

        // The bounding box of all rectangles gives the skyline's starting height and x extent.
        java.awt.Rectangle graphBounds = new java.awt.Rectangle(minX, minY, maxX - minX, maxY - minY);
        // skyline of segments, each with its x-range [start, end) and its height y
        EdgeSegments segments = new EdgeSegments();
        // One segment at the top of the box, widened by 10 on both sides so that every rectangle's
        // x-range falls inside some run of segments.
        segments.add(new Segment(graphBounds.y, graphBounds.x - 10, graphBounds.x + graphBounds.width + 10));

        for (int i = 0, n = nodes.length; i < n; i++) {
            Node node = nodes[i];
            java.awt.Rectangle oldBounds = nodeBounds[node.index()];
            int top = oldBounds.y;
            int left = oldBounds.x;
            int right = oldBounds.x + oldBounds.width;

            //determine all segments that overlap with node
            ListCell firstSegment = null;
            ListCell lastSegment = null;
            int newY = graphBounds.y;

            // The first segment whose end lies past left is the one containing left, because the
            // segments are contiguous and sorted.
            for (ListCell cell = segments.firstCell(); cell != null; cell = cell.succ()) {
                Segment element = (Segment) cell.getInfo();
                if (left < element.end) {
                    firstSegment = cell;
                    newY = Math.max(newY, element.y);
                    break;
                }
            }
            // Starting again at the first segment, takes the maximum y until the segment that
            // reaches right. That segment becomes lastSegment and newY is the lowest point the
            // node must clear.
            for (ListCell cell = firstSegment; cell != null; cell = cell.succ()) {
                Segment element = (Segment) cell.getInfo();
                newY = Math.max(newY, element.y);
                if (right <= element.end) {
                    lastSegment = cell;
                    break;
                }
            }

            // A fixed node never moves. When the skyline already lies below its top, only the
            // skyline is raised to the node's bottom wherever it is lower.
            if (isFixedNode(nodes[i]) && newY > top) {
                // a fixed node keeps its position; segments below its bottom are raised
                int bottom = top + oldBounds.height;
                Segment mySegment = new Segment(bottom, left, right);
                Segment firstElement = (Segment) firstSegment.getInfo();
                Segment lastElement = (Segment) lastSegment.getInfo();

                // Inside one segment the skyline changes only if it lies above the bottom; the
                // segment is then split around left and right, as in the free case below.
                if (firstSegment == lastSegment) {
                    if (firstElement.y < bottom) {
                        if (firstElement.start == left && firstElement.end == right) {
                            firstSegment.setInfo(mySegment);
                        } else {
                            Segment extraSegment = new Segment(firstElement.y, right, firstElement.end);
                            firstElement.end = left;
                            lastSegment = segments.insertAfter(extraSegment, firstSegment);
                            //add middle segment
                            segments.insertAfter(mySegment, firstSegment);
                            if (firstElement.end == firstElement.start) segments.remove(firstSegment);
                            if (extraSegment.end == extraSegment.start) segments.remove(lastSegment);
                        }
                    }
                } else {
                    // Spanning several segments: the end segments are split at left and right
                    // where they lie above bottom. Inner segments lower than bottom are raised and
                    // merged with an equal left neighbour, and deeper inner segments stay as they
                    // are.
                    Segment toBeConnected = firstElement;
                    ListCell firstInner = firstSegment.succ();

                    //if overlap, split first segment
                    if (firstElement.y < bottom) {
                        toBeConnected = new Segment(bottom, left, firstElement.end);
                        segments.insertAfter(toBeConnected, firstSegment);
                        firstElement.end = left;
                    }

                    //split last segment
                    if (lastElement.y < bottom) {
                        segments.insertBefore(new Segment(bottom, lastElement.start, right), lastSegment);
                        lastElement.start = right;
                    }

                    //raise the segments in between and merge neighbours of equal height
                    for (ListCell cell = firstInner; cell != lastSegment; cell = cell.succ()) {
                        Segment element = (Segment) cell.getInfo();
                        // An inner segment lying deeper than the fixed node already blocks more,
                        // so it keeps its y and starts a new merge run.
                        if (element.y > bottom) {
                            toBeConnected = element;
                        } else {
                            element.y = bottom;
                            if (toBeConnected.y == bottom) {
                                segments.remove(cell);
                                toBeConnected.end = element.end;
                            } else {
                                toBeConnected = element;
                            }
                        }
                    }
                    //cleanup
                    if (firstElement.end == firstElement.start) {
                        segments.remove(firstSegment);
                    }
                    if (lastElement.end == lastElement.start) {
                        segments.remove(lastSegment);
                    }
                }
            } else {
                // A free node never moves up: it keeps its own top if that is already below the
                // skyline.
                newY = Math.max(top, newY);
                // compact mode packs once, so a free node also goes below each fixed node it overlaps
                if (compact && !separateComponents && !isFixedNode(node)) {
                    // after each push the fixed nodes are checked again from the first
                    for (int j = 0; j < n; j++) {
                        java.awt.Rectangle f = nodeBounds[nodes[j].index()];
                        if (isFixedNode(nodes[j]) && f.x < right && left < f.x + f.width
                                && f.y < newY + oldBounds.height && newY < f.y + f.height) {
                            // Each push strictly increases newY to the bottom of a fixed rectangle
                            // it overlaps, so the rescan ends. Edges that only touch do not count
                            // as overlap.
                            newY = f.y + f.height;
                            j = -1;
                        }
                    }
                }
                // The rectangle's y is updated in nodeBounds, which the later steps and the final
                // geometry read.
                int bottom = newY + oldBounds.height;

                oldBounds.y = newY;
                Segment newSegment = new Segment(bottom, left, right);
                Segment firstElement = (Segment) firstSegment.getInfo();
                Segment lastElement = (Segment) lastSegment.getInfo();

                // Inside one segment the segment is split. For example, [0,100) at 5 with a node
                // over [20,50) ending at 30 gives [0,20) at 5, [20,50) at 30 and [50,100) at 5.
                // Zero-width remainders are removed.
                if (firstSegment == lastSegment) {
                    if (firstElement.start == newSegment.start && firstElement.end == newSegment.end) {
                        firstSegment.setInfo(newSegment);
                    } else {
                        Segment extraSegment = new Segment(firstElement.y, newSegment.end, firstElement.end);
                        firstElement.end = left;
                        lastSegment = segments.insertAfter(extraSegment, firstSegment);
                        segments.insertAfter(newSegment, firstSegment);
                        if (firstElement.end == firstElement.start) segments.remove(firstSegment);
                        if (extraSegment.end == extraSegment.start) segments.remove(lastSegment);
                    }
                } else {
                    // The end segments are trimmed to left and right, every segment between them
                    // is dropped, and the node's segment fills the gap. Empty end segments are
                    // removed.
                    firstElement.end = left;
                    lastElement.start = right;

                    //remove all between
                    ListCell succ = firstSegment.succ();
                    for (; succ != lastSegment; succ = succ.succ()) {
                        segments.remove(succ);
                    }
                    //finally insert newSegment
                    segments.insertAfter(newSegment, firstSegment);
                    //cleanup
                    if (firstElement.end == firstElement.start) {
                        segments.remove(firstSegment);
                    }
                    if (lastElement.end == lastElement.start) {
                        segments.remove(lastSegment);
                    }
                }
            }
        }
    }

    /**
     * Without the provider, every node counts as free.
     */
    private boolean isFixedNode(Node node) {
        if (fixedNodeProvider != null) {
            return fixedNodeProvider.getBool(node);
        }
        return false;
    }

    /**
     * Returns whether the separate components option is enabled.
     * By default, this option is disabled.
     * @return <code>true</code> if the option is enabled;
     * otherwise <code>false</code>
     */
    public boolean isSeparateComponents() {
        return separateComponents;
    }

    /**
     * Specifies whether the separate components option is enabled.
     * @param separateComponents whether the option is enabled
     */
    public void setSeparateComponents(boolean separateComponents) {
        this.separateComponents = separateComponents;
    }

    /**
     * True only when both rectangles have positive width and height and the child lies inside the
     * parent, where shared edges count as inside. For example, (0,0,10,10) contains (0,0,10,10)
     * but not (5,5,6,1).
     */
    static final boolean containsRectangle(java.awt.Rectangle parent, java.awt.Rectangle child) {
        return parent.width > 0 && parent.height > 0 &&
                child.width > 0 && child.height > 0 &&
                child.x >= parent.x &&
                child.x + child.width <= parent.x + parent.width &&
                child.y >= parent.y &&
                child.y + child.height <= parent.y + parent.height;
    }

    /**
     * Package-level static accessors to the working state of a given instance; this one returns
     * the live array itself, which is null outside shuffleLayout.
     */
    static java.awt.Rectangle[] getNodeBounds(ShuffleLayouter layouter) {
        return layouter.nodeBounds;
    }

    static boolean isFixedNodeOf(ShuffleLayouter layouter, Node node) {
        return layouter.isFixedNode(node);
    }

    static byte getOverlapCriterionOf(ShuffleLayouter layouter) {
        return layouter.overlapCriterion;
    }

}
