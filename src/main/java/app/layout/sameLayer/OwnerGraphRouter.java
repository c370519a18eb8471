package app.layout.sameLayer;

/**
 * The router that owns a layer comparator.
 */
class OwnerGraphRouter
{
}
