// Stand-in for the IDE host's javax.ide.extension.ElementVisitor: called for each manifest element
// it was registered for.
package javax.ide.extension;

public abstract class ElementVisitor {
    public void start(ElementStartContext context) {
    }

    /** The class loader of the manifest being processed. */
    protected static ClassLoader getClassLoader(ElementStartContext context) {
        Object loader = context.getScopeData().get("classLoader");
        return loader instanceof ClassLoader ? (ClassLoader) loader : null;
    }
}
