package oracle.ide.inspector;

import java.awt.Component;
import java.awt.Container;

/**
 * Immutable record pairing a custom component with the container that shows it and its label
 * container.
 */
final class CustomComponentInfo {
    final Container customComponentContainer;
    final Component customComponent;
    final Container labelContainer;

    /**
     * Creates an instance of this class.
     * 
     * @param customComponentContainer the container that will contain the custom component
     * @param customComponent the custom component
     * @param labelContainer the container that contains the label for the custom
     *            component
     */
    CustomComponentInfo(Container customComponentContainer,
                               Component customComponent, Container labelContainer) {
        super();
        this.customComponentContainer = customComponentContainer;
        this.customComponent = customComponent;
        this.labelContainer = labelContainer;
    }

    /**
     * Removes all components from the {@link #customComponentContainer} and
     * adds the {@link #customComponent}.
     */
    void addCustomComponentToContainer() {
        // removeAll first makes the container hold only the custom component, so repeated calls
        // never stack copies.
        this.customComponentContainer.removeAll();
        this.customComponentContainer.add(this.customComponent);
    }

}
