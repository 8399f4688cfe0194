// Stand-in for Aria's list adapter: rows from res/layout/<layoutName> showing a title (text1), subtitle (text2) and asset picture (image).
package aria.gp.listview.array.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import anywheresoftware.b4a.BA;

import java.io.InputStream;
import java.util.HashMap;
import java.util.List;

public class AriaAdapter extends BaseAdapter {
    static final String ASSETS = "file:///android_asset/";
    private BA ba;
    private String layoutName;
    private List<?> titles, subtitles, pictures;
    private Typeface font1, font2;
    private final HashMap<String, Bitmap> bitmaps = new HashMap<String, Bitmap>();

    @SuppressWarnings("rawtypes")
    public AriaAdapter Initialize(BA ba, String layoutName, List titles, List subtitles, List pictures) {
        this.ba = ba;
        this.layoutName = layoutName;
        this.titles = titles;
        this.subtitles = subtitles;
        this.pictures = pictures;
        return this;
    }

    public void ToListView(ListView list) {
        list.setAdapter(this);
    }

    public String getAssetsFullAddress(String fileName) {
        return ASSETS + fileName;
    }

    public void SetFont1(Typeface font) {
        font1 = font;
        notifyDataSetChanged();
    }

    public void SetFont2(Typeface font) {
        font2 = font;
        notifyDataSetChanged();
    }

    public void NotifyDataSetChanged() {
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return titles == null ? 0 : titles.size();
    }

    @Override
    public Object getItem(int position) {
        return titles.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View row, ViewGroup parent) {
        if (row == null)
            row = inflate(ba, parent, layoutName);
        text(row, "text1", titles, position, font1);
        text(row, "text2", subtitles, position, font2);
        ImageView image = (ImageView) row.findViewById(id(ba, "image"));
        if (image != null)
            show(image, position < pictures.size() ? load(ba, String.valueOf(pictures.get(position)), bitmaps) : null);
        return row;
    }

    private void text(View row, String idName, List<?> list, int position, Typeface font) {
        TextView t = (TextView) row.findViewById(id(ba, idName));
        if (t == null)
            return;
        t.setText(list != null && position < list.size() ? String.valueOf(list.get(position)) : "");
        if (font != null)
            t.setTypeface(font);
    }

    static int id(BA ba, String name) {
        return ba.context.getResources().getIdentifier(name, "id", BA.packageName);
    }

    static View inflate(BA ba, ViewGroup parent, String layoutName) {
        Context c = parent.getContext();
        int layout = c.getResources().getIdentifier(layoutName.toLowerCase(BA.cul), "layout", BA.packageName);
        return LayoutInflater.from(c).inflate(layout, parent, false);
    }

    static void show(ImageView image, Bitmap bitmap) {
        image.setImageDrawable(bitmap == null ? null : new BitmapDrawable(image.getResources(), bitmap));
    }

    /** The bitmap at an address from getAssetsFullAddress (or a file path); "null" or a missing file gives none. */
    static Bitmap load(BA ba, String address, HashMap<String, Bitmap> cache) {
        if (address == null || address.equalsIgnoreCase("null"))
            return null;
        if (cache.containsKey(address))
            return cache.get(address);
        Bitmap b = null;
        try {
            if (address.startsWith(ASSETS)) {
                InputStream in = ba.context.getAssets().open(address.substring(ASSETS.length()).toLowerCase(BA.cul));
                try {
                    b = BitmapFactory.decodeStream(in);
                } finally {
                    in.close();
                }
            } else {
                b = BitmapFactory.decodeFile(address);
            }
        } catch (java.io.IOException e) {
            // no such picture: the row shows none
        }
        cache.put(address, b);
        return b;
    }
}
