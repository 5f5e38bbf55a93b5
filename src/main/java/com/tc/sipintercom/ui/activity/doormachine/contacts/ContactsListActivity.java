/*
 * Lists all stored contacts and handles their deletion. The menu button opens EditContactsActivity
 * to add one. Deleting a contact also deletes face data whose HouseId equals the contact's number
 * and cards whose UserId equals the contact's id. Only then is the contact row removed. Both
 * saving and deleting post UpdateContactsEvent, which this screen also receives, reloading the
 * whole list.
 */
package com.tc.sipintercom.ui.activity.doormachine.contacts;

import android.os.Bundle;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.tc.sipintercom.App;
import com.tc.sipintercom.R;
import com.tc.sipintercom.databinding.ActivityContactsListBinding;
import com.tc.sipintercom.greendao.CardModelDao;
import com.tc.sipintercom.greendao.ContactsModelDao;
import com.tc.sipintercom.greendao.FaceDataDao;
import com.tc.sipintercom.model.CardModel;
import com.tc.sipintercom.model.ContactsModel;
import com.tc.sipintercom.model.event.UpdateContactsEvent;
import com.tc.sipintercom.ui.activity.BaseToolbarActivity;
import com.tc.sipintercom.ui.adapter.doormachine.ContactsListAdapter;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ContactsListActivity extends BaseToolbarActivity<ActivityContactsListBinding> {

    private List<ContactsModel> contactsList;
    private ContactsListAdapter contactsListAdapter;
    private ContactsModelDao contactsModelDao;
    private FaceDataDao faceDataDao;
    private CardModelDao cardModelDao;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        setMainTitle(getString(R.string.contacts_list));
        setMenuBtnEvent(0, () -> {
            toActivity(EditContactsActivity.class);
        });
        contactsModelDao = App.getDaoSession().getContactsModelDao();
        cardModelDao = App.getDaoSession().getCardModelDao();
        faceDataDao = App.getDaoSession().getFaceDataDao();
        initData();

    }

    /**
     * Called on create and on every UpdateContactsEvent. Each call reloads contactsList from the
     * DAO and replaces the adapter, so positions always match the freshly loaded list.
     */
    private void initData() {
        contactsListAdapter = new ContactsListAdapter(R.layout.activity_door_contacts_list_item, getAllContacts());
        dataBind.recyclerView.setAdapter(contactsListAdapter);
        contactsListAdapter.bindToRecyclerView(dataBind.recyclerView);
        contactsListAdapter.setEmptyView(R.layout.fragment_main_v_contacts_empty_item);
        //删除操作
        contactsListAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Unlike the card list, this listener does not check which child view was tapped.
                // Any child click on a row opens the delete confirmation for that row.
                ContactsModel item = contactsList.get(position);
                doDeleteAction(item, position);

            }
        });


    }

    /**
     * A null contact shows a data-error toast instead of the dialog.
     */
    private void doDeleteAction(ContactsModel contactsModel, int position) {
        if (contactsModel != null) {
            showDeleteDialog(getString(R.string.tips), getString(R.string.confirm_delete_contact), null, new Runnable() {
                @Override
                public void run() {
                    //删除对应的照片数据
                    List faceDataList = faceDataDao.queryBuilder().where(FaceDataDao.Properties.HouseId.eq(contactsModel.getNum())).list();
                    // An empty or null result skips the delete call. The same holds for the card
                    // query below.
                    if (faceDataList != null && faceDataList.size() > 0) {
                        faceDataDao.deleteInTx(faceDataList);
                    }
                    //删除对应的卡数据
                    List<CardModel> list = cardModelDao.queryBuilder().where(CardModelDao.Properties.UserId.eq(contactsModel.getId())).list();
                    // Cards link to a contact by its database id, while face data links by its
                    // number. Both are read from contactsModel before the contact row itself is
                    // deleted.
                    if (list != null && list.size() > 0) {
                        cardModelDao.deleteInTx(list);
                    }
                    //删除联系人
                    contactsListAdapter.remove(position);
                    // Because this screen also receives the event it posts next, the row removed
                    // here is followed by a full reload of the list.
                    contactsModelDao.delete(contactsModel);
                    // The home screen's resident filter reloads on this event, as after a save.
                    EventBus.getDefault().post(new UpdateContactsEvent());

                }
            });
        } else {
            showToast(getString(R.string.data_error));
        }

    }


    /**
     * Sent by EditContactsActivity after a save and by this screen after a delete. Runs on the main thread because it rebuilds the
     * adapter.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateContacts(UpdateContactsEvent event) {
        initData();
    }


    private List<ContactsModel> getAllContacts() {
        // loadAll returns every contact, in no order imposed here.
        contactsList = contactsModelDao.loadAll();
        return contactsList;
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_contacts_list;
    }
}
