package oracle.ideimpl.inspector;

/**
 * An ListResourceBundle for the strings used in the Inspector element.
 */
public class InspectorExtArb_en extends InspectorExtArb {
}
