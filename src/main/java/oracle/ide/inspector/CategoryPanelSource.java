/*
 * Pairs a category's content component with its title.
 */
package oracle.ide.inspector;

import javax.swing.JComponent;

interface CategoryPanelSource
{
  JComponent categoryPanel();
  String categoryTitle();
}
