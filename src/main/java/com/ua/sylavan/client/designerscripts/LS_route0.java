/*
 * Lays out the route0 screen. Every view is first scaled at the 0.3 rate, then actoolbarlight1 is
 * sized from screen size and orientation, and panelmain is placed beneath it across the full
 * width. The toolbar must be sized first because the panel's top and height are read from it.
 */
package com.ua.sylavan.client.designerscripts;

public class LS_route0 {
public static void LS_general(java.util.LinkedHashMap<String, anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) {
anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.300);
anywheresoftware.b4a.keywords.LayoutBuilder.scaleAll(views);
// toolbar height depends on screen size and orientation
if ((anywheresoftware.b4a.keywords.LayoutBuilder.getScreenSize() > 6.5)) { 
views.get("actoolbarlight1").vw.setHeight((int)((64d)*scale));
 }else if(anywheresoftware.b4a.BA.ObjectToBoolean(String.valueOf(anywheresoftware.b4a.keywords.LayoutBuilder.isPortrait()))) { 
views.get("actoolbarlight1").vw.setHeight((int)((56d)*scale));
 }else {
views.get("actoolbarlight1").vw.setHeight((int)((48d)*scale));
}
;
// main panel fills the space below the toolbar
views.get("panelmain").vw.setTop((int)((views.get("actoolbarlight1").vw.getTop()+views.get("actoolbarlight1").vw.getHeight()+2d*scale)));
// Example: height 800, scale 2, toolbar top 0 and height 112 give top 116 and height 684, so the
// panel ends at the bottom edge.
views.get("panelmain").vw.setHeight((int)((100d/100*height)-(views.get("actoolbarlight1").vw.getTop()+views.get("actoolbarlight1").vw.getHeight()+2d*scale)));
views.get("panelmain").vw.setLeft((int)((0)*scale));
views.get("panelmain").vw.setWidth((int)((100d/100*width)-(0)));
}
}
