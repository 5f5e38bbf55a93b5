/*
 * Builds and positions an intercom keypad: children 0-10 are the text keys and child 11 is the
 * help key, in a three-column grid; children from index 12 on form a fourth, right-hand column of
 * function keys. setUnlockOrQrCodeEnable rebuilds that column and records its size in
 * mIconIndexCount, which onMeasure and onLayout read to size and place it. Every key reports to
 * one internal forwarder, which passes events to the listener set from outside.
 * toggleKeyboardPanel and resetKeyboardPanelNumbet swap key labels in place rather than the views.
 */
package com.tc.sipintercom.ui.view.keyboard;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.tc.sipintercom.R;

/**
 * 开锁界面   键盘
 */
public class MainKeyboardLayout extends ViewGroup {

    /**
     * Used both as the column count and the row count: onMeasure and layoutPanel split the height
     * by 4 as well, so the grid is 4 by 4 cells.
     */
    private static final int COLUMN = 4;    //列数

    /**
     * Margins in pixels per side: onMeasure takes each one twice off the cell size, and layout
     * adds it once as the offset, which centers the key in its cell.
     */
    private static final int MARGIN_LR = 2;

    private static final int MARGIN_TB = 3;

    /**
     * Index 9 is the panel toggle key. ENGLISH_PANEL must keep the same length and order, because
     * changePanel swaps labels by index.
     */
    private static final String[] NUMBER_PANEL = new String[]{"1", "2", "3",
            "4", "5", "6",
            "7", "8", "9",
            "ABC", "0"};

    private static final String[] ENGLISH_PANEL = new String[]{"1", "ABC", "DEF",
            "GHI", "JKL", "MNO",
            "PQRS", "TUV", "WXYZ",
            "123", "0"};

    /**
     * Extra top offset in pixels added to every key's top, and once more when a right-hand key
     * spans two rows.
     */
    private static final int LINE_TOP = 2;

    private OnButtonEventListener mOnKeyboardButtonEventListener;

    /**
     * Offset of the last right-column child from index 12, i.e. the right-hand key count minus
     * one; init sets it to 1 before any measure.
     */
    private int mIconIndexCount = 4;

    public static final int PANEL_NUMBET = 1;
    public static final int PANEL_ENGLISH = 2;

    private int mCurrentPanel = PANEL_NUMBET;

    /**
     * The keys hold this forwarder, not the outside listener, so setOnButtonEventListener can be
     * called or repeated after the keys exist.
     */
    private OnButtonEventListener mOnButtonEventListener = new OnButtonEventListener() {
        @Override
        public void onTextOutput(View v, char c, boolean append) {
            if (mOnKeyboardButtonEventListener != null) {
                mOnKeyboardButtonEventListener.onTextOutput(v, c, append);
            }
        }

        @Override
        public void onClick(View v) {
            if (mOnKeyboardButtonEventListener != null) {
                mOnKeyboardButtonEventListener.onClick(v);
            }
        }
    };

    public void setOnButtonEventListener(OnButtonEventListener listener) {
        mOnKeyboardButtonEventListener = listener;
    }

    public MainKeyboardLayout(Context context) {
        super(context);
        init(context);
    }

    /**
     * Every constructor calls init; onMeasure and onLayout need the children it adds.
     */
    public MainKeyboardLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MainKeyboardLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // Runs 12 times: i 0-10 adds the text keys and i 11 adds the help key, then stops.
        for (int i = 0; i <= NUMBER_PANEL.length; i++) {
            if (i == NUMBER_PANEL.length) {    //添加帮助按钮
                IconButton helpButton = new IconButton(context, R.id.app_main_keyboard_help, R.mipmap.app_icon_keyboard_help, mOnButtonEventListener);
                addView(helpButton, i);
                break;
            }
            // Only this key gets the toggle id; StringButton checks that id to send onClick
            // instead of text.
            if (i == 9) {
                StringButton button = new StringButton(context, R.id.app_main_keyboard_numberorenglish, NUMBER_PANEL[i], mOnButtonEventListener);
                addView(button, i);
            } else {
                StringButton button = new StringButton(context, NUMBER_PANEL[i], mOnButtonEventListener);
                addView(button, i);
            }
        }
        // Builds the initial right column of center and call keys only.
        setUnlockOrQrCodeEnable(false, false);
    }

    /**
     * Replaces the right column: removes the buttons from index 12 on, then adds unlock and QR
     * first, then center and call. Example: (true, false) gives unlock 12, center 13, call 14 and
     * mIconIndexCount 2.
     */
    public void setUnlockOrQrCodeEnable(boolean unlockEnable, boolean qrCodeEnable) {//添加 手输开锁码 和 二维码扫描 按钮
        // From init there are exactly 12 children, so nothing is removed; later calls drop the
        // previous right column.
        removeViews(12, getChildCount() - 12);
        int startCount = 0;
        if (unlockEnable) {
            IconButton unlockButton = new IconButton(getContext(), R.id.app_main_keyboard_password, R.mipmap.app_icon_keyboard_password, mOnButtonEventListener);
            addView(unlockButton, (12 + startCount));
            startCount++;
        }
        if (qrCodeEnable) {
            IconButton qrcodeButton = new IconButton(getContext(), R.id.app_main_keyboard_qrcode, R.mipmap.app_icon_keyboard_verify, mOnButtonEventListener);
            addView(qrcodeButton, (12 + startCount));
            startCount++;
        }
        IconButton centerBtn = new IconButton(getContext(), R.id.app_main_keyboard_center, R.mipmap.app_icon_keyboard_center, mOnButtonEventListener);
        addView(centerBtn, (12 + startCount));
        startCount++;
        IconButton callHelpButton = new IconButton(getContext(), R.id.app_main_keyboard_call, R.mipmap.app_icon_keyboard_call, mOnButtonEventListener);
        addView(callHelpButton, (12 + startCount));
        mIconIndexCount = startCount;
        int bgResId = 0;
        // Fewer right keys mean taller keys, so each count has its own background: 1 (center and
        // call) uses _3, 3 (all four keys) uses _1.
        if (mIconIndexCount == 1) {
            bgResId = R.mipmap.app_img_keyboard_background_3;
        } else if (mIconIndexCount == 2) {
            bgResId = R.mipmap.app_img_keyboard_background_2;
        } else if (mIconIndexCount == 3) {
            bgResId = R.mipmap.app_img_keyboard_background_1;
        }
        if (bgResId != 0) {
            setBackgroundResource(bgResId);
        }
        refreshLayout();
    }

    public void refreshLayout() {
        requestLayout();
    }

    /**
     * Only swaps labels; the toggle key's click goes out through onClick, and the layout itself
     * does not call this.
     */
    public void toggleKeyboardPanel() {
        if (mCurrentPanel == PANEL_NUMBET) {  //切换为字母键盘
            changePanel(NUMBER_PANEL, ENGLISH_PANEL);
            mCurrentPanel = PANEL_ENGLISH;
        } else {    //切换为数字键盘
            changePanel(ENGLISH_PANEL, NUMBER_PANEL);
            mCurrentPanel = PANEL_NUMBET;
        }
    }

    public void resetKeyboardPanelNumbet() {
        //由于 每个panel对应的字母成员相同，即使字母大写键盘也大写的字母值，依然可以直接修改文字来切换panel
        changePanel(ENGLISH_PANEL, NUMBER_PANEL);
        mCurrentPanel = PANEL_NUMBET;
    }

    /**
     * Loops over the 11 label slots only, so the help key and the right column keep their looks.
     */
    private void changePanel(String[] NOW_PANEL, String[] CHANGE_PANEL) {
        for (int i = 0; i < NOW_PANEL.length; i++) {
            View btn = getChildAt(i);
            if (btn instanceof StringButton) {
                ((StringButton) btn).setText(CHANGE_PANEL[i]);
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int specWidth = MeasureSpec.getSize(widthMeasureSpec);
        int specHeight = MeasureSpec.getSize(heightMeasureSpec);
        // Example: an 800 by 800 spec gives each key 800/4 - 4 = 196 wide and 800/4 - 6 = 194
        // tall.
        int width = specWidth / COLUMN - MARGIN_LR * 2;
        int height = specHeight / COLUMN - MARGIN_TB * 2;

        //panel上的按钮高度均为默认值
        for (int i = 0; i <= NUMBER_PANEL.length; i++) {
            View view = getChildAt(i);
            view.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        }
        //右侧按钮高度
        int rightHeight = height;
        // With only center and call, both keys span two rows: 194 * 2 + 3 + 2 = 393 in the
        // example.
        if (mIconIndexCount == 1) {
            rightHeight *= 2;
            rightHeight += MARGIN_TB + LINE_TOP;
        }
        // Loops mIconIndexCount + 1 times, one per right-hand key.
        for (int i = 0; i <= mIconIndexCount; i++) {
            View view = getChildAt((i + 12));
            // With three right keys, only the last one (call) is doubled, so the column still
            // fills four rows.
            if (i == mIconIndexCount) {
                if (mIconIndexCount == 2) {
                    rightHeight *= 2;
                    rightHeight += MARGIN_TB + LINE_TOP;
                }
            }
            view.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(rightHeight, MeasureSpec.EXACTLY));
        }
        setMeasuredDimension(specWidth, specHeight);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        //对子view 进行布局,采用(0.0)点开始
        layoutPanel();
        layoutRightIcon();
    }

    //1-0字符键盘布局  3X3
    private void layoutPanel() {
        // The cell size comes from the measured size, while the key size comes from onMeasure; a
        // cell's free space is the margin gap.
        int width = getMeasuredWidth() / 4;
        int height = getMeasuredHeight() / 4;
        for (int i = 0; i <= NUMBER_PANEL.length; i++) {

            // Three keys per row: help at i 11 lands on row 3, column 2, next to 0 at row 3,
            // column 1.
            int level = i / 3;
            int col = i % 3;
            View view = getChildAt(i);

            int left = (width * col) + MARGIN_LR;
            int top = (height * level) + MARGIN_TB + LINE_TOP;
            int right = view.getMeasuredWidth() + left;
            int bottom = view.getMeasuredHeight() + top;

            view.layout(left, top, right, bottom);
        }
    }

    //布局  帮助键盘和功能键盘
    private void layoutRightIcon() {
        int width = getMeasuredWidth() / 4;
        int height = getMeasuredHeight() / 4;
        // Right keys all sit in the fourth column, cell index 3.
        int left = (width * 3) + MARGIN_LR;
        // Doubling the row step makes the two tall keys start at rows 0 and 2; with three keys a
        // tall call key starts at row 2 and spans to the bottom.
        if (mIconIndexCount == 1) {
            height *= 2;
        }
        for (int i = 0; i <= mIconIndexCount; i++) {
            View view = getChildAt((i + 12));
            int top = (height * (i)) + MARGIN_TB + LINE_TOP;
            int right = view.getMeasuredWidth() + left;
            int bottom = view.getMeasuredHeight() + top;
            view.layout(left, top, right, bottom);
        }
    }


    public interface OnButtonEventListener {

        void onTextOutput(View v, char c, boolean append);

        void onClick(View v);
    }
}
