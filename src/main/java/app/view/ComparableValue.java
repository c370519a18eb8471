/*
 * Wraps one double and orders instances by passing both values to DoubleComparator.compare.
 */
package app.view;

import app.util.DoubleComparator;

class ComparableValue implements Comparable {

  double value;

  private ComparableValue(double value) {
    this.value = value;
  }

  public int compareTo(Object o) {
    // A null argument or one of another type throws here.
    ComparableValue v = (ComparableValue) o;
    return DoubleComparator.compare(value, v.value);
  }

  ComparableValue(double value, PrivateAccess access) {
    this(value);
  }

}
