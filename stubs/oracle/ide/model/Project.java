// Stand-in for the IDE host's oracle.ide.model.Project: a project node.
package oracle.ide.model;

import java.net.URL;

public class Project extends Node {
    public Project() {
    }

    public Project(URL url) {
        super(url);
    }
}
