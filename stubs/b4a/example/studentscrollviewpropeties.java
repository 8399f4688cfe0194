// Stand-in for the studentscrollviewpropeties class module: sets a view's vertical fading edge.
package b4a.example;

import anywheresoftware.b4a.objects.ConcreteViewWrapper;

public class studentscrollviewpropeties {
    public String _setverticalfadingedgeenabled(ConcreteViewWrapper view, boolean enabled) {
        view.getObject().setVerticalFadingEdgeEnabled(enabled);
        return "";
    }
}
