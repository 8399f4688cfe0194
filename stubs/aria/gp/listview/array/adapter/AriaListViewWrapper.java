// Stand-in for Aria's list view: a ListView whose taps and scrolls raise list_select / list_onscroll with the list's event name.
package aria.gp.listview.array.adapter;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.ViewWrapper;

public class AriaListViewWrapper extends ViewWrapper<ListView> {
    @Override
    public void innerInitialize(final BA ba, final String eventName, boolean keepOldObject) {
        if (!keepOldObject)
            setObject(new ListView(ba.context));
        super.innerInitialize(ba, eventName, true);
        getObject().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (ba.subExists("list_select"))
                    ba.raiseEvent(getObject(), "list_select", eventName, position);
            }
        });
        getObject().setOnScrollListener(new AbsListView.OnScrollListener() {
            private int first = -1, visible = -1, total = -1;

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            /** Raised when what is shown changes (ListView also calls this on every layout pass). */
            @Override
            public void onScroll(AbsListView view, int firstVisible, int visibleCount, int totalCount) {
                if (firstVisible == first && visibleCount == visible && totalCount == total || !ba.subExists("list_onscroll"))
                    return;
                first = firstVisible;
                visible = visibleCount;
                total = totalCount;
                ba.raiseEvent(getObject(), "list_onscroll", eventName, firstVisible, visibleCount, totalCount);
            }
        });
    }

    public void SetDivider(Drawable divider) {
        getObject().setDivider(divider);
    }

    public void SetDividerHeight(int height) {
        getObject().setDividerHeight(height);
    }

    public void ScrollToPosition(int position, boolean smooth) {
        if (smooth)
            getObject().smoothScrollToPosition(position);
        else
            getObject().setSelection(position);
    }

    /** The text of the TextView with that id name in the row at position, built afresh so off-screen rows work too. */
    public String GetLabelTextbyID(String idName, int position) {
        View row = getObject().getAdapter().getView(position, null, getObject());
        View v = row.findViewById(ba.context.getResources().getIdentifier(idName, "id", BA.packageName));
        return v instanceof TextView ? String.valueOf(((TextView) v).getText()) : "";
    }
}
