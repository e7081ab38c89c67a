package oracle.ide.inspector;

import java.awt.Component;
import java.awt.Container;

/**
 * Checks whether a component is part of another component's hierarchy.
 */
final class ComponentMatcher {
  private ComponentMatcher() {
    super();
  }

  
  /**
   * Determines whether <tt>toMatch</tt> is equal to <tt>c</tt> or exists in
   * its inner-component hierarchy.
   * @param c a component whose hierarchy <tt>toMatch</tt> may be part of
   * @param toMatch the component to be matched
   * @return true if toMatch is in inner-component hierarchy of c, false 
   * if it is not
   */
  static boolean deepMatches(final Component c, final Component toMatch) {
    // A null toMatch never matches, even when c is null.
    if (null == toMatch) {
      return false;
    }
    if (toMatch == c) {
      return true;
    }        
    if (!(c instanceof Container)) {
      return false;
    }
    // Depth-first search over the whole subtree, so the cost grows with the number of descendants.
    for (Component child : ((Container)c).getComponents()) {
      if (deepMatches(child, toMatch)) {
        return true;
      }
    }
    return false;
  }
}
