/*
 * Defines a fixed set of named sizing policies, each holding a percentage of the editor desktop's
 * width and height by which a titled panel's preferred size may grow. The three constants register
 * under their lower-cased names in a static map, so find can turn a name into a policy and max can
 * pick the larger of two. dimension reads the current desktop size from the editor manager on each
 * call and adds the chosen share of its width or height to the panel size, depending on
 * orientation. It returns null when no desktop is available or the orientation is outside 0 to 3.
 */
package oracle.ide.inspector.layout;

import java.awt.Dimension;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JComponent;

import oracle.ide.editor.EditorManager;
import oracle.javatools.util.ModelUtil;

/**
 * This class provides an abstraction for controlling the way that a
 * TitledPropertyPanel's size is suggested by the TitledPropertyPanel
 * when the TitledPropertyContainer is being auto-extended.
 */
public abstract class AutoExpandPreferredSize {

    /**
     * Covers 70% of the editor width or 60% of the editor height.
     */
    public static final AutoExpandPreferredSize LARGE =
            new AutoExpandPreferredSize("large") {

        @Override
        protected int editorWidthPercentage() {
          return 70;
        }

        @Override
        protected int editorHeightPercentage() {
            return 60;
        }

    };

    /**
     * Covers 50% of the editor width or 40% of the editor height.
     */
    public static final AutoExpandPreferredSize MEDIUM =
            new AutoExpandPreferredSize("medium") {

        @Override
        protected int editorWidthPercentage() {
            return 50;
        }

        @Override
        protected int editorHeightPercentage() {
            return 40;
        }

    };

    /**
     * Covers 30% of the editor width or 20% of the editor height.
     */
    public static final AutoExpandPreferredSize SMALL =
            new AutoExpandPreferredSize("small") {

        @Override
        protected int editorWidthPercentage() {
            return 30;
        }

        @Override
        protected int editorHeightPercentage() {
            return 20;
        }

    };

    /**
     * Returned by find for a missing name, and by PropertyFormLayout.getAutoExtendPreferredSize
     * unless a subclass overrides it.
     */
    public static final AutoExpandPreferredSize DEFAULT = MEDIUM;

    /**
     * Keyed by lower-cased name. It is declared before the static block so that the map already
     * exists when register fills it.
     */
    private static final Map<String, AutoExpandPreferredSize> SIZES =
              new HashMap<String, AutoExpandPreferredSize>();

    static {
        register(LARGE, MEDIUM, SMALL);
    }

    /**
     * A later size with the same lower-cased name replaces an earlier one.
     */
    private static void register(AutoExpandPreferredSize... sizes) {
        for (AutoExpandPreferredSize size : sizes) {
            SIZES.put(size.name.toLowerCase(), size);
        }
    }

    /**
     * Lookup ignores case, so "Large" and "LARGE" both give LARGE. A name for which
     * ModelUtil.hasLength is false yields DEFAULT instead of an error, while any other
     * unregistered name throws IllegalArgumentException.
     */
    public static AutoExpandPreferredSize find(String name) {
        if (!ModelUtil.hasLength(name)) {
            return DEFAULT;
        }
        String key = name.toLowerCase();
        if (!SIZES.containsKey(key)) {
            throw new IllegalArgumentException(
                    "'" + name + "' is not a valid size");
        }
        return SIZES.get(key);
    }

    /**
     * Returns the larger of the two sizes, or null if both are null.
     *
     * @param first the first size
     * @param second the second size
     */
    public static AutoExpandPreferredSize max(AutoExpandPreferredSize first,
                                              AutoExpandPreferredSize second) {
        if ((null == first) && (null == second)) {
            return null;
        }
        if ((null != first) && (null == second)) {
            return first;
        }
        if ((null == first) && (null != second)) {
            return second;
        }
        // The ranking is LARGE over MEDIUM over SMALL, compared by identity because equals is not
        // overridden. LARGE as first always wins, and SMALL as first yields second whatever it is.
        if (first.equals(LARGE)) {
            return first;
        }
        if (first.equals(SMALL)) {
            return second;
        }
        // With MEDIUM first, only LARGE beats it; MEDIUM paired with MEDIUM falls through to the
        // final return of first.
        if (first.equals(MEDIUM)) {
            if (second.equals(LARGE)) {
                return second;
            }
            if (second.equals(SMALL)) {
                return first;
            }
        }
        // Unknown case.
        return first;
    }

    private final String name;

    /**
     * The constructor is private, so the only subclasses are the anonymous constants declared
     * inside this class.
     */
    private AutoExpandPreferredSize(String name) {
        this.name = name;
    }

    /**
     * Passes this size's own percentages to the protected overload. The result is a new Dimension,
     * or null when the orientation is not 0 to 3 or no editor desktop is available.
     */
    public final Dimension dimension(Dimension titledPanelSize, int orientation) {
        return dimension(titledPanelSize,
                         orientation,
                         editorWidthPercentage(),
                         editorHeightPercentage());
    }

    protected abstract int editorWidthPercentage();

    protected abstract int editorHeightPercentage();

    protected final Dimension dimension(Dimension titledPanelSize,
                                        int orientation,
                                        int widthPercentage,
                                        int heightPercentage) {
        // Orientations 2 and 3 grow vertically, 0 and 1 grow horizontally.
        if (2 == orientation
            || 3 == orientation) {
            return northOrSouth(titledPanelSize, heightPercentage);
        }
        if (1 == orientation
            || 0 == orientation) {
            return eastOrWest(titledPanelSize, widthPercentage);
        }
        // Unknown orientation.
        return null;
    }

    /**
     * titledPanelSize is read only after a desktop size is found, so it must be non-null whenever
     * an editor desktop exists.
     */
    private Dimension northOrSouth(Dimension titledPanelSize, int heightPercentage) {
        Dimension editorDimension = editorDimension();
        if (null == editorDimension) {
            return null;
        }
        // Integer arithmetic truncates. An 800-pixel-high editor at MEDIUM's 40% covers 320, so a
        // 300x200 panel becomes 300x520; a 333-pixel height at SMALL's 20% gives 6660/100 = 66.
        int editorHeightToCover =
                        (editorDimension.height * heightPercentage) / 100;
        return new Dimension(titledPanelSize.width,
                             titledPanelSize.height + editorHeightToCover);
    }

    private Dimension eastOrWest(Dimension titledPanelSize, int widthPercentage) {
        Dimension editorDimension = editorDimension();
        if (null == editorDimension) {
            return null;
        }
        // Only the width grows: a 1000-pixel-wide editor at LARGE's 70% adds 700, turning a
        // 300x200 panel into 1000x200.
        int editorWidthToCover = (editorDimension.width * widthPercentage) / 100;
        return new Dimension(titledPanelSize.width + editorWidthToCover,
                             titledPanelSize.height);
    }

    /**
     * Reads the desktop size fresh on each call, so results follow the editor's current size. A
     * missing editor manager or desktop component gives null, which both callers pass on.
     */
    private Dimension editorDimension() {
        EditorManager editorManager = EditorManager.getEditorManager();
        if (null == editorManager) {
            return null;
        }
        JComponent desktop = editorManager.getDesktopComponent();
        if (null == desktop) {
            return null;
        }
        return desktop.getSize();
    }

    @Override
    public final String toString() {
        StringBuilder b = new StringBuilder();
        // getClass() names the anonymous subclass behind each constant, not this class, so the
        // name field is what tells the sizes apart.
        b.append(getClass().getName());
        b.append("[name='" + name + "']");        
        return b.toString();
    }

}
