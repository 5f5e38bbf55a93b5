/*
 * Base for data-bound activities with a toolbar. It inflates the toolbar layout, places the
 * subclass layout from getLayoutId into view_content, and makes the back button finish the
 * activity. Subclasses can set the title, show and wire the menu button, start activities by
 * class, and open a two-button confirm dialog. Unlike BaseActivity, it has no idle auto-finish
 * timer.
 */
package com.tc.sipintercom.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.tc.sipintercom.R;

abstract public class BaseToolbarActivity<T extends ViewDataBinding> extends AppCompatActivity {

    public T dataBind;
    private FrameLayout viewContent;
    private RelativeLayout toolbar;
    private AppCompatImageButton backBtn, menuBtn;
    private TextView titleView;
    private AlertDialog alertDialog = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base_toolbar);
        toolbar = findViewById(R.id.toolbar);
        viewContent = findViewById(R.id.view_content);
        backBtn = findViewById(R.id.back_btn);
        titleView = findViewById(R.id.title_txt);
        menuBtn = findViewById(R.id.menu_btn);
        // The subclass layout is attached under view_content, below the shared toolbar.
        dataBind = DataBindingUtil.inflate(LayoutInflater.from(this), getLayoutId(), viewContent, true);
        backBtn.setOnClickListener((v) -> {
            finish();
        });
    }

    public abstract int getLayoutId();

    public void showToast(String text) {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
    }

    public void showToast(int res) {
        Toast.makeText(this, getString(res), Toast.LENGTH_SHORT).show();
    }

    /**
     * titleView is assigned in onCreate, so this is valid only after super.onCreate.
     */
    public void setMainTitle(String title) {
        titleView.setText(title);
    }

    public void toActivity(Class<?> clazz) {
        Intent intent = new Intent();
        intent.setClass(this, clazz);
        startActivity(intent);
    }

    /**
     * The button is made visible either way. A bgResId of 0 keeps its current background, and a
     * null event leaves any earlier click listener in place.
     */
    public void setMenuBtnEvent(int bgResId, Runnable event) {
        menuBtn.setVisibility(View.VISIBLE);
        if(bgResId != 0) {
            menuBtn.setBackgroundResource(bgResId);
        }
        if(event != null) {
            menuBtn.setOnClickListener((v) -> {
                event.run();
            });
        }
    }

    protected void showDeleteDialog(String title, String msg, Runnable negativeBtnCall, Runnable positiveBtnCall) {
        // At most one dialog at a time; while one is open, further calls are ignored.
        if (alertDialog != null) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(title);
        builder.setMessage(msg);

        // 添加按钮
        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (alertDialog != null) {
                    // The dialog is dismissed before the optional callback runs.
                    alertDialog.dismiss();
                    if(negativeBtnCall != null) {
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
                    if(positiveBtnCall != null) {
                        positiveBtnCall.run();
                    }
                }
            }
        });

        alertDialog =builder.create();
        alertDialog.show();
        // Clears the field however the dialog closes (a button, the back key, or an outside
        // touch), which allows the next showDeleteDialog call to open a new dialog.
        alertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                alertDialog = null;
            }
        });
    }
}
