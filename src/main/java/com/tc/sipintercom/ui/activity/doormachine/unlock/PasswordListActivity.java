/*
 * Lists the stored unlock passwords from the PasswordModel table, opens AddUnlockPasswordActivity
 * from the toolbar menu, and deletes a password after a confirmation. getAllPassword loads the
 * rows into passwords, and initData builds a new adapter over that list, so the load has to run
 * first. The same pair runs again when an UpdateUnLockPasswordEvent arrives on the main thread.
 * Registering with EventBus in onCreate is matched by unregistering in onDestroy.
 */
package com.tc.sipintercom.ui.activity.doormachine.unlock;

import android.os.Bundle;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.tc.sipintercom.App;
import com.tc.sipintercom.R;
import com.tc.sipintercom.databinding.ActivityPasswordListBinding;
import com.tc.sipintercom.greendao.PasswordModelDao;
import com.tc.sipintercom.model.PasswordModel;
import com.tc.sipintercom.model.event.UpdateUnLockPasswordEvent;
import com.tc.sipintercom.ui.activity.BaseToolbarActivity;
import com.tc.sipintercom.ui.adapter.doormachine.PasswordListAdapter;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 功能描述：密码管理
 */
public class PasswordListActivity extends BaseToolbarActivity<ActivityPasswordListBinding> {
    private List<PasswordModel> passwords;
    private PasswordModelDao dao;
    private PasswordListAdapter passwordListAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_password_list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        setMainTitle(getString(R.string.password_unlock_manager));
        setMenuBtnEvent(0, () -> {
            toActivity(AddUnlockPasswordActivity.class);
        });
        dao = App.getDaoSession().getPasswordModelDao();
        // Must come before initData, which hands passwords to the adapter. In the reverse order,
        // the adapter would be built before any rows are loaded.
        getAllPassword();
        initData();
    }


    private void initData() {
        passwordListAdapter = new PasswordListAdapter(R.layout.door_password_list_item, passwords);
        dataBind.recyclerView.setAdapter(passwordListAdapter);
        passwordListAdapter.bindToRecyclerView(dataBind.recyclerView);
        passwordListAdapter.setEmptyView(R.layout.fragment_main_v_contacts_empty_item);
        passwordListAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.delete_button) {
                    // The position indexes passwords, the list the adapter was built on.
                    showDelete(passwords.get(position), position);
                }
            }
        });

    }

    private void showDelete(final PasswordModel passwordModel, final int poistion) {
        // A null row shows no dialog and deletes nothing.
        if (passwordModel != null)
            showDeleteDialog(getString(R.string.tips), getString(R.string.confirm_delete_unlock_password), null, new Runnable() {
                @Override
                public void run() {
                    // Removes the row from the screen and then from the database, and only once
                    // the user confirms.
                    passwordListAdapter.remove(poistion);
                    dao.delete(passwordModel);
                }
            });

    }


    private void getAllPassword() {
        passwords = dao.loadAll();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateCardList(UpdateUnLockPasswordEvent event) {
        // Reloads all rows and rebuilds the whole adapter rather than inserting the single new
        // password.
        getAllPassword();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
