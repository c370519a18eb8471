package app.layout.sameLayer;

/**
 * Marks an edge router of the layered layout.
 */
public interface Router
{
}
