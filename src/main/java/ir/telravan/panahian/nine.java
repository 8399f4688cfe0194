/*
 * Provides static helpers that set a view's background from drawable resources named at run time.
 * They read each resource id from the app's generated R$drawable class by reflection, then fetch
 * the drawable through the context's Resources. One helper sets a single image; the other builds a
 * state list with a pressed image and a default image.
 */
package ir.telravan.panahian;

import anywheresoftware.b4a.BA;

public class nine {
	private static nine mostCurrent = new nine();
	public static Object getObject()
	{
		// The module has no instance to hand out, so asking for one throws.
		throw new RuntimeException("Code module does not support this method.");
	}

public anywheresoftware.b4a.keywords.Common __c = null;
public anywheresoftware.b4a.samples.httputils2.httputils2service _httpjob = null;
public ir.telravan.panahian.main _main = null;
public ir.telravan.panahian.music _music = null;
public ir.telravan.panahian.fehrest _fehrest = null;
public ir.telravan.panahian.musicplay _musicplay = null;
public ir.telravan.panahian.film _film = null;
public ir.telravan.panahian.filmfehrest _filmfehrest = null;
public ir.telravan.panahian.friend _friend = null;
public static String  _process_globals() throws Exception{
return "";
}
// Sets a view's background to the drawable resource with the given name.
public static String  _setbackgrounddrawable(anywheresoftware.b4a.BA _b4a,anywheresoftware.b4a.objects.ConcreteViewWrapper _mSender,String _mDrawableName) throws Exception{
int _id = 0;
anywheresoftware.b4a.agraham.reflection.Reflection _r = null;
String _packagename = "";
_r = new anywheresoftware.b4a.agraham.reflection.Reflection();
// The package name comes from BA's static packageName field, so names are looked up in the app's
// own R class and must match a drawable field exactly.
_packagename = BA.ObjectToString(_r.GetStaticField("anywheresoftware.b4a.BA","packageName"));
_id = (int)(BA.ObjectToNumber(_r.GetStaticField(_packagename+".R$drawable",_mDrawableName)));
// The context comes from processBA when the caller's BA has one, and otherwise from the given BA
// itself.
_r.Target = _r.GetContext(_b4a.processBA!= null?_b4a.processBA:_b4a);
_r.Target = _r.RunMethod("getResources");
// getDrawable is invoked by reflection with the id passed as text and typed as int.
_mSender.setBackground((android.graphics.drawable.Drawable)(_r.RunMethod2("getDrawable",BA.NumberToString(_id),"java.lang.int")));
return "";
}
// Sets a view's background to a state list with a pressed drawable and a default drawable.
public static String  _setpressedbackground(anywheresoftware.b4a.BA _b4a,anywheresoftware.b4a.objects.ConcreteViewWrapper _mSender,String _mDrawableName,String _mPressedDrawableName) throws Exception{
anywheresoftware.b4a.agraham.reflection.Reflection _r = null;
String _packagename = "";
anywheresoftware.b4a.objects.drawable.StateListDrawable _sld = null;
int _id = 0;
int _idpressed = 0;
_r = new anywheresoftware.b4a.agraham.reflection.Reflection();
_packagename = BA.ObjectToString(_r.GetStaticField("anywheresoftware.b4a.BA","packageName"));
_sld = new anywheresoftware.b4a.objects.drawable.StateListDrawable();
_id = (int)(BA.ObjectToNumber(_r.GetStaticField(_packagename+".R$drawable",_mDrawableName)));
_idpressed = (int)(BA.ObjectToNumber(_r.GetStaticField(_packagename+".R$drawable",_mPressedDrawableName)));
_r.Target = _r.GetContext(_b4a.processBA!= null?_b4a.processBA:_b4a);
_r.Target = _r.RunMethod("getResources");
_sld.Initialize();
// The pressed state is added before the catch-all so it is matched first. In the reverse order the
// default drawable would always match.
_sld.AddState(android.R.attr.state_pressed,(android.graphics.drawable.Drawable)(_r.RunMethod2("getDrawable",BA.NumberToString(_idpressed),"java.lang.int")));
_sld.AddCatchAllState((android.graphics.drawable.Drawable)(_r.RunMethod2("getDrawable",BA.NumberToString(_id),"java.lang.int")));
_msender_setBackground(_mSender,_sld);
return "";
}
/**
 * Unwraps the state list into a plain Drawable for the view.
 */
private static void _msender_setBackground(anywheresoftware.b4a.objects.ConcreteViewWrapper _mSender,anywheresoftware.b4a.objects.drawable.StateListDrawable _sld) {
_mSender.setBackground(_sld.getObject());
}
}
