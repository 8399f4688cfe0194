// Stand-in for AppCompat's ACSearchView wrapper: a v7 SearchView raising <event>_querychanged / <event>_querysubmitted.
package de.amberhome.objects.appcompat;

import android.support.v7.widget.SearchView;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.ViewWrapper;

public class ACSearchViewWrapper extends ViewWrapper<SearchView> {
    @Override
    public void innerInitialize(final BA ba, String eventName, boolean keepOldObject) {
        if (!keepOldObject)
            setObject(new SearchView(ba.context));
        super.innerInitialize(ba, eventName, true);
        final String ev = eventName.toLowerCase(BA.cul);
        getObject().setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                return raise(ev + "_querysubmitted", query);
            }

            @Override
            public boolean onQueryTextChange(String query) {
                return raise(ev + "_querychanged", query);
            }
        });
    }

    private boolean raise(String sub, String query) {
        if (!ba.subExists(sub))
            return false;
        ba.raiseEvent(getObject(), sub, query);
        return true;
    }

    public void setIconfied(boolean iconified) {
        getObject().setIconified(iconified);
    }

    public void setSubmitButtonEnabled(boolean enabled) {
        getObject().setSubmitButtonEnabled(enabled);
    }

    public void setQueryHint(CharSequence hint) {
        getObject().setQueryHint(hint);
    }
}
