package oracle.ide.inspector;

import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.ide.util.MetaClass;

import oracle.ide.Context;
import oracle.ide.model.Element;
import oracle.ide.util.Assert;
import oracle.ideimpl.inspector.PIHook;

/**
 * Finds the inspectables for an IDE context. The shared instance asks the inspectable factories
 * registered under the property-inspector-hook, each a subclass answering for the objects it
 * knows, and falls back to a {@link DefaultInspectable} for a selected element, so that any
 * JavaBean can be inspected.
 */
public class InspectorFactory {
  /**
   * Only this lazily made instance delegates and falls back; every other instance, such as a
   * registered subclass, does not.
   */
  private static InspectorFactory instance;

  private final List<PropertyModelFactory> propertyModelFactories =
      Collections.<PropertyModelFactory>singletonList(new IdePropertyModelFactory());
  private List<InspectorFactory> registeredFactories;

  public static synchronized InspectorFactory getInstance() {
    if (instance == null) {
      instance = new InspectorFactory();
    }
    return instance;
  }

  /**
   * Coalesces the inspectables of the context into one MultiInspectable.
   */
  public MultiInspectable getMultiInspectable(Context context) {
    // A null context gives null, not an empty MultiInspectable.
    if (context == null) {
      return null;
    }
    return new MultiInspectable(context, propertyModelFactories);
  }

  /**
   * The inspectables the registered factories give for the context as a whole.
   */
  public Inspectable[] getInspectables(Context context) {
    List<Inspectable> inspectables = new ArrayList<Inspectable>();
    // Results are joined in registration order, and a factory answering null adds nothing.
    for (InspectorFactory factory : registeredFactories()) {
      Inspectable[] found = factory.getInspectables(context);
      if (found != null) {
        inspectables.addAll(Arrays.asList(found));
      }
    }
    return inspectables.toArray(new Inspectable[inspectables.size()]);
  }

  /**
   * The inspectable for one selected element: the first that a registered factory gives, else,
   * from the shared instance, a DefaultInspectable for the element.
   */
  public Inspectable getInspectable(Context context, Element element) {
    if (element == null) {
      return null;
    }
    for (InspectorFactory factory : registeredFactories()) {
      Inspectable inspectable = factory.getInspectable(context, element);
      if (inspectable != null) {
        return inspectable;
      }
    }
    // A registered factory calling this through super gets null, so the next factory is asked
    // instead of a default being made.
    if (this != instance) {
      return null;
    }
    // A copy narrowed to this one element, so the DefaultInspectable targets just it and the
    // caller's context is left unchanged.
    Context elementContext = new Context(context);
    elementContext.setSelection(new Element[] { element });
    Inspectable inspectable = new DefaultInspectable();
    inspectable.setContext(elementContext);
    return inspectable;
  }

  /**
   * The IdePropertyModel type that merges several models of the given target type.
   */
  public Class getPropertyModelType(Class targetType) {
    // The target type is ignored; every target gets the same merging model.
    return IdeMultiObjectModel.class;
  }

  public static BeanInfo getBeanInfo(Class beanClass) throws IntrospectionException {
    // Stopping at Object leaves out Object's own properties, such as "class".
    return Introspector.getBeanInfo(beanClass, Object.class);
  }

  /**
   * Only the shared instance delegates; the registered factories are created once, on first use.
   */
  private synchronized List<InspectorFactory> registeredFactories() {
    if (this != instance) {
      return Collections.emptyList();
    }
    // Built only once: if there is no hook, or no factories, the empty list is kept and never
    // retried.
    if (registeredFactories == null) {
      registeredFactories = new ArrayList<InspectorFactory>();
      PIHook hook = PIHook.getPIHook();
      if (hook != null) {
        for (MetaClass metaClass : hook.getInspectableFactories()) {
          try {
            // A factory that fails to build, or is not an InspectorFactory, is logged and skipped,
            // and the rest still load.
            registeredFactories.add((InspectorFactory)metaClass.newInstance());
          } catch (Exception e) {
            Assert.printStackTrace(e);
          }
        }
      }
    }
    return registeredFactories;
  }
}
