/*
 * A horizontal Box that holds only one label; updateWith shows another container's label in its
 * place.
 */
package oracle.ide.inspector;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JLabel;

final class LabelContainer extends Box {
    LabelContainer(JLabel label) {
        super(BoxLayout.LINE_AXIS);
        _label = label;
        addComponents();
    }

    private void addComponents() {
        add(_label);
        
    }
    
    JLabel label() {
        return _label;
    }

    /**
     * Removes all children before re-adding, so the old label does not stay beside the new one.
     */
    void updateWith(LabelContainer other) {
        _label = other.label();
        removeAll();
        addComponents();
    }
    
    private JLabel _label;
}
