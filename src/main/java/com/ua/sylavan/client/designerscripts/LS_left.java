/*
 * Places labellefttop across the top, 50 units tall with a 5-unit margin on each side. With width
 * 300 and scale 1.5 it gets left 7 and width 285.
 */
package com.ua.sylavan.client.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

import java.util.LinkedHashMap;

public class LS_left {

    public static void LS_general (LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) {
        LayoutBuilder.setScaleRate(0.3);
        LayoutBuilder.scaleAll(views);
        views.get("labellefttop").vw.setLeft((int)(0d*width + 5d*scale));
        views.get("labellefttop").vw.setWidth((int)(1d*width - 10d*scale));
        views.get("labellefttop").vw.setTop((int)(0d*height));
        views.get("labellefttop").vw.setHeight((int)(50d*scale));
    }
}
