// Working replacement of the maker's oracle.javatools.ui.infotip.InfoTipHover (the real library can't be
// had): an info tip used as a hover. It shows below the owner's bounds and hides once the mouse is
// neither over the owner nor over the tip.
package oracle.javatools.ui.infotip;

import java.awt.Container;
import java.awt.MouseInfo;
import java.awt.Point;
import java.awt.PointerInfo;
import java.awt.Rectangle;

import javax.swing.JComponent;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

import oracle.ide.hover.Hover;
import oracle.ide.hover.HoverFlavor;
import oracle.javatools.ui.infotip.templates.Template;

public class InfoTipHover extends InfoTip implements Hover {
    private final JComponent owner;
    private final Rectangle bounds;
    private final Timer watch = new Timer(250, e -> hideIfMouseAway());

    /** bounds are in the coordinates of the owner's parent (as from owner.getBounds()). */
    public InfoTipHover(Template template, InfoTipStyles style, JComponent owner, Rectangle bounds,
                        HoverFlavor flavor) {
        super(template, style);
        this.owner = owner;
        this.bounds = new Rectangle(bounds);
    }

    @Override
    public void showHover() {
        if (isShowing() || !owner.isShowing()) {
            return;
        }
        Container parent = owner.getParent();
        Rectangle r = parent != null ? SwingUtilities.convertRectangle(parent, bounds, owner)
                                     : new Rectangle(owner.getSize());
        showAt(owner, r);
        watch.start();
    }

    @Override
    public void hideHover() {
        hide();
    }

    @Override
    public void hide() {
        watch.stop();
        super.hide();
    }

    private void hideIfMouseAway() {
        PointerInfo info = MouseInfo.getPointerInfo();
        Rectangle tip = getWindowBounds();
        if (info == null || tip == null || !owner.isShowing()) {
            hide();
            return;
        }
        Point p = info.getLocation();
        Rectangle over = new Rectangle(owner.getLocationOnScreen(), owner.getSize());
        tip.grow(8, 8);
        if (!over.contains(p) && !tip.contains(p)) {
            hide();
        }
    }
}
