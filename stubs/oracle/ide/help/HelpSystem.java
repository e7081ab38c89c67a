// Stand-in for the IDE host's oracle.ide.help.HelpSystem: the stand-in has no help content, so
// showing a topic reports it on stderr.
package oracle.ide.help;

public class HelpSystem {
    private static final HelpSystem instance = new HelpSystem();

    public static HelpSystem getHelpSystem() {
        return instance;
    }

    public void showHelp(HelpInfo info) {
        System.err.println("Help requested: " + (info != null ? info.getHelpTopicID() : null));
    }
}
