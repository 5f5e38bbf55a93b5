/*
 * Shows every stored IC card, from all residents, in a list with a per-row delete. The toolbar
 * menu button opens AddNewCardActivity, which posts UpdateCardEvent after a save; this screen then
 * reloads from the DAO and builds a new adapter. The subscription runs from onCreate to onDestroy.
 */
package com.tc.sipintercom.ui.activity.doormachine.card;

import android.os.Bundle;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.tc.sipintercom.App;
import com.tc.sipintercom.R;
import com.tc.sipintercom.databinding.ActivityCardList2Binding;
import com.tc.sipintercom.greendao.CardModelDao;
import com.tc.sipintercom.model.CardModel;
import com.tc.sipintercom.model.event.UpdateCardEvent;
import com.tc.sipintercom.ui.activity.BaseToolbarActivity;
import com.tc.sipintercom.ui.adapter.doormachine.CardListAdapter;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CardListActivity extends BaseToolbarActivity<ActivityCardList2Binding> {

    private CardListAdapter cardListAdapter;
    /**
     * Click positions index into this list, so it must hold the same rows, in the same order, as
     * the adapter shows.
     */
    private List<CardModel> allCardData;
    private CardModelDao cardModelDao;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        setMainTitle(getString(R.string.ic_card_list));
        setMenuBtnEvent(0, () -> {
            toActivity(AddNewCardActivity.class);
        });
        cardModelDao = App.getDaoSession().getCardModelDao();
        initData();


    }

    /**
     * Runs on create and again after each UpdateCardEvent. Each run loads all cards afresh and
     * sets a new adapter with its own click listener.
     */
    private void initData() {
        cardListAdapter = new CardListAdapter(R.layout.door_car_list_item, getAllCard());
        dataBind.recyclerView.setAdapter(cardListAdapter);
        cardListAdapter.bindToRecyclerView(dataBind.recyclerView);
        cardListAdapter.setEmptyView(R.layout.fragment_main_v_contacts_empty_item);
        cardListAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Clicks on any other child view of a row are ignored.
                if (view.getId() == R.id.delete_button) {
                    CardModel item = allCardData.get(position);
                    showDelete(item, position);
                }
            }
        });
    }

    /**
     * A null item does nothing and shows no dialog.
     */
    private void showDelete(final CardModel item, int position) {
        if (item != null) {
            showDeleteDialog(getString(R.string.attention_pls), getString(R.string.confirm_delete_card), null, new Runnable() {
                @Override
                public void run() {
                    // The row is taken out of the adapter before the database delete, inside the
                    // Runnable handed to showDeleteDialog.
                    cardListAdapter.remove(position);
                    cardModelDao.delete(item);
                }
            });
        }
    }


    private List<CardModel> getAllCard() {
        allCardData = cardModelDao.loadAll();
        return allCardData;
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateCardList(UpdateCardEvent event) {
        initData();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_card_list2;
    }
}
