/*
 * Paints a focus border on inspector components. focusGained attaches a border whose color comes
 * from adapting the painter's Orientation to a Color, and focusLost restores the earlier border.
 * Components marked with a "hasIssues" client property are skipped in both directions. painterFor
 * hands out one shared listener per orientation from a static map, creating it on first request.
 */
package oracle.ide.inspector;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JComponent;

import oracle.ide.adapters.AdapterManager;
import oracle.javatools.ui.Borders;

/**
 * This class is used to paint the "focus color" of a component in the context
 * of the Inspector.
 *
 */
class FocusPainter
  implements FocusListener {

    /** Map: orientation -> instance. */
    private static final Map<Orientation, FocusPainter> PAINTERS_BY_ORIENTATION =
        new HashMap<Orientation, FocusPainter>();

    private final Orientation orientation;

    static final Color FOCUS_BORDER = new Color(0x6699ff);


    private FocusPainter(Orientation orientation) {
        super( );
        this.orientation = orientation;
    }


    public void focusGained(FocusEvent e) {
        Component comp = e.getComponent();
        if (false == comp instanceof JComponent) {
            return;
        }
        JComponent c = (JComponent)comp;

        // A component carrying a "hasIssues" client property keeps its current border, so gaining
        // focus does not overwrite it.
        if (c.getClientProperty("hasIssues") == null) {

            Color color =
                AdapterManager.Factory.getAdapterManager().adapt(
                                    this.orientation, Color.class);

            Borders.attachBorder(c, FOCUS_BORDER, color);
        }
    }

    public void focusLost(FocusEvent e) {
        Component comp = e.getComponent();
        if (false == comp instanceof JComponent) {
            return;
        }
        JComponent c = (JComponent)comp;
        if (c.getClientProperty("hasIssues") == null) {
            Borders.restoreBorder(c);
        }
    }


    /**
     * Each orientation gets its own painter, created lazily and cached, so repeat calls with an
     * equal orientation return the same listener instance.
     */
    static FocusListener painterFor(Orientation orientation) {
        FocusPainter painter = PAINTERS_BY_ORIENTATION.get(orientation);
        if (null == painter) {
            painter = new FocusPainter(orientation);
            PAINTERS_BY_ORIENTATION.put(orientation, painter);
        }
        return painter;
    }
}
