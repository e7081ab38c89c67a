// Stand-in for the IDE host's javax.ide.extension.spi.DefaultExtension: a loaded extension, its
// id and its source.
package javax.ide.extension.spi;

import javax.ide.extension.Extension;

public class DefaultExtension implements Extension {
    private final String id;
    private final ExtensionSource source;

    public DefaultExtension(String id, ExtensionSource source) {
        this.id = id;
        this.source = source;
    }

    public String getID() {
        return id;
    }

    public ExtensionSource getSource() {
        return source;
    }
}
