/*
 * Supplies the German texts of the inspector bundle. ResourceBundle lookup picks it for German
 * locales because its name is the base name plus _de. It repeats the base class's index constants,
 * and its contents array keeps the same order and length, so each constant selects the matching
 * translation. Icon paths and placeholder numbering match the base; only the displayed words and
 * some mnemonic letters differ.
 */
package oracle.ideimpl.inspector;

import oracle.ide.util.ArrayResourceBundle;

public final class InspectorArb_de extends ArrayResourceBundle{
    /**
     * Unlike the base class, this variant has no static accessors of its own. Its entries are read
     * through the bundle instance loaded by InspectorArb.
     */
    protected Object[] getContents(){ return contents; }

    /**
     * These values repeat the base constants one for one. A mismatch would make the same key
     * select different entries in this array and in the base array.
     */
    public static final int TITLE = 0;
    public static final int LONG_TITLE = 1;
    public static final int CATEGORIZED = 2;
    public static final int CATEGORIZED_MNEMONIC = 3;
    public static final int UNION = 4;
    public static final int UNION_MNEMONIC = 5;
    public static final int READ_ONLY = 6;
    public static final int READ_ONLY_MNEMONIC = 7;
    public static final int WRITE_ONLY = 8;
    public static final int WRITE_ONLY_MNEMONIC = 9;
    public static final int TOOLBAR = 10;
    public static final int FIND = 11;
    public static final int FIND_MNEMONIC = 12;
    public static final int STATUS = 13;
    public static final int STATUS_MNEMONIC = 14;
    public static final int UNION_ICON = 15;
    public static final int CATEGORIES_ICON = 16;
    public static final int HELP = 17;
    public static final int HELP_MNEMONIC = 18;
    public static final int PROP_SET_ERROR = 19;
    public static final int PROP_SET_ERROR_AND_ARG = 20;

    public static final int PROPERTIES = 21;
    public static final int EVENTS = 22;
    public static final int CUSTOMIZER = 23;
    public static final int CUSTOMIZER_ICON = 24;
    public static final int CUSTOMIZER_TOOLTIP = 25;
    public static final int AUTO_EXTEND = 26;
    public static final int PROPERTIES_ICON = 27;
    public static final int EVENTS_ICON = 28;
    public static final int LINK = 29;
    public static final int LINKS_DROPDOWN_TITLE = 30;

    public static final int INSPECTOR_TOOLBAR = 31;
    public static final int INSPECTOR_TOOLBAR_MNEMONIC = 32;
    public static final int INSPECTOR_TOOLBAR_ICON = 33;

    public static final int SEARCH_FIELD_PROMPT = 34;
    public static final int ADVANCED_EDITOR_SCREEN_READER_LABEL = 35;
    public static final int ACTIONS_BUTTON_SCREEN_READER_LABEL = 36;
    public static final int BALLOON_TITLE = 37;
    public static final int BALLOON_TEXT = 38;

    private static final Object[] contents = new Object[]{
    /*TITLE*/                             "\u00dcbersicht",
    /*LONG_TITLE*/                        "Eigenschaften",
    /*CATEGORIZED*/                       "Kategorien",
    /*CATEGORIZED_MNEMONIC*/              "K",
    /*UNION*/                             "Union",
    /*UNION_MNEMONIC*/                    "U",
    /*READ_ONLY*/                         "Read Only-Eigenschaften",
    /*READ_ONLY_MNEMONIC*/                "R",
    /*WRITE_ONLY*/                        "Write Only-Eigenschaften ",
    /*WRITE_ONLY_MNEMONIC*/               "W",
    /*TOOLBAR*/                           "Symbolleiste",
    /*FIND*/                              "Bereich suchen",
    /*FIND_MNEMONIC*/                     "B",
    /*STATUS*/                            "Statusbereich",
    /*STATUS_MNEMONIC*/                   "S",
    /*UNION_ICON*/                        "/oracle/ideimpl/icons/images/union.png",
    /*CATEGORIES_ICON*/                   "/oracle/ideimpl/icons/images/categoryview.png",
    /*HELP*/                              "Komponentenhilfe",
    /*HELP_MNEMONIC*/                     "H",
    /*PROP_SET_ERROR*/                    "Fehler beim Versuch, die Eigenschaft {0} festzulegen.\nWeitere Details: {1}",
    /*PROP_SET_ERROR_AND_ARG*/            "Fehler beim Versuch, die Eigenschaft {0} auf {1} einzustellen.\nWeitere Details: {2}",
    /*PROPERTIES*/                        "Eigenschaften",
    /*EVENTS*/                            "Ereignisse",
    /*CUSTOMIZER*/                        "Customizer",
    /*CUSTOMIZER_ICON*/                   "/oracle/ideimpl/icons/images/customizer.png",
    /*CUSTOMIZER_TOOLTIP*/                "Komponentendefinition bearbeiten...",
    /*AUTO_EXTEND*/                       "Automatische Erweiterung aktivieren/deaktivieren",
    /*PROPERTIES_ICON*/                   "/oracle/ideimpl/icons/images/pi_props.gif",
    /*EVENTS_ICON*/                       "/oracle/ideimpl/icons/images/pi_events.gif",
    /*LINK*/                              "{0}{1}",
    /*LINKS_DROPDOWN_TITLE*/              "Mehr",
    /*INSPECTOR_TOOLBAR*/                 "Eigenschaften",
    /*INSPECTOR_TOOLBAR_MNEMONIC*/        "E",
    /*INSPECTOR_TOOLBAR_ICON*/            "",
    /*SEARCH_FIELD_PROMPT*/               "Suchen",
    /*ADVANCED_EDITOR_SCREEN_READER_LABEL*/ "Erweiterter Editor",
    /*ACTIONS_BUTTON_SCREEN_READER_LABEL*/ "Aktionen",
    /*BALLOON_TITLE*/                     "<html><b>Rechtsklick f\u00fcr Eigenschaftsaktionen und Hilfe</b></html>",
    /*BALLOON_TEXT*/                      "Klicken Sie mit der rechten Maustaste auf das Label oder Steuerelement einer Eigenschaft, um schnell auf die zugeh\u00f6rigen Aktionen und die Hilfe zuzugreifen."
    };
}
