/*
 * Spring lengths are read from the hash on every call. Minimum and maximum fall back to -1 when
 * their keys are absent, while the preferred length has no fallback.
 */
package oracle.ideimpl.inspector.layout;

import oracle.ide.inspector.layout.Spring;
import oracle.javatools.data.HashStructure;

public class DefaultSpring extends Spring {
  private HashStructure _hash;
  
  public DefaultSpring(HashStructure hash) {
    _hash = hash;
  }

  @Override
  public int getPreferredLength() {
    return _hash.getInt("preferred-length");
  }

  @Override
  public int getMinimumLength() {
    return _hash.getInt("minimum-length", -1);
  }

  @Override
  public int getMaximumLength() {
    return _hash.getInt("maximum-length", -1);
  }

  DefaultSpring() {}
}
