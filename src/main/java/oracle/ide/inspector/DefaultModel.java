package oracle.ide.inspector;

import java.beans.BeanInfo;
import java.beans.IntrospectionException;

import oracle.ide.model.Displayable;

/**
 * Our implementation of BeansModel which uses our PI implementation classes
 * in place of the <code>java.beans.</code> ones.
 *
 */
@Deprecated
public class DefaultModel extends oracle.bali.inspector.beans.BeansModel {
    /**
     * Root model for an inspected object; nested models are built through createBeansModel, so the
     * whole tree uses this class and its bean-info lookup.
     */
    public DefaultModel(Object target) {
        super(target);
        setRecursionAllowed(false);
        setDisplayFields(false);
    }
    
    /**
     * Displayable targets show their short label; all others use the superclass name.
     */
    @Override
    public String getTargetDisplayName() {
        // If we have a shortened label,
        // i.e target instanceof Displayable then use that
        Object target = getTarget();
        if (target instanceof Displayable)
            return ((Displayable)target).getShortLabel();
        
        return super.getTargetDisplayName();
    }
    
    /**
     * Child models only turn off field display; the recursion setting is applied in the public
     * constructor, which builds the root.
     */
    protected DefaultModel(Object target, oracle.bali.inspector.beans.BeansModel parentModel, int index) {
        super(target, parentModel, index);
        setDisplayFields(false);
    }
    
    protected oracle.bali.inspector.beans.BeansModel
            createBeansModel(Object target,
                             oracle.bali.inspector.beans.BeansModel parentModel,
                             int index) {
        return new DefaultModel(target, parentModel, index);
    }
    
    /**
     * Bean info comes from InspectorFactory rather than the standard Introspector, for this model
     * and every child model it creates.
     */
    protected BeanInfo getBeanInfo(Class beanClass) throws
            IntrospectionException {
        return InspectorFactory.getBeanInfo(beanClass);
    }
}
