/*
 * Forwards rendering work to two handlers, one for custom components and one for property editors,
 * and keeps the component that currently holds focus together with the editor factory that made
 * it. Category changes, update passes and clearing go to both handlers; the custom-component
 * handler is given only the properties' model. The finder-based update also passes the focused
 * component to the editor handler. The focus pair is set by updateComponentWithFocus, used by
 * applyValueFromFocusedComponent and reset by clear.
 */
package oracle.ide.inspector;

import java.awt.Component;
import java.awt.Container;

import oracle.bali.inspector.PropertyEditorFactory2;
import oracle.ide.inspector.layout.CustomGUIComponent;

final class RenderingOptimizer {
    /**
     * Set together with factoryWithFocus and nulled together in clear, so both describe the same
     * focused editor.
     */
    private Component withFocus;
    private PropertyEditorFactory2 factoryWithFocus;
    private final CustomComponentHandler customComponentHandler = new CustomComponentHandler();
    private final PropertyEditorHandler propertyEditorHandler = new PropertyEditorHandler();
    
    /**
     * Custom components are handled before the property editors.
     */
    void ensureCorrectRendering() {
        customComponentHandler.ensureCustomComponentIsShown();
        propertyEditorHandler.ensureEditorComponentIsShown();
    }

    
    /**
     * Both handlers get the same category, so their view of the current category stays in step.
     */
    void updateCurrentCategory(String currentCategory) {
        customComponentHandler.currentCategory(currentCategory);
        propertyEditorHandler.currentCategory(currentCategory);
    }
    

    void addCustomComponent(Container customComponentContainer, Component customComponent,
            Container labelContainer) {
        customComponentHandler.addCustomComponent(customComponentContainer, customComponent, labelContainer);        
    }
    
    void addPropertyEditorInfo(PropertyEditorInfo info) {
        propertyEditorHandler.addPropertyEditorInfo(info);
    }

    
    void addCustomGuiComponent(CustomGUIComponent c) {
        customComponentHandler.addCustomGuiComponent(c);
    }

    
    /**
     * Custom components count here too, so a panel with only custom components still reports
     * having editors.
     */
    boolean hasPropertyEditors() {
        return propertyEditorHandler.hasEditors() || customComponentHandler.hasCustomComponents();
    }

    
    /**
     * This overload gives the editor handler no focused component; the overload below passes
     * withFocus along.
     */
    void update(Properties properties, PropertyEditorUpdater editorUpdater, Orientation orientation) {
        propertyEditorHandler.updatePropertyEditorsWithPropertyValues(properties, editorUpdater, orientation);
        customComponentHandler.triggerUpdateOnCustomComponents(properties.model());
    }
    
    
    void update(Properties properties, PropertyEditorFinder editorFinder, Orientation orientation) {
        propertyEditorHandler.updatePropertyEditorsWithPropertyValues(properties, editorFinder, withFocus, orientation);
        customComponentHandler.triggerUpdateOnCustomComponents(properties.model());
    }

    void updateIssues(Properties properties, Orientation orientation) {
        if (propertyEditorHandler == null) {
            return;
        }
        propertyEditorHandler.updateIssues(properties, orientation);
    }
    
    
    /**
     * Resets the focus pair first, so a later applyValueFromFocusedComponent does nothing until
     * focus is recorded again.
     */
    void clear() {
        withFocus = null;
        factoryWithFocus = null;
        customComponentHandler.clear();
        propertyEditorHandler.clear();
    }
    
    
    void updateComponentWithFocus(Component c, PropertyEditorFactory2 f) {
        withFocus = c;
        factoryWithFocus = f;
    }

    
    /**
     * Does nothing unless both the component and its factory have been recorded; the factory reads
     * the value from the component.
     */
    void applyValueFromFocusedComponent() {
        if (withFocus == null || factoryWithFocus == null) {
            return;
        }
        factoryWithFocus.applyValueFrom(withFocus);
    }    
    
    Component componentWithFocus() {
        return withFocus;
    }
}
