/*
 * Abstract group that names a ChoiceSelector class through a MetaClass, creates a selector from it
 * on demand, and prints itself with its children as a choice-group element.
 */
package oracle.ide.inspector.layout;

import java.util.Iterator;
import java.util.List;

import javax.ide.util.MetaClass;

public abstract class ChoiceGroup extends ExtensibleGroup {

    public static final String CHOICE_GROUP = "choice-group";
    
    public static final String CHOICE_SELECTOR_CLASS = "class";

    public abstract MetaClass getChoiceSelectorClass();
    
    /**
     * Builds a fresh instance on every call. Any exception from creating the instance or from the
     * cast, including one caused by a null MetaClass, is printed and turned into a null result, so
     * callers must check for null.
     */
    public ChoiceSelector getChoiceSelector() {
        try {
            return (ChoiceSelector)getChoiceSelectorClass().newInstance();
        }
        catch(Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public String toString() {
        StringBuffer buffer = new StringBuffer();
        List<Element> elements = getChildren();
        Iterator<Element> i = elements.iterator();
        while (i.hasNext()) {
            buffer.append(i.next().toString());
        }
        MetaClass mclass = getChoiceSelectorClass();
        // Printing tolerates a missing MetaClass by writing null as the class attribute, whereas
        // getChoiceSelector would fail on it.
        String clazz = (null == mclass) ? "null" : mclass.getClassName();
        return String.format("<%s %s=\"%s\" %s=\"%s\" %s=\"%s\" %s=\"%s\" %s=\"%s\" " +
                             "%s=\"%s\" %s=\"%b\">\n%s</%s>\n",
                             CHOICE_GROUP, ID, getID(), 
                             EXTENDS, getExtends(), 
                             PART_OF, getPartOf(),
                             CHOICE_SELECTOR_CLASS, clazz,
                             TITLE, getTitle(), 
                             HINT, getHint(), 
                             EXPANDED, isExpanded(),
                             buffer.toString(),
                             CHOICE_GROUP);
    }

}
