// Stand-in for the IDE host's javax.ide.extension.ElementName: a namespace-qualified XML element
// name, used as a key for hooks and visitors.
package javax.ide.extension;

import java.util.Objects;

public final class ElementName {
    private final String namespaceURI;
    private final String localName;

    public ElementName(String namespaceURI, String localName) {
        this.namespaceURI = namespaceURI == null ? "" : namespaceURI;
        this.localName = localName;
    }

    public String getNamespaceURI() {
        return namespaceURI;
    }

    public String getLocalName() {
        return localName;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ElementName
            && namespaceURI.equals(((ElementName) o).namespaceURI)
            && Objects.equals(localName, ((ElementName) o).localName);
    }

    @Override
    public int hashCode() {
        return namespaceURI.hashCode() * 31 + Objects.hashCode(localName);
    }

    @Override
    public String toString() {
        return "{" + namespaceURI + "}" + localName;
    }
}
