/*
 * Gives the Korean values for the inspector's keys: labels, Latin-letter mnemonics, icon resource
 * paths and message patterns. They sit in one Object array where each public int constant is the
 * index of its value; EVENTS = 22 gives "이벤트". ArrayResourceBundle reads the array through
 * getContents. Since the 39 entries are matched only by position, their order must track the
 * constants from 0 to 38.
 */
package oracle.ideimpl.inspector;

import oracle.ide.util.ArrayResourceBundle;

public final class InspectorArb_ko extends ArrayResourceBundle {
    // key constants
    public static final int TITLE = 0;
    public static final int LONG_TITLE = 1;
    public static final int CATEGORIZED = 2;
    /**
     * CATEGORIZED_MNEMONIC is the letter "C" at index 3, directly after the label at index 2.
     */
    public static final int CATEGORIZED_MNEMONIC = 3;
    public static final int UNION = 4;
    public static final int UNION_MNEMONIC = 5;
    public static final int READ_ONLY = 6;
    /**
     * READ_ONLY_MNEMONIC at index 7 is "R" and WRITE_ONLY_MNEMONIC at index 9 is "W".
     */
    public static final int READ_ONLY_MNEMONIC = 7;
    public static final int WRITE_ONLY = 8;
    public static final int WRITE_ONLY_MNEMONIC = 9;
    public static final int TOOLBAR = 10;
    public static final int FIND = 11;
    /**
     * FIND_MNEMONIC = 12 resolves to "F", placed after the label at 11.
     */
    public static final int FIND_MNEMONIC = 12;
    public static final int STATUS = 13;
    public static final int STATUS_MNEMONIC = 14;
    /**
     * UNION_ICON and CATEGORIES_ICON resolve to resource paths identical to those in the other
     * bundles shown.
     */
    public static final int UNION_ICON = 15;
    public static final int CATEGORIES_ICON = 16;
    public static final int HELP = 17;
    /**
     * HELP_MNEMONIC at index 18 is "H".
     */
    public static final int HELP_MNEMONIC = 18;
    public static final int PROP_SET_ERROR = 19;
    /**
     * PROP_SET_ERROR_AND_ARG has the placeholders {0}, {1} and {2}, and PROP_SET_ERROR has only
     * {0} and {1}. A "\n" puts the details on a new line in both.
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
     * LINK is "{0}{1}", unchanged across the locales shown.
     */
    public static final int LINK = 29;
    public static final int LINKS_DROPDOWN_TITLE = 30;
    public static final int INSPECTOR_TOOLBAR = 31;
    public static final int INSPECTOR_TOOLBAR_MNEMONIC = 32;
    /**
     * Index 33 holds an empty string. Dropping it would leave SEARCH_FIELD_PROMPT reading the
     * value meant for index 35.
     */
    public static final int INSPECTOR_TOOLBAR_ICON = 33;
    public static final int SEARCH_FIELD_PROMPT = 34;
    public static final int ADVANCED_EDITOR_SCREEN_READER_LABEL = 35;
    public static final int ACTIONS_BUTTON_SCREEN_READER_LABEL = 36;
    /**
     * BALLOON_TITLE is HTML with bold tags, and BALLOON_TEXT is plain text.
     */
    public static final int BALLOON_TITLE = 37;
    public static final int BALLOON_TEXT = 38;

    /**
     * Hands back the static array, so contents[k] is the value for key k.
     */
    protected Object[] getContents() { return contents; }

    /**
     * Final fixes only the array reference. The array is filled when the class is initialized.
     */
    private static final
    Object[] contents =
    {
      // LOCALIZE THIS
      "검사기",                         //TITLE,
      "속성",                           //LONG_TITLE,
      "범주",                           //CATEGORIZED,
      "C",
      "합집합",                         //UNION,
      "U",
      "읽기 전용 속성",                 //READ_ONLY,
      "R",
      "쓰기 전용 속성",                 //WRITE_ONLY,
      "W",
      "도구 모음",                      //TOOLBAR,
      "찾기 영역",                      //FIND,
      "F",
      "상태 영역",                      // STATUS
      "S",
      "/oracle/ideimpl/icons/images/union.png",
      "/oracle/ideimpl/icons/images/categoryview.png",
      "구성요소 도움말",                 // HELP
      "H",
      "{0} 속성을 설정하려고 시도하는 중 오류가 발생했습니다.\n추가 세부정보: {1}",   //PROP_SET_ERROR
      "{0} 속성을 {1}(으)로 설정하려고 시도하는 중 오류가 발생했습니다.\n추가 세부정보: {2}", // PROP_SET_ERROR_AND_ARG
      "속성", // PROPERTIES
      "이벤트", // EVENTS
      "사용자정의기", //CUSTOMIZER
      "/oracle/ideimpl/icons/images/customizer.png", //CUSTOMIZER_ICON
      "구성요소 정의 편집...", //CUSTOMIZER_TOOLTIP
      "자동 확장을 사용/사용 안함으로 설정", // AUTO_EXTEND
      "/oracle/ideimpl/icons/images/pi_props.gif",  //PROPERTIES_ICON
      "/oracle/ideimpl/icons/images/pi_events.gif", //EVENTS_ICON
      "{0}{1}",                             // LINK
      "자세히",                           // LINKS_DROPDOWN_TITLE
      "속성",            // INSPECTOR_TOOLBAR
      "P",
      "",
      "찾기",                                  // SEARCH_FIELD_PROMPT
      "고급 편집기",                    // ADVANCED_EDITOR_SCREEN_READER_LABEL
      "작업",                // ACTIONS_BUTTON_SCREEN_READER_LABEL
      "<html><b>속성 작업 및 도움말을 보려면 마우스 오른쪽 단추로 누름</b></html>",
      "관련 작업 및 도움말에 빠르게 액세스하려면 속성 레이블 또는 컨트롤의 아무 곳이나 마우스 오른쪽 단추로 누릅니다."
    };
}
