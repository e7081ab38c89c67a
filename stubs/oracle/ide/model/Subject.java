// Stand-in for the IDE host's oracle.ide.model.Subject: an observable model object.
package oracle.ide.model;

public interface Subject {
    void attach(Observer observer);

    void detach(Observer observer);

    void notifyObservers(Object observed, UpdateMessage message);
}
