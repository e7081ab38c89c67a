/*
 * Base for custom editors placed in a form layout. Subclasses supply a GUIPanel and load and store
 * values against a property model through onInitialize, onUpdate and onApply. Each instance can be
 * bound once to the CustomComponent element that created it. Static helpers attach an instance to
 * a Swing component as a client property and recover it later.
 */
package oracle.ide.inspector.layout;

import javax.ide.view.GUIPanel;
import javax.swing.JComponent;
import javax.swing.JLabel;

import oracle.bali.inspector.PropertyModel;

public abstract class CustomGUIComponent {
    /**
     * Set once by setCustomComponent and fixed after that.
     */
    private CustomComponent custComp;

    private static final String CLIENT_PROPERTY_KEY = 
        "oracle.ide.inspector.layout.CustomGUIComponent";

    public abstract GUIPanel getGUIPanel();

    /**
     * The default supplies no label; subclasses override this to provide one.
     */
    public JLabel getLabel() {
        return null;
    }

    public final void setCustomComponent(CustomComponent custComp) {
        // Only a non-null value locks the field, so a first call that passes null leaves it open
        // to a later set.
        if (null != this.custComp) {
            throw new IllegalStateException(
                        "Custom component can not be set after initialization");
        }
        this.custComp = custComp;
    }
    
    public final CustomComponent getCustomComponent() {
        return this.custComp;
    }
    
    public boolean shouldApplyOnLostFocus() {
        return true;
    }
    
    public boolean hasContent() {
        return true;
    }

    public abstract void onInitialize(PropertyModel pModel);

    /**
     * The default does nothing, so subclasses that do not need refreshes may leave it alone.
     */
    public void onUpdate(PropertyModel pModel) { }

    public abstract void onApply(PropertyModel pModel);

    public static void setCustomGUIComponent(JComponent component,
                                             CustomGUIComponent guiComponent) {
        component.putClientProperty(CLIENT_PROPERTY_KEY, guiComponent);
    }



    public static CustomGUIComponent getCustomGUIComponent(JComponent component) {
        // Returns null when nothing was stored under the key or when the stored value is of
        // another type.
        Object value = component.getClientProperty(CLIENT_PROPERTY_KEY);
        if (value instanceof CustomGUIComponent) {
            return (CustomGUIComponent)value;
        }
        return null;
    }
}
