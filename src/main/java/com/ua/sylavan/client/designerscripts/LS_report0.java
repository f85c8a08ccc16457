/*
 * Sizes the toolbar by screen size and orientation, then places panelmain 2 units below the
 * toolbar, stretched to the bottom and across the full width.
 */
package com.ua.sylavan.client.designerscripts;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.LayoutBuilder;

import java.util.LinkedHashMap;

public class LS_report0 {

    public static void LS_general (LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) {
        LayoutBuilder.setScaleRate(0.3);
        LayoutBuilder.scaleAll(views);
        // Toolbar height depends on screen size and orientation
        if (LayoutBuilder.getScreenSize()>6.5) {
            views.get("actoolbarlight1").vw.setHeight((int) (64d*scale));
        }
        else if (BA.ObjectToBoolean(String.valueOf(LayoutBuilder.isPortrait()))) {
            views.get("actoolbarlight1").vw.setHeight((int) (56d*scale));
        }
        else {
            views.get("actoolbarlight1").vw.setHeight((int) (48d*scale));
        }
        views.get("panelmain").vw.setTop((int)(views.get("actoolbarlight1").vw.getTop() + views.get("actoolbarlight1").vw.getHeight() + 2d*scale));
        views.get("panelmain").vw.setHeight((int)(1d*height - (views.get("actoolbarlight1").vw.getTop() + views.get("actoolbarlight1").vw.getHeight() + 2d*scale)));
        views.get("panelmain").vw.setLeft((int)(0d*width));
        views.get("panelmain").vw.setWidth((int)(1d*width - 0d*width));
    }
}
