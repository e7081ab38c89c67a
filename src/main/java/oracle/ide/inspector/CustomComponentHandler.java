package oracle.ide.inspector;

import java.awt.Component;
import java.awt.Container;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.bali.inspector.PropertyModel;
import oracle.ide.inspector.layout.CustomGUIComponent;

/**
 * Keeps track of custom components per category and of registered
 * custom gui components.
 */
final class CustomComponentHandler {

    /**
     * One entry per category. Adding again under the same category replaces the earlier entry. A
     * null category is a valid key.
     */
    private final Map<String, CustomComponentInfo> customComponentsByCategory = new HashMap<>();
    /**
     * Kept in insertion order, and duplicates are kept. Updates run in this order.
     */
    private final List<CustomGUIComponent> customComponents = new ArrayList<>();
    private String currentCategory;

    /**
     * Creates an instance of this handler.
     */
    @SuppressWarnings("unused")
    CustomComponentHandler() {
        super();
    }

    CustomComponentHandler(String currentCategory) {
        super();
        this.currentCategory(currentCategory);
    }

    /**
     * Looks only at the per-category map. The gui component list is not considered.
     */
    boolean hasCustomComponents() {
        return !customComponentsByCategory.isEmpty();
    }

    /**
     * Adds a custom component to the handler.
     * 
     * @param customComponentContainer the container that will contain the custom
     *            component
     * @param customComponent the custom component
     * @param labelContainer the container that contains the label for the custom
     *            component
     */
    void addCustomComponent(Container customComponentContainer,
            Component customComponent,
            Container labelContainer) {
        CustomComponentInfo customComponentInfo =
                new CustomComponentInfo(customComponentContainer, customComponent, labelContainer);
        addCustomComponent(customComponentInfo);
    }

    /**
     * Adds a custom component to the handler.
     * 
     * @param customComponentInfo info about the custom component to add
     */
    void addCustomComponent(CustomComponentInfo customComponentInfo) {
        // Stored under whatever category is current, so currentCategory must be set before adding.
        this.customComponentsByCategory.put(currentCategory, customComponentInfo);
    }

    /**
     * Ensures that the current custom component is shown in the user interface.
     */
    void ensureCustomComponentIsShown() {
        // No-op when nothing was registered for the current category.
        if (!this.customComponentsByCategory.containsKey(currentCategory)) {
            return;
        }

        this.customComponentsByCategory.get(currentCategory).addCustomComponentToContainer();
    }

    /**
     * Add a custom gui component
     * 
     * @param c the component to add; ignored if null
     */
    void addCustomGuiComponent(CustomGUIComponent c) {
        if (c != null)
            this.customComponents.add(c);
    }

    /**
     * Triggers an update call to all registered {@link CustomGUIComponent} s
     * 
     * @param model the property model to use
     */
    void triggerUpdateOnCustomComponents(PropertyModel model) {
        for (CustomGUIComponent c : customComponents) {
            c.onUpdate(model);
        }
    }

    /**
     * Clears all registered gui components
     */
    void clear() {
        // The current category is kept and only the registrations are dropped.
        this.customComponentsByCategory.clear();
        this.customComponents.clear();
    }

    void currentCategory(String newValue) {
        currentCategory = newValue;
    }
}
