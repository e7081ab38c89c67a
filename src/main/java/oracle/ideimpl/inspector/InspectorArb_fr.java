/*
 * Holds the French values for the inspector's keys: labels, one-letter mnemonics, icon paths and
 * message patterns. They are stored in one Object array whose index is the key. The int constants
 * name those indices: LONG_TITLE = 1 selects "Propriétés", and LINKS_DROPDOWN_TITLE = 30 selects
 * "Plus". getContents exposes the array to ArrayResourceBundle. The key numbers run from 0 to 38
 * without gaps, so the array must keep exactly 39 entries in key order. An entry added or dropped
 * anywhere shifts every later lookup.
 */
package oracle.ideimpl.inspector;

import oracle.ide.util.ArrayResourceBundle;

public final class InspectorArb_fr extends ArrayResourceBundle {
    // key constants
    public static final int TITLE = 0;
    public static final int LONG_TITLE = 1;
    public static final int CATEGORIZED = 2;
    /**
     * A mnemonic always occupies the slot right after its label. For example, index 2 is
     * "Catégories" and index 3 is "C". Keeping the key numbers consecutive is what keeps each
     * letter paired with its label.
     */
    public static final int CATEGORIZED_MNEMONIC = 3;
    public static final int UNION = 4;
    public static final int UNION_MNEMONIC = 5;
    public static final int READ_ONLY = 6;
    public static final int READ_ONLY_MNEMONIC = 7;
    public static final int WRITE_ONLY = 8;
    public static final int WRITE_ONLY_MNEMONIC = 9;
    public static final int TOOLBAR = 10;
    /**
     * FIND = 11 is "Zone de recherche" and FIND_MNEMONIC = 12 is "Z", the first letter of that
     * label.
     */
    public static final int FIND = 11;
    public static final int FIND_MNEMONIC = 12;
    public static final int STATUS = 13;
    public static final int STATUS_MNEMONIC = 14;
    /**
     * The icon keys at 15 and 16 resolve to resource paths, not French text. They match the paths
     * in the other locale bundles shown.
     */
    public static final int UNION_ICON = 15;
    public static final int CATEGORIES_ICON = 16;
    public static final int HELP = 17;
    /**
     * HELP_MNEMONIC at index 18 is "A", the first letter of "Aide relative aux composants" at
     * index 17.
     */
    public static final int HELP_MNEMONIC = 18;
    public static final int PROP_SET_ERROR = 19;
    /**
     * PROP_SET_ERROR_AND_ARG uses three numbered placeholders, {0}, {1} and {2}, where
     * PROP_SET_ERROR uses two. A caller must pass the argument count that matches the key it
     * picks.
     */
    public static final int PROP_SET_ERROR_AND_ARG = 20;
    public static final int PROPERTIES = 21;
    public static final int EVENTS = 22;
    public static final int CUSTOMIZER = 23;
    public static final int CUSTOMIZER_ICON = 24;
    public static final int CUSTOMIZER_TOOLTIP= 25;
    public static final int AUTO_EXTEND = 26;
    public static final int PROPERTIES_ICON= 27;
    public static final int EVENTS_ICON = 28;
    /**
     * LINK at index 29 is the pattern "{0}{1}", the same in every locale shown, since it only
     * joins two arguments.
     */
    public static final int LINK = 29;
    public static final int LINKS_DROPDOWN_TITLE = 30;
    public static final int INSPECTOR_TOOLBAR = 31;
    public static final int INSPECTOR_TOOLBAR_MNEMONIC = 32;
    /**
     * INSPECTOR_TOOLBAR_ICON at index 33 maps to an empty string. The entry must stay so that
     * SEARCH_FIELD_PROMPT remains at 34.
     */
    public static final int INSPECTOR_TOOLBAR_ICON = 33;
    public static final int SEARCH_FIELD_PROMPT = 34;
    public static final int ADVANCED_EDITOR_SCREEN_READER_LABEL = 35;
    public static final int ACTIONS_BUTTON_SCREEN_READER_LABEL = 36;
    /**
     * BALLOON_TITLE at index 37 carries HTML bold markup. BALLOON_TEXT at index 38 is a longer
     * plain sentence.
     */
    public static final int BALLOON_TITLE = 37;
    public static final int BALLOON_TEXT = 38;

    /**
     * Hands back the shared static array directly.
     */
    protected Object[] getContents() { return contents; }

    /**
     * A static final reference, filled in once when the class is initialized.
     */
    private static final
    Object[] contents =
    {
      // LOCALIZE THIS
      "Inspecteur",                         //TITLE,
      "Propriétés",                         //LONG_TITLE,
      "Catégories",                         //CATEGORIZED,
      "C",
      "Union",                              //UNION,
      "U",
      "Propriétés en lecture seule",        //READ_ONLY,
      "R",
      "Propriétés en écriture seule",       //WRITE_ONLY,
      "P",
      "Barre d'outils",                     //TOOLBAR,
      "Zone de recherche",                  //FIND,
      "Z",
      "Zone de statut",                     // STATUS,
      "S",
      "/oracle/ideimpl/icons/images/union.png",
      "/oracle/ideimpl/icons/images/categoryview.png",
      "Aide relative aux composants",       // HELP,
      "A",
      "Erreur lors de la tentative de définition de la propriété {0}.\nDétails supplémentaires : {1}",   //PROP_SET_ERROR,
      "Erreur lors de la tentative de définition de la propriété {0} sur {1}.\nDétails supplémentaires : {2}",   //PROP_SET_ERROR_AND_ARG,
      "Propriétés",                        // PROPERTIES
      "Evénements",                        // EVENTS
      "Outil de personnalisation",         //CUSTOMIZER
      "/oracle/ideimpl/icons/images/customizer.png", //CUSTOMIZER_ICON
      "Modifier une définition de composant...", //CUSTOMIZER_TOOLTIP
      "Activer/désactiver l'extension automatique",    //AUTO_EXTEND
      "/oracle/ideimpl/icons/images/pi_props.gif",  //PROPERTIES_ICON
      "/oracle/ideimpl/icons/images/pi_events.gif", //EVENTS_ICON
      "{0}{1}",                            // LINK
      "Plus",                              // LINKS_DROPDOWN_TITLE
      "Propriétés",                        // INSPECTOR_TOOLBAR
      "P",
      "",
      "Rechercher",                        // SEARCH_FIELD_PROMPT
      "Editeur avancé",                    // ADVANCED_EDITOR_SCREEN_READER_LABEL
      "Actions",                // ACTIONS_BUTTON_SCREEN_READER_LABEL
      "<html><b>Cliquez avec le bouton droit de la souris pour obtenir les actions de propriété ainsi que de l'aide</b></html>",
      "Cliquez avec le bouton droit de la souris n'importe où sur le libellé ou le contrôle d'une propriété pour un accès rapide aux actions associées et à l'aide."
    };
}
