// Stand-in for the IDE host's javax.ide.extension.spi.ExtensionSource: where an extension's
// manifest came from and the class loader for its classes.
package javax.ide.extension.spi;

import java.net.URL;

public final class ExtensionSource {
    private final URL manifestURL;
    private final ClassLoader classLoader;

    public ExtensionSource(URL manifestURL, ClassLoader classLoader) {
        this.manifestURL = manifestURL;
        this.classLoader = classLoader;
    }

    public URL getManifestURL() {
        return manifestURL;
    }

    public ClassLoader getClassLoader() {
        return classLoader;
    }
}
