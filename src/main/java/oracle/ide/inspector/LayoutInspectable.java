package oracle.ide.inspector;

import oracle.ide.inspector.layout.PropertyFormLayout;
import oracle.ide.inspector.layout.PropertyFormLayoutFactory;

/**
 * Provides support for inspectables that need to register a property layout.
 * <p>
 * Inspectables derived from LayoutInspectable will have registered layouts
 * made available through the <code>getPropertyFormLayout()</code> method, which allows
 * layout aware components use the layouts that have been registered. 
 *
 */
public abstract class LayoutInspectable 
    implements Inspectable, PropertyLayoutProvider {

    /**
     * {@inheritDoc}
     */
    @Override
    public PropertyFormLayout getPropertyFormLayout() {
        // Created lazily once, so later changes to the property model do not affect the cached
        // layout.
        if(_propertyFormLayout == null) {
            _propertyFormLayout = PropertyFormLayoutFactory.getPropertyFormLayout(getPropertyModel());
        }
        return _propertyFormLayout;
    }

    private PropertyFormLayout _propertyFormLayout;
}
