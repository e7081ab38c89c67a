// Stand-in for the IDE host's oracle.ide.help.HelpInfo: a help topic id and the context it is
// shown for.
package oracle.ide.help;

import oracle.ide.Context;

public class HelpInfo {
    private final String topicId;
    private Context context;

    public HelpInfo(String topicId) {
        this.topicId = topicId;
    }

    public String getHelpTopicID() {
        return topicId;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    @Override
    public String toString() {
        return "HelpInfo[" + topicId + "]";
    }
}
