/*
 * Base for data-bound activities. It keeps the screen on, inflates the subclass layout from
 * getLayoutId into the main_content frame of a shared layout, and runs an idle timer. A background
 * AutoFinishedThread adds one to a counter every second. Every touch dispatched to the activity
 * resets the counter to 0. When the counter equals mAutoFinishedTime (30 by default), each
 * registered AutoFinishActivityListener gets autoFinish on that background thread. Subclasses can
 * opt out through onAutoFinishEvent, repeat the timeout through isIsAutoFinishedLoop, and pause or
 * resume the timer; onDestroy stops the thread.
 */
package com.tc.sipintercom.ui.activity;

import android.os.Bundle;
import android.os.ConditionVariable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.tc.sipintercom.R;

import java.util.ArrayList;
import java.util.List;

abstract public class BaseActivity<T extends ViewDataBinding> extends AppCompatActivity {

    /**
     * Set during onCreate, so subclasses can use it only after calling super.onCreate.
     */
    public T dataBind;
    private FrameLayout viewContent;

    private boolean mIsAutoFinished = true;

    /**
     * Listeners are called from the timer thread, not the UI thread, so each must post its UI work
     * itself.
     */
    private List<AutoFinishActivityListener> autoFinishActivityListeners = new ArrayList<>();

    public void addAutoFinishActivityListener(AutoFinishActivityListener autoFinishActivityListener) {
        // The contains check means adding the same listener twice registers it only once.
        if(!autoFinishActivityListeners.contains(autoFinishActivityListener))
            autoFinishActivityListeners.add(autoFinishActivityListener);
    }

    public void removeAutoFinishActivityListener(AutoFinishActivityListener autoFinishActivityListener) {
        autoFinishActivityListeners.remove(autoFinishActivityListener);
    }

    public interface AutoFinishActivityListener {
        public void autoFinish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_base);
        viewContent = findViewById(R.id.main_content);
        // Attaching to the root makes the subclass layout a child of main_content. getLayoutId is
        // called inside super.onCreate, so it must not depend on subclass fields set later.
        dataBind = DataBindingUtil.inflate(LayoutInflater.from(this), getLayoutId(), viewContent, true);
        // This calls onAutoFinishEvent during super.onCreate, before the rest of the subclass
        // onCreate runs, so overrides must not rely on state set there.
        createAutoFinished();
    }

    /**
     * 是否有自动结束页面，用于子Activity重载，
     * 某些界面默认不会自动退出，这时需要子类重载逻辑
     */
    protected boolean onAutoFinishEvent() {
        return mIsAutoFinished;
    }

    /**
     * 创建自动退出相关对象
     */
    private void createAutoFinished() {
        // 调用自动结束逻辑，确定是否需要使用自动结束
        mIsAutoFinished = onAutoFinishEvent();

        // 不需要自动结束，不需要创建任何对象
        if (!mIsAutoFinished) {
            return;
        }
        // One timer thread per activity instance, started here and stopped through
        // destroyAutoFinished.
        mAutoFinishedThread = new AutoFinishedThread();
        mAutoFinishedThread.start();
    }

    public void showToast(String text) {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
    }

    public void showToast(int res) {
        Toast.makeText(this, getString(res), Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        destroyAutoFinished();
        mAutoFinishedThread = null;
    }

    /**
     * 点击重置时间
     *
     * @param ev 点击事件
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Resets the idle count on every touch before normal dispatch, including touches that a
        // child view consumes.
        resumeAutoFinished();
        return super.dispatchTouchEvent(ev);
    }

    // 设置自动结束的时间，单位秒
    protected void setAutoFinishedTime(int time) {
        // Compared with the tick count, and each tick sleeps 1000 ms, so the unit is seconds.
        mAutoFinishedTime = time;
    }

    /**
     * 恢复自动结束
     */
    public void resumeAutoFinished() {
        // 是否支持自动结束，不支持不用做控制
        if (!onAutoFinishEvent()) {
            return;
        }
        mIsPause = false;
        // The reset takes the same lock as the thread's increment, so a reset and an increment
        // cannot interleave.
        synchronized (this) {
            mAutoFinishedCount = 0;
        }
        // Releases the thread if it is parked in block() after a pause.
        mVariable.open();
    }

    /**
     * 暂停自动结束
     */
    public void pauseAutoFinished() {
        // 是否支持自动结束，不支持不用做控制
        if (!onAutoFinishEvent()) {
            return;
        }
        // Takes effect only at the thread's next check after its current one-second sleep.
        mIsPause = true;
    }

    /**
     * 销毁自动结束线程
     */
    private void destroyAutoFinished() {
        // 支持自动结束且线程存在时才需要销毁
        if (onAutoFinishEvent() && mAutoFinishedThread != null) {
            // 销毁线程和数据
            Log.i("AutoFinished", "destroyAutoFinished + " + mAutoFinishedThread.getId());
            // The running flag is cleared first, so that the woken thread leaves its loop. open()
            // frees a thread parked by a pause, and interrupt cuts short its sleep.
            mAutoFinishedThread.isRunning = false;
            mVariable.open();
            mIsPause = false;
            mAutoFinishedThread.interrupt();
        } else {
            Log.i("AutoFinished", "destroyAutoFinished thread is null ");
        }
    }

    ////////////////////////////////////////////////////////////////////

    // 自动结束线程，如果需要取消将设置isRuning = false.
    private AutoFinishedThread mAutoFinishedThread;
    // 自动结束时间，单位秒
    private int mAutoFinishedTime = 30;
    // 自动结束时间点
    private volatile int mAutoFinishedCount = 0;
    // 暂停标志，如果为true，则暂停自动退出，否则执行自动退出
    private volatile boolean mIsPause = false;
    // 暂停和唤醒线程
    private ConditionVariable mVariable = new ConditionVariable();

    /**
     * 自动退出线程：每隔1秒计数一次，计数达到自动结束时间后通知所有监听者。
     * 暂停时使用ConditionVariable阻塞线程，恢复时唤醒线程并重置计数。
     */
    class AutoFinishedThread extends Thread {
        public volatile boolean isRunning = true;

        public AutoFinishedThread() {
        }

        @Override
        public void run() {
            Log.d(getClass().getSimpleName(), "AutoFinished Thread id : " + Thread.currentThread().getId() + " is start !");
            while (this.isRunning) {
                try {

                    synchronized (BaseActivity.this) {
                        // Counts before sleeping. After a reset the count climbs 1, 2, … and
                        // reaches 30 one sleep before the check, so with the default time
                        // listeners fire about 30 seconds after the last touch.
                        mAutoFinishedCount = mAutoFinishedCount + 1;
                    }

                    sleep(1000);

                    // While paused, close and then block park the thread until resume or destroy
                    // calls open(). The check below then sees the count that resume set to 0.
                    if (mIsPause) {
                        mVariable.close();
                        mVariable.block();
                    }

                    Log.i("======", "AutoFinished Thread:" + Thread.currentThread().getId() + ", count " + mAutoFinishedCount + ", isRunning: " + isRunning);
                    // An exact match. Touches keep resetting the count to 0, so it always climbs
                    // up to the limit from below.
                    if (mAutoFinishedCount == mAutoFinishedTime) {
                        if (BaseActivity.this.isIsAutoFinishedLoop()) {
                            mAutoFinishedCount = 0;
                        } else {
                            // In one-shot mode the loop ends after this pass, but the listeners
                            // below are still notified this one time.
                            this.isRunning = false;
                            interrupt();
                        }

                        Log.d(getClass().getSimpleName(), "AutoFinished Thread : " + Thread.currentThread().getId() + " is timeout to finish!");
                        for (AutoFinishActivityListener autoFinishActivityListener : autoFinishActivityListeners) {
                            autoFinishActivityListener.autoFinish();
                        }
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    // Catching the exception clears the interrupt flag, so it is set again.
                    // destroyAutoFinished clears isRunning before it interrupts, so the loop then
                    // ends.
                    interrupt();
                }
            }

            Log.d(getClass().getSimpleName(), "AutoFinished Thread id : " + Thread.currentThread().getId() + " is exit !");
        }
    }

    /**
     * 此方法用于设置自动结束过程是执行1次，还是执行多次。默认为一次
     */
    protected boolean isIsAutoFinishedLoop() {
        // By default the timeout fires once and the thread then stops.
        return false;
    }

    abstract public int getLayoutId();
}
