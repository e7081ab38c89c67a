// Stand-in for the IDE host's javax.ide.extension.spi.SAXManifestParser: parses an XML source
// (with the JDK's parsers) and runs the visitors registered on the root context for the matching
// elements.
package javax.ide.extension.spi;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMResult;
import javax.xml.transform.sax.SAXSource;

import org.w3c.dom.Node;
import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

public class SAXManifestParser {
    private final DefaultElementContext context;

    public SAXManifestParser(DefaultElementContext context) {
        this.context = context;
    }

    public void parse(InputSource source) throws Exception {
        DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
        f.setNamespaceAware(true);
        context.visitChildren(f.newDocumentBuilder().parse(source), true);
    }

    public void parse(XMLReader reader, InputSource source) throws Exception {
        DOMResult result = new DOMResult();
        TransformerFactory.newInstance().newTransformer().transform(new SAXSource(reader, source), result);
        Node doc = result.getNode();
        context.visitChildren(doc, true);
    }
}
