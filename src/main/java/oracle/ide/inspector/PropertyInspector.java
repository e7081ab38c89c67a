/*
 * Shows a PropertyModel's properties as category panels, laid out either in a tabbed collection
 * (horizontal) or a stacked collection (vertical), with the active one held in categoryCollection.
 * A new model goes through setPropertyModel or updatePropertyEditors into refresh. When the model,
 * layout and editors are unchanged and no filter is set, refresh updates the existing editors
 * through the RenderingOptimizer. Otherwise it disposes the old Properties, builds new ones,
 * renders them through a form layout or the plain renderer, and puts the collection's component in
 * the BorderLayout center. Changing the orientation or any filter rebuilds everything through
 * orientation(), which re-sets the current model. The composite filter is handed to each model as
 * a global property under GLOBAL_FILTER_KEY.
 */
package oracle.ide.inspector;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.util.List;

import javax.accessibility.Accessible;
import javax.accessibility.AccessibleContext;
import javax.accessibility.AccessibleRole;
import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JScrollPane;

import oracle.bali.inspector.PropertyModel;
import oracle.ide.adapters.AdapterManager;
import oracle.ide.inspector.find.SearchableContainer;
import oracle.ide.inspector.layout.AutoExpandPreferredSize;
import oracle.ide.inspector.layout.CustomComponent;
import oracle.ide.inspector.layout.Element;
import oracle.ide.inspector.layout.PropertyFormLayout;
import oracle.ide.inspector.layout.PropertyFormLayoutFactory;
import oracle.ide.view.ViewEvent;
import oracle.ide.view.ViewListener;
import oracle.javatools.util.CompositeFilter;
import oracle.javatools.util.Filter;
import oracle.javatools.util.Filterable;
import oracle.javatools.util.ModelUtil;

/**
 * A display component for a property model.
 * <p>
 * The inspector supports vertical and horizontal layout of its categories.
 */
public class PropertyInspector extends JComponent 
                               implements Accessible, 
                                          SearchableContainer, 
                                          CategoryCollectionDisplay,
                                          ViewListener,
                                          Filterable<Object> {

    
    /**
     * Use this as the key for setting a filter as a global property on the model.
     * 
     * @see oracle.javatools.util.Filter
     */
    public static final String GLOBAL_FILTER_KEY = Filter.class.getName();
    
    /**
     * The model on display. It is disposed when a different instance replaces it (unless
     * resizing), when a null model is set, or when an InspectorWindow view closes.
     */
    protected PropertyModel model;
    /**
     * Built from model by createProperties and set back to null by clean, so the methods that read
     * it check for null first.
     */
    protected transient Properties properties;

    /**
     * When this filter is non-empty, refresh always takes the full rebuild path instead of
     * updating editors in place.
     */
    private transient CompositeFilter<Object> propertyFilter = new CompositeFilter<Object>();

    /**
     * Shared with every Properties instance built here; it tracks the live editors, the current
     * category and the focused editor.
     */
    private transient RenderingOptimizer renderingOptimizer = new RenderingOptimizer();
    //the object to use when doing coordination tasks
    private transient CategoryCollection categoryCollection;
    /**
     * Always created. The vertical collection below exists only when the private constructor ran
     * with dynamic orientation, so it stays null otherwise.
     */
    private SearchableCategoryTabbedPane horizontalCategories;
    private VerticalCategoryCollection verticalCategories;
    /**
     * Both renderers are repointed at the active collection by update(...) in orientation(), so
     * they follow each orientation switch.
     */
    private final transient PropertiesLayoutRenderer propertiesLayoutRenderer;
    private final transient PropertiesRenderer propertiesRenderer;
    /**
     * Taken from the current form layout; left null when there is none, and autoExpandSize then
     * falls back to AutoExpandPreferredSize.DEFAULT.
     */
    private transient AutoExpandPreferredSize autoExpandSize;
    private final transient PropertyDisplay propertyDisplay;

    /**
     * Stays NOT_SET until the constructor's first orientation call.
     */
    private Orientation orientation = Orientation.NOT_SET;
    private boolean dynamicOrientation;
    /**
     * While true, updateModelAndFindLayout keeps the previous model instead of disposing it.
     */
    private boolean resizing;

    private transient UserSelectedCategories userSelectedCategories;
    /**
     * Kept between calls: the single-argument setPropertyModel reuses it, while the
     * single-argument updatePropertyEditors resets it to true.
     */
    private boolean includePropertiesNotSpecifiedInLayout = true;
    /**
     * Layout used in the last full render; refresh compares it with the new layout to decide
     * whether an in-place update is enough.
     */
    private transient PropertyFormLayout currentLayout;
    /**
     * The component placed in the BorderLayout center by addCategoryGUI.
     */
    private Component categoryGUI;
    

    /**
     * Creates a new property inspector with a fixed horizontal orientation
     * and no display for property descriptions.
     */
    public PropertyInspector()  {
        // The false flag fixes the orientation at horizontal, so no resize listener is added.
        this(new EmptyPropertyDisplay(), new UserSelectedCategories(false), false);
        setBorder(BorderFactory.createEmptyBorder()); 
    }
    
    /**
     * Creates a new property inspector with a display for the current 
     * property's description.
     * 
     * @param propertyDisplay the place to display the description of the 
     *                        property that has the focus
     */
    public PropertyInspector(PropertyDisplay propertyDisplay) {
        // Dynamic orientation: the layout switches between horizontal and vertical as the
        // component is resized.
        this(propertyDisplay, new UserSelectedCategories(false), true); 
    }

    /**
     * Creates a new property inspector with a display for the current
     * property's description and the given category selection.
     */
    public PropertyInspector(PropertyDisplay propertyDisplay, 
                             UserSelectedCategories userSelectedCategories) {
        this(propertyDisplay, userSelectedCategories, true);
    }    
    
    /**
     * Fields are set before the collections are created because createTabbedCategoryCollection
     * reads dynamicOrientation to choose its background.
     */
    private PropertyInspector(PropertyDisplay propertyDisplay,
                              UserSelectedCategories userSelectedCategories, boolean dynamicOrientation) {
        this.userSelectedCategories = userSelectedCategories;
        this.propertyDisplay = propertyDisplay;
        this.dynamicOrientation = dynamicOrientation;
        setLayout(new BorderLayout());
        horizontalCategories = createTabbedCategoryCollection();
        // categoryCollection is still null at this point; the orientation call made below on both
        // paths points both renderers at the real collection.
        propertiesLayoutRenderer = new PropertiesLayoutRenderer(this, categoryCollection);
        propertiesRenderer = new PropertiesRenderer(categoryCollection);
        if (dynamicOrientation) {
            verticalCategories = createVerticalCategoryCollection();
            // When the display is not an InspectorWindow, the size is still zero here, so
            // guessOrientation picks HORIZONTAL.
            updateOrientation();
            // Every resize runs a full orientation() rebuild, even when the orientation stays the
            // same, and hides the inspector while it does.
            addComponentListener(new ComponentAdapter() {

                public void componentResized(ComponentEvent e) {
                    // orientation() sets the flag back to false in its finally block, so it stays
                    // true only until that call returns.
                    resizing = true;
                    PropertyInspector.this.setVisible(false);
                    Component[] additionalPages = null;
                    if (categoryCollection != null) {
                        // Additional pages are read from the old collection before the switch so
                        // they can be attached to whichever collection becomes active.
                        additionalPages = categoryCollection.additionalPages();
                    }
                    // updateOrientation always returns true, so the pages are reattached whenever
                    // the old collection had any.
                    if (updateOrientation() && additionalPages != null) {
                        setAdditionalTabPages(additionalPages);
                    }
                    PropertyInspector.this.setVisible(true);
                    
                    resizing = false;
                }

            });
        } else {
            // Fixed mode: the tabbed collection is used and the vertical one is never created.
            orientation(Orientation.HORIZONTAL);
        }
        setOpaque(true);        
    }

    public UserSelectedCategories userSelectedCategories() {
        return userSelectedCategories;
    }
    
    public void dynamicOrientation(boolean dynamicOrientation) {
        this.dynamicOrientation = dynamicOrientation;
    }

    /**
     * Applies the guessed orientation; the result is orientation()'s return value, which is always
     * true.
     */
    private boolean updateOrientation() {
        return orientation(guessOrientation());
    }
    
    /**
     * In dynamic mode the background comes from the adapter registered for HORIZONTAL; in fixed
     * mode it copies this component's background.
     */
    private SearchableCategoryTabbedPane createTabbedCategoryCollection() {
        SearchableCategoryTabbedPane c = new SearchableCategoryTabbedPane(this);
        if (dynamicOrientation) {
            c.setBackground((Color)AdapterManager.Factory.getAdapterManager().adapt(Orientation.HORIZONTAL, Color.class));
        } else {
            c.setBackground(getBackground());
        }        
        return c;
    }
    
    private VerticalCategoryCollection createVerticalCategoryCollection() {
        VerticalCategoryCollection c = new VerticalCategoryCollection(this);
        c.setBackground((Color)AdapterManager.Factory.getAdapterManager().adapt(Orientation.VERTICAL, Color.class));
        return c;
    }

    /**
     * The optimizer's current category is updated even when p is null; a panel is rendered only
     * the first time it is selected.
     */
    public void categorySelected(PropertyCategoryPanel p) {
        updateCurrentCategory();
        if (p == null) {
            return;
        }
        renderOrUpdate(p);
        JComponent categoryPanel = p.categoryPanel();
        if (categoryPanel != null) {
            categoryPanel.setVisible(true);
        }
    }
    
    /**
     * Requires categoryCollection to be set, which the constructor guarantees through its
     * orientation call.
     */
    private void updateCurrentCategory() {
        updateCurrentCategory(categoryCollection.currentCategory());
    }
    
    public void updateCurrentCategory(String currentCategory) {
        renderingOptimizer.updateCurrentCategory(currentCategory);
    }
    
    public void applyValueFromFocusedComponent() {
        renderingOptimizer.applyValueFromFocusedComponent();
    }
    
    public Component componentWithFocus() {
        return renderingOptimizer.componentWithFocus();
    }
    
    /**
     * Changes the tab orientation of the component.
     * 
     * @param orientation the orientation to set.
     * @internal
     * @return always true
     */
    public boolean orientation(Orientation orientation) {     
        // Rebuilds the whole display: hide both collections, switch the active one, clear its
        // categories, repoint the renderers, then re-set the current model so everything renders
        // for the new orientation.
        try {
            resizing = true;
            userSelectedCategories.orientation(orientation);
            horizontalCategories.setVisible(false);
            if (verticalCategories != null) {
                verticalCategories.setVisible(false);
            }
            this.orientation = orientation;
            updateCategoryCollection();
            matchCategoryCollectionBackgroundColor();
            categoryCollection.removeAllCategories();
            propertiesLayoutRenderer.update(categoryCollection);
            propertiesRenderer.update(categoryCollection);
            // With no model set yet, or after a null model, this leaves an empty collection.
            if (properties != null) {
                PropertyModel model = properties.model();
                if (model != null) {
                    // setPropertyModel passes equalModel as false, so this is always a full
                    // rebuild, never an in-place update.
                    setPropertyModel(model);
                }
            }
            categoryCollection.setVisible(true);
            revalidate();
        } finally {
            // Reset in finally so that an exception during the rebuild does not leave disposal
            // suppressed.
            resizing = false;
        }
        return true;
    }
    
    public Orientation orientation() {
        return orientation;
    }

    /**
     * In fixed mode the background is left as the caller set it.
     */
    private void matchCategoryCollectionBackgroundColor() {
        if (!dynamicOrientation) {
            return;
        }
        setBackground((Color)AdapterManager.Factory.getAdapterManager().adapt(orientation(), Color.class));
    }

    private void updateCategoryCollection() {
        // NOT_SET and HORIZONTAL both select the tabbed collection.
        switch (orientation()) {
        case VERTICAL:
            categoryCollection = verticalCategories;
            break;
        default:
            categoryCollection = horizontalCategories;
            break;
        }
    }

    public String getSelectedCategoryName() {
        return categoryCollection.selectedCategoryName();
    }

    public void setSelectedCategoryName(String category) {
        categoryCollection.selectedCategoryName(category);
    }
    
    public String getDefaultSelectedCategoryName() {
        return categoryCollection.defaultSelectedCategory();
    }
    
    /**
     * A search can move to another category, so the current category is re-read and rendering is
     * checked afterwards.
     */
    public boolean findText(String searchText, boolean searchForward, boolean searchRepeat) {
        boolean searchResult = textFound(searchText, searchForward, searchRepeat);
        updateCurrentCategory();
        renderingOptimizer.ensureCorrectRendering();
        return searchResult;
    }

    /**
     * With no categories, the search falls back to the first child component, which may be a
     * scroll pane. It is searched a second time when the first pass finds nothing after the last
     * match, so the search wraps around as the category collections do.
     */
    private boolean textFound(String searchText, boolean searchForward, boolean searchRepeat) {
        // Category collections do their own searching and wrapping.
        if (categoryCollection.categoryCount() > 0) {
            return categoryCollection.findText(searchText, searchForward, searchRepeat);
        }
        if (getComponentCount() > 0) {
            return findTextInComponent(getComponent(0), searchText, searchForward, searchRepeat)
                || findTextInComponent(getComponent(0), searchText, searchForward, searchRepeat);
        }
        return false;
    }
    

    public boolean findTextInComponent(Component c, 
                                       String searchText, 
                                       boolean searchForward, 
                                       boolean searchRepeat) {
        // A scroll pane's view is searched in its place. Any PropertyCategoryPanel inside is
        // rendered first, so its editors exist when the search runs.
        c = unwrapScrollPane(c);
        if (c instanceof SearchableContainer) {
            ensureRendered(c);
            return ((SearchableContainer)c).findText(searchText, searchForward, searchRepeat);
        }
        return false;
    }

    private Component unwrapScrollPane(Component c) {
        if (c instanceof JScrollPane) {
            return ((JScrollPane)c).getViewport().getView();
        }
        return c;
    }

    /**
     * Recursion stops at the first PropertyCategoryPanel on each branch and does not look inside
     * it; null children and components that are not containers are skipped.
     */
    private void ensureRendered(Component c) {
        c = unwrapScrollPane(c);
        if (c instanceof PropertyCategoryPanel) {
            renderOrUpdate((PropertyCategoryPanel)c);
            return;
        }
        if (!(c instanceof Container)) {
            return;
        }
        for (Component child : ((Container)c).getComponents()) {
            if (child != null) {
                ensureRendered(child);
            }
        }
    }

    /**
     * Renders a panel once with the current properties and orientation; after that, calls only
     * re-check rendering through the optimizer.
     */
    private void renderOrUpdate(PropertyCategoryPanel p) {
        if (p.isRendered()) {
            renderingOptimizer.ensureCorrectRendering();
            return;  //we only need to render once
        }
        p.render(properties, orientation());        
    }

    /**
     * Sets the status text at the bottom of the inspector however the
     * <code>PropertyDisplay</code> gets past in the constructor will display it.
     *
     * @param text is the localized description of the property.
     */
    protected void setStatusText(String text) {
        // Where the text appears depends on the PropertyDisplay given to the constructor; the
        // default constructor uses an EmptyPropertyDisplay.
        propertyDisplay.showPropertyDescription(text);
    }

    /**
     * In a multi-select the given pages are ignored and any existing additional pages are removed.
     */
    public void setAdditionalTabPages(Component[] additionalPages) {
        if (isMultiSelect()) {
            categoryCollection.removeAdditionalPages();
            categoryCollection.updateComplete(properties);
            return;
        }
        categoryCollection.additionalTabPages(additionalPages);
        categoryCollection.updateComplete(properties);
    }
    
    /**
     * Sets the underlying <code>PropertyModel</code>. This method destroys
     * the old model and destroys or creates new user interface elements based on
     * what properties are in both models.
     *
     * @param model the PropertyModel to create GUI components from
     */
    public void setPropertyModel(PropertyModel model) {
        // Reuses the include flag from the previous call.
        setPropertyModel(model, includePropertiesNotSpecifiedInLayout);
    }
    
    /**
     * Sets the underlying <code>PropertyModel</code> and optimizes the way the 
     * GUI components are updated.
     * 
     * @param model
     * @param includePropertiesNotSpecifiedInLayout true, if properties that are 
     *                                              not specified in the form layout 
     *                                              saved in this model should be included
     */
    public void setPropertyModel(PropertyModel model,
                                 boolean includePropertiesNotSpecifiedInLayout) {
        this.includePropertiesNotSpecifiedInLayout = includePropertiesNotSpecifiedInLayout;
        // equalModel is false, so a full rebuild always happens.
        updatePropertyModel(model, false);
    }

    /**
     * Updates the GUI components. However, if the property model passed in is not 
     * equal to the current property model, it destroys and creates new GUI 
     * components.
     * 
     * @param model the PropertyModel to create GUI components from
     * @see oracle.bali.inspector.PropertyModel
     */
    public void updatePropertyEditors(PropertyModel model) {
        // Resets the include flag to true.
        updatePropertyEditors(model, true);
    }

    public void updatePropertyEditors(PropertyModel model, boolean includePropertiesNotSpecifiedInLayout) {
        this.includePropertiesNotSpecifiedInLayout = includePropertiesNotSpecifiedInLayout;
        // A model equal to the current one allows an in-place update, but only if refresh's other
        // conditions also hold.
        updatePropertyModel(model, ModelUtil.areEqual(model, this.model));
    }
    
    public void updateValidationIssues() {
        // Nothing to update until a model has been rendered.
        if (properties == null || renderingOptimizer == null) {
            return;
        }
        renderingOptimizer.updateIssues(properties, orientation());
    }
    
    /**
     * A null model empties the inspector and disposes the previous model; a non-null one is
     * displayed.
     */
    private void updatePropertyModel(PropertyModel model, boolean equalModel) {
        if (model == null) {
            clean();
            disposeCurrentModel();
            return;
        }
        refresh(model, equalModel);
    }
    
    /**
     * Full rebuild of the current model; a model must have been set, because
     * updateModelAndFindLayout calls methods on it.
     */
    public void refresh() {
        refresh(model, false);
    }

    /**
     * For example, updatePropertyEditors with the same model, no filters, existing editors and an
     * unchanged layout updates values in place; any difference falls through to clean, create and
     * render.
     */
    private void refresh(PropertyModel model, boolean equalModel) {
        PropertyFormLayout formLayout = updateModelAndFindLayout(model);
        updateAutoExpandSize(formLayout);
        if (propertyFilter.isEmpty() && 
            equalModel && 
            renderingOptimizer.hasPropertyEditors() && 
            ModelUtil.areEqual(currentLayout, formLayout)) {
            updateProperties();
            if (isMultiSelect()) {
                categoryCollection.removeAdditionalPages();
            }
            updateWithoutRedrawing();
            return;
        }
        // The layout is remembered before rendering so that the next refresh can compare against
        // it.
        currentLayout = formLayout;
        clean();
        createProperties();
        render(formLayout);
        addCategoryGUI();
    }

    /**
     * A heterogeneous multi-select renders without groups. A single selection or a homogeneous
     * multi-select uses the form layout when there is one, and otherwise the plain renderer.
     */
    private void render(PropertyFormLayout formLayout) {
        boolean isMultiSelect = isMultiSelect();
        boolean isHomogeneousMultiSelect = isMultiSelect && properties.isHomogeneousMultiSelect();
        if (isMultiSelect && !isHomogeneousMultiSelect) {
            renderHeterogenousMultiselect();
            return;
        }
        if (formLayout != null && (isHomogeneousMultiSelect || !isMultiSelect)) {
            renderPropertiesFrom(formLayout);
            return;
        }
        renderProperties();
    }

    /**
     * When the window does not supply an orientation, the width-to-height ratio decides: 600x200
     * gives 3.0 > 2.85, so HORIZONTAL; 400x300 gives 1.33, so VERTICAL.
     */
    private Orientation guessOrientation() {
        if (!dynamicOrientation) {
            return Orientation.HORIZONTAL;
        }
        
        /*
         * the default of Orientation.HORIZONTAL may be wrong if the
         * inspector was not set up properly
         */
        if (propertyDisplay instanceof InspectorWindow) {
            InspectorWindow w = (InspectorWindow)propertyDisplay;
            // When the docked orientation has no mapping (null), the size-based guess below is
            // used.
            Orientation o = Orientation.orientationFor(w.dockableOrientation());
            if (o != null) {
                return o;
            }
        }
        
        Dimension size = getSize();
        double height = size.getHeight();
        // A height of zero is treated as HORIZONTAL, which also avoids dividing by zero.
        if (height == 0) {
            return Orientation.HORIZONTAL;
        }
        double ratio = size.getWidth() / height;
        return (ratio > 2.85) ? Orientation.HORIZONTAL :
                                Orientation.VERTICAL;
    }
    
    private boolean isMultiSelect() {
        return properties != null && properties.isMultiSelect();
    }
    
    private PropertyFormLayout updateModelAndFindLayout(PropertyModel newModel) {
        // The layout is looked up before the old model may be disposed. The same instance is
        // kept, not disposed.
        PropertyFormLayout formLayout = layoutFor(newModel);
        // An identity comparison: an equal but distinct model still causes the old one to be
        // disposed.
        if (!resizing && newModel != model) {
            disposeCurrentModel();
        }
        model = newModel;
        // The current filter is pushed to every model that is set, so the model can see it under
        // GLOBAL_FILTER_KEY.
        model.setGlobalProperty(GLOBAL_FILTER_KEY, getFilter());
        return formLayout;
    }
    
    private void updateAutoExpandSize(PropertyFormLayout formLayout) {
        autoExpandSize = null;
        if (formLayout == null) {
            return;
        }
        autoExpandSize = formLayout.getAutoExtendPreferredSize();
    }
    
    /**
     * After refresh clears the size, the first call here sets DEFAULT, and later calls keep using
     * it.
     */
    public Dimension autoExpandSize(Dimension titledPanelSize, int orientation) {
        if (autoExpandSize == null) {
            autoExpandSize = AutoExpandPreferredSize.DEFAULT;
        }
        return autoExpandSize.dimension(titledPanelSize, orientation);
    }

    /**
     * The center component is swapped only when the collection returns a different one, which
     * avoids removing and re-adding the same component.
     */
    private void addCategoryGUI() {
        categoryGUI = categoryCollection.componentToAddToPI(properties);
        if (categoryGUI != null) {
            // Fixed-orientation inspectors strip the border from the category component.
            if (!dynamicOrientation && 
                categoryGUI instanceof JComponent) {
                ((JComponent)categoryGUI).setBorder(BorderFactory.createEmptyBorder());
            }
            verifyCorrectRendering();
            BorderLayout layout = (BorderLayout)getLayout();
            Component inCenter = layout.getLayoutComponent(BorderLayout.CENTER);            
            if (inCenter != categoryGUI) {
                if (null != inCenter) {
                    remove(inCenter);
                }
                add(categoryGUI, BorderLayout.CENTER);
            }
            return;
        }
        verifyCorrectRendering();
    }

    /**
     * Only the tabbed collection is handled: its selected tab is rendered eagerly if it has not
     * been rendered yet.
     */
    private void verifyCorrectRendering() {
        if (categoryCollection != horizontalCategories) {
            return;
        }
        PropertyCategoryPanel selected = horizontalCategories.selectedPropertyCategoryPanel();
        if (selected != null && !selected.isRendered()) {
            selected.render(properties, Orientation.HORIZONTAL);
            return;
        }
    }

    Component categoryGUI() {
        return categoryGUI;
    }
    
    /**
     * Pushes new values to the editors that already exist instead of creating components.
     */
    private void updateWithoutRedrawing() {
        renderingOptimizer.update(properties, 
                                  SingletonPropertyEditorUpdater.instance(), 
                                  orientation());
    }

    /**
     * With no Properties yet, fresh ones are built rather than updated.
     */
    private void updateProperties() {
        if (properties == null) {
            createProperties();
            return;
        }
        properties.update(model, renderingOptimizer);
    }

    private void renderPropertiesFrom(PropertyFormLayout formLayout) {
        // A layout that holds only custom components still gets flagged on empty properties; if
        // properties are still empty after that, nothing is rendered.
        if (properties.isEmpty() && atLeastOneCustomComponentIn(formLayout)) {
            properties.thereIsCustomComponents();
        }
        if (properties.isEmpty()) {
            return;
        }
        propertiesLayoutRenderer.render(properties, formLayout, orientation());
        // Properties that the layout does not place are shown only when the include flag is set.
        if (includePropertiesNotSpecifiedInLayout) {
            renderPropertiesInOtherCategory();
        }
    }
    
    /**
     * Leftover properties first go into their own group categories; whatever remains after that
     * goes into the Other category.
     */
    private void renderPropertiesInOtherCategory() {
        Properties notRendered = properties.notRendered();
        if (notRendered.isEmpty()) {  //happy scenario
            return;
        }
        //before adding a general other category, try to create groups
        List<String> groups = notRendered.organizeByGroups();
        if (groups != null && !groups.isEmpty()) {
            //may render properties from groups already rendered so get out of the group
            for (String group : groups) {
                // Groups whose names match existing categories are skipped, so no category is
                // duplicated.
                if (categoryCollection.hasCategory(group)) {
                    continue;
                }
                PropertyGroupPanel panel = new PropertyGroupPanel(group);
                panel.renderAll(notRendered.propertiesInGroup(group), orientation());
                // A panel that renders nothing is not added as a category.
                if (panel.getComponentCount() > 0) {
                    categoryCollection.addCategory(panel, properties);
                }
            }
            // The properties that are still unrendered after the group panels were filled.
            Properties otherProperties = notRendered.notRendered();
            if (otherProperties.isEmpty()) {
                return;  //a little less happy
            }
            renderInOtherCategory(otherProperties);
            return;
        }
        //create the Other category
        renderInOtherCategory(notRendered);
    }

    private void renderInOtherCategory(Properties otherProperties) {
        // The title comes from the inspector's resource bundle.
        String title = InspectorBundle.get("OTHER_CATEGORY_NAME");
        PropertyGroupPanel panel = new PropertyGroupPanel(title);
        panel.renderAll(otherProperties, orientation());
        if (panel.getComponentCount() > 0) {
            categoryCollection.addCategory(panel, properties);
        }
    }

    private void renderHeterogenousMultiselect() {
        propertiesRenderer.renderWithoutGroups(properties, orientation());
    }

    private void renderProperties() {
        propertiesRenderer.render(properties, orientation());
    }

    private void createProperties() {
        properties = new Properties(model, renderingOptimizer, propertyDisplay);
    }

    /**
     * Disposes the old Properties, clears the optimizer's state, then empties the active
     * collection; afterwards properties is null until createProperties runs.
     */
    private void clean() {
        if (properties != null) {
            properties.dispose();
        }
        properties = null;
        renderingOptimizer.clear();
        categoryCollection.removeAllCategories();
    }

    private static PropertyFormLayout layoutFor(PropertyModel model) {
        return PropertyFormLayoutFactory.getPropertyFormLayout(model);
    }

    /**
     * Gets the <code>PropertyModel</code> associated with this 
     * <code>PropertyInspector</code>.
     * 
     * @return the PropertyModel.  Can be null if the model was never set
     *         using {@link #updatePropertyEditors(PropertyModel)}.
     */
    public PropertyModel getPropertyModel() {
        // Read through properties, so this returns null after a null model even though the method
        // reads no field named model.
        return properties != null ? properties.model() : null;
    }

    /**
     * Created on first request and cached in JComponent's accessibleContext field.
     */
    public AccessibleContext getAccessibleContext() {
        if (accessibleContext == null) {
            accessibleContext = new AccessiblePropertyInspector();
        }
        return accessibleContext;
    }

    /**
     * Fills only the clip area with the background and paints nothing else itself.
     */
    protected void paintComponent(Graphics g) {
        if (isOpaque()) {
          Rectangle clip = g.getClipBounds();
          g.setColor(getBackground());
          g.fillRect(clip.x, clip.y, clip.width, clip.height);
        }
    }

    /**
     * In fixed mode the tabbed pane follows this background; in dynamic mode each collection keeps
     * its adapter-supplied color.
     */
    public void setBackground(Color bg) {
        super.setBackground(bg);
        if (!dynamicOrientation) {
            horizontalCategories.setBackground(bg);
        }
    }

    public void viewActivated(ViewEvent e) {
    }

    public void viewDeactivated(ViewEvent e) {
    }

    /**
     * Only an InspectorWindow closing disposes the model; other views are ignored.
     */
    public void viewClosed(ViewEvent e) {
        if (e.getView() instanceof InspectorWindow) {
            disposeCurrentModel();
        }
    }

    private void disposeCurrentModel() {
        if (model != null) {
            model.dispose();
            model = null;
        }
    }
    
    /**
     * Depth-first search that returns true at the first CustomComponent at any depth below parent.
     */
    private boolean atLeastOneCustomComponentIn(Element parent) {
        for (Element e : parent.getChildren()) {
            if (e instanceof CustomComponent) {
                return true;
            }
            if (atLeastOneCustomComponentIn(e)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Adds a filter to the Inspector. The filter will be used to decide which properties to show in the Inspector. If you add more
     * than one filter the filters are added to a CompositeFilter.
     *
     * @param filter The filter to add.
     * @param mode Mode specifies whether this is a positive or negative filter.
     * @see oracle.javatools.util.Filterable.Mode
     * @see CompositeFilter
     */
    public void addFilter(Filter<Object> filter, Filterable.Mode mode) {
        // With a model present, the filter is re-published and the display is fully rebuilt
        // through orientation().
        propertyFilter.addFilter(filter, mode);
        if (null != model) {
            model.setGlobalProperty(GLOBAL_FILTER_KEY, propertyFilter);
            orientation(orientation());
        }
    }
    
    public boolean removeFilter(Filter<Object> filter)  {
        // The model is re-published and the display rebuilt whether or not the filter was found.
        boolean removed = propertyFilter.removeFilter(filter);
        if(null != model)  {
            model.setGlobalProperty(GLOBAL_FILTER_KEY, propertyFilter);
            orientation(orientation());
        }
        return removed;
    }
    
    /**
     * Sets the filter for the property inspector to use. This is basically a shortcut so that you don't have to
     * set all the filters one at a time.
     * @param filter The filter you wish to set.
     */
    public void setFilter(Filter<Object> filter)  {       
        // A CompositeFilter is stored as given, so later addFilter and removeFilter calls change
        // that same object; any other filter is wrapped in a new composite.
        if(filter instanceof CompositeFilter)  {
            propertyFilter = (CompositeFilter<Object>)filter;
        }
        else  {
          propertyFilter = new CompositeFilter<Object>();  
          propertyFilter.setFilter(filter);
        }
        if(null != model)  {
          model.setGlobalProperty(GLOBAL_FILTER_KEY, propertyFilter);
          orientation(orientation());
        }
    }

    public Filter<Object> getFilter() {
        return propertyFilter;
    }

    /**
     * Reports the inspector to assistive technology with the TABLE role.
     */
    protected class AccessiblePropertyInspector extends JComponent.AccessibleJComponent {

        protected AccessiblePropertyInspector() {
            super();
        }
        
        public AccessibleRole getAccessibleRole() {
            return AccessibleRole.TABLE;
        }

    }

    /**
     * Package-level accessors that hand the internal parts to collaborators in the same package.
     */
    Properties getProperties() {
        return properties;
    }
    
    PropertyDisplay getPropertyDisplay() {
        return propertyDisplay;
    }
    
    PropertiesRenderer getPropertiesRenderer() {
        return propertiesRenderer;
    }

    PropertiesLayoutRenderer getPropertiesLayoutRenderer() {
        return propertiesLayoutRenderer;
    }

    CategoryCollection getCategoryCollection() {
        return categoryCollection;
    }

}
