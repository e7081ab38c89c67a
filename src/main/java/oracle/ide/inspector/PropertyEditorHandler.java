/*
 * Tracks the property editors currently shown, grouped under a current category name that callers
 * set before adding editors. Each editor is keyed by its property id, or by its row number when
 * the id is empty, in a per-category map and in a flat map keyed as category, dot, id or row. A
 * list keeps every added editor so that clear can empty all of their containers. The update
 * methods walk the flat map, look up each editor's property again in a fresh Properties, and then
 * either push new values through a PropertyEditorUpdater or swap in newly found editors, carrying
 * keyboard focus over to the matching replacement component.
 */
package oracle.ide.inspector;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.swing.SwingUtilities;

import oracle.javatools.util.ModelUtil;

/**
 * This class is used to keep track of the currently displayed property editors.
 * This is mostly so that we know which editors need to be updated when we
 * are changing to new properties.
 * 
 */
final class PropertyEditorHandler {
    /**
     * Keys are built by string concatenation, so a null current category gives keys that begin
     * with "null.".
     */
    private final Map<String, PropertyEditorInfo> editorsByCategoryAndPropertyId =
        new LinkedHashMap<String, PropertyEditorInfo>();
    private final Map<String, Map<String, PropertyEditorInfo>> editorsByCategory =
        new LinkedHashMap<String, Map<String, PropertyEditorInfo>>();
    /**
     * Keeps every added editor, including ones whose map entry was later replaced under the same
     * key.
     */
    private final List<PropertyEditorInfo> allEditors = new ArrayList<PropertyEditorInfo>();
    private String currentCategory;

    PropertyEditorHandler(){}
    
    PropertyEditorHandler(final String currentCategory) {
        this.currentCategory(currentCategory);
    }

    /**
     * Add a property editor for tracking.
     * @param propertyEditorInfo
     */
    void addPropertyEditorInfo(final PropertyEditorInfo propertyEditorInfo) {
        // The category map is created when the first editor is added under the current category.
        if (!this.editorsByCategory.containsKey(this.currentCategory)) {
            this.editorsByCategory.put(this.currentCategory,
                                       new LinkedHashMap<String, PropertyEditorInfo>());
        }
        final Map<String, PropertyEditorInfo> editorsByIdOrRow =
            this.editorsByCategory.get(this.currentCategory);
        final String propertyIdOrRow = propertyIdOrRowFrom(propertyEditorInfo);
        // A second editor with the same key replaces the first in both maps, but both remain in
        // allEditors.
        editorsByIdOrRow.put(propertyIdOrRow, propertyEditorInfo);
        this.editorsByCategoryAndPropertyId.put(this.currentCategory + "." +
                                                propertyIdOrRow,
                                                propertyEditorInfo);
        this.allEditors.add(propertyEditorInfo);
    }

    private String propertyIdOrRowFrom(final PropertyEditorInfo propertyEditorInfo) {
        String propertyId = propertyEditorInfo.propertyId();
        // Example: an editor with an empty id and row 3 is keyed "3".
        if (!ModelUtil.hasLength(propertyId)) {
            propertyId = String.valueOf(propertyEditorInfo.row());
        }
        return propertyId;
    }

    /**
     * Set the editor's component in the container if it was
     * previously removed.
     */
    void ensureEditorComponentIsShown() {
        // Only editors of the current category are put back; if that category has no editors,
        // nothing happens.
        if (!this.editorsByCategory.containsKey(this.currentCategory)) {
            return;
        }
        final Map<String, PropertyEditorInfo> editorsByIdOrRow =
            this.editorsByCategory.get(this.currentCategory);
        for (Map.Entry<String, PropertyEditorInfo> entry :
             editorsByIdOrRow.entrySet()) {
            entry.getValue().addPropertyEditorToContainer();
        }
    }

    List<PropertyEditorInfo> propertyEditorInfoIn(String category) {
        List<PropertyEditorInfo> editorInfos = new ArrayList<PropertyEditorInfo>();
        for (Map.Entry<String, PropertyEditorInfo> entry :
             this.editorsByCategoryAndPropertyId.entrySet()) {
            // Matching on the category plus the dot means category "A" does not pick up keys of
            // category "AB".
            if (!entry.getKey().startsWith(category + ".")) {
                continue;
            }
            editorInfos.add(entry.getValue());
        }
        return editorInfos;
    }

    boolean hasEditors() {
        return !this.editorsByCategoryAndPropertyId.isEmpty();
    }
    
    /**
     * This method removes the editor components from the containers. To prevent 
     * memory leaks the containers must be divested of the PropertyEditorInfo
     * objects.
     */
    void clear(){
        this.editorsByCategory.clear();
        this.editorsByCategoryAndPropertyId.clear();
        // Iterates allEditors rather than the maps, so editors displaced by a duplicate key have
        // their containers cleared too.
        for(PropertyEditorInfo e: allEditors){
            e.labelAndEditor().editorContainer().clear();
        }
        this.allEditors.clear();
    }
    

    void updatePropertyEditorsWithPropertyValues(final Properties properties,
                                                 final PropertyEditorUpdater editorUpdater,
                                                 final Orientation orientation) {
        // Covers editors of every category, not only the current one; editors whose property is no
        // longer present are left untouched.
        for (Map.Entry<String, PropertyEditorInfo> entry :
             this.editorsByCategoryAndPropertyId.entrySet()) {
            final PropertyEditorInfo editorInfo = entry.getValue();
            final PropertyInfo property =
                propertyFrom(properties, editorInfo);
            if (property == null) {
                continue;
            }
            updatePropertyEditor(editorInfo, property, editorUpdater,
                                 orientation);
        }
    }

    void updatePropertyEditor(final PropertyEditorInfo editorInfo,
                              final PropertyInfo property,
                              final PropertyEditorUpdater editorUpdater,
                              final Orientation orientation) {
        editorUpdater.update(editorInfo.labelAndEditor(), property, orientation);
        editorInfo.updateIcon(property.iconContainer());
    }

    void updatePropertyEditorsWithPropertyValues(final Properties properties,
                                                 final PropertyEditorFinder editorFinder,
                                                 final Component focusOwner,
                                                 final Orientation orientation) {
        // record the new focus owner
        Component newFocusOwner = null;
        // If several editors match the focus owner, the last match in map order wins.
        for (Map.Entry<String, PropertyEditorInfo> entry :
             this.editorsByCategoryAndPropertyId.entrySet()) {
            final PropertyEditorInfo editorInfo = entry.getValue();
            final PropertyInfo property =
                propertyFrom(properties, editorInfo);
            if (property == null) {
                continue;
            }
            final EditorContainer current =
                editorInfo.labelAndEditor().editorContainer();
            final LabelAndEditor newLabelAndEditor =
                editorFinder.editorFor(property, orientation);
            // Computed from the old container before editorInfo.update replaces its label and
            // editor.
            final Component foundNewFocusOwner = findNewFocusOwner(current, newLabelAndEditor.editorContainer(), focusOwner);
            if (foundNewFocusOwner != null) {
                newFocusOwner = foundNewFocusOwner;
            }
            editorInfo.update(newLabelAndEditor, property.iconContainer());
        }
        // Current-category editors are put back into their containers before focus is requested.
        ensureEditorComponentIsShown();
        focus(newFocusOwner, focusOwner);
    }

    void updateIssues(final Properties properties,
                      final Orientation orientation) {
        for (Map.Entry<String, PropertyEditorInfo> entry :
             this.editorsByCategoryAndPropertyId.entrySet()) {
            final PropertyEditorInfo editorInfo = entry.getValue();
            final PropertyInfo property = propertyFrom(properties, editorInfo);
            if (property == null) {
                continue;
            }
            final Component editor =
                editorInfo.labelAndEditor().editorContainer().editor();
            ValidationIssues.addValidationIssuesToEditor(editor, property,
                                                         orientation);
        }
    }

    PropertyInfo propertyFrom(final Properties properties,
                              final PropertyEditorInfo editorInfo) {
        final String propertyId = editorInfo.propertyId();
        if (ModelUtil.hasLength(propertyId)) {
            // When an id is present the property is looked up by id; otherwise the stored row
            // serves as an index.
            return properties.propertyById(editorInfo.propertyId());
        }
        return properties.propertyByIndex(editorInfo.row());
    }

    private Component findNewFocusOwner(final EditorContainer current,
                                        final EditorContainer toVerify,
                                        final Component focusOwner) {
        // The editor is checked before the custom editor button, and the component in the same
        // place in the new container is returned.
        if (ComponentMatcher.deepMatches(current.editor(),
                                         focusOwner)) {
            return toVerify.editor();
        } else if (ComponentMatcher.deepMatches(current.customEditorButton(),
                                                focusOwner)) {
            return toVerify.customEditorButton();
        }
        return null;
    }
    

    private boolean focus(final Component newFocusOwner,
                          final Component currentFocusOwner) {
        if (currentFocusOwner == null) {
            return false;
        } else if (newFocusOwner == null) {
            focus(currentFocusOwner);
            return true;
        } else if (currentFocusOwner.getClass().equals(newFocusOwner.getClass())) {
            focus(newFocusOwner);
            return true;
        } else {
            if (!(newFocusOwner instanceof Container)) {
                return false;
            }
            for (Component child : ((Container)newFocusOwner).getComponents()) {
                if (focus(child, currentFocusOwner)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Components not yet in a window are skipped. Auto-scroll is turned off for the focus gain the
     * request brings, so the view does not jump.
     */
    private void focus(final Component c) {
        final Window parent = SwingUtilities.getWindowAncestor(c);
        if (parent == null) {
            return;
        }
        ScrollToVisibleFocusListeners.disableAutoScroll(c);
        c.requestFocusInWindow();
    }

    void currentCategory(String newValue) {
        this.currentCategory = newValue;
    }
}
