/*
 * Shows each stored face from the FaceData table in a list, opens FaceAddActivity from the toolbar
 * menu, and deletes faces after a confirmation. Whenever an UpdateFaceEvent arrives, the list is
 * reloaded from the DAO and its adapter is rebuilt; FaceAddActivity posts this event after saving
 * a face. A deletion also goes to the face controller made by QuavovikFaceControllerFactory. That
 * controller is initialised in onCreate and released in onDestroy.
 */
package com.tc.sipintercom.ui.activity.doormachine.unlock;

import android.os.Bundle;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.quavovik.controller.QuavovikFaceControllerFactory;
import com.quavovik.controller.faceOperate.abs.AbsFaceController;
import com.tc.sipintercom.App;
import com.tc.sipintercom.R;
import com.tc.sipintercom.databinding.ActivityFaceListBinding;
import com.tc.sipintercom.entity.FaceData;
import com.tc.sipintercom.greendao.FaceDataDao;
import com.tc.sipintercom.model.event.UpdateFaceEvent;
import com.tc.sipintercom.ui.activity.BaseToolbarActivity;
import com.tc.sipintercom.ui.adapter.doormachine.FaceListAdapter;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 功能描述：人脸列表
 */
public class FaceListActivity extends BaseToolbarActivity<ActivityFaceListBinding> {

    private FaceDataDao faceDataDao;

    private List<FaceData> allFaceData;

    private FaceListAdapter adapter;

    private AbsFaceController faceController;

    @Override
    public int getLayoutId() {
        return R.layout.activity_face_list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setMainTitle(getString(R.string.face_list));
        // Registered before loading, so an event posted while this screen is alive reloads it. The
        // matching unregister is in onDestroy.
        EventBus.getDefault().register(this);
        faceDataDao = App.getDaoSession().getFaceDataDao();
        initData();
        setMenuBtnEvent(0, () -> {
            toActivity(FaceAddActivity.class);
        });
        QuavovikFaceControllerFactory quavovikFaceControllerFactory = new QuavovikFaceControllerFactory();
        faceController = quavovikFaceControllerFactory.createFaceController(this);
        faceController.init();
    }

    private void initData() {
        // Replaces the list field and then builds a new adapter around it, so the click handler
        // and the adapter index the same list after each reload.
        allFaceData = faceDataDao.loadAll();
        initView();
    }

    private void initView() {
        adapter = new FaceListAdapter(R.layout.face_list_item, allFaceData);
        dataBind.recyclerView.setAdapter(adapter);
        adapter.bindToRecyclerView(dataBind.recyclerView);
        adapter.setEmptyView(R.layout.fragment_main_v_contacts_empty_item);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.face_delete_icon) {
                    // The adapter position picks the matching row from allFaceData.
                    deleteFace(allFaceData.get(position), position);
                }
            }
        });

    }

    private void deleteFace(FaceData item, int position) {
        // The prompt names the face by its house id, which is the resident number. The + "" turns
        // a null id into the text "null".
        showDeleteDialog(getString(R.string.tips), String.format(getString(R.string.confirm_delete_face), item.getHouseId() + ""), null, new Runnable() {
            @Override
            public void run() {
                // The face is removed from the controller, then from the list, then from the
                // database. None of this happens unless the user confirms.
                faceController.deleteFace(item.getFaceId());
                adapter.remove(position);
                faceDataDao.delete(item);
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateFaceList(UpdateFaceEvent event) {
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Releases the controller created in onCreate.
        faceController.destory();
    }
}
