// Stand-in for the progress toast library: a small progress view over the bottom of the activity
// that ends with a success or an error mark and then goes away.
package com.genesis;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import anywheresoftware.b4a.BA;

public class ProgressLoadToast {
    private LinearLayout view;
    private ProgressBar progress;
    private TextView mark;
    private GradientDrawable background;

    public ProgressLoadToast() {}

    /** A new view each time; a previous one still shown is removed. */
    public void Initialize(BA ba, String text, int textColor) {
        remove();
        Activity a = ba.activity;
        float dp = a.getResources().getDisplayMetrics().density;
        view = new LinearLayout(a);
        view.setGravity(Gravity.CENTER_VERTICAL);
        int pad = (int) (12 * dp);
        view.setPadding(pad, pad / 2, pad, pad / 2);
        background = new GradientDrawable();
        background.setCornerRadius(20 * dp);
        background.setColor(Color.DKGRAY);
        view.setBackground(background);
        progress = new ProgressBar(a, null, android.R.attr.progressBarStyleSmall);
        mark = new TextView(a);
        mark.setTextSize(18);
        mark.setVisibility(View.GONE);
        TextView label = new TextView(a);
        label.setText(text);
        label.setTextColor(textColor);
        label.setPadding(pad / 2, 0, 0, 0);
        view.addView(progress);
        view.addView(mark);
        view.addView(label);
    }

    public void BackgroundColor(BA ba, int color) {
        background.setColor(color);
    }

    public void ProgressColor(BA ba, int color) {
        progress.setIndeterminateTintList(ColorStateList.valueOf(color));
    }

    public void show(BA ba) {
        if (view.getParent() != null)
            return;
        float dp = ba.activity.getResources().getDisplayMetrics().density;
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        lp.bottomMargin = (int) (64 * dp);
        ((ViewGroup) ba.activity.findViewById(android.R.id.content)).addView(view, lp);
    }

    public void Success(BA ba) {
        finish("\u2714", Color.GREEN, 1000);
    }

    public void Error(BA ba) {
        finish("\u2716", Color.RED, 2000);
    }

    private void finish(String sign, int color, long delay) {
        progress.setVisibility(View.GONE);
        mark.setText(sign);
        mark.setTextColor(color);
        mark.setVisibility(View.VISIBLE);
        final View v = view;
        BA.handler.postDelayed(() -> {
            if (v.getParent() != null)
                ((ViewGroup) v.getParent()).removeView(v);
        }, delay);
    }

    private void remove() {
        if (view != null && view.getParent() != null)
            ((ViewGroup) view.getParent()).removeView(view);
    }
}
