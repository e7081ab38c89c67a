package oracle.ideimpl.inspector;

import java.text.MessageFormat;
import java.util.ListResourceBundle;
import java.util.ResourceBundle;

/**
 * An ListResourceBundle for the strings used in the Inspector element.
 */
public class InspectorExtArb extends ListResourceBundle {
    /**
     * Gets the inspector resource file as a bundle.
     *
     * @return the Inspector resource bundle.
     */
    public static final ResourceBundle getBundle() {
        // Loaded lazily and cached; there is no synchronization, so two threads racing on first
        // use may each load the bundle, and the last write wins.
        if (instance == null) {
            // The base name makes ResourceBundle pick the locale subclass (_de, _es, _fr, _en) and
            // fall back to this class.
            instance = ResourceBundle.getBundle("oracle.ideimpl.inspector.InspectorExtArb");
        }
        return instance;
    }
    
    /**
     * Get a string by its key.
     * @return a string by its key; throws MissingResourceException if the string is not found.
     */
    public static String get(String key) {
        // Reads from the locale-selected bundle, not from this instance's contents.
        return getBundle().getString(key);
    }

    /**
     * Get a string by its key.
     * @return a string by its key; throws MissingResourceException if the string is not found.
     */
    public static String res(String key) {
        return get(key);
    }

    /**
     * Format a string by its key as in {@link java.text.MessageFormat}.
     * @return a formatted string by its key.
     */
    public static String format(String key, Object... arguments) {
        // Example: a pattern "Set {0}" with argument "x" gives "Set x"; a missing key throws
        // before any formatting happens.
        return MessageFormat.format(get(key), arguments);
    }

    /**
     * Overrides
     * {@link java.util.ListResourceBundle#getContents()} to provide
     * the localized strings for the Inspector element.
     */
    @Override
    public Object[][] getContents() {
        return contents;
    }
    

    // static array of strings
    final static Object[][] contents = {{"INSPECTOR", "Properties"},
                                        {"INSPECTOR_MNEMONIC", "P"},
                                        {"VIEW_CATEGORY", "View"},
                                        {"INSPECTOR_TOOLBAR", "Properties"},
                                        {"INSPECTOR_TOOLBAR_MNEMONIC", "P"},
                                        {"CUSTOMIZER", "Customizer"},
                                        {"AUTO_EXTEND", "Enable/disable Auto-Extend"},
                                        {"HELP", "Component Help"},
                                        {"HELP_MNEMONIC", "H"},
                                        {"HIDE_UNMODIFIED", "Show/Hide Unmodified Properties"},
                                        };

    /**
     * The default display name of the inspector.
     */
    public static final String INSPECTOR = "INSPECTOR";
    
    /**
     * The inspector default mnemonic.
     */
    public static final String INSPECTOR_MNEMONIC = "INSPECTOR_MNEMONIC";
    
    /**
     * The view category label.
     */
    public static final String VIEW_CATEGORY = "VIEW_CATEGORY";
    
    /**
     * The label of the button menu item
     */
    public static final String INSPECTOR_TOOLBAR = "INSPECTOR_TOOLBAR";
    
    /**
     * The default mnemonic key.
     */
    public static final String INSPECTOR_TOOLBAR_MNEMONIC = "INSPECTOR_TOOLBAR_MNEMONIC";

    /**
     * The tool tip of the customizer button.
     */
    public static final String CUSTOMIZER = "CUSTOMIZER";
    
    /**
     * The tool tip for the auto extend button.
     */
    public static final String AUTO_EXTEND = "AUTO_EXTEND";

    /**
     * The label of the component help menu item
     */
    public static final String HELP = "HELP";
    
    /**
     * The default mnemonic key.
     */
    public static final String HELP_MNEMONIC = "HELP_MNEMONIC";
    
    /**
     * The tooltip of the hide unmodified button
     */
    public static final String HIDE_UNMODIFIED = "HIDE_UNMODIFIED";

    /**
     * Cached by getBundle; it is never reset, so the locale chosen on first use is kept from then
     * on.
     */
    private static ResourceBundle instance;
}
