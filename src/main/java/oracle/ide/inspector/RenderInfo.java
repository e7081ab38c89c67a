package oracle.ide.inspector;

import java.awt.GridBagConstraints;
import java.util.LinkedList;

import javax.swing.JComponent;

/**
 * An object that collects information needed by the rendering algorithm.
 * AbstractPropertyRenderer keeps an instance of this class to retain 
 * such information. AbstractPropertyRenderer may temporarily reset some of 
 * its instance variables during <code>renderProperties()</code>, and this 
 * class lets AbstractPropertyRenderer keep a history of such variables so
 * that it can restore the instance variable to their original value after 
 * renderProperties() is finished.
 */
final class RenderInfo {
    private final LinkedList<History> historyQueue = new LinkedList<History>();
    private History current = new History();
    
    RenderInfo(GridBagConstraints constraints, JComponent parent) {
        current.constraints = constraints;
        current.parent = parent;
    }

    // Most of the time both of the variables are updated.
    // We record the current values as history.
    void update(JComponent parent, GridBagConstraints c) {
        addCopyOfCurrentToHistory();
        current.parent = parent;
        current.constraints = c;
    }
    
    void update(GridBagConstraints c) {
        addCopyOfCurrentToHistory();
        current.constraints = c;
    }
    
    void update(JComponent parent) {
        addCopyOfCurrentToHistory();
        current.parent = parent;
    }
    
    private void addCopyOfCurrentToHistory() {
        historyQueue.addLast(current.copy());
    }
    
    void restore() {
        // Restores the most recent entry; restoring with no matching update throws
        // NoSuchElementException from the empty list.
        current = historyQueue.removeLast();
    }
    

    GridBagConstraints copyConstraints() {
        if (current.constraints == null) {
            return null;
        }
        // Returns a clone so callers can change the constraints without altering the stored ones.
        return (GridBagConstraints) current.constraints.clone();
    }

    JComponent parent() {
        return current.parent;
    }
    
    
    GridBagConstraints constraints() {
        return current.constraints;
    }

    private class History {
        JComponent parent;
        GridBagConstraints constraints;
        /**
         * A shallow copy: the constraints object is shared, so changing it in place also changes
         * the history entry.
         */
        private History copy() {
            History destination = new History();
            destination.parent = this.parent;
            destination.constraints = this.constraints;
            return destination;
        }        
    }
}
