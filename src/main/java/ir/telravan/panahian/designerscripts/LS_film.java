/*
 * Scales every view in the layout, then stretches panel1 over the full width and height passed in.
 */
package ir.telravan.panahian.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

import java.util.LinkedHashMap;

public class LS_film{

	public static void LS_general(LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> views
			, int width, int height, float scale) { 
		// panel1 is set only after scaleAll, so its size from width and height replaces its scaled
		// size, for example 1080 by 1920.
		LayoutBuilder.setScaleRate(0.3);
		LayoutBuilder.scaleAll(views);
		(views.get("panel1").vw).setLeft((int)(0 + width * 0));
		(views.get("panel1").vw).setWidth((int)((0 + width * 1) - (0 + width * 0)));
		(views.get("panel1").vw).setTop((int)(0 + height * 0));
		(views.get("panel1").vw).setHeight((int)((0 + height * 1) - (0 + height * 0)));

	}
}
