/*
 * Registers the classes named by supporter and detractor elements with the InspectableViewRegistry
 * while the hook's manifest is parsed. start attaches one visitor per element name to the hook's
 * context. Each visitor, when its element starts, reads the class attribute and the context's
 * class loader and registers a MetaClass built from both. Elements with a missing or empty class,
 * or with no loader, are skipped silently.
 */
package oracle.ideimpl.inspector;

import javax.ide.extension.ElementName;
import javax.ide.extension.ElementStartContext;
import javax.ide.extension.ElementVisitor;
import javax.ide.extension.ExtensionHook;
import javax.ide.util.MetaClass;

import oracle.ide.inspector.InspectableViewRegistry;

/**
 * For internal use only.
 * Registers the supporter and detractor classes declared in the hook
 * with the <code>InspectableViewRegistry</code>.
 */
public class PISupportersHook
    extends ExtensionHook
{
  public static final ElementName SUPPORTER_ELEMENT =
        new ElementName("http://xmlns.oracle.com/ide/extension", "supporter");

  public static final ElementName DETRACTOR_ELEMENT =
        new ElementName("http://xmlns.oracle.com/ide/extension", "detractor");

  private static final String CLASS_ATTR = "class";

  public PISupportersHook()
  {
    super();
  }

  public void start(ElementStartContext context)
  {
    // Each element name gets its own visitor, so supporter classes reach registerSupporter and
    // detractor classes reach registerDetractor.
    context.registerChildVisitor(SUPPORTER_ELEMENT, new PISupportersVisitor());
    context.registerChildVisitor(DETRACTOR_ELEMENT, new PIDetractorsVisitor());
  }

  private class PISupportersVisitor
    extends ElementVisitor
  {
    public void start(ElementStartContext context)
    {
      String className = context.getAttributeValue(PISupportersHook.CLASS_ATTR);
      ClassLoader loader = ElementVisitor.getClassLoader(context);
      // A MetaClass needs both a class name and a loader; if either is absent, the element is
      // ignored and no message is logged.
      if (className != null && className.length() > 0 && loader != null)
      {
        // Registration happens as each element is parsed, with one call per element.
        InspectableViewRegistry.instance()
                               .registerSupporter(new MetaClass(loader, className));
      }
    }
  }

  private class PIDetractorsVisitor
    extends ElementVisitor
  {
    public void start(ElementStartContext context)
    {
      String className =
        context.getAttributeValue(PISupportersHook.CLASS_ATTR);
      ClassLoader loader = ElementVisitor.getClassLoader(context);
      if (className != null && className.length() > 0 && loader != null)
      {
        InspectableViewRegistry.instance()
                               .registerDetractor(new MetaClass(loader, className));
      }
    }
  }
}
