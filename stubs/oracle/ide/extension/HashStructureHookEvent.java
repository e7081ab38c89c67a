// Stand-in for the IDE host's oracle.ide.extension.HashStructureHookEvent: carries the structure of
// the hook element just visited (or, on attach, the hook's whole structure).
package oracle.ide.extension;

import java.util.EventObject;

import oracle.javatools.data.HashStructure;

public class HashStructureHookEvent extends EventObject {
    private final transient HashStructure newElement;

    public HashStructureHookEvent(HashStructureHook hook, HashStructure newElement) {
        super(hook);
        this.newElement = newElement;
    }

    public HashStructure getNewElementHashStructure() {
        return newElement;
    }
}
