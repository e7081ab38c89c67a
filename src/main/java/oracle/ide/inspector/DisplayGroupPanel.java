/*
 * Lays out a group of inspector elements as a grid form in two passes. Construction first collects
 * visible properties, property rows with springs, custom components and choice groups into an
 * ordered list, tracking the widest entry's column count: four per property and one per spring. It
 * then picks a target panel and renders each collected entry into it, one grid row at a time. The
 * target is this panel when untitled, or a separate grid panel under a header when titled. All
 * placement goes through one shared constraints object whose values carry over between additions,
 * so each step sets what it relies on.
 */
package oracle.ide.inspector;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.util.ArrayList;
import java.util.List;

import javax.ide.view.GUIPanel;
import javax.swing.Box;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

import oracle.bali.inspector.PropertyModel;
import oracle.ide.adapters.AdapterManager;
import oracle.ide.inspector.layout.ChoiceGroup;
import oracle.ide.inspector.layout.CustomComponent;
import oracle.ide.inspector.layout.CustomGUIComponent;
import oracle.ide.inspector.layout.DisplayGroup;
import oracle.ide.inspector.layout.Element;
import oracle.ide.inspector.layout.Property;
import oracle.ide.inspector.layout.Row;
import oracle.ide.inspector.layout.Spring;
import oracle.javatools.util.ModelUtil;

abstract class DisplayGroupPanel extends AbstractFormLayoutPanel {
    /**
     * Marker entry matched by identity in multiplePropertyRowRendered, where it becomes an empty
     * label instead of a property editor.
     */
    static final Property PLACE_HOLDER =
        new Property() {
            @Override
            public String getID() {
                return null;
            }
        };

    /**
     * Shared three-pixel fixed gap inserted between adjacent properties that have no explicit
     * spring between them; compared by identity to tell it apart from springs taken from the
     * layout.
     */
    static final SpringSize DEFAULT_SPRING = new SpringSize();
    static final Color HINT_FOREGROUND = new Color(0x66, 0x66, 0x66);

    /**
     * Null, so hasTitle() is false and list-based groups take the untitled path.
     */
    private static final String NO_TITLE = null;

    final String title;
    final String hint;
    final Orientation orientation;
    /**
     * Entries in layout order: a Property, a List<Object> row of properties and SpringSizes, a
     * CustomComponent or a ChoiceGroup; filled during construction and read by render(Properties).
     */
    private final transient List<Object> rows = new ArrayList<>();

    /**
     * Rendering runs inside this constructor, so the abstract hooks it reaches run before any
     * subclass field initialisers.
     */
    DisplayGroupPanel(DisplayGroup group, Properties properties,
                      Orientation orient) {
        this(group.getTitle(), group.getHint(), orient);
        render(group, properties);
    }

    DisplayGroupPanel(List<Element> group, Properties properties,
                      Orientation orient) {
        this(NO_TITLE, null, orient);
        render(group, properties);
    }

    private DisplayGroupPanel(String title, String hint, Orientation orient) {
        this.title = title;
        this.hint = hint;
        this.orientation = orient;
    }

    void expand() {
        expanded(true);
    }

    void collapse() {
        expanded(false);
    }

    abstract void expanded(boolean expanded);

    abstract boolean isExpanded();

    /**
     * Children are collected before the target panel is built, so maxColumns is final before any
     * editor width is computed; the group's own expanded flag sets the header's initial state.
     */
    final void render(DisplayGroup group, Properties properties) {
        initChildren(group.getChildren(), properties);
        if (hasTitle()) {
            initTargetPanelWithTitle(isExpanded(group));
        } else {
            initTargetPanelWithoutTitle();
        }
        render(properties);
    }

    private boolean isExpanded(DisplayGroup group) {
        return group.isExpanded();
    }

    final void render(List<Element> group, Properties properties) {
        initChildren(group, properties);
        initTargetPanelWithoutTitle();
        render(properties);
    }

    private void initChildren(List<Element> children, Properties properties) {
        for (Element child : children) {
            initChild(child, properties);
        }
    }

    /**
     * Elements of any other type are dropped.
     */
    private void initChild(Element child, Properties properties) {
        if (isProperty(child)) {
            add((Property)child, properties);
        } else if (isRow(child)) {
            add((Row)child, properties);
        } else if (isCustomComponent(child)) {
            add((CustomComponent)child, properties);
        } else if (isChoiceGroup(child)) {
            add((ChoiceGroup)child);
        }
    }

    /**
     * Rows go straight into this panel, and the hint, if any, takes the first grid row.
     */
    private void initTargetPanelWithoutTitle() {
        updateTargetPanel(this);
        addHint();
    }

    private void addHint() {
        if (!hasHint()) {
            return ;
        }
        constraints().gridwidth = 2;
        constraints().weightx = 0;
        addToTargetPanel(new JLabel(hint));
        constraints().gridy++;
    }

    /**
     * Rows go into a separate grid panel; the subclass hooks set up the header and hint before
     * that panel is appended beneath them.
     */
    private void initTargetPanelWithTitle(boolean expanded) {
        final JPanel targetPanel = new JPanel(new GridBagLayout());
        updateTargetPanel(targetPanel);
        setUpLAF(targetPanel);
        setUpHeader(expanded);
        addHintWhenHavingTitle();
        addTarget(targetPanel);
    }

    abstract void setUpHeader(boolean expanded);
    abstract void addHintWhenHavingTitle();

    boolean hasTitle() {
        return ModelUtil.hasLength(title);
    }

    boolean hasHint() {
        return ModelUtil.hasLength(hint);
    }

    /**
     * Uses super.add, so the strut goes into this panel even when rows target a separate panel.
     */
    void addVerticalSpace(int space) {
        constraints().gridy++;
        super.add(Box.createVerticalStrut(space), constraints());
    }

    /**
     * A one-pixel strut separates what comes before from the row panel, which spans two columns of
     * this panel.
     */
    private void addTarget(JPanel targetPanel) {
        addVerticalSpace(1);
        constraints().gridy++;
        constraints().gridwidth = 2;
        add(targetPanel, constraints());
    }

    /**
     * A lone property occupies four grid columns.
     */
    private void add(Property property, Properties properties) {
        if (!visibleProperty(property, properties)) {
            return ;
        }
        rows.add(property);
        updateMaxColumns(4);
    }

    /**
     * A spring is kept only once the row holds a property, so leading springs are dropped, and two
     * properties with nothing between them get DEFAULT_SPRING. Example: [spring, A, B] becomes [A,
     * DEFAULT_SPRING, B], four plus one plus four, nine columns.
     */
    private void add(Row row, Properties properties) {
        List<Object> newRow = new ArrayList<Object>();
        int columnCount = 0;
        Object previous = null;
        for (Element child : row.getChildren()) {
            if (isProperty(child)) {
                if (!visibleProperty((Property)child, properties)) {
                    continue;
                }                
                if ((previous != null) && !(previous instanceof SpringSize)) {
                    newRow.add(DEFAULT_SPRING);
                    columnCount++;
                }
                newRow.add(child);
                previous = child;
                columnCount += 4;
            } else if ((child instanceof Spring) && !newRow.isEmpty()) {
                SpringSize spring = new SpringSize((Spring)child);
                newRow.add(spring);
                previous = spring;
                columnCount++;
            }
        }
        // A row with no visible property contributes nothing.
        if (newRow.isEmpty()) {
            return ;
        }
        // When the group's first entry is one property followed by an explicit spring, that spring
        // is replaced by DEFAULT_SPRING and PLACE_HOLDER, and five columns are added for them.
        if (rows.isEmpty() && rowWithOnePropertyAndSpringPlaceHolder(newRow)) {
            newRow.remove(newRow.size() - 1);
            newRow.add(DEFAULT_SPRING);
            newRow.add(PLACE_HOLDER);
            columnCount += 5;
        }
        updateMaxColumns(columnCount);
        rows.add(newRow);
    }

    /**
     * True only for [property, SpringSize] where the spring came from the layout rather than being
     * DEFAULT_SPRING.
     */
    private boolean rowWithOnePropertyAndSpringPlaceHolder(List<Object> newRow) {
        if (newRow.size() != 2) {
            return false;
        }
        if (!isProperty(newRow.get(0))) {
            return false;
        }
        Object mayBeSpring = newRow.get(1);
        if (!(mayBeSpring instanceof SpringSize)) {
            return false;
        }
        if (mayBeSpring == DEFAULT_SPRING) {
            return false;
        }
        return true;
    }

    /**
     * Included only when the properties filter matches the component.
     */
    private void add(CustomComponent component, Properties properties) {
        if (properties.filter().matches(component)) {
            rows.add(component);
        }
    }

    /**
     * Kept even if it has no content; that is checked when rendering.
     */
    private void add(ChoiceGroup choiceGroup) {
        rows.add(choiceGroup);
    }

    /**
     * Each entry is offered to the renderers in order until one claims it by returning true; the
     * branches have no body because each renderer does its own layout.
     */
    private void render(Properties properties) {
        int editorWidth = singlePropertyEditorWidth();

        for (Object o : rows) {
            if (singlePropertyRendered(o, editorWidth, 0, properties)) {
            } else if (rowRendered(o, properties)) {
            } else if (choiceGroupRendered(o, properties)) {
            } else if (componentRendered(o, properties)) {
            }
        }

        constraints().gridwidth = maxColumns();
        // A horizontal layout ends with a seven-pixel strut spanning every column.
        if (Orientation.HORIZONTAL.equals(orientation)) {
            addToTargetPanel(Box.createVerticalStrut(7));
        }
    }

    /**
     * Claims the entry only when propertyRendered reports that it drew it, and only then moves to
     * the next grid row.
     */
    private boolean
    singlePropertyRendered(Object o, int editorWidth, int startCell,
                           Properties properties) {
        if (propertyRendered(o, editorWidth, startCell, properties, orientation)) {
            constraints().gridy++;
        } else {
            return false;
        }
        return true;
    }

    /**
     * Claims every ChoiceGroup; one without content adds nothing and takes no grid row.
     */
    private boolean choiceGroupRendered(Object o, Properties properties) {
        if (!isChoiceGroup(o)) {
            return false;
        }
        final ChoiceGroup choiceGroup = (ChoiceGroup)o;
        ChoiceGroupPanel panel =
            new ChoiceGroupPanel(choiceGroup, properties, orientation);
        if (panel.hasContent()) {
            panel.setBackground(getBackground());
            constraints().gridwidth = maxColumns();
            addToTargetPanel(panel);
            constraints().gridy++;
        }
        return true;
    }

    /**
     * Claims every CustomComponent. It is skipped without taking a grid row when it has no GUI
     * component, reports no content after onInitialize, or has a root that is not a JComponent.
     * hasContent is checked only after onInitialize has seen the model.
     */
    private boolean componentRendered(Object o, Properties properties) {
        if (!(o instanceof CustomComponent)) {
            return false;
        }
        CustomGUIComponent guiComponent =
            ((CustomComponent)o).getComponent();
        if (guiComponent == null) {
            return true;
        }
        guiComponent.onInitialize(properties.model());

        if (!guiComponent.hasContent()) {
            return true;
        }
        addCustomComponentToPropertyInspector(guiComponent, properties);
        GUIPanel panel = guiComponent.getGUIPanel();
        Object rootComponent = panel.getRootComponent();
        if (!(rootComponent instanceof JComponent)) {
            return true;
        }
        final JComponent root = (JComponent)rootComponent;
        CustomGUIComponent.setCustomGUIComponent(root, guiComponent);

        JLabel componentLabel = guiComponent.getLabel();
        root.setBackground((Color)
            AdapterManager.Factory.getAdapterManager().adapt(orientation, Color.class));
        // Without a label the component takes the whole row; with one, label and component go
        // through the same render call as a single property, at the single-property editor width.
        if (componentLabel == null) {
            renderCustomComponent(root, properties);
        } else {
            renderCustomComponent(componentLabel, root, properties);
        }
        Object focusable = panel.getFocusableComponent();
        if (focusable instanceof JComponent &&
            guiComponent.shouldApplyOnLostFocus()) {
            addOnApplyFocusListenerTo(
                (JComponent)focusable, guiComponent, properties);
        }
        constraints().gridy++;
        return true;
    }

    private void addCustomComponentToPropertyInspector(CustomGUIComponent c,
                                                       Properties properties) {
        // Nothing is registered when there are no properties.
        if (properties.isEmpty()) {
            return ;
        }
        properties.updateCustomComponent(c);
    }

    /**
     * Reuses any OnApplyFocusListener already on the component and retargets it, so rendering the
     * same component again does not stack listeners that would each call onApply on focus loss.
     */
    private void addOnApplyFocusListenerTo(JComponent c, CustomGUIComponent gui,
                                           Properties properties) {
        FocusListener[] focusListeners = c.getFocusListeners();
        PropertyModel model = properties.model();
        for (FocusListener listener : focusListeners) {
            if (listener instanceof OnApplyFocusListener) {
                ((OnApplyFocusListener)listener).update(model, gui);
                return ;
            }
        }
        c.addFocusListener(new OnApplyFocusListener(model, gui));
    }

    /**
     * Spans every column from the left edge, anchored top-left and filling both ways; the
     * component is wrapped in a container, which is registered with properties with null as the
     * third argument.
     */
    private void
    renderCustomComponent(JComponent customComponent, Properties properties) {
        constraints().insets.top = PROPERTY_FORM_Y_GAP;
        constraints().insets.left = 0;
        constraints().gridx = 0;
        constraints().gridwidth = maxColumns();
        constraints().anchor = GridBagConstraints.NORTHWEST;
        constraints().fill = GridBagConstraints.BOTH;
        final Container customComponentContainer =
            RenderingUtils.containerWith(customComponent);
        properties.updateCustomComponent(
            customComponentContainer, customComponent, null);
        addToTargetPanel(customComponentContainer);
    }

    private void
    renderCustomComponent(JLabel label, JComponent customComponent,
                          Properties properties) {
        render(label, customComponent, singlePropertyEditorWidth(), 0,
               properties);
    }

    /**
     * Only List entries, the rows built by add(Row), are handled here.
     */
    @SuppressWarnings("unchecked")
    private boolean rowRendered(Object e, Properties properties) {
        if (!(e instanceof List<?>)) {
            return false;
        }
        List<Object> row = (List<Object>)e;
        return rowRendered(row, propertyCount(row), properties);
    }

    /**
     * Counts properties, plus one when the second-to-last entry is a property followed by a
     * spring. So [A, spring] counts 2 and takes the multi-property path, which keeps A's editor
     * one column wide with the spring after it instead of stretching it across the row.
     */
    private int propertyCount(List<Object> row) {
        int propertyCount = 0;
        for (int i = 0; i < row.size(); i++) {
            Object o = row.get(i);
            if (isProperty(o)) {
                propertyCount++;
                if ((i == row.size() - 2) && (row.get(i + 1) instanceof SpringSize)) {
                    propertyCount++;
                }
            }
        }
        return propertyCount;
    }

    private boolean
    rowRendered(List<Object> row, int propertyCount, Properties properties) {
        if (propertyCount == 0) {
            return true;
        }
        if (propertyCount == 1) {
            return singlePropertyRowRendered(row, properties);
        }
        return multiplePropertyRowRendered(row, propertyCount, properties);
    }

    /**
     * Tries entries in order and stops at the first one propertyRendered draws; the grid row
     * advances even if none was drawn.
     */
    private boolean
    singlePropertyRowRendered(List<Object> row, Properties properties) {
        for (Object o : row) {
            if (propertyRendered(o, singlePropertyEditorWidth(), 0, properties, orientation)) {
                break;
            }
        }
        constraints().gridy++;
        return true;
    }

    /**
     * Every property but the last gets a one-column editor and moves the start cell on by four,
     * and each spring moves it on by one; the last property stretches to the right edge. Example
     * with twelve columns and [A, spring, B]: A starts at cell 0, the spring moves the start to 5,
     * and B's editor spans 12 - (5 + 4) + 1 = 4 columns.
     */
    private boolean
    multiplePropertyRowRendered(List<Object> row, int propertyCount,
                                Properties properties) {
        int startCell = 0;
        int renderedProperties = 0;
        for (int i = 0; i < row.size(); i++) {
            Object o = row.get(i);
            if (isProperty(o)) {
                if (renderedProperties < propertyCount - 1) {
                    propertyRendered(o, 1, startCell, properties, orientation);
                    startCell += 4;
                    renderedProperties++;
                } else if (o == PLACE_HOLDER) {
                    resetConstraints(startCell);
                    constraints().gridx++;
                    constraints().gridwidth = multiplePropertyEditorWidth(startCell);
                    constraints().weightx = 1;
                    constraints().fill = GridBagConstraints.BOTH;
                    addToTargetPanel(new JLabel());
                    constraints().gridwidth = 1;
                } else {
                    propertyRendered(o,
                                     multiplePropertyEditorWidth(startCell), startCell, properties, orientation);
                }
            } else if (o instanceof SpringSize) {
                SpringSize size = (SpringSize)o;
                constraints().gridx++;
                startCell++;
                // The constraints object is shared, so fill, weight and insets are saved, zeroed
                // for the fixed-size filler, then restored for the next property; the insets
                // object is swapped rather than edited, so the saved one stays unchanged.
                int fill = constraints().fill;
                double weightx = constraints().weightx;
                Insets insets = constraints().insets;
                constraints().insets = new Insets(0, 0, 0, 0);
                constraints().fill = GridBagConstraints.NONE;
                constraints().weightx = 0;
                addToTargetPanel(size.spring());
                constraints().fill = fill;
                constraints().weightx = weightx;
                constraints().insets = insets;
            }
        }
        constraints().gridy++;
        return true;
    }

    /**
     * Editor width for a property alone on its row: the columns past the first four, plus one.
     * Nine columns gives 6, and four or fewer gives 1.
     */
    private int singlePropertyEditorWidth() {
        if (maxColumns() > 4) {
            return maxColumns() - 4 + 1;
        }
        return 1;
    }

    /**
     * Width that reaches the right edge for a property starting at currentColumn, after its first
     * four columns; with ten columns and currentColumn 5 this gives 2.
     */
    private int multiplePropertyEditorWidth(int currentColumn) {
        return maxColumns() - (currentColumn + 4) + 1;
    }

    private boolean isRow(Object o) {
        return (o instanceof Row);
    }

    private boolean isCustomComponent(Object o) {
        return (o instanceof CustomComponent);
    }

    private boolean isChoiceGroup(Object o) {
        return (o instanceof ChoiceGroup);
    }

    /**
     * Fixed horizontal gap in pixels between properties in a row.
     */
    static class SpringSize {
        private static final int DEFAULT_MIN = 3;

        int min;
        int preferred;
        int max;

        SpringSize() {
            min = DEFAULT_MIN;
            preferred = DEFAULT_MIN;
            max = DEFAULT_MIN;
        }

        /**
         * Clamps the layout's lengths: a non-positive minimum becomes 3, and preferred and maximum
         * are raised to at least the minimum, so lengths 0, 2, 1 give 3, 3, 3.
         */
        SpringSize(Spring spring) {

            this.min = spring.getMinimumLength();
            if (this.min <= 0) {
                min = DEFAULT_MIN;
            }

            this.preferred = spring.getPreferredLength();
            if (min > preferred) {
                preferred = min;
            }

            this.max = spring.getMaximumLength();
            if (min > max) {
                max = min;
            }
        }

        /**
         * Builds a new zero-height filler on each call, since a Swing component has only one
         * parent and the shared DEFAULT_SPRING appears in many rows.
         */
        Component spring() {
            return new Box.Filler(dimension(min), dimension(preferred), dimension(max));
        }

        private Dimension dimension(int width) {
            return new Dimension(width, 0);
        }
    }

    /**
     * Applies a custom component's edits to the model when its focusable component loses focus;
     * update lets one listener be retargeted when that component is rendered again.
     */
    static class OnApplyFocusListener implements FocusListener {
        private PropertyModel propertyModel;
        private CustomGUIComponent guiComponent;

        public OnApplyFocusListener(PropertyModel propertyModel,
                                    CustomGUIComponent guiComponent) {
            update(propertyModel, guiComponent);
        }

        public void focusGained(FocusEvent e) {
        }

        public void focusLost(FocusEvent e) {
            guiComponent.onApply(propertyModel);
        }

        public void update(PropertyModel propertyModel,
                           CustomGUIComponent guiComponent) {
            this.propertyModel = propertyModel;
            this.guiComponent = guiComponent;
        }
    }
}
