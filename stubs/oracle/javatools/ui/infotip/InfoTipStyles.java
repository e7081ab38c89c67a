// Working replacement of the maker's oracle.javatools.ui.infotip.InfoTipStyles (the real library can't
// be had): the colours of info tips.
package oracle.javatools.ui.infotip;

import java.awt.Color;

public enum InfoTipStyles {
    DEFAULT(new Color(0xf7f9fc), new Color(0x8fa5c4), new Color(0xc8d2e0));

    private final Color background;
    private final Color border;
    private final Color internalBorder;

    InfoTipStyles(Color background, Color border, Color internalBorder) {
        this.background = background;
        this.border = border;
        this.internalBorder = internalBorder;
    }

    public Color getBackground() {
        return background;
    }

    public Color getBorderColor() {
        return border;
    }

    /** For borders drawn inside a tip's content. */
    public Color getInternalBorderColor() {
        return internalBorder;
    }
}
