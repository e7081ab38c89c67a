// Stand-in for the IDE host's javax.ide.extension.ExtensionRegistry: access to the host's hooks.
// The host's registry (oracle.ide.ExtensionRegistry) installs itself here; asking for it before
// then starts the stand-in host.
package javax.ide.extension;

public abstract class ExtensionRegistry {
    private static volatile ExtensionRegistry registry;

    protected ExtensionRegistry() {
        registry = this;
    }

    public static ExtensionRegistry getExtensionRegistry() {
        if (registry == null) {
            oracle.ide.Ide.startup();
        }
        return registry;
    }

    /** The live hook registered for the element name, or null. */
    public abstract ExtensionHook getHook(ElementName name);
}
