package oracle.ide.inspector;

import java.util.Locale;

import oracle.bali.inspector.PropertyGroup;

/**
 * The name under which a model row's group is shown; rows with no group go to the catch-all
 * category.
 */
final class PropertyGroupNode {
  private final PropertyGroup group;

  PropertyGroupNode(PropertyGroup group) {
    this.group = group;
  }

  String getName() {
    // Rows without a group share one catch-all name taken from the bundle.
    if (group == null) {
      return InspectorBundle.get(InspectorBundle.OTHER_CATEGORY_NAME);
    }
    // The default locale is read on every call, so a change of locale shows on the next call.
    return group.getName(Locale.getDefault());
  }
}
