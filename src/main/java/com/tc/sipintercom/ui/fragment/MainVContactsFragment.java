/*
 * Lists every contact stored in the greenDAO table and reloads the list whenever an
 * UpdateContactsEvent arrives. Tapping a row opens AddBuddyActivity with that contact's id. The
 * call icon starts CallOutActivity. A long press asks whether to delete the contact from both the
 * database and the list. Registration with EventBus in onActivityCreated is paired with
 * unregistering in onDestroy.
 */
package com.tc.sipintercom.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.tc.sipintercom.App;
import com.tc.sipintercom.R;
import com.tc.sipintercom.databinding.FragmentMainVContactsBinding;
import com.tc.sipintercom.greendao.ContactsModelDao;
import com.tc.sipintercom.model.ContactsModel;
import com.tc.sipintercom.model.event.UpdateContactsEvent;
import com.tc.sipintercom.ui.activity.AddBuddyActivity;
import com.tc.sipintercom.ui.activity.CallOutActivity;
import com.tc.sipintercom.ui.adapter.MainVContactsAdapter;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainVContactsFragment extends BaseFragment<FragmentMainVContactsBinding> {
    private MainVContactsAdapter adpter;
    private List<ContactsModel> datas;
    private ContactsModelDao contactsModelDao;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_main_v_contacts;
    }
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        contactsModelDao = App.getDaoSession().getContactsModelDao();
        EventBus.getDefault().register(this);
        loadAllContacts();
    }

    /**
     * Passes number, host, port and name in that order as the arr extra, the same layout the dial
     * screens send to CallOutActivity.
     */
    private void toCallOutPage(ContactsModel contactsModel) {
        String[] arr = new String[]{
                contactsModel.getNum(), contactsModel.getHost(), contactsModel.getPort(), contactsModel.getName()};
        Intent intent = new Intent(getContext(), CallOutActivity.class);
        intent.putExtra("arr", arr);
        getActivity().startActivity(intent);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onContactsChange(UpdateContactsEvent event) {
        loadAllContacts();
    }

    /**
     * Builds a new adapter from a fresh loadAll on each call, so datas and all three listeners
     * always belong to the current list; an empty table shows the empty-item layout.
     */
    private void loadAllContacts() {
        datas = contactsModelDao.loadAll();
        adpter = new MainVContactsAdapter(R.layout.fragment_main_v_contacts_item, datas);
        dataBind.recyclerView.setAdapter(adpter);
        adpter.bindToRecyclerView(dataBind.recyclerView);
        adpter.setEmptyView(R.layout.fragment_main_v_contacts_empty_item);
        // Positions given to these listeners index datas, the list this adapter was built from.
        adpter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(getActivity(), AddBuddyActivity.class);
                intent.putExtra("Id", datas.get(position).getId());
                startActivity(intent);
            }
        });
        adpter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.call_icon) {
                    toCallOutPage(datas.get(position));
                }
            }
        });
        adpter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                // Deletion runs only if the user confirms: the contact is deleted from the
                // database first and then removed from the adapter at the same position.
                showDeleteDialog(getString(R.string.tips),
                        getString(R.string.is_delete_contact) + datas.get(position).getName() + "?", null, new Runnable() {
                            @Override
                            public void run() {
                                contactsModelDao.delete(datas.get(position));
                                adapter.remove(position);
                            }
                        });
                // Returning true consumes the long press.
                return true;
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
