// Stand-in for SweetAlert's SweetAlertDialog under its obfuscated name (other name SweetAlertDialog):
// an AlertDialog with title, text, a confirm (BUTTON_POSITIVE) and a cancel (BUTTON_NEGATIVE) button
// whose clicks call the listeners at once with the dialog; a listener-less button dismisses.
package cn.pedant.SweetAlert;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.Button;

public class d extends AlertDialog {
    public interface a_2 {
        void a(d dialog);
    }

    private a_2 confirm, cancel;

    public d(Context context, int type) {
        super(context);
        setButton(BUTTON_POSITIVE, "OK", (OnClickListener) null);
    }

    public d a(String title) { setTitle(title); return this; }

    public d b(String text) { setMessage(text); return this; }

    public d c(String cancelText) { setButton(BUTTON_NEGATIVE, cancelText, (OnClickListener) null); return this; }

    public d d(String confirmText) { setButton(BUTTON_POSITIVE, confirmText, (OnClickListener) null); return this; }

    public d a(a_2 listener) { cancel = listener; return this; }

    public d b(a_2 listener) { confirm = listener; return this; }

    public void a() { dismiss(); }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getButton(BUTTON_POSITIVE).setOnClickListener(v -> click(confirm));
        Button no = getButton(BUTTON_NEGATIVE);
        if (no != null) no.setOnClickListener(v -> click(cancel));
    }

    private void click(a_2 listener) {
        if (listener != null) listener.a(this);
        else dismiss();
    }
}
