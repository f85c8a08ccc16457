/*
 * Sizes pnldialog to 80% by 30% of the screen and centres it. It then places a title strip, a
 * label, a name and port field pair, and OK and Cancel buttons. Positions chain from label_filter
 * downward, so each view must be set after the one it is read from.
 */
package com.ua.sylavan.client.designerscripts;

public class LS_serverdialog {
public static void LS_general(java.util.LinkedHashMap<String, anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) {
anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.300);
anywheresoftware.b4a.keywords.LayoutBuilder.scaleAll(views);
views.get("pnldialog").vw.setWidth((int)(80d/100*width));
views.get("pnldialog").vw.setHeight((int)(30d/100*height));
views.get("pnldialog").vw.setLeft((int)(50d/100*width-views.get("pnldialog").vw.getWidth()/2));
views.get("pnldialog").vw.setTop((int)(50d/100*height-views.get("pnldialog").vw.getHeight()/2));
// label_filter spans pnldialog's full width at the origin.
views.get("label_filter").vw.setWidth((int)(views.get("pnldialog").vw.getWidth()));
views.get("label_filter").vw.setLeft((int)(0d/100*width));
views.get("label_filter").vw.setTop((int)(0d/100*height));
views.get("label_filter").vw.setHeight((int)(25d*scale));
views.get("label1").vw.setLeft((int)(2d/100*width));
// Passes Android's WRAP_CONTENT marker rather than a pixel count.
views.get("label1").vw.setWidth(android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
views.get("label1").vw.setTop((int)((views.get("label_filter").vw.getTop()+views.get("label_filter").vw.getHeight()+5d*scale)));
views.get("label1").vw.setHeight((int)((25d)*scale));
views.get("servername").vw.setLeft((int)(2d/100*width));
views.get("servername").vw.setTop((int)((views.get("label1").vw.getTop()+views.get("label1").vw.getHeight()+5d*scale)));
views.get("servername").vw.setWidth((int)(50d/100*width));
views.get("serverport").vw.setLeft((int)((views.get("servername").vw.getLeft()+views.get("servername").vw.getWidth()+2d*scale)));
// The port field takes half the name field's width, less the 2*scale gap before it. Example: width
// 400 and scale 2 put servername at 8 with width 200, so serverport starts at 212 and is 96 wide.
views.get("serverport").vw.setWidth((int)((views.get("servername").vw.getWidth()/2d)-(2d*scale)));
views.get("serverport").vw.setTop((int)((views.get("servername").vw.getTop())));
views.get("button_ok").vw.setHeight((int)((40d)*scale));
views.get("button_ok").vw.setWidth((int)((80d)*scale));
views.get("button_ok").vw.setLeft((int)((70d/100*width)-(10d*scale)-views.get("button_ok").vw.getWidth()));
// 30% of the height equals pnldialog's height, so both buttons end 10*scale above that line; OK is
// measured from 70% of the width and Cancel from 10*scale.
views.get("button_ok").vw.setTop((int)((30d/100*height)-(10d*scale)-views.get("button_ok").vw.getHeight()));
views.get("button_cancel").vw.setHeight((int)((40d)*scale));
views.get("button_cancel").vw.setWidth((int)((80d)*scale));
views.get("button_cancel").vw.setLeft((int)((0d/100*width)+(10d*scale)));
views.get("button_cancel").vw.setTop((int)((30d/100*height)-(10d*scale)-views.get("button_cancel").vw.getHeight()));
return ;
}
}
