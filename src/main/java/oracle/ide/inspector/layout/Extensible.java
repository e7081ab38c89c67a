/*
 * Identifiable node that can name a node it extends, resolve that base, and name a node it is part
 * of.
 */
package oracle.ide.inspector.layout;

import javax.ide.Identifiable;

public interface Extensible extends Identifiable
{
    String getExtends();
    
    Extensible getBase();
    
    String getPartOf();
}
