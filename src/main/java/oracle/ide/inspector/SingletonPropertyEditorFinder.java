/*
 * Builds the inline editor component for a property and wraps it for display. editorFor calls
 * editor and pairs the result with a label. editor picks a component in findEditor, lets
 * DisplayValues possibly replace it, and names it from the property's group and id. It then marks
 * conflicting values and, in setupEditor, adds combo-box handling and focus and validation
 * listeners. Finally it wraps the component in an EditorContainer, with a custom editor button
 * only for writable properties. One shared instance is reached through instance().
 */
package oracle.ide.inspector;

import java.awt.Component;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import javax.swing.JComboBox;

import oracle.bali.inspector.InspectorPropertyEditor;
import oracle.bali.inspector.JavaBeansPropertyEditorAdapter;
import oracle.bali.inspector.PropertyEditorFactory2;
import oracle.bali.inspector.PropertyGroup;
import oracle.bali.inspector.editor.ComboBoxEditor;
import oracle.bali.inspector.editor.EditorComponentFactoryRegistry;
import oracle.bali.inspector.editor.EditorComponentSetupRegistry;
import oracle.javatools.util.StringUtil;

final class SingletonPropertyEditorFinder implements PropertyEditorFinder {
    private static final String COMPONENT_NAME_DELIMITER = " :: ";
    
    /**
     * Returns null exactly when editor does, that is, for a null property or one with no editor
     * factory.
     */
    @Override
    public LabelAndEditor editorFor(PropertyInfo property, Orientation orientation) {
        EditorContainer editor = editor(property, orientation);
        if (editor == null) {
            return null;
        }
        LabelAndEditor labelAndEditor = new LabelAndEditor(property, editor);
        labelAndEditor.addActionsAndHelpPopupListener(property);
        return labelAndEditor;
    }

    public EditorContainer editor(PropertyInfo property, Orientation orientation) {
        if (property == null || property.editorFactory() == null) {
            return null;
        }

        Component inlineEditor = findEditor(property);

        // truncateDisplayValue may return a different component. If it returns the same one, the
        // display value is shown in that editor; otherwise the replacement is used unchanged.
        Component newInlineEditor = DisplayValues.truncateDisplayValue(inlineEditor, property);

        if (newInlineEditor == inlineEditor) {
            DisplayValues.showDisplayValueInInlineEditor(inlineEditor, property);
        } else {
            inlineEditor = newInlineEditor;
        }

        inlineEditor.setName(getComponentIdentifier(property));
        ConflictingValues.showConflictingValue(inlineEditor, property);

        return setupEditor(inlineEditor, property, orientation);
    }
    
    /**
     * Example: group name "Layout" and id "width" give "Layout :: width". A non-String id falls
     * back to the display name, and a missing group leaves only that one part. The group name is
     * taken in Locale.US, so the identifier does not change with the user's locale.
     */
    private String getComponentIdentifier(PropertyInfo property) {
        if (property == null) {
            return null;
        }
        
        List<String> parts = new ArrayList<String>();
        PropertyGroup group = property.groupFromModel();
        String groupId = group != null ? group.getName(Locale.US) : null;
        
        if (groupId != null) {
            parts.add(groupId);
        }
        
        Object propertyId = property.id();
        String propertyIdString = propertyId instanceof String ? (String) propertyId : property.displayName();
        parts.add(propertyIdString);
        
        return StringUtil.assembleTokens(parts.toArray(new String[parts.size()]), COMPONENT_NAME_DELIMITER);
    }
    
    /**
     * Paintable editors are chosen first, whether or not the property is writable. A real inline
     * editor is used only for writable properties with one; every other case gets a read-only
     * editor from the registry.
     */
    private Component findEditor(PropertyInfo property) {
        PropertyEditorFactory2 propertyEditor = property.editorFactory();
        
        if (propertyEditor.isPaintable()) {
            return paintableEditor(propertyEditor, property);
        }
        
        if (propertyEditor.hasInlineEditor() && property.writable()) {
            
            Component inlineEditor = writableInlineEditor(propertyEditor);
            inlineEditor.setName("PropertyEditor " + property.displayName());
            
            // When the registry does not configure the component, the listeners and the property
            // attachment are added here instead.
            if (EditorComponentSetupRegistry.instance().configure(inlineEditor, property, propertyEditor)) {
                return inlineEditor;
            }
            configureInDeprecatedWay(property, inlineEditor);
            return inlineEditor;
        }
        
        return EditorComponentFactoryRegistry.instance().createReadOnlyEditor(propertyEditor);
    }
    
    private void configureInDeprecatedWay(PropertyInfo property, Component inlineEditor) {
        PropertyEditorFactory2 propertyEditor = property.editorFactory();
        PropertyEditorListeners.addPropertyInspectorListeners(inlineEditor, propertyEditor);

        // tag this editor to the PropertyInfo
        property.attachToPropertyEditor(propertyEditor, inlineEditor);        
    }
    
    /**
     * When an InspectorPropertyEditor supplies a non-null inline editor and is also a
     * JavaBeansPropertyEditorAdapter, the adapter is detached before the component is returned.
     */
    private Component writableInlineEditor(PropertyEditorFactory2 propertyEditor) {
        if (propertyEditor instanceof InspectorPropertyEditor) {
            Component inlineEditor = propertyEditor.getInlineEditor();
            if (inlineEditor != null) {
                // checking that this object is a javabeans adapter
                // and detach itself
                if (propertyEditor instanceof JavaBeansPropertyEditorAdapter) {
                    JavaBeansPropertyEditorAdapter adapter = (JavaBeansPropertyEditorAdapter)propertyEditor;
                    adapter.detachFromProperyEditor();
                }
                
                return inlineEditor;
            }
        }
        return propertyEditor.getInlineEditor();
    }

    private Component paintableEditor(PropertyEditorFactory2 propertyEditor, PropertyInfo property) {
        EditorComponentFactoryRegistry registry = EditorComponentFactoryRegistry.instance();
        return registry.createPaintableEditor(propertyEditor, property.writable());
    }
    
    /**
     * Listeners are added before wrapping, so they sit on the inline component itself, not on the
     * container.
     */
    private EditorContainer setupEditor(Component inlineEditor, PropertyInfo property,
            Orientation orientation) {
        
        makeComboBoxTableCellEditor(inlineEditor);
        
        // update the description area when the editor gets focus
        PropertyEditorListeners.addFocusListenerToEditor(inlineEditor, property.updatePropertyDescriptionFocusListener());

        // add validation issues listeners
        ValidationIssues.addValidationIssues(inlineEditor, property, orientation);

        // track the component with focus
        UpdateComponentWithFocusListener.addUpdateComponentWithFocusListener(property, inlineEditor);
        
        return addCustomEditor(property, inlineEditor);
    }

    /**
     * Only JComboBoxes are changed, and those that are already a ComboBoxEditor are left as they
     * are.
     */
    private void makeComboBoxTableCellEditor(Component inlineEditor) {
        if (!(inlineEditor instanceof JComboBox)) {
            return;
        }
        
        if ((Object) inlineEditor instanceof ComboBoxEditor) {
            return;
        }
        ComboBoxEditor.makeTableCellEditor((JComboBox) inlineEditor);
    }
    
    /**
     * Read-only properties never get a custom editor button; writable ones get one only when
     * CustomEditors returns a non-null button.
     */
    private EditorContainer addCustomEditor(PropertyInfo property, Component inlineEditor) {
        if (! property.writable()) {
            return new EditorContainer(inlineEditor);
        }
        CustomEditorButton customEditor = CustomEditors.customEditor(property, inlineEditor);
        if (customEditor == null) {
            return new EditorContainer(inlineEditor);
        }
        return new EditorContainer(inlineEditor, customEditor);
    }

    static SingletonPropertyEditorFinder instance() {
        return SingletonPropertyEditorFinderHolder.instance;
    }
    
    /**
     * The holder class is initialized on the first call to instance(), and JVM class
     * initialization creates the instance only once.
     */
    private static class SingletonPropertyEditorFinderHolder {
        static SingletonPropertyEditorFinder instance = new SingletonPropertyEditorFinder();
        
    }
    
    private SingletonPropertyEditorFinder() {
        // private constructor
    }
    
}
