/*
 * Makes webview1 cover the whole width and height passed in, after scaling. Its offsets are zero
 * times scale, so its left and top are both 0.
 */
package com.ua.sylavan.client.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

import java.util.LinkedHashMap;

public class LS_aboutweb {

    public static void LS_general (LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) {
        LayoutBuilder.setScaleRate(0.3);
        LayoutBuilder.scaleAll(views);
        views.get("webview1").vw.setLeft((int)(0d*scale));
        views.get("webview1").vw.setWidth((int)(1d*width - 0d*scale));
        views.get("webview1").vw.setTop((int)(0d*scale));
        views.get("webview1").vw.setHeight((int)(1d*height - 0d*scale));
    }
}
