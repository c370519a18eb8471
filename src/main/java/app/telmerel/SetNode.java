/*
 * Holds an int parent and a size; the private constructor means no code outside this class can
 * create instances.
 */
package app.telmerel;

final class SetNode {
  int parent;
  int size;

  private SetNode() {
  }
}
