// Stand-in for the IDE host's oracle.ide.Context: what an action or view works on (view,
// workspace, project, node, selection, triggering event) plus a property bag. The copy
// constructor is shallow (the property bag is copied).
package oracle.ide;

import java.util.EventObject;
import java.util.HashMap;
import java.util.Map;

import oracle.ide.model.Element;
import oracle.ide.model.Node;
import oracle.ide.model.Project;
import oracle.ide.model.Workspace;
import oracle.ide.view.View;

public class Context {
    private View view;
    private Workspace workspace;
    private Project project;
    private Node node;
    private Element[] selection;
    private EventObject event;
    private final Map<String, Object> properties = new HashMap<>();

    public Context() {
    }

    public Context(Context other) {
        if (other != null) {
            view = other.view;
            workspace = other.workspace;
            project = other.project;
            node = other.node;
            selection = other.selection;
            event = other.event;
            properties.putAll(other.properties);
        }
    }

    /** A context on the host's active workspace and project. */
    public static Context newIdeContext() {
        Context c = new Context();
        c.setWorkspace(Ide.getActiveWorkspace());
        c.setProject(Ide.getActiveProject());
        return c;
    }

    public View getView() {
        return view;
    }

    public void setView(View view) {
        this.view = view;
    }

    public Workspace getWorkspace() {
        return workspace;
    }

    public void setWorkspace(Workspace workspace) {
        this.workspace = workspace;
    }

    public Project getProject() {
        return project;
    }

    public void setProject(Project project) {
        this.project = project;
    }

    public Node getNode() {
        return node;
    }

    public void setNode(Node node) {
        this.node = node;
    }

    public Element[] getSelection() {
        return selection;
    }

    public void setSelection(Element[] selection) {
        this.selection = selection;
    }

    /** The first selected element, or null. */
    public Element getElement() {
        return selection != null && selection.length > 0 ? selection[0] : null;
    }

    public EventObject getEvent() {
        return event;
    }

    public void setEvent(EventObject event) {
        this.event = event;
    }

    public Object getProperty(String key) {
        return properties.get(key);
    }

    public void setProperty(String key, Object value) {
        properties.put(key, value);
    }
}
