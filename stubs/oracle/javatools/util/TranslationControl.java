// Working replacement of the maker's oracle.javatools.util.TranslationControl (the real library can't be
// had): a ResourceBundle.Control that loads class-format bundles with the normal locale fallback.
package oracle.javatools.util;

import java.util.ResourceBundle;

public final class TranslationControl {
    private TranslationControl() {
    }

    public static ResourceBundle.Control getClassFormatTranslationControl() {
        return ResourceBundle.Control.getControl(ResourceBundle.Control.FORMAT_CLASS);
    }
}
