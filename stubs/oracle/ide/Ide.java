// Stand-in for the IDE host's oracle.ide.Ide: the host's global state. startup() loads the
// extension manifests (see ExtensionRegistry); command ids, properties (System properties), the
// main frame, the active workspace/project, start-up arguments, a small in-memory cache and the
// menu-item factory.
package oracle.ide;

import java.awt.GraphicsEnvironment;
import java.awt.Window;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.swing.Action;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JFrame;
import javax.swing.JMenuItem;

import oracle.ide.model.Project;
import oracle.ide.model.Workspace;

public final class Ide {
    private static volatile boolean started;
    private static final Object startLock = new Object();
    private static final Map<String, Integer> cmdIds = new HashMap<>();
    private static int nextCmdId = 1000;
    private static JFrame mainWindow;
    private static volatile Workspace activeWorkspace;
    private static volatile Project activeProject;
    private static final IdeArgs ideArgs = new IdeArgs();
    private static final DTCache dtCache = new DTCache();
    private static final Menubar menubar = new Menubar();

    private Ide() {
    }

    /** Starts the host once: reads every META-INF/extension.xml on the class path. */
    public static void startup(String... args) {
        if (started) {
            return;
        }
        synchronized (startLock) {
            if (started) {
                return;
            }
            started = true;
            ideArgs.args = Arrays.asList(args);
            new ExtensionRegistry().load();
        }
    }

    /** One id per command name; new ids count up from 1000. */
    public static synchronized int findOrCreateCmdID(String name) {
        Integer id = cmdIds.get(name);
        if (id == null) {
            while (cmdIds.containsValue(nextCmdId)) {
                nextCmdId++;
            }
            id = nextCmdId++;
            cmdIds.put(name, id);
        }
        return id;
    }

    /** Gives a command name the fixed id a manifest declares. */
    static synchronized void setCmdID(String name, int id) {
        cmdIds.put(name, id);
    }

    public static String getProperty(String key) {
        return System.getProperty(key);
    }

    public static String getProperty(String key, String defaultValue) {
        return System.getProperty(key, defaultValue);
    }

    /** The main frame (BorderLayout content pane), created on first use and not shown. */
    public static synchronized Window getMainWindow() {
        if (mainWindow == null) {
            mainWindow = new JFrame("IDE");
        }
        return mainWindow;
    }

    public static Workspace getActiveWorkspace() {
        return activeWorkspace;
    }

    public static void setActiveWorkspace(Workspace workspace) {
        activeWorkspace = workspace;
    }

    public static Project getActiveProject() {
        return activeProject;
    }

    public static void setActiveProject(Project project) {
        activeProject = project;
    }

    public static IdeArgs getIdeArgs() {
        return ideArgs;
    }

    public static DTCache getDTCache() {
        return dtCache;
    }

    public static Menubar getMenubar() {
        return menubar;
    }

    /** The arguments the host was started with. */
    public static final class IdeArgs {
        private volatile List<String> args = List.of();

        public boolean hasArg(String arg) {
            return args.contains(arg);
        }

        /** Whether the host has a UI (false when headless). */
        public boolean getCreateUI() {
            return !GraphicsEnvironment.isHeadless();
        }
    }

    /** Design-time settings kept for the session. */
    public static final class DTCache {
        private final Map<String, Object> values = new ConcurrentHashMap<>();

        public boolean getBoolean(String key, boolean defaultValue) {
            Object v = values.get(key);
            return v instanceof Boolean ? (Boolean) v : defaultValue;
        }

        public void putBoolean(String key, boolean value) {
            values.put(key, value);
        }
    }

    /** Makes menu items for actions; a checkable action ("Check") gets a check box item. */
    public static final class Menubar {
        public JMenuItem createMenuItem(Action action) {
            if (Boolean.TRUE.equals(action.getValue("Check"))) {
                JCheckBoxMenuItem item = new JCheckBoxMenuItem(action);
                item.setSelected(Boolean.TRUE.equals(action.getValue("State")));
                return item;
            }
            return new JMenuItem(action);
        }
    }
}
