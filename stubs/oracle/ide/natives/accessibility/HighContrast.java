// Stand-in for the IDE host's oracle.ide.natives.accessibility.HighContrast: whether the desktop's
// high-contrast mode is on (as the toolkit reports it; only Windows reports it).
package oracle.ide.natives.accessibility;

import java.awt.GraphicsEnvironment;
import java.awt.Toolkit;

public final class HighContrast {
    private HighContrast() {
    }

    public static boolean isHighContrastModeEnabled() {
        if (GraphicsEnvironment.isHeadless()) {
            return false;
        }
        return Boolean.TRUE.equals(Toolkit.getDefaultToolkit().getDesktopProperty("win.highContrast.on"));
    }
}
