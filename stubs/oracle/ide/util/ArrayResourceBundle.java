// Stand-in for the IDE host's oracle.ide.util.ArrayResourceBundle: a resource bundle whose entries
// are an array, the key being the array index ("0", "1", ...). Lookups fall back to the parent
// bundle. Icon and image entries are class-path paths: "" means none, a missing image is blank.
package oracle.ide.util;

import java.awt.Image;
import java.awt.event.KeyEvent;
import java.awt.image.BufferedImage;
import java.net.URL;
import java.text.MessageFormat;
import java.util.Collections;
import java.util.Enumeration;
import java.util.LinkedHashSet;
import java.util.Set;

import javax.swing.Icon;
import javax.swing.ImageIcon;

public abstract class ArrayResourceBundle extends java.util.ResourceBundle {
    protected abstract Object[] getContents();

    @Override
    protected Object handleGetObject(String key) {
        Object[] contents = getContents();
        try {
            int i = Integer.parseInt(key);
            return i >= 0 && i < contents.length ? contents[i] : null;
        } catch (NumberFormatException e) {
            return null;
        }
    }

    @Override
    public Enumeration<String> getKeys() {
        Set<String> keys = new LinkedHashSet<>();
        Object[] contents = getContents();
        for (int i = 0; i < contents.length; i++) {
            if (contents[i] != null) {
                keys.add(String.valueOf(i));
            }
        }
        if (parent != null) {
            keys.addAll(Collections.list(parent.getKeys()));
        }
        return Collections.enumeration(keys);
    }

    public String getStringImpl(int key) {
        return (String) getObject(String.valueOf(key));
    }

    public char getCharImpl(int key) {
        String s = getStringImpl(key);
        return s.isEmpty() ? '\0' : s.charAt(0);
    }

    public char getMnemonicImpl(int key) {
        return getCharImpl(key);
    }

    /** An Integer entry as is; a one-character string as that character's key code. */
    public Integer getIntegerImpl(int key) {
        Object o = getObject(String.valueOf(key));
        if (o instanceof Integer) {
            return (Integer) o;
        }
        String s = o.toString();
        return s.isEmpty() ? null : KeyEvent.getExtendedKeyCodeForChar(s.charAt(0));
    }

    public String formatImpl(int key, Object[] args) {
        return MessageFormat.format(getStringImpl(key), args);
    }

    public String formatImpl(int key, Object arg1) {
        return formatImpl(key, new Object[] { arg1 });
    }

    public String formatImpl(int key, Object arg1, Object arg2) {
        return formatImpl(key, new Object[] { arg1, arg2 });
    }

    public String formatImpl(int key, Object arg1, Object arg2, Object arg3) {
        return formatImpl(key, new Object[] { arg1, arg2, arg3 });
    }

    public Icon getIconImpl(int key) {
        Image image = getImageImpl(key);
        return image == null ? null : new ImageIcon(image);
    }

    public Image getImageImpl(int key) {
        String path = getStringImpl(key);
        if (path == null || path.isEmpty()) {
            return null;
        }
        URL url = getClass().getResource(path);
        if (url == null) {
            return new BufferedImage(16, 16, BufferedImage.TYPE_INT_ARGB);
        }
        return new ImageIcon(url).getImage();
    }
}
