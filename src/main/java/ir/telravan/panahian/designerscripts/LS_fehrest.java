/*
 * Positions the views of one layout: every view is scaled first, then the shadow view and the
 * floating action button get explicit sizes.
 */
package ir.telravan.panahian.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

import java.util.LinkedHashMap;

public class LS_fehrest{

	public static void LS_general(LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> views
			, int width, int height, float scale) { 
		// scaleAll must run before the explicit setters, which then override the scaled size for
		// those views.
		LayoutBuilder.setScaleRate(0.3);
		// The height 14 times scale is 28 at a scale of 2. The button spans 7% to 24% of the
		// width, about 170 pixels at width 1000.
		LayoutBuilder.scaleAll(views);
		(views.get("saye").vw).setHeight((int)((14) * scale));
		
		(views.get("floatingactionbutton1").vw).setLeft((int)(0 + width * 0.07));
		(views.get("floatingactionbutton1").vw).setWidth((int)((0 + width * 0.24) - (0 + width * 0.07)));
		(views.get("floatingactionbutton1").vw).setTop((int)(0 + height * 0.79));
		(views.get("floatingactionbutton1").vw).setHeight((int)((0 + height * 0.91) - (0 + height * 0.79)));

	}
}
