/*
 * Maps the inspector's integer keys to Japanese labels, plus Latin-letter mnemonics, icon paths
 * and message patterns, all held in one Object array. A key constant is simply an index into
 * contents, so PROPERTIES = 21 gives "プロパティ". getContents passes that array to
 * ArrayResourceBundle. The 39 entries must stay in key order from 0 to 38, since matching depends
 * only on position.
 */
package oracle.ideimpl.inspector;

import oracle.ide.util.ArrayResourceBundle;

public final class InspectorArb_ja extends ArrayResourceBundle {
    // key constants
    public static final int TITLE = 0;
    public static final int LONG_TITLE = 1;
    public static final int CATEGORIZED = 2;
    /**
     * Mnemonics here are ASCII letters even though the labels are Japanese. CATEGORIZED_MNEMONIC
     * at index 3 is "C".
     */
    public static final int CATEGORIZED_MNEMONIC = 3;
    public static final int UNION = 4;
    public static final int UNION_MNEMONIC = 5;
    public static final int READ_ONLY = 6;
    /**
     * READ_ONLY_MNEMONIC = 7 is "R" and WRITE_ONLY_MNEMONIC = 9 is "W", each placed right after
     * its label.
     */
    public static final int READ_ONLY_MNEMONIC = 7;
    public static final int WRITE_ONLY = 8;
    public static final int WRITE_ONLY_MNEMONIC = 9;
    public static final int TOOLBAR = 10;
    public static final int FIND = 11;
    /**
     * FIND_MNEMONIC at index 12 is "F", and STATUS_MNEMONIC at index 14 is "S".
     */
    public static final int FIND_MNEMONIC = 12;
    public static final int STATUS = 13;
    public static final int STATUS_MNEMONIC = 14;
    /**
     * Index 15 and index 16 hold image resource paths, which are not translated.
     */
    public static final int UNION_ICON = 15;
    public static final int CATEGORIES_ICON = 16;
    public static final int HELP = 17;
    public static final int HELP_MNEMONIC = 18;
    /**
     * The Japanese error patterns embed {0} and {1}, and in the second pattern also {2}, inside
     * the sentence. A line break separates the details.
     */
    public static final int PROP_SET_ERROR = 19;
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
     * LINK stays "{0}{1}", two arguments concatenated with no separator.
     */
    public static final int LINK = 29;
    public static final int LINKS_DROPDOWN_TITLE = 30;
    public static final int INSPECTOR_TOOLBAR = 31;
    public static final int INSPECTOR_TOOLBAR_MNEMONIC = 32;
    /**
     * INSPECTOR_TOOLBAR_ICON at index 33 is an empty string. Removing it would move every later
     * value one slot earlier.
     */
    public static final int INSPECTOR_TOOLBAR_ICON = 33;
    public static final int SEARCH_FIELD_PROMPT = 34;
    public static final int ADVANCED_EDITOR_SCREEN_READER_LABEL = 35;
    public static final int ACTIONS_BUTTON_SCREEN_READER_LABEL = 36;
    /**
     * BALLOON_TITLE at index 37 uses <html><b> markup, and BALLOON_TEXT at index 38 closes the
     * array.
     */
    public static final int BALLOON_TITLE = 37;
    public static final int BALLOON_TEXT = 38;

    /**
     * Returns the shared static array rather than a copy.
     */
    protected Object[] getContents() { return contents; }

    /**
     * Built once at class initialization and never reassigned.
     */
    private static final
    Object[] contents =
    {
      // LOCALIZE THIS
      "インスペクタ",                      //TITLE,
      "プロパティ",                        //LONG_TITLE,
      "カテゴリ",                          //CATEGORIZED,
      "C",
      "統合して表示",                      //UNION,
      "U",
      "読取り専用のプロパティ",            //READ_ONLY,
      "R",
      "書込み専用のプロパティ",            //WRITE_ONLY,
      "W",
      "ツールバー",                        //TOOLBAR,
      "検索領域",                          //FIND,
      "F",
      "ステータス領域",                    // STATUS
      "S",
      "/oracle/ideimpl/icons/images/union.png",
      "/oracle/ideimpl/icons/images/categoryview.png",
      "コンポーネント・ヘルプ",            // HELP
      "H",
      "プロパティ{0}の設定試行中にエラーが発生しました。\n詳細: {1}",   //PROP_SET_ERROR
      "プロパティ{0}を{1}に設定試行中にエラーが発生しました。\n詳細: {2}", // PROP_SET_ERROR_AND_ARG
      "プロパティ", // PROPERTIES
      "イベント", // EVENTS
      "カスタマイザ", //CUSTOMIZER
      "/oracle/ideimpl/icons/images/customizer.png", //CUSTOMIZER_ICON
      "コンポーネント定義の編集...", //CUSTOMIZER_TOOLTIP
      "自動拡張の有効化/無効化", // AUTO_EXTEND
      "/oracle/ideimpl/icons/images/pi_props.gif",  //PROPERTIES_ICON
      "/oracle/ideimpl/icons/images/pi_events.gif", //EVENTS_ICON
      "{0}{1}",                             // LINK
      "詳細",                           // LINKS_DROPDOWN_TITLE
      "プロパティ",            // INSPECTOR_TOOLBAR
      "P",
      "",
      "検索",                                  // SEARCH_FIELD_PROMPT
      "拡張エディタ",                    // ADVANCED_EDITOR_SCREEN_READER_LABEL
      "アクション",                // ACTIONS_BUTTON_SCREEN_READER_LABEL
      "<html><b>プロパティのアクションとヘルプを表示するには右クリック</b></html>",
      "関連アクションとヘルプにクイック・アクセスするには、プロパティのラベルまたはコントロールの任意の場所を右クリックします。"
    };
}
