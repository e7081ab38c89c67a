/*
 * Layout leaf that names a CustomGUIComponent class, creates an instance of it on request and
 * links that instance back to this element.
 */
package oracle.ide.inspector.layout;

import javax.ide.util.MetaClass;

import oracle.ide.feedback.FeedbackManager;

/**
 * Custom component
 */
public abstract class CustomComponent extends SimpleElement
{
    public static final String COMPONENT = "component";

    public static final String COMPONENT_CLASS = "class";

    public abstract MetaClass getComponentClass();

    public CustomGUIComponent getComponent()
    {
        try
        {
            // Each call makes a new instance and binds it to this element. A failed creation or
            // cast is reported to FeedbackManager and yields null.
            CustomGUIComponent _guiComponent = (CustomGUIComponent)getComponentClass().newInstance();
            if (_guiComponent != null)
            {
                _guiComponent.setCustomComponent(this);
            }
            return _guiComponent;
  
        }
        catch (Exception e)
        {
            FeedbackManager.reportException(e);
        }
        return null;
    }

    @Override
    public String toString()
    {
        // Calls getComponentClass() without a null check, so printing requires a component class
        // to be set.
        return String.format("<%s %s=\"%s\"/>\n", COMPONENT, COMPONENT_CLASS, getComponentClass().getClassName());
    }
}
