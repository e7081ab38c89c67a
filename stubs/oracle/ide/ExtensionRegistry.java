// Stand-in for the IDE host's oracle.ide.ExtensionRegistry: loads every META-INF/extension.xml on
// the class path. Pass 1 creates the declared hook handlers; pass 2 hands every other element
// under <hooks> to the hook registered for its name; pass 3 runs the host's own <ide-hook>:
// actions, controllers and dockable factories of all manifests, then their add-ins.
package oracle.ide;

import java.awt.event.KeyEvent;
import java.lang.reflect.Constructor;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.concurrent.ConcurrentHashMap;

import javax.ide.extension.ElementName;
import javax.ide.extension.Extension;
import javax.ide.extension.ExtensionHook;
import javax.ide.extension.spi.DefaultElementContext;
import javax.ide.extension.spi.DefaultExtension;
import javax.ide.extension.spi.ExtensionSource;
import javax.swing.Action;
import javax.xml.parsers.DocumentBuilderFactory;

import oracle.ide.controller.Controller;
import oracle.ide.controller.IdeAction;
import oracle.ide.docking.DockStation;
import oracle.ide.docking.DockableFactory;
import oracle.ide.feedback.FeedbackManager;
import oracle.ide.model.SingletonProvider;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class ExtensionRegistry extends javax.ide.extension.ExtensionRegistry {
    private static final String IDE_NS = "http://xmlns.oracle.com/ide/extension";

    private final Map<ElementName, ExtensionHook> hooks = new ConcurrentHashMap<>();
    private final Map<String, DefaultExtension> extensions = new ConcurrentHashMap<>();

    ExtensionRegistry() {
    }

    public static ExtensionRegistry getExtensionRegistry() {
        return (ExtensionRegistry) javax.ide.extension.ExtensionRegistry.getExtensionRegistry();
    }

    public ExtensionHook getHook(ElementName name) {
        return hooks.get(name);
    }

    /** The loaded extension with the id, or null. */
    public Extension findExtension(String id) {
        return id == null ? null : extensions.get(id);
    }

    /** A parsed manifest: its extension and root context. */
    private static final class Manifest {
        final DefaultExtension extension;
        final ClassLoader loader;
        final Element hooks;
        final DefaultElementContext context = new DefaultElementContext();

        Manifest(DefaultExtension extension, ClassLoader loader, Element hooks) {
            this.extension = extension;
            this.loader = loader;
            this.hooks = hooks;
            Map scope = context.getScopeData();
            scope.put("extension", extension);
            scope.put("classLoader", loader);
            scope.put("extSource", extension.getSource());
        }
    }

    void load() {
        ClassLoader loader = Thread.currentThread().getContextClassLoader();
        if (loader == null) {
            loader = Ide.class.getClassLoader();
        }
        List<Manifest> manifests = new ArrayList<>();
        try {
            DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
            f.setNamespaceAware(true);
            // Manifests are read in the order the class loader lists them, and only the id and the
            // hooks element are taken from each, so any declared dependencies are ignored. This
            // differs from a JSR-198 host, which loads an extension only after the extensions it
            // imports. Here, hook handlers, actions and add-ins come up in class-path order
            // instead.
            for (URL url : Collections.list(loader.getResources("META-INF/extension.xml"))) {
                try {
                    Element root = f.newDocumentBuilder().parse(url.toExternalForm()).getDocumentElement();
                    String id = root.hasAttribute("id") ? root.getAttribute("id") : url.toExternalForm();
                    DefaultExtension ext = new DefaultExtension(id, new ExtensionSource(url, loader));
                    extensions.putIfAbsent(id, ext);
                    for (Element hooksElement : children(root, "hooks")) {
                        manifests.add(new Manifest(ext, loader, hooksElement));
                    }
                } catch (Exception e) {
                    FeedbackManager.reportException(e);
                }
            }
        } catch (Exception e) {
            FeedbackManager.reportException(e);
        }

        for (Manifest m : manifests) {
            for (Element h : children(m.hooks, "hook-handler")) {
                ElementName name = new ElementName(h.getAttribute("namespace"), h.getAttribute("tag-name"));
                try {
                    if (!hooks.containsKey(name)) {
                        hooks.put(name, (ExtensionHook) newInstance(h.getAttribute("handler-class"), m.loader));
                    }
                } catch (Exception e) {
                    FeedbackManager.reportException(e);
                }
            }
        }
        for (Manifest m : manifests) {
            for (Element e : children(m.hooks, null)) {
                ExtensionHook hook = hooks.get(DefaultElementContext.nameOf(e));
                if (hook != null) {
                    try {
                        m.context.visit(e, hook);
                    } catch (Exception ex) {
                        FeedbackManager.reportException(ex);
                    }
                }
            }
        }
        for (Manifest m : manifests) {
            for (Element ideHook : ideHooks(m)) {
                loadActions(ideHook, m.loader);
                loadControllers(ideHook, m.loader);
                loadDockableFactories(ideHook, m.loader);
            }
        }
        for (Manifest m : manifests) {
            for (Element ideHook : ideHooks(m)) {
                for (Element addins : children(ideHook, "addins")) {
                    for (Element addin : children(addins, "addin")) {
                        try {
                            Object o = newInstance(addin.getTextContent().trim(), m.loader);
                            SingletonProvider.register(o);
                            ((Addin) o).initialize();
                        } catch (Exception e) {
                            FeedbackManager.reportException(e);
                        }
                    }
                }
            }
        }
    }

    private void loadActions(Element ideHook, ClassLoader loader) {
        for (Element actions : children(ideHook, "actions")) {
            ResourceBundle bundle = null;
            if (actions.hasAttribute("rsbundle-class")) {
                bundle = ResourceBundle.getBundle(actions.getAttribute("rsbundle-class"), Locale.getDefault(), loader);
            }
            for (Element a : children(actions, "action")) {
                try {
                    String name = a.getAttribute("id");
                    int id;
                    if (a.hasAttribute("cmd-id")) {
                        id = Integer.parseInt(a.getAttribute("cmd-id").trim());
                        Ide.setCmdID(name, id);
                    } else {
                        id = Ide.findOrCreateCmdID(name);
                    }
                    IdeAction action = IdeAction.get(id, name, text(bundle, a.getAttribute("name")));
                    String mnemonic = a.hasAttribute("mnemonic") ? text(bundle, a.getAttribute("mnemonic")) : "";
                    if (!mnemonic.isEmpty()) {
                        action.putValue(Action.MNEMONIC_KEY, KeyEvent.getExtendedKeyCodeForChar(mnemonic.charAt(0)));
                    }
                } catch (Exception e) {
                    FeedbackManager.reportException(e);
                }
            }
        }
    }

    private void loadControllers(Element ideHook, ClassLoader loader) {
        for (Element controllers : children(ideHook, "controllers")) {
            for (Element c : children(controllers, "controller")) {
                try {
                    Controller controller = (Controller) newInstance(c.getAttribute("class"), loader);
                    for (Element ref : children(c, "action-ref")) {
                        IdeAction.addController(Ide.findOrCreateCmdID(ref.getAttribute("id")), controller);
                    }
                } catch (Exception e) {
                    FeedbackManager.reportException(e);
                }
            }
        }
    }

    private void loadDockableFactories(Element ideHook, ClassLoader loader) {
        for (Element factories : children(ideHook, "dockable-factories")) {
            for (Element f : children(factories, "dockable-factory")) {
                try {
                    DockableFactory factory = (DockableFactory) newInstance(f.getAttribute("class"), loader);
                    DockStation.getDockStation().registerDockableFactory(f.getAttribute("view-type"), factory);
                } catch (Exception e) {
                    FeedbackManager.reportException(e);
                }
            }
        }
    }

    private static List<Element> ideHooks(Manifest m) {
        List<Element> list = new ArrayList<>();
        for (Element e : children(m.hooks, "ide-hook")) {
            if (IDE_NS.equals(e.getNamespaceURI())) {
                list.add(e);
            }
        }
        return list;
    }

    /** The bundle's string for the key, or the key itself when there is none. */
    private static String text(ResourceBundle bundle, String key) {
        return bundle != null && bundle.containsKey(key) ? bundle.getString(key) : key;
    }

    private static Object newInstance(String className, ClassLoader loader) throws Exception {
        Constructor<?> c = Class.forName(className.trim(), true, loader).getDeclaredConstructor();
        c.setAccessible(true);
        return c.newInstance();
    }

    /** The child elements with the local name (all child elements for null). */
    private static List<Element> children(Element parent, String localName) {
        List<Element> list = new ArrayList<>();
        for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element && (localName == null
                    || localName.equals(DefaultElementContext.nameOf((Element) n).getLocalName()))) {
                list.add((Element) n);
            }
        }
        return list;
    }
}
