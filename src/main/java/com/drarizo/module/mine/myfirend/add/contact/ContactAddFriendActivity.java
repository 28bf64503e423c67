/*
 * Shows the server's matches for the phone's contact numbers and lets the user send friend
 * requests to them. Once READ_CONTACTS is granted, loadContacts reads every contact's name and
 * numbers into contactModels and a comma-joined number string, which the presenter sends as a
 * search. The presenter then calls onFriendsLoaded, which labels each returned friend with the
 * matching contact's name and index letter, sorts the list and wires the adapter and side-bar
 * letter jump. Tapping add in a row goes through addFriendListener to the presenter, whose "ok"
 * reply calls onFriendAdded.
 */
package com.drarizo.module.mine.myfirend.add.contact;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.drarizo.R;
import com.drarizo.bean.BaseResult;
import com.drarizo.bean.ContactFriendDto;
import com.drarizo.bean.ContactModel;
import com.drarizo.common.adapter.ContactFriendAdapter;
import com.drarizo.common.widget.StickyHeaderDecoration;
import com.drarizo.common.widget.WaveSideBarView;
import com.drarizo.module.base.BaseActivity;
import com.drarizo.module.mine.myfirend.add.mobile.MobileAddFriendActivity;
import com.drarizo.utils.ContactFriendComparator;
import com.drarizo.utils.PinyinUtils;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ContactAddFriendActivity extends BaseActivity {
    /**
     * Created in initView; the permission result and the add listener both call it, so it must
     * exist before either fires.
     */
    ContactAddFriendPresenter presenter;

    public static void start(Context ctx) {
        Intent intent = new Intent(ctx, ContactAddFriendActivity.class);
        ctx.startActivity(intent);
    }

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;



    @BindView(R.id.side_view)
    WaveSideBarView mSideBarView;


    /**
     * One entry per contact read, holding the name, index letter and numbers with spaces and
     * dashes removed; used to label the friends returned by the server.
     */
    List<ContactModel> contactModels = new ArrayList<>();
    /**
     * Replaced by the server's list in onFriendsLoaded; the side-bar listener reads this field, so
     * its positions match the sorted list the adapter shows.
     */
    List<ContactFriendDto> contactFriends = new ArrayList<>();
    /**
     * Every number as read, each followed by a comma; for numbers "1 2" and "3-4" it holds "1
     * 2,3-4," with the trailing comma kept, and this is the text the search sends.
     */
    StringBuilder contactMobiles = new StringBuilder();

    /**
     * Stays null until a non-empty friend list arrives.
     */
    ContactFriendAdapter adapter;

   private void loadContacts() {
        // Layout manager and decoration are set before reading, so they exist when onFriendsLoaded
        // sets the adapter; the side bar later casts this manager to LinearLayoutManager.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        StickyHeaderDecoration decoration = new StickyHeaderDecoration();

        // 注册要作为header的ViewHolder类型
        decoration.registerMatcher(1, new StickyHeaderDecoration.HeaderTypeMatcher() {
            @Override
            public boolean isHeader(RecyclerView parent, int position) {
                // The matcher answers true for every position, so any item of the registered type
                // 1 qualifies as a header.
                return true;
            }
        });

// 将此类型添加入分割线
        mRecyclerView.addItemDecoration(decoration);
        Uri uri = ContactsContract.Contacts.CONTENT_URI;

//读取联系人及其手机号码

        String[] projection = new String[]{

                ContactsContract.Contacts._ID,
                ContactsContract.Contacts.DISPLAY_NAME,
        };

        // Only _ID and DISPLAY_NAME are projected, so column 0 is the id and column 1 the name
        // below; a null cursor or no rows leaves both collections empty.
        Cursor cursor = getContentResolver().query(uri, projection, null, null, null);

        if (cursor != null && cursor.moveToFirst()) {

            do {
                ContactModel contactModel = new ContactModel();
                contactModel.mobiles = new ArrayList<>();
                //获取id
                Long contactId = cursor.getLong(0);

                //获取姓名
                String name = cursor.getString(1);

                String[] phoneProjection = new String[]{
                        ContactsContract.CommonDataKinds.Phone.NUMBER
                };
                // The index letter comes from the name through PinyinUtils and is later copied
                // onto matching friends for the side-bar jump.
                contactModel.index = PinyinUtils.getFirstLetter(name);
                contactModel.name = name;
                //根据id查找联系人电话号码

                Cursor cur = getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                        phoneProjection,
                        ContactsContract.CommonDataKinds.Phone.CONTACT_ID + "=" + contactId,
                        null,
                        null);
                // Numbers are found by CONTACT_ID, built into the selection from the numeric id; a
                // contact with no numbers is still added, with an empty mobiles list.
                if (cur != null && cur.moveToFirst()) {
                    do {
                        String number = cur.getString(0);
                        // The stored copy drops spaces and dashes, e.g. "138-0013 8000" becomes
                        // "13800138000", while the line below appends the number unchanged;
                        // onFriendsLoaded compares the server's Mobile with the stripped copy.
                        contactModel.mobiles.add(number.replace(" ", "").replace("-", ""));
                        contactMobiles.append(number + ",");


                    } while (cur.moveToNext());
                }
                // The inner cursor is closed for each contact before the next contact's query
                // opens another.
                if (cur != null) {
                    cur.close();
                }
                contactModels.add(contactModel);
            } while (cursor.moveToNext());

        }
        if (cursor != null) {
            cursor.close();
        }
    }

    @Override
    public void initView() {
        // daoSession and eventBus come from the base activity and are passed on to the presenter.
        presenter = new ContactAddFriendPresenter(this, daoSession, eventBus);
    }

    @Override
    protected void initData() {
        setHeadTitle(getString(R.string.mobile_contacts));
        // The header search button opens the mobile-number screen rather than filtering this list.
        setHeadSearchListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobileAddFriendActivity.start(ContactAddFriendActivity.this);
            }
        });
        // The search is sent from the permission result, after the numbers are collected.
        new RxPermissions(this)
                .request(Manifest.permission.READ_CONTACTS)
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onError(Throwable throwable) {

                    }

                    @Override
                    public void onSubscribe(Disposable disposable) {


                    }

                    @Override
                    public void onNext(Boolean granted) {
                        // A refusal closes the screen after a toast; on grant the contacts are
                        // read inside this callback before any search is sent.
                        if (!granted) {
                            showInfoToast(getString(R.string.permission_mobile_contacts_none));
                            finish();
                        } else {
                            loadContacts();
                            // With no numbers collected nothing is sent, so no adapter is ever
                            // created.
                            if (contactMobiles.length() > 0) {
                                presenter.searchFriends(true, contactMobiles.toString());
                            }
                        }
                    }
                });


    }


    /**
     * Only redraws the existing adapter; the list data itself is not changed here.
     */
    public void onFriendAdded() {
        adapter.notifyDataSetChanged();

    }

    public void onFriendsLoaded(BaseResult<List<ContactFriendDto>> friends) {
        // A code of 0 shows the server's message and builds no list.
        if (friends.getCode()==0){
            showInfoToast(friends.getMessage());
        }else {

            if (friends.getData().size() > 0) {
                contactFriends = friends.getData();
                // Each friend is compared with every number of every contact; when several
                // contacts share a number the last one read sets the name and index, and an
                // unmatched friend keeps the values the server sent.
                for (ContactFriendDto friend : contactFriends) {
                    for (ContactModel contactModel : contactModels) {
                        for (String mobile : contactModel.mobiles) {
                            if (friend.Mobile.equals(mobile)) {
                                friend.ContactFriendName = contactModel.name;
                                friend.index = contactModel.index;
                            }
                        }
                    }
                }
                // The adapter and side-bar listener are rebuilt on each call and both use this
                // sorted list, so a list index found below is also the row's scroll position.
                Collections.sort(contactFriends, new ContactFriendComparator());
                adapter = new ContactFriendAdapter(this, contactFriends, addFriendListener);
                mRecyclerView.setAdapter(adapter);
                mSideBarView.setOnTouchLetterChangeListener(new WaveSideBarView.OnLetterChangeListener() {
                    @Override
                    public void onTouchLetterChanged(String letter) {
                        if (contactFriends != null && contactFriends.size() > 0) {
                            // The first friend whose index equals the touched letter is scrolled
                            // to the top with no offset; a letter with no friend leaves the list
                            // where it is.
                            for (int i=0;i<contactFriends.size();i++){
                                // A friend whose number matched no contact may have no index, so
                                // the comparison starts from the letter.
                                if (letter.equals(contactFriends.get(i).index)){
                                    ((LinearLayoutManager)mRecyclerView.getLayoutManager()).scrollToPositionWithOffset(i,0);
                                    break;
                                }
                            }
                        }
                    }
                });
            } else {
                showInfoToast("无信息");
            }
        }
    }

    /**
     * Rows report the friend's id here; the outcome comes back through the presenter's callback.
     */
    private ContactFriendAdapter.OnAddFriendListener addFriendListener = new ContactFriendAdapter.OnAddFriendListener() {
        @Override
        public void onAddFriend(long id) {
            presenter.addFriend(id);
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_contact_add_friend;
    }

}
