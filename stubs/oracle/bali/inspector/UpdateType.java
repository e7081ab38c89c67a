// Working replacement of the maker's oracle.bali.inspector.UpdateType (the real library can't be had):
// how a listener should react to a PropertyModelUpdateEvent.
package oracle.bali.inspector;

public enum UpdateType {
    /** The listener decides: it rebuilds only if the model's rows changed. */
    AUTOMATIC,
    /** Only values changed; the editors can stay and be refreshed in place. */
    UPDATE_VALUES_ONLY,
    /** Rows or editors changed; the listener rebuilds. */
    FULL_UPDATE
}
