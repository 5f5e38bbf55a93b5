/*
 * A text key of MainKeyboardLayout. A click on the toggle key sends onClick; a single-character
 * label sends that character; a multi-character label like ABC cycles through its letters,
 * phone-keypad style. A Handler message after TEXT_APPEND_DELAY switches the next press from
 * replacing the last character back to appending a new one.
 */
package com.tc.sipintercom.ui.view.keyboard;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

import com.tc.sipintercom.R;

public class StringButton extends AppCompatButton {

    private MainKeyboardLayout.OnButtonEventListener mOnButtonEventListener;

    public StringButton(Context context, int id, String keyboardValue, MainKeyboardLayout.OnButtonEventListener listener) {
        super(context);
        setId(id);
        mOnButtonEventListener = listener;
        init(keyboardValue);
    }

    public StringButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StringButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public StringButton(Context context, String keyboardValue, MainKeyboardLayout.OnButtonEventListener listener) {
        super(context);
        init(keyboardValue);
        mOnButtonEventListener = listener;
    }

    public StringButton(Context context, int id, String keyboardValue) {
        this(context, id, keyboardValue, null);
    }

    public StringButton(Context context, String keyboardValue) {
        this(context, keyboardValue, null);
    }

    /**
     * -1 is the ARGB int for opaque white.
     */
    private void init(String keyboardValue) {
        setText(keyboardValue);
        setTextSize(35f);
        setTextColor(-1);
        setBackgroundResource(R.mipmap.app_icon_keyboard);
        setOnClickListener(view -> outputText());
    }

    private void outputText() {
        // The label is read at click time, so label swaps by changePanel change what the key
        // outputs.
        String textValue = getText().toString().trim();
        if (getId() == R.id.app_main_keyboard_numberorenglish) {    //切换 数字/字母 键盘
            if (mOnButtonEventListener != null)
                mOnButtonEventListener.onClick(this);
        } else {
            char[] cs = textValue.toCharArray();
            if (cs.length == 1) {  //单字符按键
                if (mOnButtonEventListener != null)
                    mOnButtonEventListener.onTextOutput(this, cs[0], isAppend);
            } else {    //多字符按键 ABC
                // Each press cancels the pending timeout and restarts it below, so the 2 s window
                // counts from the last press.
                mHandler.removeMessages(0);
                // Example: on ABC the first press outputs A with append true; pressing again
                // within 2 s gives B, then C, then A again, each with append false, so the caller
                // replaces the last character.
                if (!isAppend) {  //非追加 则切换下标
                    index++;
                    if (index >= cs.length) {
                        index = 0;
                    }
                } else {
                    index = 0;
                }
                mHandler.sendEmptyMessageDelayed(0, TEXT_APPEND_DELAY);
                if (mOnButtonEventListener != null)
                    mOnButtonEventListener.onTextOutput(this, cs[index], isAppend);
                // Cleared after output so that presses in the window cycle; only the Handler sets
                // it back to true.
                isAppend = false;
            }
        }
    }

    private static final int TEXT_APPEND_DELAY = 2 * 1000; //2S
    /**
     * The no-argument Handler is bound to the Looper of the thread that creates the button.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            isAppend = true;
        }
    };

    private int index = 0;
    /**
     * Starts true, so the first press on a multi-character key appends its first letter.
     */
    private boolean isAppend = true;
}
