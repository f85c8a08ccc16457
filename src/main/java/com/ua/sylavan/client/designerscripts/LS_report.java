/*
 * Lays out a spinner across the top, two rows of label pairs under it, a button beside the rows, a
 * header label and a list filling the bottom. Every top and left after the spinner is read from a
 * view set earlier in this method, so the order of statements matters. label1 and label3 keep the
 * heights they have after scaling, since only their widths are set.
 */
package com.ua.sylavan.client.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

import java.util.LinkedHashMap;

public class LS_report {

    public static void LS_general (LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) {
        LayoutBuilder.setScaleRate(0.3);
        LayoutBuilder.scaleAll(views);
        // The spinner spans the width with a 2-unit margin on each side.
        views.get("spinnerreports").vw.setTop((int)(2d*scale));
        views.get("spinnerreports").vw.setLeft((int)(2d*scale));
        views.get("spinnerreports").vw.setWidth((int)(1d*width - 4d*scale));
        views.get("spinnerreports").vw.setHeight((int)(45d*scale));
        views.get("label1").vw.setLeft((int)(2d*scale));
        views.get("label1").vw.setTop((int)(views.get("spinnerreports").vw.getTop() + views.get("spinnerreports").vw.getHeight() + 1d*scale));
        views.get("label1").vw.setWidth((int)(50d*scale));
        // Row one runs left to right: a 2-unit margin, the 50-unit label1, a 1-unit gap, an
        // 80-unit date, a 5-unit gap, then an 80-unit time.
        views.get("labeldate").vw.setLeft((int)(views.get("label1").vw.getLeft() + views.get("label1").vw.getWidth() + 1d*scale));
        views.get("labeldate").vw.setTop((int)(views.get("spinnerreports").vw.getTop() + views.get("spinnerreports").vw.getHeight() + 1d*scale));
        views.get("labeldate").vw.setWidth((int)(80d*scale));
        views.get("labeltime").vw.setLeft((int)(views.get("labeldate").vw.getLeft() + views.get("labeldate").vw.getWidth() + 5d*scale));
        views.get("labeltime").vw.setTop((int)(views.get("spinnerreports").vw.getTop() + views.get("spinnerreports").vw.getHeight() + 1d*scale));
        views.get("labeltime").vw.setWidth((int)(80d*scale));
        views.get("label3").vw.setLeft((int)(2d*scale));
        // Row two sits 1 unit under label1 and repeats row one's widths and gaps.
        views.get("label3").vw.setTop((int)(views.get("label1").vw.getTop() + views.get("label1").vw.getHeight() + 1d*scale));
        views.get("label3").vw.setWidth((int)(50d*scale));
        views.get("labeldateto").vw.setLeft((int)(views.get("label3").vw.getLeft() + views.get("label3").vw.getWidth() + 1d*scale));
        views.get("labeldateto").vw.setTop((int)(views.get("label1").vw.getTop() + views.get("label1").vw.getHeight() + 1d*scale));
        views.get("labeldateto").vw.setWidth((int)(80d*scale));
        views.get("labeltimeto").vw.setLeft((int)(views.get("labeldateto").vw.getLeft() + views.get("labeldateto").vw.getWidth() + 5d*scale));
        views.get("labeltimeto").vw.setTop((int)(views.get("label1").vw.getTop() + views.get("label1").vw.getHeight() + 1d*scale));
        views.get("labeltimeto").vw.setWidth((int)(80d*scale));
        views.get("buttonroute").vw.setLeft((int)(views.get("labeltimeto").vw.getLeft() + views.get("labeltimeto").vw.getWidth() + 5d*scale));
        // The button's top is half its own post-scaling height above the point 1 unit below
        // labeltime, so it is centred vertically on that point.
        views.get("buttonroute").vw.setTop((int)(views.get("labeltime").vw.getTop() + views.get("labeltime").vw.getHeight() + 1d*scale - views.get("buttonroute").vw.getHeight()/2));
        // The button's left is 223 units in, so a width of width minus 230 units ends it 7 units
        // from the right edge; with scale 2 and width 720 it spans 446 to 706.
        views.get("buttonroute").vw.setWidth((int)(1d*width - 230d*scale));
        views.get("label4").vw.setLeft((int)(2d*scale));
        views.get("label4").vw.setTop((int)(views.get("label3").vw.getTop() + views.get("label3").vw.getHeight() + 1d*scale));
        views.get("label4").vw.setHeight((int)(25d*scale));
        views.get("label4").vw.setWidth((int)(1d*width - 4d*scale));
        views.get("customlistviewdevices").vw.setLeft((int)(2d*scale));
        views.get("customlistviewdevices").vw.setWidth((int)(1d*width - 2d*scale - 2d*scale));
        views.get("customlistviewdevices").vw.setTop((int)(views.get("label4").vw.getTop() + views.get("label4").vw.getHeight() + 1d*scale));
        // The list takes all the height from 1 unit under label4 down to the bottom edge.
        views.get("customlistviewdevices").vw.setHeight((int)(1d*height - (views.get("label4").vw.getTop() + views.get("label4").vw.getHeight() + 1d*scale)));
    }
}
