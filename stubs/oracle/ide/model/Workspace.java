// Stand-in for the IDE host's oracle.ide.model.Workspace: a workspace (application) node.
package oracle.ide.model;

import java.net.URL;

public class Workspace extends Node {
    public Workspace() {
    }

    public Workspace(URL url) {
        super(url);
    }
}
