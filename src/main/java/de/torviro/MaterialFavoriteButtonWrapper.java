/*
 * Wraps a MaterialFavoriteButton as a view that B4A code can create, place and configure.
 * Initialize creates the button and installs two listeners. The listeners forward favorite changes
 * and animation ends to the caller's event subs, which are named from a lowercase prefix. The view
 * is placed either with AddToParent or with DesignerCreateView, which swaps a designer panel for
 * the button, and the Left and Top accessors then edit its absolute layout params. Most other
 * members pass a setting straight to the button, and drawable names are resolved to resource ids
 * in the application package.
 */
package de.torviro;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.ViewGroup;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.ViewWrapper;
import anywheresoftware.b4a.objects.collections.Map;

import com.github.ivbaranov.mfb.MaterialFavoriteButton;

@BA.ShortName("MaterialFavoriteButton")
@BA.Version(1.00f)
public class MaterialFavoriteButtonWrapper extends ViewWrapper<MaterialFavoriteButton> implements Common.DesignerCustomView {
	/**
	 * Lowercase prefix for the event subs; both listeners read it through the outer instance each
	 * time they fire.
	 */
	private String eventName; //Events sub name
	private BA ba;

	/**
	 * Must run before any other member, because it creates the wrapped button that every other
	 * method reaches through getObject; no parent is passed.
	 */
	public void Initialize(BA ba, String EventName) {
	    _initialize(ba, null, EventName);
    }
	
	/**
	 * Hidden from B4A; the parent argument is not used.
	 */
	@BA.Hide
	public void _initialize(final BA ba, Object parent, final String EventName) {
		// Lowercased once here, so a prefix such as "Btn" builds the sub name "btn_onanimationend"
		// whatever case the caller used.
		this.eventName = EventName.toLowerCase(BA.cul);
		this.ba = ba;
	    setObject(new MaterialFavoriteButton(ba.context));

	    getObject().setOnFavoriteAnimationEndListener(new MaterialFavoriteButton.OnFavoriteAnimationEndListener() {
		    @Override
		    public void onAnimationEnd(MaterialFavoriteButton buttonView, boolean favorite) {
			    String eventName = MaterialFavoriteButtonWrapper.this.eventName;
			    // The event is raised only when a matching sub exists, otherwise the call is just
			    // logged; the sub receives the button and the current favorite state.
			    if (ba.subExists(eventName + "_onanimationend")) {
				    BA.Log("lib:Raising.. " + eventName + "_onanimationend()");
				    ba.raiseEventFromDifferentThread(ba.context, buttonView, 0, eventName + "_onanimationend", true,
						    new Object[]{buttonView, favorite});
			    } else {
				    BA.Log("lib: NOTFOUND '" + eventName + "_onanimationend");
			    }
		    }
	    });

	    getObject().setOnFavoriteChangeListener(new MaterialFavoriteButton.OnFavoriteChangeListener() {
		    @Override
		    public void onFavoriteChanged(MaterialFavoriteButton buttonView, boolean favorite) {
			    String eventName = MaterialFavoriteButtonWrapper.this.eventName;
			    // Uses the same lookup, logging and arguments as the animation-end listener, but
			    // for the favorite-change notification.
			    if (ba.subExists(eventName + "_onfavoritechanged")) {
				    BA.Log("lib:Raising.. " + eventName + "_onfavoritechanged()");
				    ba.raiseEventFromDifferentThread(ba.context, buttonView, 0, eventName + "_onfavoritechanged", true,
						    new Object[]{buttonView, favorite});
			    } else {
				    BA.Log("lib: NOTFOUND '" + eventName + "_onfavoritechanged");
			    }
		    }
	    });
    }

	public void AddToParent(ViewGroup vg, @BA.Pixel int Left, @BA.Pixel int Top, @BA.Pixel int Width, @BA.Pixel int Height) {
        // Positions are absolute pixels held in BALayout.LayoutParams; the Left and Top accessors
        // cast to that type and rely on it.
        vg.addView(getObject(), new BALayout.LayoutParams(Left, Top, Width, Height));
    }
	
	public void DesignerCreateView(PanelWrapper base, LabelWrapper lw, Map props) {
		// The placeholder panel's parent and bounds are read before it is removed, so the button
		// takes its exact place; the label and props are not used.
		AddToParent((ViewGroup)base.getObject().getParent(), base.getLeft(), base.getTop(), base.getWidth(), base.getHeight());
		base.RemoveView();
	}
	
	/**
	 * The cast only holds once AddToParent or DesignerCreateView has run, and requestLayout on the
	 * parent applies the new offset.
	 */
	public void setLeft(int left) {((BALayout.LayoutParams)getObject().getLayoutParams()).left = left; getObject().getParent().requestLayout(); }
	public int getLeft() { return ((BALayout.LayoutParams)getObject().getLayoutParams()).left; }
	public void setTop(int top) {((BALayout.LayoutParams)getObject().getLayoutParams()).top = top; getObject().getParent().requestLayout(); }
	public int getTop() { return ((BALayout.LayoutParams)getObject().getLayoutParams()).top; }

	@BA.Hide
	public static Drawable GetApplicationDrawable(String name) {
        Resources res = null;
        int id = 0;
        res = BA.applicationContext.getResources();
        // getIdentifier returns 0 when the application package has no drawable of that name, and
        // that case yields null here instead of a lookup.
        id = res.getIdentifier(name, "drawable", BA.packageName);
        return (id == 0 ? null : res.getDrawable(id));
    }

	public boolean isFavorite() {
		return getObject().isFavorite();
	}

	public void SetFavorite(boolean favorite) {
		getObject().setFavorite(favorite);
	}

	/**
	 * The second flag is passed unchanged to the button's two-argument setFavorite.
	 */
	public void SetFavorite(boolean favorite, boolean users) {
		getObject().setFavorite(favorite, users);
	}

	/**
	 * Hidden from B4A, so only the overload that takes the flag is exposed.
	 */
	@BA.Hide
	public void toggleFavorite() {
		getObject().toggleFavorite();
	}

	public void toggleFavorite(boolean users) {
		getObject().toggleFavorite(users);
	}

	public void setPadding(int padding) {
		getObject().setPadding(padding);
	}

	public void setAnimateFavorite(boolean animate) {
		getObject().setAnimateFavorite(animate);
	}

	public void setAnimateUnfavorite(boolean animate) {
		getObject().setAnimateUnfavorite(animate);
	}

	public void setFavoriteResource(String name) {
		Resources res = null;
		int id = 0;
		res = BA.applicationContext.getResources();
		// An unknown name gives id 0, which is passed on to the button as is.
		id = res.getIdentifier(name, "drawable", BA.packageName);
		getObject().setFavoriteResource(id);
	}

	public void setNotFavoriteResource(String name) {
		Resources res = null;
		int id = 0;
		res = BA.applicationContext.getResources();
		// Resolved the same way as setFavoriteResource, from a drawable name in the application
		// package.
		id = res.getIdentifier(name, "drawable", BA.packageName);
		getObject().setNotFavoriteResource(id);
	}
	
	public void setRotationDuration(int duration) {
		getObject().setRotationDuration(duration);
	}

	public void setRotationAngle(int angle) {
		getObject().setRotationAngle(angle);
	}
	
	public void setBounceDuration(int duration) {
		getObject().setBounceDuration(duration);
	}
	
	public void setColor(int color) {
		getObject().setColor(color);
	}
	
	public void setType(int type) {
		getObject().setType(type);
	}

}
