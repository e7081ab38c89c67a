package oracle.ide.inspector;

/**
 * <p>
 * In addition to Inspectable, Inspectables may also choose to implement 
 * LayoutOnlyInspectable, which allows them to specify
 * whether or not properties not specified in the layout should be shown
 * in the property view's "other" category.
 * </p> 
 */
public interface LayoutOnlyInspectable {
    /**
     * Returns {@code true} if the properties not specified in the layout 
     * should be shown in the property view's "other" category; otherwise, 
     * the method returns {@code false}.
     *
     * @return {@code true} if the properties not specified in the layout should be shown in the property view's "other" category; 
                   otherwise, the method returns {@code false}.
     *
     */
    public boolean includePropertiesNotSpecifiedInLayout() ;
}
