/*
 * Serializable holder for a single package-visible name string.
 */
package app.view;

import java.io.Serializable;

final class NamedValue implements Serializable {

  String name;

}
