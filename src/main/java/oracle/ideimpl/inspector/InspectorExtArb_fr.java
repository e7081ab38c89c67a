package oracle.ideimpl.inspector;

import java.util.ListResourceBundle;

/**
 * An ListResourceBundle for the strings used in the Inspector element.
 */
public class InspectorExtArb_fr extends ListResourceBundle {
    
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
    final static Object[][] contents = {{"INSPECTOR", "Propriétés"},
                                        {"INSPECTOR_MNEMONIC", "P"},
                                        {"VIEW_CATEGORY", "Visualiser"},
                                        {"INSPECTOR_TOOLBAR", "Propriétés"},
                                        {"INSPECTOR_TOOLBAR_MNEMONIC", "P"},
                                        {"CUSTOMIZER", "Outil de personnalisation"},
                                        {"AUTO_EXTEND", "Activer/désactiver l'extension automatique"},
                                        {"HELP", "Aide relative aux composants"},
                                        {"HELP_MNEMONIC", "A"},
                                        {"HIDE_UNMODIFIED", "Afficher/masquer les propriétés non modifiées"}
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
}
