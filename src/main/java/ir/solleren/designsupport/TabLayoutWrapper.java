package ir.solleren.designsupport;

import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.support.design.widget.TabLayout;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.ViewWrapper;
import anywheresoftware.b4a.objects.collections.Map;

import de.amberhome.viewpager.AHPageContainer;
import de.amberhome.viewpager.AHViewPager;

/**
 * B4A Wrapper for Google's Design Support TabLayout.
 */
@BA.ShortName("DSTabLayout")
@BA.ActivityObject
public class TabLayoutWrapper extends ViewWrapper<TabLayout> implements Common.DesignerCustomView {

    private BA mBa;
    private String mEventName;

    public int GRAVITY_FILL = TabLayout.GRAVITY_FILL;
    public int GRAVITY_CENTER = TabLayout.GRAVITY_CENTER;
    public int MODE_FIXED = TabLayout.MODE_FIXED;
    public int MODE_SCROLLABLE = TabLayout.MODE_SCROLLABLE;

    @Override
    public void Initialize(BA ba, String eventName) {
        super.Initialize(ba, eventName);
        mBa = ba;
        // Lower-cased so that the "_tabselected" sub lookup matches.
        mEventName = eventName.toLowerCase(BA.cul);
        getObject().setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Passes position, text and tag, and only when the sub exists. Unselect and
                // reselect raise nothing.
                if (mBa.subExists(mEventName + "_tabselected"))
                    mBa.raiseEventFromUI(this, mEventName + "_tabselected", tab.getPosition(), tab.getText(), tab.getTag());

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    @BA.Hide
    @Override
    public void innerInitialize(BA ba, String eventName, boolean keepOldObject) {
        // A fresh TabLayout is created only when the existing object is not kept. The call to
        // super passes true so that object is not replaced again.
        if (!keepOldObject)
            setObject(new TabLayout(ba.context));
        super.innerInitialize(ba, eventName, true);
    }

    /**
     * Do not use.
     */
    @BA.Hide
    @Override
    public void _initialize(BA ba, Object obj, String str) {
        // obj is ignored. Only the event name is forwarded to Initialize.
        Initialize(ba, str);
    }


    /** Automatically called by the Designer when the view is created. */
    @Override
    public void DesignerCreateView(PanelWrapper panelWrapper, LabelWrapper label, Map map) {
        // The Designer panel acts as a placeholder. The TabLayout takes the panel's place in the
        // panel's parent with the same layout params. Only then is the panel removed, because its
        // parent and params are read from it. The background, tag, visibility and enabled state
        // are copied over.
        setBackground(panelWrapper.getBackground());
        ((ViewGroup) panelWrapper.getObject().getParent()).addView(getObject(), panelWrapper.getObject().getLayoutParams());
        panelWrapper.RemoveView();
        setTag(panelWrapper.getTag());
        setVisible(panelWrapper.getVisible());
        setEnabled(panelWrapper.getEnabled());
    }

    /**
     * Adds a tab with the given title, icon and tag.</br>
     * Both the icon and tag can be null.</br>
     * Tag objects can be arrays, Maps, or any other java object.
     */
    public void AddTab(String title, Drawable icon, Object tag) {
        // The tab is appended after the existing tabs.
        getObject().addTab(getObject().newTab().setText(title).setIcon(icon).setTag(tag));
    }

    /**
     * Adds a tab with the given title, icon and tag in the given position.</br>
     * Both the icon and tag can be null.</br></br>
     * The position must be in the range from <b>0</b> to the size of the tabs.</br></br>
     * If true, the tab will be selected. Only one tab can be selected at once.</br></br>
     * Tag objects can be arrays, Maps, or any other java object.
     */
    public void AddTab2(String title, Drawable icon, Object tag, int position, boolean setSelected) {
        getObject().addTab(getObject().newTab().setText(title).setIcon(icon).setTag(tag), position, setSelected);
    }

    /**
     * Please note that this does not change the underlying PagerAdapter.
     */
    public void SetTabCustomView(int index, View view) {
        // The index must be in 0 to tab count minus 1, the same as for the other index-based
        // members.
        getObject().getTabAt(index).setCustomView(view);
    }

    public void SetTabText(int index, String text) {
        getObject().getTabAt(index).setText(text);
    }

    public String GetTabText(int index) {
        return (String) getObject().getTabAt(index).getText();
    }

    public void SetTabIcon(int index, Drawable icon) {
        getObject().getTabAt(index).setIcon(icon);
    }

    /**
     * Set the indicator color using a Color object or a binary value (0xAARRGGBB).
     */
    public void setTabIndicatorColor(int color) {
        getObject().setSelectedTabIndicatorColor(color);
    }

    /**
     * Set the thickness of the selected tab indicator.
     */
    public void setTabIndicatorHeight(int height) {
        // TabLayout takes this value in pixels.
        getObject().setSelectedTabIndicatorHeight(height);
    }

    public void SetTabTag(int index, Object tag) {
        getObject().getTabAt(index).setTag(tag);
    }

    public Object GetTabTag(int index) {
        return getObject().getTabAt(index).getTag();
    }

    public int getTabCount() {
        return getObject().getTabCount();
    }

    /**
     * Sets the text colors of the tab texts.
     *
     * @param textColor The colors of the text
     * @param selectedTextColor The color of the text in the selected tab
     */
    public void SetTabTextColors(int textColor, int selectedTextColor) {
        getObject().setTabTextColors(textColor, selectedTextColor);
    }

    /**
     * Set the gravity to use when laying out the tabs.
     *
     * @param gravity one of {@link #GRAVITY_CENTER} or {@link #GRAVITY_FILL}.
     */
    public void setTabGravity(int gravity) {
        getObject().setTabGravity(gravity);
    }

    public int getTabGravity() {
        return getObject().getTabGravity();
    }

    /**
     * Sets the tab indicator's mode to be fixed or scrollable.
     *
     * @param mode one of {@link #MODE_FIXED} or {@link #MODE_SCROLLABLE}.
     */
    public void setTabMode(int mode) {
        getObject().setTabMode(mode);
    }

    public int getTabMode() {
        return getObject().getTabMode();
    }

    public void RemoveTabAt(int position) {
        // The position is first resolved to a Tab, so it has the same range as getTabAt.
        getObject().removeTab(getObject().getTabAt(position));
    }

    public void RemoveAllTabs() {
        getObject().removeAllTabs();
    }

    /**
     * Sets the adapter's text and tags as the tab's text and tags.
     */
    public void SetTabsFromContainer(AHPageContainer adapter) {
        // AHPageContainer is passed directly as the PagerAdapter whose titles become the tab
        // texts.
        getObject().setTabsFromPagerAdapter(adapter);
    }

    public void SetViewPager(AHViewPager viewPager) {
        // Links the tabs to the pager so that selecting a tab and changing the page follow each
        // other.
        getObject().setupWithViewPager(viewPager.getObject());
    }

    /**
     * Changes the current selected tab.
     */
    public void SelectTab(int position) {
        getObject().getTabAt(position).select();
    }

    /**
     * Each override below only calls super and adds no behaviour.
     */
    @Override
    public void Invalidate2(Rect rect) {
        super.Invalidate2(rect);
    }

    @Override
    public void Invalidate3(int i, int i1, int i2, int i3) {
        super.Invalidate3(i, i1, i2, i3);
    }

    @Override
    public void SetColorAnimated(int i, int i1, int i2) {
        super.SetColorAnimated(i, i1, i2);
    }

    @Override
    public void SetVisibleAnimated(int i, boolean b) {
        super.SetVisibleAnimated(i, b);
    }

    @Override
    public void SetLayoutAnimated(int i, int i1, int i2, int i3, int i4) {
        super.SetLayoutAnimated(i, i1, i2, i3, i4);
    }

    @Override
    public void SetLayout(int i, int i1, int i2, int i3) {
        super.SetLayout(i, i1, i2, i3);
    }

    @Override
    public void setLeft(int i) {
        super.setLeft(i);
    }

    @Override
    public int getLeft() {
        return super.getLeft();
    }

    @Override
    public void setTop(int i) {
        super.setTop(i);
    }

    @Override
    public int getTop() {
        return super.getTop();
    }

    @Override
    public void setWidth(int i) {
        super.setWidth(i);
    }

    @Override
    public int getWidth() {
        return super.getWidth();
    }

    @Override
    public void setHeight(int i) {
        super.setHeight(i);
    }

    @Override
    public int getHeight() {
        return super.getHeight();
    }

    public void SetTabsTypeface(Typeface typeface) {
        // Walks TabLayout's internal view tree. Child 0 must be a ViewGroup holding one ViewGroup
        // per tab, or a cast fails. Only TextViews that are direct children of a tab container
        // change. Tabs added after this call keep the default typeface.
        ViewGroup root = (ViewGroup) getObject().getChildAt(0);
        int tabsCount = root.getChildCount();
        for (int i = 0; i < tabsCount; i++) {
            ViewGroup tabViewContainer = (ViewGroup) root.getChildAt(i);
            int tabChildsCount = tabViewContainer.getChildCount();
            for (int j = 0; j < tabChildsCount; j++) {
                View tabViewChild = tabViewContainer.getChildAt(j);
                if (tabViewChild instanceof TextView) {
                    ((TextView) tabViewChild).setTypeface(typeface);
                }
            }
        }
    }

    /**
    * This property overrides any default or theme defined text sizes.
    * <br/> It is recommended to set the text size to match your theme.
     */
    public void SetTabsTextSize(float textSize) {
        // Same tree walk as SetTabsTypeface. The size is in sp, so 14 gives 14sp and follows the
        // user's font scale. Tabs added later are not resized.
        ViewGroup root = (ViewGroup) getObject().getChildAt(0);
        int tabsCount = root.getChildCount();
        for (int i = 0; i < tabsCount; i++) {
            ViewGroup tabViewContainer = (ViewGroup) root.getChildAt(i);
            int tabChildsCount = tabViewContainer.getChildCount();
            for (int j = 0; j < tabChildsCount; j++) {
                View tabViewChild = tabViewContainer.getChildAt(j);
                if (tabViewChild instanceof TextView) {
                    ((TextView) tabViewChild).setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
                }
            }
        }
    }

}
