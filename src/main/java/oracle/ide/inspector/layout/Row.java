package oracle.ide.inspector.layout;

import java.util.Iterator;
import java.util.List;

/**
 * A row in a display group layout.
 *
 * @see DisplayGroup
 */
public abstract class Row
  implements Element
{
  /**
   * Constructor
   */
  protected Row()
  {
    super();
  }
  
  /**
   * Returns <code>true</code>; Rows may have children.
   * @return <code>true</code>
   */
  @Override
  public boolean mayHaveChildren()
  {
    return true;
  }

  /**
   * Returns <code>false</code>; Rows are not extensible.
   * @return <code>false</code>
   */
  @Override
  public boolean isExtensible()
  {
    return false;
  }
  
  /**
   * Returns <code>null</code>; Rows not extensible.
   * @return <code>null</code>
   */
  @Override
  public Extensible getExtensible()
  {
    return null;
  }
  
  @Override
  public String toString()
  {
    // Writes each child's text form between row tags, for example "<row>\n...</row>\n".
    StringBuffer buffer = new StringBuffer();
    List<Element> elements = getChildren();
    Iterator<Element> i = elements.iterator();
    while (i.hasNext())
    {
      buffer.append(i.next().toString());
    }
    return String.format("<%s>\n%s</%s>\n", ROW, buffer.toString(), ROW);
  }
  
  /** row */
  public static final String ROW = "row";

}
