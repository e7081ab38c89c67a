// Stand-in for the IDE host's oracle.ide.help.Helpable: an object that has a help topic.
package oracle.ide.help;

public interface Helpable {
    HelpInfo getHelpInfo();
}
