// Stand-in for SweetAlert's SweetAlertDialog: an AlertDialog with title, text, a confirm (BUTTON_POSITIVE)
// and a cancel (BUTTON_NEGATIVE) button whose clicks call the listeners at once with the dialog;
// a listener-less button dismisses.
package cn.pedant.SweetAlert;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.Button;

public class SweetAlertDialog extends AlertDialog {
    public static final int WARNING_TYPE = 3;

    public interface OnSweetClickListener {
        void onClick(SweetAlertDialog dialog);
    }

    private OnSweetClickListener confirm, cancel;

    public SweetAlertDialog(Context context, int type) {
        // The type is ignored, so no warning icon appears, where the library draws one for each
        // type.
        super(context);
        setButton(BUTTON_POSITIVE, "OK", (OnClickListener) null);
    }

    public SweetAlertDialog setTitleText(String title) { setTitle(title); return this; }

    public SweetAlertDialog setContentText(String text) { setMessage(text); return this; }

    public SweetAlertDialog setCancelText(String cancelText) { setButton(BUTTON_NEGATIVE, cancelText, (OnClickListener) null); return this; }

    public SweetAlertDialog setConfirmText(String confirmText) { setButton(BUTTON_POSITIVE, confirmText, (OnClickListener) null); return this; }

    public SweetAlertDialog setCancelClickListener(OnSweetClickListener listener) { cancel = listener; return this; }

    public SweetAlertDialog setConfirmClickListener(OnSweetClickListener listener) { confirm = listener; return this; }

    /**
     * Dismisses at once, without the library's closing animation.
     */
    public void dismissWithAnimation() { dismiss(); }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getButton(BUTTON_POSITIVE).setOnClickListener(v -> click(confirm));
        Button no = getButton(BUTTON_NEGATIVE);
        if (no != null) no.setOnClickListener(v -> click(cancel));
    }

    private void click(OnSweetClickListener listener) {
        if (listener != null) listener.onClick(this);
        else dismiss();
    }
}
