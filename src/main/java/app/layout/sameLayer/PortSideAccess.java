package app.layout.sameLayer;

/**
 * Type named by the routing classes; none of its members is used.
 */
class PortSideAccess
{
}
