/*
 * A generic base for data-bound fragments. The subclass names its layout through getLayoutId, and
 * onCreateView inflates that layout into the public dataBind field. It also offers visibility and
 * toast helpers and a two-button confirmation dialog. At most one such dialog is open per fragment
 * at a time: alertDialog holds it from show until it is dismissed.
 */
package com.tc.sipintercom.ui.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;

/**
 * Base fragment. It inflates the subclass layout as a binding, so subclasses can use dataBind from
 * onActivityCreated on.
 */
public abstract class BaseFragment<T extends ViewDataBinding> extends Fragment {

    /**
     * Null until onCreateView runs; nothing here clears it afterwards.
     */
    public T dataBind;
    /**
     * Non-null exactly while a dialog from showDeleteDialog is open; the dismiss listener resets
     * it to null.
     */
    private AlertDialog alertDialog = null;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Not attached: the fragment manager adds the returned root to the container itself.
        dataBind = DataBindingUtil.inflate(inflater, getLayoutId(), container, false);
        return dataBind.getRoot();
    }

    /**
     * The layout must be a data-binding layout so that DataBindingUtil.inflate can produce the
     * binding T.
     */
    public abstract int getLayoutId();

    /**
     * GONE, so a hidden panel takes no space; callers test for GONE to know it is hidden.
     */
    public void hideView(View view) {
        view.setVisibility(View.GONE);
    }

    public void showView(View view) {
        view.setVisibility(View.VISIBLE);
    }

    public void showLongToast(String text) {
        Toast.makeText(getActivity(), text, Toast.LENGTH_LONG).show();
    }

    public void showShortToast(String text) {
        Toast.makeText(getActivity(), text, Toast.LENGTH_SHORT).show();
    }

    /**
     * If a dialog is already open, the call returns without showing a second one, and that call's
     * callbacks are dropped. Either callback may be null, in which case its button only closes the
     * dialog.
     */
    protected void showDeleteDialog(String title, String msg, Runnable negativeBtnCall, Runnable positiveBtnCall) {
        if (alertDialog != null) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(title);
        builder.setMessage(msg);

        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (alertDialog != null) {
                    alertDialog.dismiss();
                    // The dialog is dismissed before the callback runs, so the callback acts with
                    // the dialog already closing.
                    if (negativeBtnCall != null) {
                        negativeBtnCall.run();
                    }
                }
            }
        });

        builder.setPositiveButton("Confirm", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (alertDialog != null) {
                    alertDialog.dismiss();
                    if (positiveBtnCall != null) {
                        positiveBtnCall.run();
                    }
                }
            }
        });

        alertDialog = builder.create();
        alertDialog.show();
        // The listener is set after show, yet it still clears the field however the dialog closes:
        // either button, the back key or a touch outside. This lets the next showDeleteDialog call
        // through.
        alertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                alertDialog = null;
            }
        });
    }
}
