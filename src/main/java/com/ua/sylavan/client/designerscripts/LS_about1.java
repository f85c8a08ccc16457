/*
 * Stacks four views from the top down: a square panel centred horizontally, a caption label under
 * it, a fixed-height map, and an info label that fills what is left. Each view's top is read from
 * the view above it, so the statements must stay in this order.
 */
package com.ua.sylavan.client.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

import java.util.LinkedHashMap;

public class LS_about1 {

    public static void LS_general (LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) {
        LayoutBuilder.setScaleRate(0.3);
        LayoutBuilder.scaleAll(views);
        views.get("panelsplash").vw.setTop((int)(0.01d*height));
        views.get("panelsplash").vw.setWidth((int)(0.4d*width));
        // The height is taken from width, not height, so the panel is square; a width of 400 gives
        // 160 by 160.
        views.get("panelsplash").vw.setHeight((int)(0.4d*width));
        views.get("panelsplash").vw.setLeft((int)(0.5d*width - views.get("panelsplash").vw.getWidth()/2));
        views.get("label_caption").vw.setTop((int)(views.get("panelsplash").vw.getTop() + views.get("panelsplash").vw.getHeight() + 5d*scale));
        views.get("label_caption").vw.setLeft((int)(0.05d*width));
        views.get("label_caption").vw.setWidth((int)(0.8d*width));
        views.get("label_caption").vw.setHeight((int)(50d*scale));
        views.get("label_caption").vw.setLeft((int)(0.5d*width - views.get("label_caption").vw.getWidth()/2));
        views.get("mapfragment1").vw.setTop((int)(views.get("label_caption").vw.getTop() + views.get("label_caption").vw.getHeight() + 1d*scale));
        // The label's top and height cancel out, leaving 169 times scale, so with scale 2 the map
        // is 338 pixels tall wherever the caption sits.
        views.get("mapfragment1").vw.setHeight((int)(views.get("label_caption").vw.getTop() + views.get("label_caption").vw.getHeight() + 170d*scale - (views.get("label_caption").vw.getTop() + views.get("label_caption").vw.getHeight() + 1d*scale)));
        views.get("mapfragment1").vw.setLeft((int)(0d*width));
        views.get("mapfragment1").vw.setWidth((int)(1d*width - 0d*width));
        views.get("label_splashinfo").vw.setLeft((int)(0d*width));
        views.get("label_splashinfo").vw.setWidth((int)(1d*width - 0d*width));
        views.get("label_splashinfo").vw.setTop((int)(views.get("mapfragment1").vw.getTop() + views.get("mapfragment1").vw.getHeight() + 1d*scale));
        // The label fills down to the bottom edge: with height 800, scale 2 and a map ending at
        // 618, it starts at 620 and gets a height of 180.
        views.get("label_splashinfo").vw.setHeight((int)(1d*height - (views.get("mapfragment1").vw.getTop() + views.get("mapfragment1").vw.getHeight() + 1d*scale)));
    }
}
