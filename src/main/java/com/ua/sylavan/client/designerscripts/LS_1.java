package com.ua.sylavan.client.designerscripts;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.LayoutBuilder;

import java.util.LinkedHashMap;

public class LS_1 {

    /**
     * Lays out the map screen from top to bottom: toolbar, map, bottom label, then the map-type
     * button centred just above that label.
     */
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
        // The map's top is the toolbar height plus 2 units, and it fills the height below that except
        // 30 units at the bottom, so the toolbar height has to be set before these lines.
        views.get("mapfragment1").vw.setTop((int)(views.get("actoolbarlight1").vw.getHeight() + 2d*scale));
        views.get("mapfragment1").vw.setHeight((int)(1d*height - views.get("actoolbarlight1").vw.getHeight() - 2d*scale - 30d*scale));
        views.get("labelbot").vw.setTop((int)(views.get("mapfragment1").vw.getTop() + views.get("mapfragment1").vw.getHeight() + 2d*scale));
        views.get("labelbot").vw.setHeight((int)(25d*scale));
        views.get("panelmaptype").vw.setHeight((int)(40d*scale));
        views.get("panelmaptype").vw.setWidth((int)(40d*scale));
        // Centres the button horizontally. With width 1000 and scale 2 it is 80 pixels wide at
        // left 460.
        views.get("panelmaptype").vw.setLeft((int)(0.5d*width - views.get("panelmaptype").vw.getWidth()/2));
        views.get("panelmaptype").vw.setTop((int)(views.get("labelbot").vw.getTop() - 5d*scale - views.get("panelmaptype").vw.getHeight()));
    }
}
