/*
 * Stretches scrollview1 to cover the full width and height passed in, after the shared scale step.
 * The zero offsets put its top-left corner at the origin.
 */
package com.ua.sylavan.client.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

import java.util.LinkedHashMap;

public class LS_about {

    public static void LS_general (LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) {
        LayoutBuilder.setScaleRate(0.3);
        LayoutBuilder.scaleAll(views);
        views.get("scrollview1").vw.setLeft((int)(0d*width));
        views.get("scrollview1").vw.setWidth((int)(1d*width - 0d*width));
        views.get("scrollview1").vw.setTop((int)(0d*height));
        views.get("scrollview1").vw.setHeight((int)(1d*height - 0d*height));
    }
}
