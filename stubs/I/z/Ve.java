// Stand-in for the graph library the code was written against.
package I.z;

/**
 * One component of a named realizer configuration; handed in by the caller, used as a type only.
 */
public interface Ve {
}
