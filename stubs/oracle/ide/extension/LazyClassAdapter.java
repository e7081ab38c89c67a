// Stand-in for the IDE host's oracle.ide.extension.LazyClassAdapter: reads a class name at a key
// path ("class", "class/#text") of a hook structure and wraps it in a MetaClass with the class
// loader of the extension that declared the element.
package oracle.ide.extension;

import javax.ide.extension.Extension;
import javax.ide.extension.spi.DefaultExtension;
import javax.ide.util.MetaClass;

import oracle.ide.ExtensionRegistry;
import oracle.javatools.data.HashStructure;

public final class LazyClassAdapter {
    private final HashStructure hash;

    private LazyClassAdapter(HashStructure hash) {
        this.hash = hash;
    }

    public static LazyClassAdapter getInstance(HashStructure hash) {
        return new LazyClassAdapter(hash);
    }

    /** Null when no class name is found at the key. */
    public MetaClass getMetaClass(String key) {
        String name = hash.getString(key);
        if (name == null || name.trim().length() == 0) {
            return null;
        }
        return new MetaClass(classLoader(), name.trim());
    }

    private ClassLoader classLoader() {
        String id = hash.getString("#__extension-id");
        Extension ext = id == null ? null : ExtensionRegistry.getExtensionRegistry().findExtension(id);
        if (ext instanceof DefaultExtension && ((DefaultExtension) ext).getSource() != null) {
            return ((DefaultExtension) ext).getSource().getClassLoader();
        }
        ClassLoader cl = Thread.currentThread().getContextClassLoader();
        return cl != null ? cl : LazyClassAdapter.class.getClassLoader();
    }
}
