/*
 * Callback base that receives the property model and a choice id on activation and on
 * deactivation; deactivation may refuse by throwing PropertyVetoException.
 */
package oracle.ide.inspector.layout;

import java.beans.PropertyVetoException;

import oracle.bali.inspector.PropertyModel;

public abstract class ChoiceSelector {

    public abstract void onActivate(PropertyModel pModel, String choiceID);
    
    public abstract void onDeactivate(PropertyModel pModel, String choiceID) throws PropertyVetoException;
    
}
