// Working replacement of the maker's oracle.javatools.icons.OracleIcons (the real library can't be had):
// shared icons by path under this package's resource folder; a missing image is a blank 16x16 icon.
package oracle.javatools.icons;

import java.awt.image.BufferedImage;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.swing.Icon;
import javax.swing.ImageIcon;

public final class OracleIcons {
    private static final Map<String, Icon> CACHE = new ConcurrentHashMap<>();

    private OracleIcons() {
    }

    public static Icon getIcon(String path) {
        return CACHE.computeIfAbsent(path, p -> {
            URL url = OracleIcons.class.getResource(p);
            return url != null ? new ImageIcon(url)
                               : new ImageIcon(new BufferedImage(16, 16, BufferedImage.TYPE_INT_ARGB));
        });
    }
}
