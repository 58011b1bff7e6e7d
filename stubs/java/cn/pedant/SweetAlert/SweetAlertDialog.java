// Stand-in for SweetAlert's SweetAlertDialog (logic in d); OnSweetClickListener is d.a_2 with the real-name shape.
package cn.pedant.SweetAlert;

import android.content.Context;

public class SweetAlertDialog extends d {
    public interface OnSweetClickListener extends d.a_2 {
        void onClick(SweetAlertDialog dialog);

        default void a(d dialog) { onClick((SweetAlertDialog) dialog); }
    }

    public SweetAlertDialog(Context context, int type) { super(context, type); }
}
