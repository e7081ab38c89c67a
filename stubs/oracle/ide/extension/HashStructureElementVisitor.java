// Stand-in for the IDE host's oracle.ide.extension.HashStructureElementVisitor: turns each visited
// manifest element into a HashStructure (attributes -> strings, child elements -> child structures
// in document order, element text -> "#text", "#__extension-id" on every element); the content of
// further visited elements is appended to the first one.
package oracle.ide.extension;

import javax.ide.extension.ElementStartContext;
import javax.ide.extension.ElementVisitor;
import javax.ide.extension.Extension;
import javax.ide.extension.spi.DefaultElementContext;

import oracle.javatools.data.HashStructure;

import org.w3c.dom.Attr;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

public class HashStructureElementVisitor extends ElementVisitor {
    private HashStructure hash;

    public HashStructureElementVisitor() {
    }

    /** Child structures always keep document order here, so no separate counter is needed. */
    public void turnElementCounterOn() {
    }

    /** The visited content, or null when no element was visited. */
    public HashStructure getHashStructure() {
        return hash;
    }

    @Override
    public void start(ElementStartContext context) {
        HashStructure h = toHashStructure(context);
        if (hash == null) {
            hash = h;
        } else {
            appendChildren(hash, h);
        }
    }

    static HashStructure toHashStructure(ElementStartContext context) {
        Object ext = context.getScopeData().get("extension");
        String id = ext instanceof Extension ? ((Extension) ext).getID() : null;
        return toHashStructure(((DefaultElementContext) context).getElement(), id);
    }

    static HashStructure toHashStructure(Element e, String extensionId) {
        HashStructure h = HashStructure.newInstance(DefaultElementContext.nameOf(e).getLocalName());
        NamedNodeMap attrs = e.getAttributes();
        for (int i = 0; i < attrs.getLength(); i++) {
            Attr a = (Attr) attrs.item(i);
            String name = a.getName();
            if (!name.equals("xmlns") && !name.startsWith("xmlns:")) {
                h.putString(a.getLocalName() != null ? a.getLocalName() : name, a.getValue());
            }
        }
        StringBuilder text = new StringBuilder();
        for (Node n = e.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element) {
                Element c = (Element) n;
                h.addHashStructure(DefaultElementContext.nameOf(c).getLocalName(), toHashStructure(c, extensionId));
            } else if (n.getNodeType() == Node.TEXT_NODE || n.getNodeType() == Node.CDATA_SECTION_NODE) {
                text.append(n.getNodeValue());
            }
        }
        if (text.toString().trim().length() > 0) {
            h.putString("#text", text.toString().trim());
        }
        if (extensionId != null) {
            h.putString("#__extension-id", extensionId);
        }
        return h;
    }

    static void appendChildren(HashStructure target, HashStructure from) {
        for (HashStructure child : from.getChildStructures()) {
            target.addHashStructure(child.getStructName(), child);
        }
    }
}
