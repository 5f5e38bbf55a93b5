/*
 * Registers an IC card to a resident and stores it as a CardModel. onCreate raises the static
 * isRegisterCard flag on TC5000DXL4HardwareService and subscribes to EventBus; onDestroy undoes
 * both, so the flag and the subscription last exactly as long as this screen. The resident comes
 * back from ChooseContactsActivity through onActivityResult. The card number is either typed or
 * filled in by a ReceiveICCardEvent. The complete button validates the form, saves the card and
 * posts UpdateCardEvent so the card list can reload.
 */
package com.tc.sipintercom.ui.activity.doormachine.card;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.tc.sipintercom.App;
import com.tc.sipintercom.R;
import com.tc.sipintercom.databinding.ActivityAddNewCardBinding;
import com.tc.sipintercom.greendao.CardModelDao;
import com.tc.sipintercom.model.CardModel;
import com.tc.sipintercom.model.event.ReceiveICCardEvent;
import com.tc.sipintercom.model.event.UpdateCardEvent;
import com.tc.sipintercom.ui.activity.BaseToolbarActivity;
import com.tc.sipintercom.ui.activity.TC5000DXL4HardwareService;
import com.tc.sipintercom.ui.activity.doormachine.ChooseContactsActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AddNewCardActivity extends BaseToolbarActivity<ActivityAddNewCardBinding> {

    private CardModelDao cardModelDao;

    /**
     * Filled only by a picker result; until a resident is chosen, contactsId stays null and the
     * two strings stay null.
     */
    private String contactsName, contactsNum;
    private Long contactsId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setMainTitle(getString(R.string.register_ic_card));
        TC5000DXL4HardwareService.isRegisterCard = true;
        EventBus.getDefault().register(this);
        cardModelDao = App.getDaoSession().getCardModelDao();

        dataBind.completeBtn.setOnClickListener(view -> {
            addNewCard();
        });

        dataBind.username.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(AddNewCardActivity.this, ChooseContactsActivity.class);
                intent.putExtra("isCall", false);
                startActivityForResult(intent, 0);
            }
        });


    }

    /**
     * The checks run in order: resident, holder name, card number, then the per-resident limit.
     * The first failure shows a toast and returns, leaving the screen open with its input intact.
     */
    private void addNewCard() {
        String userName = dataBind.username.getText().toString();
        String cardUsername = dataBind.cardUsername.getText().toString();
        String cardNum = dataBind.num.getText().toString();
        if (TextUtils.isEmpty(userName)) {
            showToast(getString(R.string.pls_choose_resident));
            return;
        }
        if (TextUtils.isEmpty(cardUsername)) {
            showToast(getString(R.string.enter_card_holder_name));
            return;
        }
        if (TextUtils.isEmpty(cardNum)) {
            showToast(getString(R.string.enter_card_number));
            return;
        }
        // This counts the cards already stored for the chosen resident. With 8 stored, 8 > 8 is
        // false, so a ninth card is still saved; with 9 stored, the save is refused.
        long count = cardModelDao.queryBuilder().where(CardModelDao.Properties.UserId.eq(contactsId)).count();
        if (count > 8) {
            showToast(getString(R.string.card_count_over_limit));
            return;
        }

        CardModel cardModel = new CardModel();
        cardModel.setCardNum(cardNum);
        cardModel.setCreateTime(System.currentTimeMillis());
        cardModel.setInUse(true);
        cardModel.setUserName(cardUsername);
        cardModel.setContactsNum(contactsNum);
        cardModel.setUserId(contactsId);
        cardModelDao.save(cardModel);
        // The event is posted before finish() so that CardListActivity, still subscribed, rebuilds
        // its list to include the new row.
        EventBus.getDefault().post(new UpdateCardEvent());
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 0 is the resident picker. Only result code 200 is handled, so any other result,
        // such as backing out, keeps the previous choice.
        if (requestCode == 0) {
            if (resultCode == 200) {
                if (data != null) {
                    // If the extra is missing, the id becomes 0 rather than null.
                    contactsId = data.getLongExtra("contactsId", 0l);
                    contactsName = data.getStringExtra("contactsName");
                    contactsNum = data.getStringExtra("contactsNum");
                    dataBind.username.setText(contactsName);
                    return;
                } else {
                    showToast(getString(R.string.get_empty_user));
                    return;
                }
            }
        }
    }

    /**
     * Delivered on the main thread because it writes to a view. Each card read replaces whatever
     * number is in the field.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void ReceiveICCardNum(ReceiveICCardEvent event) {
        dataBind.num.setText(event.getCardNo());
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        TC5000DXL4HardwareService.isRegisterCard = false;
        super.onDestroy();

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_add_new_card;
    }
}
