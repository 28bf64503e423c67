/*
 * Shows and edits the signed-in person's skin profile: eight choices picked from server
 * dictionaries and held as id strings, plus two free-text fields. On start, initData asks
 * PersonSkinPresenter to load the profile, and showSkin fills in the labels and ids. Tapping a
 * choice makes the presenter fetch a dictionary. openDictionaryList then opens ListViewActivity
 * with it, and onActivityResult stores the picked id and name under the same request code. The
 * header action flips the editing flag; the second tap builds a MobilePersonSkin from the ids and
 * texts and passes it to saveSkin, whose reply reaches onSaveResult.
 */
package com.drarizo.module.mine.personskin;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.drarizo.R;
import com.drarizo.bean.Dictionary;
import com.drarizo.bean.ListViewBean;
import com.drarizo.bean.MobilePersonSkin;
import com.drarizo.module.base.BaseActivity;
import com.drarizo.module.listview.ListViewActivity;
import com.drarizo.utils.AppPreferences;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

// 个人中心 ——— 皮肤数据
public class PersonSkinActivity extends BaseActivity {
    /**
     * Set in initView. Every server call in this class goes through it, so it must exist before
     * initData calls loadSkin.
     */
    PersonSkinPresenter presenter;

    @BindView(R.id.aps_tv_skinType)
    TextView tvSkinType;
    @BindView(R.id.aps_tv_complexion)
    TextView tvComplexion;
    @BindView(R.id.aps_tv_blackhead)
    TextView tvBlackhead;
    @BindView(R.id.aps_et_nevus)
    EditText etNevus;
    @BindView(R.id.aps_tv_freckles)
    TextView tvFreckles;
    @BindView(R.id.aps_tv_acne)
    TextView tvAcne;
    @BindView(R.id.aps_tv_comedo)
    TextView tvComedo;
    @BindView(R.id.aps_tv_blackeye)
    TextView tvBlackeye;
    @BindView(R.id.aps_tv_dermatitis)
    TextView tvDermatitis;
    @BindView(R.id.aps_et_othersikn)
    EditText etOthersikn;

    /**
     * Each code is passed to loadDictionary and comes back unchanged, both in openDictionaryList
     * and as the requestCode of onActivityResult, which uses it to choose the id and label to
     * update. The codes only need to be distinct and nonzero, since openDictionaryList treats 0 as
     * a failed lookup.
     */
    static final int REQUEST_SKIN_TYPE = 100; // 肤质类型
    static final int REQUEST_COMPLEXION = 200; // 肤色类型
    /**
     * Used for the blackhead picker: setOnclick sends it and onActivityResult writes blackheadId
     * and tvBlackhead when it comes back.
     */
    static final int REQUEST_DERMATITIS_NOT_USED = 300; // 黑头类型
    static final int REQUEST_FRECKLES = 400; // 雀斑类型
    static final int REQUEST_ACNE = 500; // 是否存在痘痘
    static final int REQUEST_COMEDO = 600; // 粉刺类型
    static final int REQUEST_BLACKEYE = 700; // 是否存在黑眼圈
    static final int REQUEST_DERMATITIS = 800; // 是否存在皮炎

    /**
     * One list backs whichever picker opens next. openDictionaryList refills it and hands it to
     * ListViewActivity as a Serializable extra, so its contents stay in place between pickers.
     */
    List<ListViewBean> dictionaryItems = new ArrayList<>();
    //数据字典

    String skinTypeId = "";
    //肤质
    String complexionId = "";//肤色
    String blackheadId = "";//黑头
    String frecklesId = "";// 雀斑
    String acneId = "";// 痘痘
    String comedoId = "";// 粉刺
    String blackeyeId = "";// 黑眼圈
    String dermatitisId = "";// 皮炎

    /**
     * Flipped on every header tap, together with the header label, so the two always agree.
     */
    boolean editing = true;// 为 true 时点击进入编辑，否则保存

    /**
     * Called by the presenter's save callback with the server's string reply. Only the exact text
     * "ok" counts as success and locks the inputs; any other text is shown as the message. Network
     * errors never arrive here, because the presenter shows them as a toast itself.
     */
    public void onSaveResult(String result) {
        if (result.equals("ok")) {
            showInfoToast(getResources().getString(R.string.update_success));
            disableInputs();
        } else {
            showInfoToast(result);
        }

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_person_skin;
    }

    @Override
    public void initView() {
        // The presenter keeps this activity and calls back into showSkin, openDictionaryList and
        // onSaveResult.
        presenter = new PersonSkinPresenter(this, daoSession, eventBus);
    }

    @Override
    protected void initData() {
        setHeadTitle(getResources().getString(R.string.person_skindata));
        // Registers editClickListener on the header action, labelled edit to match the starting
        // value of editing.
        setHeadSettingAction(getResources().getString(R.string.person_edit), editClickListener);
        // The profile arrives later, through the presenter's callback into showSkin.
        presenter.loadSkin();
    }

    /**
     * Toggles between edit and save. Saving flips the header back to edit at once, before the
     * server answers, while inputs stay enabled until onSaveResult sees "ok".
     */
    private View.OnClickListener editClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (!editing) {
                setHeadSettingText(getResources().getString(R.string.person_edit));
                editing = true;

                // Nevus and Other are the only values typed rather than picked; an empty text here
                // becomes null in the payload.
                String Nevus = etNevus.getText().toString();

                String Other = etOthersikn.getText().toString();

                MobilePersonSkin mobilePersonSkin = buildMobilePersonSkin(Nevus, Other);
                presenter.saveSkin(mobilePersonSkin);
            } else {
                setHeadSettingText(getResources().getString(R.string.person_save));
                editing = false;
                enableInputs();
            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // When data is null, as when the picker returns without an intent, nothing changes.
        // resultCode is not checked, so any non-null data is parsed.
        if (data != null) {
            // ListViewActivity returns the chosen row as JSON under "resultselectitem". It is
            // parsed back into a ListViewBean, whose itemID is the dictionary value text set in
            // fillDictionaryItems.
            String result = data.getStringExtra("resultselectitem");
            ListViewBean resultItem = appSession.fromJson(result, ListViewBean.class);

            // The branch is chosen by the code sent with startActivityForResult. For example, a
            // pick in the acne list returns with 500 and updates only acneId and tvAcne. A null
            // parse result leaves the field unchanged.
            if (requestCode == REQUEST_SKIN_TYPE) {
                if (resultItem != null) {
                    skinTypeId = resultItem.getItemID();//肤质
                    tvSkinType.setText(resultItem.getItemName());
                }

            } else if (requestCode == REQUEST_COMPLEXION) {
                if (resultItem != null) {
                    complexionId = resultItem.getItemID();//肤色
                    tvComplexion.setText(resultItem.getItemName());
                }

            } else if (requestCode == REQUEST_DERMATITIS_NOT_USED) {
                if (resultItem != null) {
                    blackheadId = resultItem.getItemID();//黑头
                    tvBlackhead.setText(resultItem.getItemName());
                }

            } else if (requestCode == REQUEST_FRECKLES) {
                if (resultItem != null) {
                    frecklesId = resultItem.getItemID();// 雀斑ID
                    tvFreckles.setText(resultItem.getItemName());
                }

            } else if (requestCode == REQUEST_ACNE) {
                if (resultItem != null) {
                    acneId = resultItem.getItemID();// 痘痘
                    tvAcne.setText(resultItem.getItemName());
                }

            } else if (requestCode == REQUEST_COMEDO) {
                if (resultItem != null) {
                    comedoId = resultItem.getItemID();// 粉刺
                    tvComedo.setText(resultItem.getItemName());
                }

            } else if (requestCode == REQUEST_BLACKEYE) {
                if (resultItem != null) {
                    blackeyeId = resultItem.getItemID();// 黑眼圈
                    tvBlackeye.setText(resultItem.getItemName());
                }

            } else if (requestCode == REQUEST_DERMATITIS) {
                if (resultItem != null) {
                    dermatitisId = resultItem.getItemID();// 皮炎
                    tvDermatitis.setText(resultItem.getItemName());
                }

            }
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @OnClick({R.id.aps_tv_skinType, R.id.aps_tv_complexion, R.id.aps_tv_blackhead,
            R.id.aps_tv_freckles, R.id.aps_tv_acne, R.id.aps_tv_comedo,
            R.id.aps_tv_blackeye, R.id.aps_tv_dermatitis})
    protected void setOnclick(View view) {
        // Three rows share the same dictionary type name but send different codes (500, 700 and
        // 800), so the same list comes back routed to acne, blackeye or dermatitis. The type
        // string is sent to the server as dictTypeName.
        switch (view.getId()) {
            case R.id.aps_tv_skinType:    //肤质
                presenter.loadDictionary("肤质类型", REQUEST_SKIN_TYPE);
                break;
            case R.id.aps_tv_complexion:   //肤色
                presenter.loadDictionary("肤色类型", REQUEST_COMPLEXION);
                break;
            case R.id.aps_tv_blackhead:   //黑头
                presenter.loadDictionary("黑头类型", REQUEST_DERMATITIS_NOT_USED);
                break;
            case R.id.aps_tv_freckles:   //雀斑
                presenter.loadDictionary("雀斑类型", REQUEST_FRECKLES);
                break;
            case R.id.aps_tv_acne:   //痘痘
                presenter.loadDictionary("是否存在", REQUEST_ACNE);
                break;
            case R.id.aps_tv_comedo:   //粉刺
                presenter.loadDictionary("粉刺类型", REQUEST_COMEDO);
                break;
            case R.id.aps_tv_blackeye:   //黑眼圈
                presenter.loadDictionary("是否存在", REQUEST_BLACKEYE);
                break;
            case R.id.aps_tv_dermatitis:   //皮炎
                presenter.loadDictionary("是否存在", REQUEST_DERMATITIS);
                break;

        }
    }

    /**
     * Called after a save returns "ok". It locks every picker row and both text fields, and
     * disabled rows no longer deliver taps to setOnclick.
     */
    public void disableInputs() {
        tvSkinType.setEnabled(false);
        tvComplexion.setEnabled(false);
        tvBlackhead.setEnabled(false);
        etNevus.setEnabled(false);
        tvFreckles.setEnabled(false);
        tvAcne.setEnabled(false);
        tvComedo.setEnabled(false);
        tvBlackeye.setEnabled(false);
        tvDermatitis.setEnabled(false);
        etOthersikn.setEnabled(false);

    }

    /**
     * Called when the header enters edit mode. It mirrors disableInputs field for field, so a new
     * input must be added to both.
     */
    public void enableInputs() {
        tvSkinType.setEnabled(true);
        tvComplexion.setEnabled(true);
        tvBlackhead.setEnabled(true);
        etNevus.setEnabled(true);
        tvFreckles.setEnabled(true);
        tvAcne.setEnabled(true);
        tvComedo.setEnabled(true);
        tvBlackeye.setEnabled(true);
        tvDermatitis.setEnabled(true);
        etOthersikn.setEnabled(true);
    }

    /**
     * Launches with no extras; the screen loads everything it needs itself.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, PersonSkinActivity.class);
        context.startActivity(intent);
    }

    /**
     * Builds the save payload from the current state, taking the person id and mobile from
     * AppPreferences. Empty texts become null and empty ids become 0, the same value showSkin
     * reads as unset. Other ids go through Short.parseShort, e.g. "3" becomes 3; text that is not
     * a number within short range throws NumberFormatException. Because showSkin fills the ids,
     * fields the user did not touch are sent with their loaded values.
     */
    public MobilePersonSkin buildMobilePersonSkin(String nevus, String other) {
        MobilePersonSkin mobilePersonSkin = new MobilePersonSkin();
        mobilePersonSkin.MobilePersonID = AppPreferences.getPersonId();
        mobilePersonSkin.Mobile = AppPreferences.getCurrentMobile();
        if (nevus.equals("")) {
            mobilePersonSkin.Nevus = null;
        } else {
            mobilePersonSkin.Nevus = nevus;
        }
        if (other.equals("")) {
            mobilePersonSkin.Other = null;
        } else {
            mobilePersonSkin.Other = other;
        }
        if (skinTypeId.equals("")) {
            mobilePersonSkin.SkinType = 0;
        } else {
            mobilePersonSkin.SkinType = Short.parseShort(skinTypeId);
        }
        if (complexionId.equals("")) {
            mobilePersonSkin.Complexion = 0;
        } else {
            mobilePersonSkin.Complexion = Short.parseShort(complexionId);
        }
        if (blackheadId.equals("")) {
            mobilePersonSkin.Blackhead = 0;
        } else {
            mobilePersonSkin.Blackhead = Short.parseShort(blackheadId);
        }
        if (frecklesId.equals("")) {
            mobilePersonSkin.Freckles = 0;
        } else {
            mobilePersonSkin.Freckles = Short.parseShort(frecklesId);
        }
        if (acneId.equals("")) {
            mobilePersonSkin.Acne = 0;
        } else {
            mobilePersonSkin.Acne = Short.parseShort(acneId);
        }
        if (comedoId.equals("")) {
            mobilePersonSkin.Comedo = 0;
        } else {
            mobilePersonSkin.Comedo = Short.parseShort(comedoId);
        }
        if (blackeyeId.equals("")) {
            mobilePersonSkin.Blackeye = 0;
        } else {
            mobilePersonSkin.Blackeye = Short.parseShort(blackeyeId);
        }
        if (dermatitisId.equals("")) {
            mobilePersonSkin.Dermatitis = 0;
        } else {
            mobilePersonSkin.Dermatitis = Short.parseShort(dermatitisId);
        }
        return mobilePersonSkin;
    }

    /**
     * Called by the presenter with the dictionary page and the original request code. A code of 0
     * shows an error toast and opens nothing; no caller in this class passes 0.
     */
    public void openDictionaryList(List<Dictionary> dictionarys, int requestCode) {
        if (requestCode == 0) {
            showInfoToast(getResources().getString(R.string.slide_getdictionary_error));
        } else {
            // Only a non-empty list replaces the items. A null or empty list leaves whatever the
            // previous picker showed, and the picker still opens.
            if (dictionarys != null && dictionarys.size() > 0) {
                dictionaryItems.clear();
                fillDictionaryItems(dictionarys);
            }

            Bundle b = new Bundle();
            // Every branch puts the same title string, so the title does not depend on the code.
            if (requestCode == REQUEST_SKIN_TYPE) {
                b.putString("title", getResources().getString(R.string.title_commonlist));
            } else if (requestCode == REQUEST_COMPLEXION) {
                b.putString("title", getResources().getString(R.string.title_commonlist));
            } else if (requestCode == REQUEST_DERMATITIS_NOT_USED) {
                b.putString("title", getResources().getString(R.string.title_commonlist));
            } else if (requestCode == REQUEST_ACNE) {
                b.putString("title", getResources().getString(R.string.title_commonlist));
            } else if (requestCode == REQUEST_COMEDO) {
                b.putString("title", getResources().getString(R.string.title_commonlist));
            } else {
                b.putString("title", getResources().getString(R.string.title_commonlist));
            }

            // The cast lets the ArrayList travel in the Bundle; ListViewActivity reads it back
            // under "data".
            b.putSerializable("data", (Serializable) dictionaryItems);
            Intent intent = new Intent(this, ListViewActivity.class);
            intent.putExtras(b);
            // The code comes back in onActivityResult and selects the field that receives the
            // pick.
            startActivityForResult(intent, requestCode);
        }
    }

    /**
     * Appends to dictionaryItems without clearing and skips null entries. DictValue is stored as
     * text, e.g. 3 becomes "3", so buildMobilePersonSkin can later parse it back to a short.
     */
    public void fillDictionaryItems(List<Dictionary> data) {
        int dicCout = data.size();
        for (int i = 0; i < dicCout; i++) {
            Dictionary dic = data.get(i);
            if (dic != null) {
                ListViewBean item = new ListViewBean();
                item.setItemID(String.valueOf(dic.DictValue));
                item.setItemName(dic.DictName);
                dictionaryItems.add(item);
            }
        }
    }

    /**
     * Fills the screen from the loaded profile; a null profile changes nothing. For each choice, 0
     * means unset: the label shows the title_commonlist text and the id keeps its current value.
     * Otherwise the id becomes the number as text, e.g. 2 becomes "2", and the label shows the
     * matching name field from the server.
     */
    public void showSkin(MobilePersonSkin mobilePersonSkin) {
        if (mobilePersonSkin != null) {
            if (mobilePersonSkin.SkinType == 0) {
                tvSkinType.setText(getResources().getString(R.string.title_commonlist));
            } else {
                skinTypeId = String.valueOf(mobilePersonSkin.SkinType);
                tvSkinType.setText(mobilePersonSkin.SkinTypeStr);
            }

            if (mobilePersonSkin.Complexion == 0) {
                tvComplexion.setText(getResources().getString(R.string.title_commonlist));
            } else {
                complexionId = String.valueOf(mobilePersonSkin.Complexion);
                tvComplexion.setText(mobilePersonSkin.ComplexionStr);
            }

            if (mobilePersonSkin.Blackhead == 0) {
                tvBlackhead.setText(getResources().getString(R.string.title_commonlist));
            } else {
                blackheadId = String.valueOf(mobilePersonSkin.Blackhead);
                tvBlackhead.setText(mobilePersonSkin.BlackheadStr);
            }

            // A Nevus equal to the person_pleasewrite text is treated as empty. It is set as a
            // hint, so the field stays blank and a later save sends null instead of that text.
            if (mobilePersonSkin.Nevus.equals(getResources().getString(R.string.person_pleasewrite))) {
                etNevus.setHint(getResources().getString(R.string.person_pleasewrite));
            } else {
                etNevus.setText(mobilePersonSkin.Nevus);
            }

            if (mobilePersonSkin.Freckles == 0) {
                tvFreckles.setText(getResources().getString(R.string.title_commonlist));
            } else {
                frecklesId = String.valueOf(mobilePersonSkin.Freckles);
                tvFreckles.setText(mobilePersonSkin.FrecklesStr);
            }

            if (mobilePersonSkin.Acne == 0) {
                tvAcne.setText(getResources().getString(R.string.title_commonlist));
            } else {
                acneId = String.valueOf(mobilePersonSkin.Acne);
                tvAcne.setText(mobilePersonSkin.AcneStr);
            }

            if (mobilePersonSkin.Comedo == 0) {
                tvComedo.setText(getResources().getString(R.string.title_commonlist));
            } else {
                comedoId = String.valueOf(mobilePersonSkin.Comedo);
                tvComedo.setText(mobilePersonSkin.ComedoStr);
            }

            if (mobilePersonSkin.Blackeye == 0) {
                tvBlackeye.setText(getResources().getString(R.string.title_commonlist));
            } else {
                blackeyeId = String.valueOf(mobilePersonSkin.Blackeye);
                tvBlackeye.setText(mobilePersonSkin.BlackeyeStr);
            }

            if (mobilePersonSkin.Dermatitis == 0) {
                tvDermatitis.setText(getResources().getString(R.string.title_commonlist));
            } else {
                dermatitisId = String.valueOf(mobilePersonSkin.Dermatitis);
                tvDermatitis.setText(mobilePersonSkin.DermatitisStr);
            }

            // Uses the same placeholder rule as Nevus, for the other-skin text.
            if (mobilePersonSkin.Other.equals(getResources().getString(R.string.person_pleasewrite))) {
                etOthersikn.setHint(getResources().getString(R.string.person_pleasewrite));
            } else {
                etOthersikn.setText(mobilePersonSkin.Other);
            }
        }
    }
}
