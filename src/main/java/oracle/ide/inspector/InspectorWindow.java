package oracle.ide.inspector;

import java.awt.Component;
import java.beans.Customizer;

import oracle.bali.inspector.PropertyModel;
import oracle.ide.help.HelpInfo;
import oracle.ide.view.AbstractPinnable;

/**
 * Base class for the windows that contain the property inspector. 
 */
public abstract class InspectorWindow extends AbstractPinnable 
			implements PropertyDisplay {
    /**
     * A system property, read through Boolean.getBoolean, so only the exact value "true" turns
     * list mode on.
     */
    private static final String __INTERNAL_USE__LIST_MODE_KEY = 
        "jdev.inspector.listMode";
  
    /**
     * This is read again on each call, so changing the system property at run time takes effect
     * the next time it is checked.
     */
    protected static final boolean enableListMode() {
        return Boolean.getBoolean(__INTERNAL_USE__LIST_MODE_KEY);
    }

    protected InspectorWindow(String id) {
        super(id);
    }

    /**
     * Returns the {@link oracle.bali.inspector.PropertyInspector} instance.
     */
    public abstract oracle.bali.inspector.PropertyInspector getPropertyInspector();

    /**
     * Returns -1; no preferred docking orientation.
     *
     * @return -1
     */
    public int dockableOrientation() {
        // -1 stands for no preferred orientation; Orientation.orientationFor maps it to null.
        return -1;
    }
    
    ///////////////////////////////////////////////////////////////////////////
    // Title, Status and Help methods.
    ///////////////////////////////////////////////////////////////////////////

    /**
     * Returns a {@link java.beans.Customizer} if the object being
     * inspected is customizable; otherwise, the method returns {@code null}.
     *
     * @return a {@code Customizer} if the object being inspected is customizable; otherwise, the method returns {@code null}
     *
     */
    public abstract Customizer getCustomizer();
    
    /**
     * Returns an array of {@link java.awt.Component} instances that are to
     * be used as additional tab pages.
     *
     * @return an array of {@code Component} instances that are to be used as additional tab pages
     *
     */
    public abstract Component[] getAdditionalTabPages();
    
    /**
     * Returns whether the status is visible.
     *
     * @return {@code true} if the status is visible; otherwise, the method returns {@code false}
     *
     */
    public abstract boolean isStatusVisible();
    
    /**
     * Sets whether the status is visible.
     *
     * @param b {@code true} to make the status visible
     *
     */
    public abstract void setStatusVisible(boolean b);
    
    /**
     * Updates the text in the status bar.
     *
     * @param message the message to be displayed in the status bar.
     *
     */
    @Override
    public void showPropertyDescription(String message) {
        // Property descriptions share the status bar with other status text, so the latest call
        // wins.
        setStatus(message);
    }
    
    /**
     * No-op. This method is implemented to satisfy the interface.
     *
     * @param helpInfo the help info instance 
     *
     */
    @Override
    public void updateHelp(HelpInfo helpInfo) {
        // No-op.
    }
    
    /**
     * Updates the status bar text.
     *
     * @param statusText the text that is to be shown in the status bar
     *
     */
    public abstract void setStatus(String statusText);

    ///////////////////////////////////////////////////////////////////////////
    // PropertyModel methods.
    ///////////////////////////////////////////////////////////////////////////

    /**
     * Compares the property model to the "last updated" property model copy,
     * and returns {@code true} if the same.
     *
     * <p>Just because the property model is non-null, doesn't mean we need to redo it.
     *
     * @param newPropertyModel the new property model 
     *
     * @return {@code true} if the property model is the same as the "last updated" property model copy
     *
     */
    protected final boolean equalPropertyModel(PropertyModel newPropertyModel) {
        // A null model never counts as a match, and it leaves the remembered ids unchanged.
        if (null == newPropertyModel) return false;

        // See if it matches old set of properties; if not, remember the
        // new set for the next comparison.
        if (propertyIds.isMatching(newPropertyModel)) {
            // On a match the remembered ids are kept as they are.
            return true;
        } else {
            // On a mismatch the new ids are remembered, so a second call with the same model
            // returns true.
            propertyIds.update(newPropertyModel);
            return false;
        }
    }
    
    ///////////////////////////////////////////////////////////////////////////
    // Properties.
    ///////////////////////////////////////////////////////////////////////////

    private final PropertyIds propertyIds = new PropertyIds();

    ///////////////////////////////////////////////////////////////////////////
    // Constants.
    ///////////////////////////////////////////////////////////////////////////

    /** ID for the menuItem that displays the inspector window. */
    public static final String INSPECTOR_WINDOW_ID = "InspectorWindow";

    /** ID for the menuItem that displays the inspector window. */
    public static final String LAYOUT_SHOW_INSPECTOR = "Layout.ShowInspector";

}
