// Stand-in for the IDE host's javax.ide.extension.ExtensionHook: the handler of a hook element;
// the registry calls start(..) for each occurrence of the element in a manifest.
package javax.ide.extension;

public abstract class ExtensionHook extends ElementVisitor {
    protected ExtensionHook() {
    }
}
