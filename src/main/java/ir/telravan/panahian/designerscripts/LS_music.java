/*
 * Lays out a player screen by first scaling every view at rate 0.3, then placing each named view
 * as a fraction of the given width and height. The pamu strip covers the bottom fifth, and
 * labelmatn fills the gap between the bottom of actionbar and the top of pamu. birang is inset
 * from labelmatn, so both of them depend on views that are set earlier in the method. The
 * actionbar view is never moved here, so its scaled position decides where labelmatn begins.
 */
package ir.telravan.panahian.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

import java.util.LinkedHashMap;

public class LS_music{

	/**
	 * The order of steps matters. pamu must be placed before labelmatn reads pamu's top, and
	 * labelmatn before birang reads its top and height. With height 1000, pamu has top 800 and
	 * height 200. If actionbar has top 0 and height 100, labelmatn has top 100 and height 700.
	 * birang then has top 140 and height (700 - 30) - 140, about 530. bply and btpa are given the
	 * same box, 41% to 57% of the width and 7% to 17% of the height.
	 */
	public static void LS_general(LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> views
			, int width, int height, float scale) { 
		LayoutBuilder.setScaleRate(0.3);
		// Every setter that follows replaces the scaled bounds of its view. Views not named below
		// keep their scaled bounds.
		LayoutBuilder.scaleAll(views);
		(views.get("pamu").vw).setLeft((int)(0 + width * 0));
		(views.get("pamu").vw).setWidth((int)((0 + width * 1) - (0 + width * 0)));
		(views.get("pamu").vw).setTop((int)(0 + height * 0.8));
		(views.get("pamu").vw).setHeight((int)((0 + height * 1) - (0 + height * 0.8)));
		
		(views.get("labelmatn").vw).setLeft((int)(0 + width * 0));
		(views.get("labelmatn").vw).setWidth((int)((0 + width * 1) - (0 + width * 0)));
		(views.get("labelmatn").vw).setTop((int)(0 + (views.get("actionbar").vw).getTop() + (views.get("actionbar").vw).getHeight()));
		(views.get("labelmatn").vw).setHeight((int)((0 + (views.get("pamu").vw).getTop()) - (0 + (views.get("actionbar").vw).getTop() + (views.get("actionbar").vw).getHeight())));
		
		(views.get("birang").vw).setLeft((int)(0 + width * 0.05));
		(views.get("birang").vw).setWidth((int)((0 + width * 0.95) - (0 + width * 0.05)));
		(views.get("birang").vw).setTop((int)(0 + (views.get("labelmatn").vw).getTop() + height * 0.04));
		(views.get("birang").vw).setHeight((int)((0 + (views.get("labelmatn").vw).getHeight() - height * 0.03) - (0 + (views.get("labelmatn").vw).getTop() + height * 0.04)));
		
		(views.get("bply").vw).setLeft((int)(0 + width * 0.41));
		(views.get("bply").vw).setWidth((int)((0 + width * 0.57) - (0 + width * 0.41)));
		(views.get("bply").vw).setTop((int)(0 + height * 0.07));
		(views.get("bply").vw).setHeight((int)((0 + height * 0.17) - (0 + height * 0.07)));
		
		(views.get("bust").vw).setLeft((int)(0 + width * 0.62));
		(views.get("bust").vw).setWidth((int)((0 + width * 0.74) - (0 + width * 0.62)));
		(views.get("bust").vw).setTop((int)(0 + height * 0.08));
		(views.get("bust").vw).setHeight((int)((0 + height * 0.16) - (0 + height * 0.08)));
		
		(views.get("btpa").vw).setLeft((int)(0 + width * 0.41));
		(views.get("btpa").vw).setWidth((int)((0 + width * 0.57) - (0 + width * 0.41)));
		(views.get("btpa").vw).setTop((int)(0 + height * 0.07));
		(views.get("btpa").vw).setHeight((int)((0 + height * 0.17) - (0 + height * 0.07)));
		
		(views.get("brafte").vw).setLeft((int)(0 + width * 0.02));
		(views.get("brafte").vw).setWidth((int)((0 + width * 0.18) - (0 + width * 0.02)));
		(views.get("brafte").vw).setTop((int)(0 + height * 0.05));
		(views.get("brafte").vw).setHeight((int)((0 + height * 0.10) - (0 + height * 0.05)));

		(views.get("btest").vw).setLeft((int)(0 + width * 0.82));
		(views.get("btest").vw).setWidth((int)((0 + width * 0.97) - (0 + width * 0.82)));
		(views.get("btest").vw).setTop((int)(0 + height * 0.05));
		(views.get("btest").vw).setHeight((int)((0 + height * 0.10) - (0 + height * 0.05)));

		(views.get("seekbar1").vw).setLeft((int)(0 + width * 0));
		(views.get("seekbar1").vw).setWidth((int)((0 + width * 1) - (0 + width * 0)));
		(views.get("seekbar1").vw).setTop((int)(0 + height * 0));
		(views.get("seekbar1").vw).setHeight((int)((0 + height * 0.05) - (0 + height * 0)));
		
		(views.get("down").vw).setLeft((int)(0 + width * 0.24));
		(views.get("down").vw).setWidth((int)((0 + width * 0.34) - (0 + width * 0.24)));
		(views.get("down").vw).setTop((int)(0 + height * 0.09));
		(views.get("down").vw).setHeight((int)((0 + height * 0.15) - (0 + height * 0.09)));
		
		(views.get("site").vw).setLeft((int)(0 + width * 0.84));
		(views.get("site").vw).setWidth((int)((0 + width * 0.95) - (0 + width * 0.84)));
		(views.get("site").vw).setTop((int)(0 + height * 0.10));
		(views.get("site").vw).setHeight((int)((0 + height * 0.15) - (0 + height * 0.10)));
		
		(views.get("info").vw).setLeft((int)(0 + width * 0.05));
		(views.get("info").vw).setWidth((int)((0 + width * 0.14) - (0 + width * 0.05)));
		(views.get("info").vw).setTop((int)(0 + height * 0.10));
		(views.get("info").vw).setHeight((int)((0 + height * 0.15) - (0 + height * 0.10)));

	}
}
