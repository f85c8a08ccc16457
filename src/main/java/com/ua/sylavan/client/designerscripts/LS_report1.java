/*
 * Fills the area with webview1 except 1 unit at the top and bottom; with height 800 and scale 2 it
 * gets top 2 and height 796.
 */
package com.ua.sylavan.client.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

import java.util.LinkedHashMap;

public class LS_report1 {

    public static void LS_general (LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) {
        LayoutBuilder.setScaleRate(0.3);
        LayoutBuilder.scaleAll(views);
        views.get("webview1").vw.setTop((int)(1d*scale));
        views.get("webview1").vw.setHeight((int)(1d*height - 1d*scale - 1d*scale));
        views.get("webview1").vw.setLeft((int)(0d*width));
        views.get("webview1").vw.setWidth((int)(1d*width - 0d*width));
    }
}
