package oracle.ide.inspector;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import oracle.ide.model.Subject;

/**
 * A Global registry to keep track of all the Subjects that the Inspector should not scan for
 * observers when resolving its Inspectables.
 *
 * Inspector uses this registry to prevent registering Inspectable to a particular Subject type 
 */
public class NotObservableSubjectRegistry {    
    
    /**
     * Registers <application> Subject type to the registry 
     * which will be used by Inspector to find Inspectables 
     *
     * @param subjectType: an application's Subject class
     */          
    public void registerNotObservableSubject(Class<? extends Subject> subjectType) {
        // The check keeps each subject type in the list at most once.
        if (notObservables.contains(subjectType)) {
            return;
        }
        
        notObservables.add(subjectType);        
    }
    
    /**
     * Removes the <application> Subject type from the list 
     * that will be used by Inspector to find Inspectables 
     *
     * @param subjectType: an application's Subject class
     */      

    public void unregisterNotObservableSubject(Class<? extends Subject> subjectType) {
        if (!notObservables.contains(subjectType)) {
            return;
        }
        
        notObservables.remove(subjectType);        
    }
    
    /**
     * For the passed-in Subject checks if Inspector should search for matching Inspectables
     *
     * @param subject: a particular instance of Subject of application's Subject class
     */     

    public boolean isObservable(Subject subject) {
        if (notObservables.isEmpty()) {
            return true;
        }
        
        for (Class<? extends Subject> notObservable : notObservables) {
            // isInstance also matches subclasses of a registered type.
            if (notObservable.isInstance(subject)) {
                return false;                
            }
        }
        
        return true;
    }
    
    private final List<Class<? extends Subject>> notObservables = 
        new CopyOnWriteArrayList<Class<? extends Subject>>();

    /**
     * This is the singleton instance of NotObservableSubjectRegistry.
     */    
    public static NotObservableSubjectRegistry instance() {
        return SingletonHolder.instance;
    }

    /**
     * Used by {@code instance()}.
     */
    private static class SingletonHolder {
        /**
         * The holder class is loaded on first use, so the instance is created lazily and
         * thread-safely by class initialization.
         */
        static NotObservableSubjectRegistry instance = new NotObservableSubjectRegistry();
    }
    
    private NotObservableSubjectRegistry() {        
    }    
}
