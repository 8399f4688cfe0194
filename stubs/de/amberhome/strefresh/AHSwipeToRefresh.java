// Stand-in for AHSwipeToRefresh: a SwipeRefreshLayout wrapper; the project only constructs it.
package de.amberhome.strefresh;

import android.support.v4.widget.SwipeRefreshLayout;

import anywheresoftware.b4a.objects.ViewWrapper;

public class AHSwipeToRefresh extends ViewWrapper<SwipeRefreshLayout> {
}
