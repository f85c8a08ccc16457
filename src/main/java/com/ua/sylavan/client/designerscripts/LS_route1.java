/*
 * Places the route1 views in a vertical stack: mapfragment1 over the top 45% of the height, then a
 * row of three 24*scale labels, then the seek bar flanked by minus and plus buttons, and finally
 * mlc1 and listviewroute sharing the space that remains. Each view's top is read from the one
 * above, so the statements must keep this order. Every key must be present in views, because a
 * missing one makes get return null and the chained vw access throws.
 */
package com.ua.sylavan.client.designerscripts;

public class LS_route1 {
public static void LS_general(java.util.LinkedHashMap<String, anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) {
anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.300);
anywheresoftware.b4a.keywords.LayoutBuilder.scaleAll(views);
// The map starts 1*scale down and its height subtracts that offset, so its bottom lands exactly at
// 45% of the height.
views.get("mapfragment1").vw.setTop((int)((1d)*scale));
views.get("mapfragment1").vw.setHeight((int)((45d/100*height)-((1d)*scale)));
views.get("mapfragment1").vw.setWidth((int)((100d/100*width)-(0)));
views.get("labelrouteinforight").vw.setTop((int)((views.get("mapfragment1").vw.getTop()+views.get("mapfragment1").vw.getHeight())));
views.get("labelrouteinforight").vw.setWidth((int)((80d)*scale));
// Right-aligned: the left edge is the full width minus the label's 80*scale width.
views.get("labelrouteinforight").vw.setLeft((int)(((100d/100*width)-views.get("labelrouteinforight").vw.getWidth())-(0)));
views.get("labelrouteinforight").vw.setHeight((int)((24d)*scale));
views.get("labelrouteinfoleft").vw.setTop((int)((views.get("mapfragment1").vw.getTop()+views.get("mapfragment1").vw.getHeight())));
views.get("labelrouteinfoleft").vw.setWidth((int)((30d)*scale));
views.get("labelrouteinfoleft").vw.setLeft((int)((0)));
views.get("labelrouteinfoleft").vw.setHeight((int)((24d)*scale));
views.get("labelrouteinfo").vw.setLeft((int)((views.get("labelrouteinfoleft").vw.getLeft()+views.get("labelrouteinfoleft").vw.getWidth())));
// The centre label fills the gap between the other two, so both must already be placed. Example:
// width 400 and scale 2 put the right label's left at 240 and give the left label a width of 60,
// so this label starts at 60 and is 180 wide.
views.get("labelrouteinfo").vw.setWidth((int)((views.get("labelrouteinforight").vw.getLeft())-(views.get("labelrouteinfoleft").vw.getLeft()+views.get("labelrouteinfoleft").vw.getWidth())));
views.get("labelrouteinfo").vw.setHeight((int)((24d)*scale));
views.get("labelrouteinfo").vw.setTop((int)((views.get("mapfragment1").vw.getTop()+views.get("mapfragment1").vw.getHeight())));
views.get("seekbarroute").vw.setTop((int)((views.get("labelrouteinforight").vw.getTop()+views.get("labelrouteinforight").vw.getHeight())));
// Once centred, this width leaves 30*scale free on each side, and the 30*scale square buttons fill
// those gaps. Example: width 400 and scale 2 give width 280 at left 60, plus from 340 to 400,
// minus from 0 to 60.
views.get("seekbarroute").vw.setWidth((int)((100d/100*width)-(60d)*scale));
views.get("seekbarroute").vw.setHeight((int)((30d)*scale));
views.get("seekbarroute").vw.setLeft((int)((50d/100*width)-(views.get("seekbarroute").vw.getWidth()/2)));
views.get("butplus1").vw.setTop((int)((views.get("seekbarroute").vw.getTop())));
views.get("butplus1").vw.setHeight((int)((30d)*scale));
views.get("butplus1").vw.setWidth((int)((30d)*scale));
views.get("butplus1").vw.setLeft((int)((views.get("seekbarroute").vw.getLeft()+views.get("seekbarroute").vw.getWidth())));
views.get("butminus1").vw.setTop((int)((views.get("seekbarroute").vw.getTop())));
views.get("butminus1").vw.setHeight((int)((30d)*scale));
views.get("butminus1").vw.setWidth((int)((30d)*scale));
views.get("butminus1").vw.setLeft((int)((views.get("seekbarroute").vw.getLeft())-(views.get("butminus1").vw.getWidth())));
views.get("mlc1").vw.setTop((int)((views.get("seekbarroute").vw.getHeight()+views.get("seekbarroute").vw.getTop())));
// Runs from the seek bar's bottom to 30*scale above the screen bottom; listviewroute below
// receives the identical rectangle.
views.get("mlc1").vw.setHeight((int)(((100d/100*height)-30d*scale)-(views.get("seekbarroute").vw.getHeight()+views.get("seekbarroute").vw.getTop())));
views.get("mlc1").vw.setLeft((int)((0)));
views.get("mlc1").vw.setWidth((int)((100d/100*width)-(0)));
views.get("listviewroute").vw.setTop((int)((views.get("seekbarroute").vw.getHeight()+views.get("seekbarroute").vw.getTop())));
views.get("listviewroute").vw.setHeight((int)(((100d/100*height)-30d*scale)-(views.get("seekbarroute").vw.getHeight()+views.get("seekbarroute").vw.getTop())));
views.get("listviewroute").vw.setLeft((int)((0)));
views.get("listviewroute").vw.setWidth((int)((100d/100*width)-(0)));
// Pinned to the bottom-right corner using the size lbl_col kept from scaleAll, since neither
// dimension is set here.
views.get("lbl_col").vw.setTop((int)((100d/100*height)-(views.get("lbl_col").vw.getHeight())));
views.get("lbl_col").vw.setLeft((int)((100d/100*width)-(views.get("lbl_col").vw.getWidth())));
views.get("panelmaptype").vw.setHeight((int)((40d)*scale));
views.get("panelmaptype").vw.setWidth((int)((40d)*scale));
views.get("panelmaptype").vw.setLeft((int)((100d/100*width/2)-(views.get("panelmaptype").vw.getWidth()/2)));
// Centred horizontally with its bottom 5*scale above the map's bottom edge, so it overlaps the
// map.
views.get("panelmaptype").vw.setTop((int)((views.get("mapfragment1").vw.getTop()+views.get("mapfragment1").vw.getHeight())-(5d)*scale-views.get("panelmaptype").vw.getHeight()));
return ;
}
}
