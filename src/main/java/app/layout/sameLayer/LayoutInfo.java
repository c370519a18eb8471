package app.layout.sameLayer;

/**
 * The edge record as the group-node router names it; every record of a {@link NodeLayoutMap} is one.
 */
public class LayoutInfo extends PortLayout
{
}
