// Stand-in for the IDE host's javax.ide.extension.ElementStartContext: what a visitor sees of the
// manifest element it is started for.
package javax.ide.extension;

import java.util.Map;

public interface ElementStartContext {
    /** Name of the current element. */
    ElementName getElementName();

    /** The current element's attribute, or null when absent. */
    String getAttributeValue(String name);

    /** Data shared while a manifest is processed ("extension", "classLoader", ...). */
    Map getScopeData();

    /** Visits the direct children of the current element that have the given name. */
    void registerChildVisitor(ElementName name, ElementVisitor visitor);
}
