// Stand-in for the IDE host's javax.ide.extension.spi.DefaultElementContext: the element start
// context over a DOM element of a manifest. Visitors registered on a context are run for the
// matching direct children of its element (for the root context: the first matches at any depth).
package javax.ide.extension.spi;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.ide.extension.ElementName;
import javax.ide.extension.ElementStartContext;
import javax.ide.extension.ElementVisitor;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class DefaultElementContext implements ElementStartContext {
    private final Map scopeData;
    private final Element element;
    private final Map<ElementName, ElementVisitor> childVisitors = new LinkedHashMap<>();

    public DefaultElementContext() {
        this(new HashMap(), null);
    }

    private DefaultElementContext(Map scopeData, Element element) {
        this.scopeData = scopeData;
        this.element = element;
    }

    /** The DOM element this context is for (null for a root context). */
    public Element getElement() {
        return element;
    }

    public ElementName getElementName() {
        return element == null ? null : nameOf(element);
    }

    public String getAttributeValue(String name) {
        return element != null && element.hasAttribute(name) ? element.getAttribute(name) : null;
    }

    public Map getScopeData() {
        return scopeData;
    }

    public void registerChildVisitor(ElementName name, ElementVisitor visitor) {
        childVisitors.put(name, visitor);
    }

    /** Starts the visitor for the element, then runs the child visitors it registered. */
    public void visit(Element e, ElementVisitor visitor) {
        DefaultElementContext child = new DefaultElementContext(scopeData, e);
        visitor.start(child);
        child.visitChildren(e, false);
    }

    void visitChildren(Node parent, boolean deep) {
        for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element) {
                ElementVisitor v = childVisitors.get(nameOf((Element) n));
                if (v != null) {
                    visit((Element) n, v);
                } else if (deep) {
                    visitChildren(n, true);
                }
            }
        }
    }

    public static ElementName nameOf(Element e) {
        String local = e.getLocalName() != null ? e.getLocalName() : e.getTagName();
        return new ElementName(e.getNamespaceURI(), local);
    }
}
