/*
 * Fragment that shows the current video settings (resolution, frame rate, bitrate, codec) in four
 * spinners. onActivityCreated fills each spinner from its fixed string array and disables all
 * four. It then calls initData, which reads each stored value from LocalConfigDBManager and
 * selects the matching entry. initListener then attaches listeners that write a chosen entry
 * through SipConfigUtils. On destroy the SIP stack is restarted through SipServiceCommand.
 */
package com.tc.sipintercom.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import androidx.annotation.Nullable;

import com.tc.sipintercom.R;
import com.tc.sipintercom.databinding.ActivityVideoConfigBinding;
import com.tc.sipintercom.model.LocalConfigModel;
import com.tc.sipintercom.ui.fragment.BaseFragment;
import com.tc.sipintercom.utils.LocalConfigDBManager;
import com.tc.sipintercom.utils.SipConfigUtils;
import com.tc.siplibrary.constans.SipServiceCommand;

public class VideoConfigActivity extends BaseFragment<ActivityVideoConfigBinding> {
    /**
     * Spinner positions index these arrays directly, in both findIndex and the listeners, so each
     * array's order must match its adapter's.
     */
    private String[] fps_arr = {"15", "20", "25", "30"};
    private String[] resolution_arr = {"320*240","480*320","640*480", "1280*720", "1920*1080"};
    private String[] bitrate_arr = {"512000", "1024000", "2048000"};
    private String[] codec_arr = {"H264"};

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        dataBind.videoResolutionText.setAdapter(
                new ArrayAdapter(
                        getActivity(), R.layout.video_config_spinner_item, resolution_arr));
        dataBind.videoFpsText.setAdapter(
                new ArrayAdapter(
                        getActivity(), R.layout.video_config_spinner_item, fps_arr));
        dataBind.videoBitrateText.setAdapter(
                new ArrayAdapter(
                        getActivity(), R.layout.video_config_spinner_item, bitrate_arr));
        dataBind.videoCodecText.setAdapter(
                new ArrayAdapter(
                        getActivity(), R.layout.video_config_spinner_item, codec_arr));
        // With all four disabled, the user cannot pick a value, so the spinners only display
        // stored settings.
        dataBind.videoResolutionText.setEnabled(false);
        dataBind.videoFpsText.setEnabled(false);
        dataBind.videoBitrateText.setEnabled(false);
        dataBind.videoCodecText.setEnabled(false);
        initData();
    }

    private void initData() {
        // Each key is loaded separately; a null result leaves that spinner at its default position
        // 0.
        LocalConfigModel res = LocalConfigDBManager.getInstance().load("video_resolution");
        LocalConfigModel fps = LocalConfigDBManager.getInstance().load("video_fps");
        LocalConfigModel bitrate = LocalConfigDBManager.getInstance().load("video_bitrate");
        LocalConfigModel codec = LocalConfigDBManager.getInstance().load("video_codec");
        if (res != null) {
            findIndex(dataBind.videoResolutionText, res.getMValue(), resolution_arr);
        }
        if (fps != null) {
            findIndex(dataBind.videoFpsText, fps.getMValue(), fps_arr);
        }
        if (bitrate != null) {
            findIndex(dataBind.videoBitrateText, bitrate.getMValue(), bitrate_arr);
        }
        if (codec != null) {
            findIndex(dataBind.videoCodecText, codec.getMValue(), codec_arr);
        }
        // Listeners are attached only after the stored selections have been applied.
        initListener();
    }

    /**
     * Selects the position whose entry equals mValue; for example "25" in fps_arr selects position
     * 2. With no match the selection is unchanged. mValue must be non-null because equals is
     * called on it.
     */
    private void findIndex(Spinner spinner, String mValue, String[] arr) {
        for (int i = 0; i < arr.length; i++) {
            // The loop does not stop at a match; since the arrays hold no duplicates, at most one
            // position is selected.
            if (mValue.equals(arr[i])) {
                spinner.setSelection(i);
            }
        }
    }


    private void initListener() {
        dataBind.videoResolutionText.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The position maps back to its string, for example position 3 gives "1280*720",
                // which is passed on unchanged.
                SipConfigUtils.setVideoResolution(resolution_arr[position]);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        dataBind.videoFpsText.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                SipConfigUtils.setVideoFPS(fps_arr[position]);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        dataBind.videoBitrateText.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                SipConfigUtils.setVideoBitrate(bitrate_arr[position]);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        dataBind.videoCodecText.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                SipConfigUtils.setVideoCodec(codec_arr[position]);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Runs on every destroy, whether or not any selection changed; getContext() must still be
        // non-null at this point.
        SipServiceCommand.restartSipStack(getContext().getApplicationContext());
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_video_config;
    }
}
