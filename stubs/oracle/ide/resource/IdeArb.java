// Stand-in for the IDE host's oracle.ide.resource.IdeArb: the host's own strings and icons, an
// ArrayResourceBundle with the entries the inspector uses (icons are images the stand-in does not
// ship, so they come out blank).
package oracle.ide.resource;

import javax.swing.Icon;

import oracle.ide.util.ArrayResourceBundle;

public final class IdeArb extends ArrayResourceBundle {
    private static final Object[] contents = new Object[469];
    static {
        contents[111] = "/oracle/ide/icons/images/find.png";
        contents[165] = "Properties";
        contents[167] = "/oracle/ide/icons/images/properties.png";
        contents[168] = "Set Property";
        contents[235] = "Error";
        contents[468] = "Close";
    }
    private static final IdeArb resources = new IdeArb();

    protected Object[] getContents() {
        return contents;
    }

    public static String getString(int key) {
        return resources.getStringImpl(key);
    }

    public static Icon getIcon(int key) {
        return resources.getIconImpl(key);
    }
}
