/*
 * Keeps an inspector row's editor in step with a property. It first asks the shared
 * editor-component registry to update the existing editor component in place. Only when that
 * yields nothing does it build a fresh editor container, swap it into the row and carry focus
 * over. On the reuse path it refreshes the label, the display value, the conflicting-value marker,
 * validation issues, the focus listener and the custom editor button. One lazily created instance
 * is reached through instance().
 */
package oracle.ide.inspector;

import java.awt.Component;

import javax.swing.ComboBoxEditor;
import javax.swing.JComboBox;
import javax.swing.JLabel;

import oracle.bali.inspector.PropertyEditorFactory2;
import oracle.bali.inspector.editor.EditorComponentFactoryRegistry;
import oracle.bali.inspector.editor.EditorComponentSetupRegistry;
import oracle.bali.inspector.editor.PropertyValueApplier;
import oracle.javatools.util.ModelUtil;

public class SingletonPropertyEditorUpdater implements PropertyEditorUpdater {
    /**
     * Shared registry that updates the current editor component as a paintable, inline or
     * read-only editor, depending on the property's editor factory.
     */
    private EditorComponentFactoryRegistry factoryRegistry =
        EditorComponentFactoryRegistry.instance();

    /**
     * Reports focus for an editor component. An editable combo box passes focus to its inner
     * editor component, so that component is asked instead. The combo box itself is asked when it
     * has no editor or no editor component.
     */
    private static boolean hasFocus(Component c) {
        if (!(c instanceof JComboBox)) return c.hasFocus();

        JComboBox comboBox = (JComboBox)c;
        if (!comboBox.isEditable()) return c.hasFocus();

        ComboBoxEditor comboBoxEditor = comboBox.getEditor();
        if(comboBoxEditor == null) return c.hasFocus();

        Component editor = comboBoxEditor.getEditorComponent();
        if(editor == null) return c.hasFocus();

        return editor.hasFocus();
    }

    @Override
    public LabelAndEditor update(final LabelAndEditor current,
                                 PropertyInfo property,
                                 Orientation orientation) {
        EditorContainer editorContainer = current.editorContainer();
        Component currentEditor = editorContainer.editor();

        // A property without an editor factory gets no editor, and the caller receives null
        // instead of the row.
        if (property.editorFactory() == null) {
            return null;
        }

        // Null means the registry could not update the current editor for this property, so a new
        // editor container is built below.
        Component realEditor = findEditor(currentEditor, property);
        if (realEditor == null) {
            CustomEditorButton currentCustomEditorButton =
                editorContainer.customEditorButton();
            EditorContainer newEditor =
                SingletonPropertyEditorFinder.instance().editor(property,
                                                                orientation);

            // The focus is read before this swap, since the removed editor and button lose it,
            // so it can be handed on to the new ones.
            boolean editorHadFocus = hasFocus(currentEditor);
            boolean buttonHadFocus = currentCustomEditorButton != null &&
                currentCustomEditorButton.hasFocus();
            current.updateWith(newEditor);

            // If the editor had focus, transfer the focus to the new editor.
            if (editorHadFocus) {
                newEditor.editor().requestFocusInWindow();
            }

            if (buttonHadFocus) {
                CustomEditorButton newCustomEditorButton =
                    newEditor.customEditorButton();
                // The new container may have no custom editor button, in which case the button's
                // focus is not carried over.
                if (newCustomEditorButton != null) {
                    newCustomEditorButton.requestFocusInWindow();
                }
            }

            // makeAccessible reads current.editorContainer(), so it must run after updateWith to
            // describe the new editor rather than the removed one.
            ScrollToVisibleFocusListeners.addScrollToVisibleFocusAdapter(current);
            makeAccessible(current, property);

            current.addActionsAndHelpPopupListener(property);
            return current;
        } else {
            // The row keeps its components here, so the label text and its accessibility are
            // refreshed for this property.
            updateLabelText(current, property);

            // truncateDisplayValue returns the same component when nothing was truncated. Only
            // then is the full display value shown in the editor; otherwise the returned component
            // replaces realEditor.
            Component newInlineEditor =
                DisplayValues.truncateDisplayValue(realEditor, property);
            if (newInlineEditor == realEditor) {
                DisplayValues.showDisplayValueInInlineEditor(realEditor,
                                                             property);
            } else {
                realEditor = newInlineEditor;
            }

            ConflictingValues.showConflictingValue(realEditor, property);

            // setupEditor also installs realEditor in the container when truncation produced a
            // different component.
            setupEditor(editorContainer, realEditor, property, orientation);

            current.addActionsAndHelpPopupListener(property);
        }
        return current;
    }

    /**
     * Rows without a label are skipped, and setText runs only when the text differs, so an
     * unchanged label is left untouched.
     */
    private void updateLabelText(LabelAndEditor current,
                                 PropertyInfo property) {
        JLabel label = current.labelContainer().label();
        if (label == null) {
            return;
        }

        String displayName = LabelAndEditor.textForLabel(property);
        if (!ModelUtil.areEqual(displayName, label.getText())) {
            label.setText(displayName);
        }
        LabelAndEditor.makeAccessible(label, current.editorContainer(),
                                      property);
    }

    private void makeAccessible(LabelAndEditor current,
                                PropertyInfo property) {
        JLabel label = current.labelContainer().label();
        LabelAndEditor.makeAccessible(label, current.editorContainer(),
                                      property);
    }
    
    /**
     * Paintable factories get a paintable editor, which is told whether the property is writable.
     * Writable properties with an inline editor get an inline one. Everything else gets a
     * read-only editor.
     */
    private Component findEditor(Component currentEditor,
                                 PropertyInfo property) {
        PropertyEditorFactory2 inspectorPropertyEditor = 
                property.editorFactory();
        if (inspectorPropertyEditor.isPaintable()) {
            return factoryRegistry.updatePaintableEditor(currentEditor, 
                                                         inspectorPropertyEditor,
                                                         property.writable());
        } else if (inspectorPropertyEditor.hasInlineEditor() && 
                   property.writable()) {
            // The property is installed as the factory's value applier before the inline editor is
            // updated, so values entered there can be applied through the property.
            inspectorPropertyEditor.setPropertyValueApplier(property);
            Component editor = 
                factoryRegistry.updateInlineEditor(currentEditor, 
                                                   inspectorPropertyEditor);
            // Configuration runs only when the registry returned a component. Null flows back to
            // update, which then builds a new container.
            if (editor != null) {
                configure(editor, property, inspectorPropertyEditor);
            }

            return editor;
        } else {
            return factoryRegistry.updateReadOnlyEditor(currentEditor, 
                                                        inspectorPropertyEditor);
        }
    }

    private void configure(Component editor, PropertyValueApplier property,
                           PropertyEditorFactory2 inspectorPropertyEditor) {
        EditorComponentSetupRegistry.instance().configure(editor, property,
                                                          inspectorPropertyEditor);
    }

    /**
     * Attaches validation issues, the focus listener and the custom editor button to the editor.
     * It then puts the editor in the container only if it differs from the current one, keeping
     * the existing custom editor button.
     */
    private void setupEditor(EditorContainer editorContainer,
                             Component editor, PropertyInfo property,
                             Orientation orientation) {
        ValidationIssues.addValidationIssues(editor, property, orientation);
        UpdateComponentWithFocusListener.
            addUpdateComponentWithFocusListener(property, editor);
        editorWithCustomEditor(property, editorContainer, editor);
        if (editorContainer.editor() != editor) {
            editorContainer.updateWith(editor,
                                       editorContainer.customEditorButton());
        }
    }

    /**
     * Custom editor buttons are updated only for writable properties and only in rows that have a
     * button.
     */
    private void editorWithCustomEditor(PropertyInfo property,
                                        EditorContainer editorContainer,
                                        Component editor) {
        if (!property.writable()) {
            return;
        }

        CustomEditorButton button = editorContainer.customEditorButton();
        if (button == null) {
            return;
        }
        
        CustomEditors.updateCustomEditor(button, property, editor);
    }

    /**
     * The holder class is loaded on the first call, so the single instance is created lazily and
     * class initialization builds it exactly once.
     */
    static SingletonPropertyEditorUpdater instance() {
        return SingletonHolder.instance;
    }
    
    private static class SingletonHolder {
        static SingletonPropertyEditorUpdater instance =
            new SingletonPropertyEditorUpdater();
    }

    private SingletonPropertyEditorUpdater() {
    }

}
