/*
 * Adds title, hint and expanded state to an extensible layout node, and narrows getBase so that it
 * returns another ExtensibleGroup.
 */
package oracle.ide.inspector.layout;

public abstract class ExtensibleGroup extends ExtensibleElement
{
  public static final String TITLE = "title";
  public static final String HINT = "hint";
  public static final String EXPANDED = "expanded";  
  
  public abstract String getTitle();
  
  public abstract String getHint();
  
  public abstract boolean isExpanded();
  
  /**
   * Covariant override of Extensible.getBase, so a group's base is always typed as a group.
   */
  public abstract ExtensibleGroup getBase();
  
  @Override
  public boolean mayHaveChildren()
  {
    return true;
  }
  
  @Override
  public boolean isExtensible()
  {
    return true;
  }
  
  public Extensible getExtensible()
  {
    return this;
  }
}
