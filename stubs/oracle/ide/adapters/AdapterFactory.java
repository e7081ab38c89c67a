// Stand-in for the IDE host's oracle.ide.adapters.AdapterFactory: adapts an S to a T.
package oracle.ide.adapters;

public interface AdapterFactory<S, T> {
    T adapt(S source);
}
