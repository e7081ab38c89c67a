/*
 * Pairs one property's label with its editor container. Label text is the name plus a colon, with
 * " *" for a mandatory property. The label is wired to the editor for accessibility and joins the
 * editor's fade policy when there is one. updateWith refills the existing containers from another
 * pair. addActionsAndHelpPopupListener puts a right-click popup listener on the label and the
 * editor, replacing any earlier one of the same kind.
 */
package oracle.ide.inspector;

import java.awt.Component;
import java.awt.Window;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.ArrayList;
import java.util.List;

import javax.accessibility.Accessible;
import javax.accessibility.AccessibleContext;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;

import oracle.bali.inspector.ActionContext;
import oracle.bali.inspector.ActionGroup;
import oracle.javatools.ui.ComponentFaderFactory;
import oracle.javatools.ui.ExtendedTextField;

/**
 * For a single property, provides the container that holds the
 * PropertyEditor component and the JLabel that describes it.
 */
final class LabelAndEditor {
    LabelAndEditor(LabelContainer labelContainer,
                   EditorContainer editorContainer) {
        _labelContainer = labelContainer;
        _editorContainer = editorContainer;
    }

    LabelAndEditor(PropertyInfo info, EditorContainer editorContainer) {
        this(info.displayName(), info.isMandatory(), editorContainer);
    }
    
    @Deprecated
    LabelAndEditor(String propertyName, EditorContainer editorContainer) {
        this(propertyName, false, editorContainer);
    }

    /**
     * The editor container is stored before the label is built because makeAccessible reads its
     * editor component. With no fade policy the label is simply never faded.
     */
    LabelAndEditor(String propertyName, boolean isMandatory, EditorContainer editorContainer) {
        _editorContainer = editorContainer;
        JLabel label = new PropertyLabel(textForLabel(propertyName, isMandatory));
        makeAccessible(label, editorContainer, propertyName);

        _labelContainer = new LabelContainer(label);
    
        ComponentFaderFactory.MouseOverFadePolicy fade = 
            editorContainer.getFadePolicy();
        
        if (null != fade) {
            fade.add(_labelContainer);
        }
    }

    static void makeAccessible(JLabel label, EditorContainer editorContainer, 
                               PropertyInfo propertyInfo) {
        makeAccessible(label, editorContainer, propertyInfo.displayName());
    }

    /**
     * The label's accessible name is set only when it has an accessible context. The editor gets
     * the property name as both accessible name and description, but only if it implements
     * Accessible.
     */
    static void makeAccessible(JLabel label, EditorContainer editorContainer, String propertyName) {

        // Set the label's accessible name explicitly to the property name.
        AccessibleContext labelAC = label.getAccessibleContext();
        if (labelAC != null)
            labelAC.setAccessibleName(propertyName);

        // associate the label with the component
        Component c = editorContainer.editor();
        label.setLabelFor(c);

        // Accessibility

        AccessibleContext ac = null; // a11y - set accessible names
        if(c instanceof Accessible) {
            ac = ((Accessible)c).getAccessibleContext();
            ac.setAccessibleName(propertyName);
            ac.setAccessibleDescription(propertyName);
        }
    }

    static String textForLabel(PropertyInfo info) {
        return textForLabel(info.displayName(), info.isMandatory());
    }
    /**
     * For example, "Name" and mandatory gives "Name: *", and not mandatory gives "Name:".
     */
    private static String textForLabel(String propertyName, boolean isMandatory) {
        StringBuilder b = new StringBuilder(propertyName);
        b.append(COLON);
        addMandoryIndicator(b, isMandatory);
        return b.toString();
    }
    
    private static void addMandoryIndicator(StringBuilder text, boolean isMandatory) {
        if (isMandatory) {
            text.append(MANDATORY_INDICATOR);        
        }
    }
    
    /**
     * Never adds the mandatory indicator, so "Name" always gives "Name:".
     */
    static String textForLabel(String propertyName) {
        return propertyName + COLON;        
    }
    
    /**
     * Copies the other pair's label and editor into this pair's own containers rather than
     * swapping the containers. Anyone holding this pair's containers then sees the new contents.
     */
    void updateWith(LabelAndEditor other) {
        _labelContainer.updateWith(other.labelContainer());
        _editorContainer.updateWith(other.editorContainer());
    }

    void updateWith(EditorContainer other) {
        _editorContainer.updateWith(other);
    }
    
    public LabelContainer labelContainer() {
        return _labelContainer;
    }

    public EditorContainer editorContainer() {
        return _editorContainer;
    }

    /**
     * Adds the property editor component to its container.
     */
    void addPropertyEditorToContainer() {
        _editorContainer.addPropertyEditorToContainer();
    }

    /**
     * Adds the Actions and Help popup listener to the label and the editor
     * of the specified property.
     *
     * @param info the property
     */
    void addActionsAndHelpPopupListener(PropertyInfo info) {
        // Nothing is attached without an editor component, since the popup needs one to act on. A
        // pair with no label container still gets the listener on its editor.
        if (_editorContainer == null) {
            return;
        }
        
        Component editor = _editorContainer.editor();

        if (editor == null) {
            return;
        }
        
        if (_labelContainer != null) {
            ActionsAndHelpPopupListener.attachTo(_labelContainer.label(), 
                                             info, editor);
        }

        // The editor is both the component that listens for clicks and the one the popup's actions
        // work on.
        ActionsAndHelpPopupListener.attachTo(editor, info, editor);        
    }

    /** Popup listener for the editors. */
    static class ActionsAndHelpPopupListener extends MouseAdapter {
        
        static void attachTo(Component component, PropertyInfo info, Component editor) {
            
            if (component==null) {
                return;
            }
            
            // Defensive: for combo boxes, listener must be installed 
            //            on the sub components
            if (component instanceof JComboBox) {
                // A combo box's clicks land on its child components, so each child gets a
                // listener. The box itself still gets one below.
                JComboBox box = (JComboBox)component;
                Component[] comps = box.getComponents();
                
                for (Component c : comps) {
                    attachTo(c, info, editor);                    
                }                
            }
            
            /* Remove existing listeners (and call cleanUp()) before
               adding a new one. */
            
            List<ActionsAndHelpPopupListener> toRemove = 
                new ArrayList<ActionsAndHelpPopupListener>();
            
            // Earlier listeners of this type are removed first, so repeated calls leave one on
            // each component. cleanUp clears a removed listener's fields, so it does nothing if it
            // is still called.
            for (MouseListener ml : component.getMouseListeners()) {
                if (ml instanceof ActionsAndHelpPopupListener) {
                    toRemove.add((ActionsAndHelpPopupListener)ml);                     
                }                
            }

            for (ActionsAndHelpPopupListener tr : toRemove) {                
                tr.cleanUp();
                component.removeMouseListener(tr);                
            }
            
            ActionsAndHelpPopupListener listener = 
                new ActionsAndHelpPopupListener(info, editor);
                        
            component.addMouseListener(listener);
        }
        
        ActionsAndHelpPopupListener(PropertyInfo info, Component editor) {
            _info = info;
            _editor = editor;
        }
        
        /**
         * Once the fields are null, mouseReleased returns at once.
         */
        void cleanUp() {
            _info = null;
            _editor = null;            
        }
    
        @Override
        public void mouseReleased(MouseEvent e) {
            if (_info==null || _editor==null) {
                return;
            }

            // Only a single right-button release opens the popup; double clicks and other buttons
            // are ignored.
            if (e.getButton()!=MouseEvent.BUTTON3) return;

            if (e.getClickCount()!=1) return;

            Component component = e.getComponent();
            // The popup's owner window is null when the event has no component or that component
            // is not inside a window.
            Window w = (component!=null) ?
                SwingUtilities.getWindowAncestor(component) : null;
            
            // Action groups are looked up on each click, not cached, so the popup shows the
            // property's current actions.
            List<ActionGroup> actionGroups = 
                CustomEditors.actionGroups(_info);
            
            ActionContext context = new ActionContext(_editor, _info);
            
            /* Hide the larger edit area before showing the popup. */
            if (_editor instanceof ExtendedTextField) {
                ((ExtendedTextField)_editor).setLargerAreaVisible(false);
            }

            /* Renders Actions and Help popup. */ 
            CustomEditorButton.renderAndShowPopupDialog(
                actionGroups, context, _info, w, e.getLocationOnScreen());            
        }
                
        private PropertyInfo _info;
        
        private Component _editor;
    }

    private LabelContainer _labelContainer;
    private EditorContainer _editorContainer;

    private static final String COLON = ":";
    /**
     * Appended after the colon, giving for example "Name: *".
     */
    private static final String MANDATORY_INDICATOR = " *";

}
