package app.graph.view;

import java.awt.RenderingHints;

final class RenderingHintKey extends RenderingHints.Key {

  RenderingHintKey() {
    // RenderingHints.Key refuses a second live instance of this class with the same integer key.
    super( 443556 );
  }

  /**
   * Checks whether <code>value</code> is acceptable in combination with this
   * key when specifying a rendering hint.
   * @param value the tested value
   * @return <code>true</code> iff the <code>value</code> parameter is a
   * {@link HintValue}
   */
  public final boolean isCompatibleValue( final Object value ) {
    // Because of this check, RenderingHints rejects any other value with IllegalArgumentException.
    return value instanceof HintValue;
  }
}
