package oracle.ide.inspector.layout;

/**
 * A spring in a display group layout.
 *
 * @see DisplayGroup
 */
public abstract class Spring
  extends SimpleElement
{
  /**
   * Constructor
   */
  public Spring()
  {
    super();
  }
  
  /**
   * Gets the preferred length of the spring
   * @return the preferred length of the spring
   */
  public abstract int getPreferredLength();

  /**
   * Gets the minimum length of the spring
   * @return the minimum length of the spring
   */
  public abstract int getMinimumLength();

  /**
   * Gets the maximum length of the spring
   * @return the maximum length of the spring
   */
  public abstract int getMaximumLength();
  
  @Override
  public String toString()
  {
    // Attribute order is minimum, maximum, preferred, e.g. <spring minimum-length="0"
    // maximum-length="10" preferred-length="5"/>. The getters are not checked against one another.
    return String.format("<%s %s=\"%d\" %s=\"%d\" %s=\"%d\"/>\n",
      SPRING, 
      MINIMUM_LENGTH, getMinimumLength(),
      MAXIMUM_LENGTH, getMaximumLength(),
      PREFERRED_LENGTH, getPreferredLength());
  }
  
  /** spring */
  public static final String SPRING = "spring";
  /** preferred-length */
  public static final String PREFERRED_LENGTH = "preferred-length";
  /** minimum-length */
  public static final String MINIMUM_LENGTH = "minimum-length";
  /** maximum-length */
  public static final String MAXIMUM_LENGTH = "maximum-length";

}
