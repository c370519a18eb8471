/*
 * Extends ComparableValue with scale, offset and an inverted flag; ordering still uses only the
 * base value.
 */
package app.view;

final class ScaledValue extends ComparableValue {

  final double offset;

  final double scale;

  final boolean inverted;

  public ScaledValue(double baseValue, double scale, double offset, boolean inverted) {
    super(baseValue, null);
    this.scale = scale;
    this.offset = offset;
    this.inverted = inverted;
  }

}
