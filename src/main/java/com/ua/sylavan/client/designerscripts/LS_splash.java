/*
 * Lays out the splash screen's login form in two variants chosen by orientation. Each has a square
 * panelsplash near the top, then a centred caption, login and password fields, a save-password
 * check box and a login button, each stacked 2*scale below the previous one, plus label_splashinfo
 * near the bottom-right corner. Fields given no height here keep the one from scaleAll. Because
 * each top reads the view above it, the statements within a branch must stay in order.
 */
package com.ua.sylavan.client.designerscripts;

public class LS_splash {
public static void LS_general(java.util.LinkedHashMap<String, anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) {
anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.300);
anywheresoftware.b4a.keywords.LayoutBuilder.scaleAll(views);
// isPortrait is compared as text against "true"; any other value takes the landscape branch.
if (String.valueOf(anywheresoftware.b4a.keywords.LayoutBuilder.isPortrait()).equals(String.valueOf("true"))) { 
views.get("panelsplash").vw.setTop((int)((10d/100*height)));
views.get("panelsplash").vw.setWidth((int)((40d/100*width)));
// Height is also taken from the width, which makes the panel square. Example: width 500, height
// 1000 and scale 2 give top 100 and side 200 at left 150, which puts the caption top at 330.
views.get("panelsplash").vw.setHeight((int)((40d/100*width)));
views.get("panelsplash").vw.setLeft((int)((50d/100*width)-(views.get("panelsplash").vw.getWidth()/2)));
views.get("label_caption").vw.setTop((int)((views.get("panelsplash").vw.getTop()+views.get("panelsplash").vw.getHeight()+15d*scale)));
views.get("label_caption").vw.setLeft((int)((5d/100*width)));
views.get("label_caption").vw.setWidth((int)((80d/100*width)));
views.get("label_caption").vw.setHeight((int)((50d)*scale));
// Recomputed from the width set above so the caption is centred; the 5% left set earlier no longer
// applies.
views.get("label_caption").vw.setLeft((int)((50d/100*width)-(views.get("label_caption").vw.getWidth()/2)));
views.get("logintext").vw.setWidth((int)((50d/100*width)));
views.get("logintext").vw.setLeft((int)((50d/100*width)-(views.get("logintext").vw.getWidth()/2)));
views.get("logintext").vw.setTop((int)((views.get("label_caption").vw.getTop()+views.get("label_caption").vw.getHeight()+2d*scale)));
views.get("passtext").vw.setWidth((int)((50d/100*width)));
views.get("passtext").vw.setLeft((int)((50d/100*width)-(views.get("passtext").vw.getWidth()/2)));
views.get("passtext").vw.setTop((int)((views.get("logintext").vw.getTop()+views.get("logintext").vw.getHeight()+2d*scale)));
// Takes its left from passtext; with the same 50% width it lands in the same centred column.
views.get("checkboxsavepass").vw.setLeft((int)((views.get("passtext").vw.getLeft())));
views.get("checkboxsavepass").vw.setWidth((int)((50d/100*width)));
views.get("checkboxsavepass").vw.setTop((int)((views.get("passtext").vw.getTop()+views.get("passtext").vw.getHeight()+2d*scale)));
views.get("buttonlogin").vw.setWidth((int)((50d/100*width)));
views.get("buttonlogin").vw.setLeft((int)((50d/100*width)-(views.get("buttonlogin").vw.getWidth()/2)));
// Only the button's width is set, so in portrait it keeps its scaled height.
views.get("buttonlogin").vw.setTop((int)((views.get("checkboxsavepass").vw.getTop()+views.get("checkboxsavepass").vw.getHeight()+2d*scale)));
// Bottom-right corner: the top is 50*scale above the bottom edge and the right edge 10*scale from
// the right, using the label's own width.
views.get("label_splashinfo").vw.setTop((int)((100d/100*height)-(50d)*scale));
views.get("label_splashinfo").vw.setLeft((int)((100d/100*width)-(10d)*scale-views.get("label_splashinfo").vw.getWidth()));
 }else {
views.get("panelsplash").vw.setTop((int)((5d/100*height)));
// In landscape the panel is a square sized from 30% of the height rather than the width; it sits
// 5% from the top with a 5*scale gap under it.
views.get("panelsplash").vw.setWidth((int)((30d/100*height)));
views.get("panelsplash").vw.setHeight((int)((30d/100*height)));
views.get("panelsplash").vw.setLeft((int)((50d/100*width)-(views.get("panelsplash").vw.getWidth()/2)));
views.get("label_caption").vw.setTop((int)((views.get("panelsplash").vw.getTop()+views.get("panelsplash").vw.getHeight()+5d*scale)));
views.get("label_caption").vw.setWidth((int)((80d/100*width)));
views.get("label_caption").vw.setHeight((int)((30d)*scale));
views.get("label_caption").vw.setLeft((int)((50d/100*width)-(views.get("label_caption").vw.getWidth()/2)));
views.get("logintext").vw.setWidth((int)((50d/100*width)));
views.get("logintext").vw.setLeft((int)((50d/100*width)-(views.get("logintext").vw.getWidth()/2)));
views.get("logintext").vw.setTop((int)((views.get("label_caption").vw.getTop()+views.get("label_caption").vw.getHeight()+2d*scale)));
views.get("passtext").vw.setWidth((int)((50d/100*width)));
views.get("passtext").vw.setLeft((int)((50d/100*width)-(views.get("passtext").vw.getWidth()/2)));
views.get("passtext").vw.setTop((int)((views.get("logintext").vw.getTop()+views.get("logintext").vw.getHeight()+2d*scale)));
views.get("checkboxsavepass").vw.setLeft((int)((views.get("passtext").vw.getLeft())));
views.get("checkboxsavepass").vw.setWidth((int)((50d/100*width)));
views.get("checkboxsavepass").vw.setTop((int)((views.get("passtext").vw.getTop()+views.get("passtext").vw.getHeight()+2d*scale)));
// square login button, vertically centred on the password field
views.get("buttonlogin").vw.setWidth((int)((20d/100*width)));
views.get("buttonlogin").vw.setHeight((int)(views.get("buttonlogin").vw.getWidth()));
// Centred on 88% of the width, beside the fields, which span 25% to 75%. Example: width 800 gives
// a 160-wide button from 624 to 784.
views.get("buttonlogin").vw.setLeft((int)((88d/100*width)-(views.get("buttonlogin").vw.getWidth()/2)));
views.get("buttonlogin").vw.setTop((int)((views.get("passtext").vw.getTop()+views.get("passtext").vw.getHeight()/2)-(views.get("buttonlogin").vw.getHeight()/2)));
views.get("label_splashinfo").vw.setTop((int)((100d/100*height)-(50d)*scale));
// Same corner placement as in portrait, but with a 5*scale right margin.
views.get("label_splashinfo").vw.setLeft((int)((100d/100*width)-(5d)*scale-views.get("label_splashinfo").vw.getWidth()));
}
;
return ;
}
}
