// Stand-in for the IDE host's oracle.ide.model.Node: a document located by URL; a Subject that
// notifies its observers, and its node listeners on close. Renaming (setURL) sends a RenameMessage
// (OBJECT_RENAMED, old URL first in getModifyObjects()).
package oracle.ide.model;

import java.net.URL;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import oracle.ide.cmd.RenameMessage;

public class Node implements Element, Subject, Locatable {
    private final List<Observer> observers = new CopyOnWriteArrayList<>();
    private final List<NodeListener> nodeListeners = new CopyOnWriteArrayList<>();
    private URL url;

    public Node() {
    }

    /** A node for a URL is the one NodeFactory finds for it, unless one is known already. */
    public Node(URL url) {
        this.url = url;
        NodeFactory.known(this);
    }

    public URL getURL() {
        return url;
    }

    public void setURL(URL newURL) {
        URL old = url;
        url = newURL;
        if (old != null && !old.toExternalForm().equals(newURL == null ? null : newURL.toExternalForm())) {
            NodeFactory.renamed(this, old);
            notifyObservers(this, new RenameMessage(this, old));
        }
    }

    /** The node is its own data. */
    public Object getData() {
        return this;
    }

    public void attach(Observer observer) {
        if (!observers.contains(observer)) {
            observers.add(observer);
        }
    }

    public void detach(Observer observer) {
        observers.remove(observer);
    }

    public void notifyObservers(Object observed, UpdateMessage message) {
        for (Observer o : observers) {
            o.update(observed, message);
        }
    }

    public void addNodeListener(NodeListener listener) {
        nodeListeners.add(listener);
    }

    public void removeNodeListener(NodeListener listener) {
        nodeListeners.remove(listener);
    }

    /** Closes the node: OBJECT_CLOSING to observers, nodeClosed to listeners, then OBJECT_CLOSED. */
    public void close() {
        notifyObservers(this, new UpdateMessage(UpdateMessage.OBJECT_CLOSING, this));
        NodeEvent event = new NodeEvent(this);
        for (NodeListener l : nodeListeners) {
            l.nodeClosed(event);
        }
        notifyObservers(this, new UpdateMessage(UpdateMessage.OBJECT_CLOSED, this));
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "[" + url + "]";
    }
}
