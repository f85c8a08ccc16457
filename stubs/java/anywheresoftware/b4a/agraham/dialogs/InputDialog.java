// Stand-in for the dialogs library: an input dialog and a custom-layout dialog built on AlertDialog.
// ShowAsync returns the dialog, which is the sender of "dialog_ready" and "dialog_result" (WaitFor).
package anywheresoftware.b4a.agraham.dialogs;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.text.InputType;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.EditText;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.ButtonWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;

public class InputDialog {
    private int inputType = InputType.TYPE_CLASS_TEXT;
    private EditText edit;

    public InputDialog() {}

    public String getInput() {
        return edit == null ? "" : edit.getText().toString();
    }

    public void setInputType(int type) {
        inputType = type;
    }

    /** Buttons with "" text are left out; a button raises dialog_result with its DialogResponse value. */
    public Object ShowAsync(String text, String title, String positive, String cancel, String negative, BA ba,
            Bitmap icon, boolean cancelable) {
        edit = new EditText(ba.context);
        edit.setInputType(inputType);
        edit.setText(text);
        AlertDialog d = build(ba, title, positive, cancel, negative, icon, cancelable).setView(edit).create();
        d.show();
        return d;
    }

    /** The button ids of AlertDialog are the DialogResponse values: POSITIVE -1, NEGATIVE -2, CANCEL -3. */
    static AlertDialog.Builder build(final BA ba, String title, String positive, String cancel, String negative,
            Bitmap icon, boolean cancelable) {
        DialogInterface.OnClickListener click = (d, which) -> ba.raiseEvent(d, "dialog_result", which);
        AlertDialog.Builder b = new AlertDialog.Builder(ba.context).setTitle(title).setCancelable(cancelable)
                .setOnCancelListener(d -> ba.raiseEvent(d, "dialog_result", DialogInterface.BUTTON_NEUTRAL));
        if (positive.length() > 0)
            b.setPositiveButton(positive, click);
        if (cancel.length() > 0)
            b.setNeutralButton(cancel, click);
        if (negative.length() > 0)
            b.setNegativeButton(negative, click);
        if (icon != null)
            b.setIcon(new BitmapDrawable(ba.context.getResources(), icon));
        return b;
    }

    public static class CustomLayoutDialog {
        private AlertDialog dialog;
        private int width, height;

        public CustomLayoutDialog() {}

        public ButtonWrapper GetButton(int which) {
            return AbsObjectWrapper.ConvertToWrapper(new ButtonWrapper(), dialog.getButton(which));
        }

        /** Size of the dialog window in pixels. */
        public void SetSize(int width, int height) {
            this.width = width;
            this.height = height;
            if (dialog != null)
                dialog.getWindow().setLayout(width, height);
        }

        /** Shows an empty panel; dialog_ready(panel) follows once it is laid out, then dialog_result. */
        public Object ShowAsync(String title, String positive, String cancel, String negative, final BA ba,
                Bitmap icon, boolean cancelable) {
            final PanelWrapper panel = new PanelWrapper();
            panel.Initialize(ba, "");
            final View v = panel.getObject();
            final AlertDialog d = build(ba, title, positive, cancel, negative, icon, cancelable).setView(v).create();
            dialog = d;
            d.show();
            if (width != 0)
                d.getWindow().setLayout(width, height);
            v.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                public void onGlobalLayout() {
                    v.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    ba.raiseEvent(d, "dialog_ready", panel);
                }
            });
            return d;
        }
    }
}
