// Stand-in for Aria's gallery adapter: one page per image, each page from res/layout/<layoutName> with its ImageView "image".
package aria.gp.listview.array.adapter;

import android.graphics.Bitmap;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import anywheresoftware.b4a.BA;

import java.util.HashMap;
import java.util.List;

public class AriaGalleryAdapter extends PagerAdapter {
    private BA ba;
    private String layoutName;
    private List<?> images;
    private final HashMap<String, Bitmap> bitmaps = new HashMap<String, Bitmap>();

    @SuppressWarnings("rawtypes")
    public AriaGalleryAdapter Initialize(BA ba, String layoutName, List images) {
        this.ba = ba;
        this.layoutName = layoutName;
        this.images = images;
        return this;
    }

    public void ToGalleryView(ViewPager gallery) {
        gallery.setAdapter(this);
    }

    public String getAssetsFullAddress(String fileName) {
        return AriaAdapter.ASSETS + fileName;
    }

    @Override
    public int getCount() {
        return images == null ? 0 : images.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View page = AriaAdapter.inflate(ba, container, layoutName);
        ImageView image = (ImageView) page.findViewById(AriaAdapter.id(ba, "image"));
        if (image != null)
            AriaAdapter.show(image, AriaAdapter.load(ba, String.valueOf(images.get(position)), bitmaps));
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object page) {
        container.removeView((View) page);
    }

    @Override
    public boolean isViewFromObject(View view, Object page) {
        return view == page;
    }
}
