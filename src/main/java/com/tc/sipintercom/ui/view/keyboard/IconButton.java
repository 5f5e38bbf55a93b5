/*
 * An image button used as a key of MainKeyboardLayout. Constructors that take an icon set the
 * image and the shared key background, and clicks reach the listener as onClick(this). The
 * AttributeSet constructors skip init, so such buttons get no icon, background or click
 * forwarding.
 */
package com.tc.sipintercom.ui.view.keyboard;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageButton;

import com.tc.sipintercom.R;

public class IconButton extends AppCompatImageButton {

    private MainKeyboardLayout.OnButtonEventListener mOnButtonEventListener;

    public IconButton(Context context, int id, int iconResourceId, MainKeyboardLayout.OnButtonEventListener listener) {
        super(context);
        setId(id);
        mOnButtonEventListener = listener;
        init(iconResourceId);
    }

    public IconButton(Context context, int id, int iconResourceId) {
        this(context, id, iconResourceId, null);
    }

    public IconButton(Context context, int iconResourceId, MainKeyboardLayout.OnButtonEventListener listener) {
        super(context);
        init(iconResourceId);
        mOnButtonEventListener = listener;
    }

    public IconButton(Context context, int iconResourceId) {
        this(context, iconResourceId, null);
    }

    public IconButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public IconButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The lambda reads mOnButtonEventListener at click time, so constructors that set the listener
     * after init still work; a null listener makes clicks do nothing.
     */
    private void init(int iconResourceId) {
        setImageResource(iconResourceId);
        setBackgroundResource(R.mipmap.app_icon_keyboard);
        setOnClickListener(view -> {
            if (mOnButtonEventListener != null)
                mOnButtonEventListener.onClick(this);
        });
    }
}
