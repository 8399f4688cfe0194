// Stand-in for the B4A runtime's IntentWrapper: an Intent built from an action and an address.
package anywheresoftware.b4a.objects;

import android.content.Intent;
import android.net.Uri;

import anywheresoftware.b4a.AbsObjectWrapper;

public class IntentWrapper extends AbsObjectWrapper<Intent> {
    public void Initialize(String action, String uri) {
        setObject(uri == null || uri.length() == 0 ? new Intent(action) : new Intent(action, Uri.parse(uri)));
    }

    public void SetType(String type) {
        Intent i = getObject();
        if (i.getData() == null)
            i.setType(type);
        else
            i.setDataAndType(i.getData(), type);
    }

    public void PutExtra(String name, Object value) {
        if (value instanceof String)
            getObject().putExtra(name, (String) value);
        else if (value instanceof Integer)
            getObject().putExtra(name, (Integer) value);
        else if (value instanceof Boolean)
            getObject().putExtra(name, (Boolean) value);
        else
            getObject().putExtra(name, String.valueOf(value));
    }

    public void WrapAsIntentChooser(String title) {
        setObject(Intent.createChooser(getObject(), title));
    }

    public String getAction() {
        return getObject().getAction();
    }
}
