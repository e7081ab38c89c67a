// Stand-in for the IDE host's oracle.ide.extension.HashStructureHook: every occurrence of the hook
// element in the manifests is merged into one HashStructure (child elements appended in order);
// listeners hear of each new occurrence.
package oracle.ide.extension;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.ide.extension.ElementStartContext;
import javax.ide.extension.ExtensionHook;

import oracle.ide.util.NameValuePair;
import oracle.javatools.data.HashStructure;

public class HashStructureHook extends ExtensionHook {
    private final HashStructure hash = HashStructure.newInstance();
    private final List<HashStructureHookListener> listeners = new CopyOnWriteArrayList<>();

    /** The flag asks for element order to be kept, which this stand-in always does. */
    public HashStructureHook(boolean elementCounter) {
    }

    public HashStructure getHashStructure() {
        return hash;
    }

    public void addHashStructureHookListener(HashStructureHookListener listener) {
        listeners.add(listener);
        listener.listenerAttached(new HashStructureHookEvent(this, hash));
    }

    /** The child elements of the structure in document order, with their element names. */
    public Collection<NameValuePair<HashStructure>> getOrderedElements(HashStructure h) {
        List<NameValuePair<HashStructure>> list = new ArrayList<>();
        for (HashStructure child : h.getChildStructures()) {
            list.add(new NameValuePair<>(child.getStructName(), child));
        }
        return list;
    }

    /** Merges the visited hook element into the hook's structure and tells the listeners. */
    @Override
    public void start(ElementStartContext context) {
        HashStructure element = HashStructureElementVisitor.toHashStructure(context);
        HashStructureElementVisitor.appendChildren(hash, element);
        HashStructureHookEvent event = new HashStructureHookEvent(this, element);
        for (HashStructureHookListener l : listeners) {
            l.elementVisited(event);
        }
    }
}
