package oracle.ide.inspector;

import oracle.ide.help.HelpInfo;

/**
 * Display for showing the description or help text of the current property.
 */
public interface PropertyDisplay {

    /**
     * Show the description of a property.
     * If the given text is null or the empty string, then the property display should return to the default
     * state which could be either showing the title of the property or showing some other placeholder text.
     * @param text description text of the property or null.
     */
    public void showPropertyDescription(String text);
    
    /**
     * Used to dynamically show help of the current property.
     * @param helpInfo displays Help according to this object.  A non-null value
     * should ensure that Help is actually displayed.
     */
    public void updateHelp(HelpInfo helpInfo);
    
}
