package oracle.ide.inspector;

import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.ide.util.MetaClass;

import oracle.ide.view.View;

/**
 * Registry of the views, either positively or negatively related, that need to
 * have further handling in the Properties Inspector. A positive relation
 * (supporter) implies that the view in question is consistent with the
 * Inspector behaving in typical fashion (maintaining state, intercepting
 * updates). This essentially describes all editor viewers. A negative relation
 * (detractor) describes views that are not of interest to the Inspector and
 * thus require no further configuring or maintenance.
 *
 */
public final class InspectableViewRegistry {
    /**
     * Copy-on-write lists let supporters() and detractors() be iterated while other threads
     * register views; each iterator sees a snapshot.
     */
    private final List<MetaClass> supporters = new CopyOnWriteArrayList<MetaClass>();
    private final List<MetaClass> detractors = new CopyOnWriteArrayList<MetaClass>();

    /**
     * Shared by every register method, detractor ones included.
     */
    private static String NULL_ERROR_MESSAGE =
        "The supporter view to register should not be null";

    private static void nullCheck(Object param) {
        if (param == null) {
            throw new IllegalArgumentException(NULL_ERROR_MESSAGE);
        }
    }

    /**
     * @see #registerSupporter(Class)
     */
    public void registerSupporter(MetaClass metaClazz) {
        // Unlike the String overload, this adds the MetaClass even if an equal one is already
        // registered.
        nullCheck(metaClazz);
        this.supporters.add(metaClazz);
    }

    /**
     * Registers the java type, which will be converted to a {@link MetaClass}
     * for the current thread's {@link ClassLoader}. A Java type corresponds to
     * a currently loaded {@link Class}.
     *
     * @param viewType the Java type, not primitive types or <code>void</code>
     * @throws IllegalArgumentException if <code>viewType</code> is
     * <code>null</code>
     *
     * @see #registerSupporter(MetaClass)
     */
    public void registerSupporter(Class<? extends View> viewType) {
        nullCheck(viewType);
        // Uses the calling thread's context class loader, not viewType's own loader. This differs
        // from registerDetractor(Class).
        registerSupporter(new MetaClass(Thread.currentThread().getContextClassLoader(),
                                        viewType.getName()));
    }

    /**
     * Register a view using the fully qualified name of a Java class type, which
     * will be converted to a {@link MetaClass} for the current thread
     * {@link ClassLoader}.
     *
     * <strong>Note:</strong> the registration of logically the same supporter
     * using a different {@link ClassLoader} will likely have unintended
     * consequences.
     *
     * @param classFQN the fully qualified name of a Java class constant
     * @throws IllegalArgumentException if <code>classFQN</code> is
     * <code>null</code>
     */
    public void registerSupporter(String classFQN) {
        nullCheck(classFQN);
        MetaClass metaClass = new MetaClass(Thread.currentThread().getContextClassLoader(),
                                            classFQN);

        // Duplicates are recognised through MetaClass equality, so registering the same name from
        // a different context loader may add a second entry.
        if (!this.supporters.contains(metaClass)) {
            this.supporters.add(metaClass);
        }
    }

    /** @see #registerSupporter(MetaClass) */
    public Iterable<MetaClass> supporters() {
        // Each iteration gets a fresh snapshot, so registrations made after this call appear in
        // later loops.
        return new Iterable<MetaClass>() {
                public Iterator<MetaClass> iterator() {
                    return InspectableViewRegistry.this.supporters.iterator();
                }
            };
    }

    /**
     * @see #registerDetractor(Class)
     */
    public void registerDetractor(MetaClass metaClazz) {
        nullCheck(metaClazz);
        this.detractors.add(metaClazz);
    }

    /**
     * Registers the java type for the <code>view</code>, which may be an
     * anonymous subtype of a super type that was registered earlier. A Java
     * type corresponds to a currently loaded {@link Class}.
     *
     * @param view the view whose Java type is not a primitive type,
     * <code>void</code>, or <code>null</code>
     * @throws IllegalArgumentException if <code>view</code> is : null
     *
     * @see #registerDetractor(MetaClass)
     */
    public void registerDetractor(View view) {
        nullCheck(view);
        // Registers the runtime class, which for an anonymous view is the anonymous subtype, not
        // its registered super type.
        registerDetractor(view.getClass());
    }

    /**
     * Registers the java type with the corresponding {@link MetaClass} for the
     * type's {@link ClassLoader}. A Java type corresponds to a currently loaded
     * {@link Class}.
     *
     * @param viewType the Java type, not primitive types or <code>void</code>
     * @throws IllegalArgumentException if <code>viewType</code> is : null
     *
     * @see #registerDetractor(MetaClass)
     */
    public void registerDetractor(Class<? extends View> viewType) {
        nullCheck(viewType);
        // Uses the type's own class loader, unlike registerSupporter(Class), which uses the
        // thread's context loader.
        registerDetractor(new MetaClass(viewType.getClassLoader(),
                                        viewType.getName()));
    }

    /**
     * Registers a view using the fully qualified name of a Java class type,
     * which will be converted to a {@link MetaClass} for the current thread
     * {@link ClassLoader}.
     *
     * <strong>Note:</strong> the registration of logically the same supporter
     * using a different {@link ClassLoader} will likely have unintended
     * consequences.
     *
     * @param classFQN the fully qualified name of a Java class constant
     * @throws IllegalArgumentException if <code>classFQN</code> is
     * <code>null</code>
     */
    public void registerDetractor(String classFQN) {
        nullCheck(classFQN);
        MetaClass metaClass = new MetaClass(Thread.currentThread().getContextClassLoader(),
                                            classFQN);

        if (!this.detractors.contains(metaClass)) {
            this.detractors.add(metaClass);
        }
    }

    /** @see #registerDetractor(MetaClass) */
    public Iterable<MetaClass> detractors() {
        return new Iterable<MetaClass>() {
                public Iterator<MetaClass> iterator() {
                    return InspectableViewRegistry.this.detractors.iterator();
                }
            };
    }

    /**
     * Gets the singleton instance of this registry.
     * @return the singleton
     */
    public static InspectableViewRegistry instance() {
        // The holder class is initialised on the first call, which gives lazy creation that the
        // JVM makes thread-safe.
        return InspectableViewRegistry.SingletonHolder.instance;
    }

    private static class SingletonHolder {
        static InspectableViewRegistry instance = new InspectableViewRegistry( );
    }

    private InspectableViewRegistry() {
    }
}
