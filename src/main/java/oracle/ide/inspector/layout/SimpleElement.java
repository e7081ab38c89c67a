package oracle.ide.inspector.layout;

import java.util.Collections;
import java.util.List;

/**
 * An abstract element with no child elements.
 */
public abstract class SimpleElement
  implements Element
{
  /**
   * Always returns false; subclasses have no children.
   * @return <code>false</code>
   */
  @Override
  public boolean mayHaveChildren()
  {
    return false;
  }

  /**
   * Always returns false; subclasses are not extensible. 
   * @return <code>false</code>
   */
  @Override
  public boolean isExtensible()
  {
    return false;
  }
  
  /** 
   * Always returns null; subclasses are not extensible. 
   * @return <code>null</code>
   */
  @Override
  public Extensible getExtensible()
  {
    return null;
  }
  
  /**
   * Always returns an empty list; subclasses have no children.
   * @return an empty list
   */
  @Override
  public List<Element> getChildren()
  {
    // A shared immutable empty list; callers must not add to it.
    return Collections.emptyList();
  }
  
  /**
   * Constructor.
   */
  protected SimpleElement()
  {
    super();
  }

}
