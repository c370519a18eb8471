/*
 * Serializable holder for one string key, using default serialization.
 */
package app.view;

import java.io.Serializable;

final class PersistedKey
  implements Serializable
{
  String key;
}
