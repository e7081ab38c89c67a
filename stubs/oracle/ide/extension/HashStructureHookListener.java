// Stand-in for the IDE host's oracle.ide.extension.HashStructureHookListener: told about each hook
// element merged into a HashStructureHook.
package oracle.ide.extension;

public interface HashStructureHookListener {
    void elementVisited(HashStructureHookEvent event);

    void listenerAttached(HashStructureHookEvent event);
}
