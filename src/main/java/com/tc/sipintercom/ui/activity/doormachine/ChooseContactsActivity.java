/*
 * Lets the user pick one stored contact and hands it back to the screen that opened this one.
 * onCreate loads every ContactsModel row through the DAO into allContacts and builds the adapter
 * over that same list. Tapping a row returns that contact's id, name and number, then closes the
 * screen.
 */
package com.tc.sipintercom.ui.activity.doormachine;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.tc.sipintercom.App;
import com.tc.sipintercom.R;
import com.tc.sipintercom.databinding.ActivityChooseContactsBinding;
import com.tc.sipintercom.greendao.ContactsModelDao;
import com.tc.sipintercom.model.ContactsModel;
import com.tc.sipintercom.ui.activity.BaseActivity;
import com.tc.sipintercom.ui.adapter.doormachine.ChooseContactsAdapter;

import java.util.List;

public class ChooseContactsActivity extends BaseActivity<ActivityChooseContactsBinding> {

    /**
     * Read from the "isCall" intent extra and passed only to the adapter; it stays false when the
     * caller supplies no extra.
     */
    private boolean isCall = false;
    private ContactsModelDao contactsModelDao;
    /**
     * Backs both the adapter and the click lookup, so a click position indexes straight into this
     * list; replacing or reordering it after the adapter is built would make taps return the wrong
     * contact.
     */
    private List<ContactsModel> allContacts;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isCall = getIntent().getBooleanExtra("isCall",false);
        contactsModelDao = App.getDaoSession().getContactsModelDao();
        // Must run before the adapter is created, because the adapter is handed allContacts.
        getAllContacts();
        ChooseContactsAdapter adapter = new ChooseContactsAdapter(R.layout.fragment_main_v_contacts_item,allContacts, isCall);

        dataBind.recyclerView.setAdapter(adapter);
        adapter.bindToRecyclerView(dataBind.recyclerView);
        // Shown instead of rows when loadAll returns no contacts.
        adapter.setEmptyView(R.layout.fragment_main_v_contacts_empty_item);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ContactsModel model = allContacts.get(position);
                Intent intent = new Intent();
                intent.putExtra("contactsId",model.getId());
                intent.putExtra("contactsName",model.getName());
                intent.putExtra("contactsNum",model.getNum());
                // Uses the custom result code 200 rather than RESULT_OK; leaving through the back
                // icon sets no result, so the caller then receives RESULT_CANCELED.
                setResult(200,intent);
                finish();
            }
        });

        dataBind.icBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void getAllContacts(){
        allContacts = contactsModelDao.loadAll();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_choose_contacts;
    }
}
