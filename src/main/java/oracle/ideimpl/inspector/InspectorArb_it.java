/*
 * Provides the Italian values for the inspector's integer keys. Each value sits in the contents
 * array at the index its constant names: for example, TOOLBAR = 10 gives "Barra degli strumenti"
 * and SEARCH_FIELD_PROMPT = 34 gives "Trova". ArrayResourceBundle obtains the array through
 * getContents. Because values are matched only by position, the 39 array entries must follow key
 * order exactly; one entry out of place misaligns every key after it.
 */
package oracle.ideimpl.inspector;

import oracle.ide.util.ArrayResourceBundle;

public final class InspectorArb_it extends ArrayResourceBundle {
    // key constants
    public static final int TITLE = 0;
    public static final int LONG_TITLE = 1;
    public static final int CATEGORIZED = 2;
    /**
     * CATEGORIZED_MNEMONIC at index 3 is "C", placed right after the label it belongs to.
     */
    public static final int CATEGORIZED_MNEMONIC = 3;
    public static final int UNION = 4;
    public static final int UNION_MNEMONIC = 5;
    public static final int READ_ONLY = 6;
    /**
     * READ_ONLY_MNEMONIC at index 7 is "P" and WRITE_ONLY_MNEMONIC at index 9 is "S". Each follows
     * its own label at the index before it.
     */
    public static final int READ_ONLY_MNEMONIC = 7;
    public static final int WRITE_ONLY = 8;
    public static final int WRITE_ONLY_MNEMONIC = 9;
    public static final int TOOLBAR = 10;
    /**
     * FIND at index 11 is "Area di ricerca", and FIND_MNEMONIC at index 12 is its initial, "A".
     */
    public static final int FIND = 11;
    public static final int FIND_MNEMONIC = 12;
    public static final int STATUS = 13;
    public static final int STATUS_MNEMONIC = 14;
    /**
     * UNION_ICON and CATEGORIES_ICON point at image resource paths, which stay the same in every
     * locale bundle shown.
     */
    public static final int UNION_ICON = 15;
    public static final int CATEGORIES_ICON = 16;
    /**
     * HELP is "Guida del componente" and HELP_MNEMONIC is "G".
     */
    public static final int HELP = 17;
    public static final int HELP_MNEMONIC = 18;
    public static final int PROP_SET_ERROR = 19;
    /**
     * The Italian error patterns end with a period after the last placeholder.
     * PROP_SET_ERROR_AND_ARG uses {0}, {1} and {2}, and a line break comes before the details.
     */
    public static final int PROP_SET_ERROR_AND_ARG = 20;
    public static final int PROPERTIES = 21;
    public static final int EVENTS = 22;
    public static final int CUSTOMIZER = 23;
    public static final int CUSTOMIZER_ICON = 24;
    public static final int CUSTOMIZER_TOOLTIP= 25;
    public static final int AUTO_EXTEND = 26;
    public static final int PROPERTIES_ICON= 27;
    /**
     * PROPERTIES_ICON and EVENTS_ICON at indices 27 and 28 are .gif paths, unlike the .png paths
     * at 15, 16 and 24.
     */
    public static final int EVENTS_ICON = 28;
    public static final int LINK = 29;
    public static final int LINKS_DROPDOWN_TITLE = 30;
    public static final int INSPECTOR_TOOLBAR = 31;
    public static final int INSPECTOR_TOOLBAR_MNEMONIC = 32;
    /**
     * Index 33 is an empty string. Deleting it would put "Trova" under INSPECTOR_TOOLBAR_ICON and
     * shift the remaining keys.
     */
    public static final int INSPECTOR_TOOLBAR_ICON = 33;
    public static final int SEARCH_FIELD_PROMPT = 34;
    public static final int ADVANCED_EDITOR_SCREEN_READER_LABEL = 35;
    public static final int ACTIONS_BUTTON_SCREEN_READER_LABEL = 36;
    /**
     * BALLOON_TITLE wraps its sentence in <html><b>, and BALLOON_TEXT at index 38 is the final
     * entry.
     */
    public static final int BALLOON_TITLE = 37;
    public static final int BALLOON_TEXT = 38;

    /**
     * Returns the static array, so the value for any key k is contents[k].
     */
    protected Object[] getContents() { return contents; }

    /**
     * Private, so other code can reach the entries only through getContents and the base class.
     */
    private static final
    Object[] contents =
    {
      // LOCALIZE THIS
      "Inspector",                          //TITLE,
      "Proprietà",                          //LONG_TITLE,
      "Categorie",                          //CATEGORIZED,
      "C",
      "Unione",                             //UNION,
      "U",
      "Proprietà di sola lettura",          //READ_ONLY
      "P",
      "Proprietà di sola scrittura",        //WRITE_ONLY
      "S",
      "Barra degli strumenti",              //TOOLBAR,
      "Area di ricerca",                    //FIND,
      "A",
      "Area di stato",                      // STATUS
      "S",
      "/oracle/ideimpl/icons/images/union.png",
      "/oracle/ideimpl/icons/images/categoryview.png",
      "Guida del componente",               // HELP
      "G",
      "Errore durante il tentativo di impostare la proprietà {0}.\nUlteriori dettagli: {1}.",   //PROP_SET_ERROR
      "Errore durante il tentativo di impostare la proprietà {0} su {1}.\nUlteriori dettagli: {2}.", // PROP_SET_ERROR_AND_ARG
      "Proprietà", // PROPERTIES
      "Eventi", // EVENTS
      "Funzione di personalizzazione", //CUSTOMIZER
      "/oracle/ideimpl/icons/images/customizer.png", //CUSTOMIZER_ICON
      "Modifica definizione dei componenti...", //CUSTOMIZER_TOOLTIP
      "Abilita/disabilita estensione automatica", // AUTO_EXTEND
      "/oracle/ideimpl/icons/images/pi_props.gif",  //PROPERTIES_ICON
      "/oracle/ideimpl/icons/images/pi_events.gif", //EVENTS_ICON
      "{0}{1}",                             // LINK
      "Altro",                           // LINKS_DROPDOWN_TITLE
      "Proprietà",            // INSPECTOR_TOOLBAR
      "P",
      "",
      "Trova",                                  // SEARCH_FIELD_PROMPT
      "Editor avanzato",                    // ADVANCED_EDITOR_SCREEN_READER_LABEL
      "Azioni",                // ACTIONS_BUTTON_SCREEN_READER_LABEL
      "<html><b>Fare clic con il pulsante destro del mouse per le azioni e la Guida sulla proprietà</b></html>",
      "Fare clic con il pulsante destro del mouse in qualsiasi punto sull'etichetta o sul controllo di una proprietà per accedere rapidamente alle azioni e alla Guida correlate."
    };
}
