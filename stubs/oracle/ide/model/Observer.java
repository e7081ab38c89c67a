// Stand-in for the IDE host's oracle.ide.model.Observer: receives a Subject's update messages.
package oracle.ide.model;

public interface Observer {
    void update(Object observed, UpdateMessage message);
}
