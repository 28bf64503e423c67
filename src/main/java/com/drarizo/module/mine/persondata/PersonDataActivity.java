/*
 * Shows and edits the signed-in person's profile in two sections: contact fields (nickname, sex,
 * education, birthday, register and residence locations) and family fields (marriage status, mate
 * birthday, children). PersonDataPresenter loads the data and dictionaries and sends updates,
 * calling back into showPersonData, onDictionaryLoaded and the update-result methods. Dictionary
 * choices go through ListViewActivity: the request code names the field on the way out and in
 * onActivityResult, and the chosen ids are kept as strings until buildContact or buildFamilyDto
 * turn them into shorts. Location text and a new child id arrive as extras on a fresh start of
 * this activity and are read in onResume. Child rows are edited in place through the adapter
 * callbacks, so buildFamilyDto sends the same child objects the list shows.
 */
package com.drarizo.module.mine.persondata;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.drarizo.R;
import com.drarizo.bean.Dictionary;
import com.drarizo.bean.ListViewBean;
import com.drarizo.bean.MobilePerson;
import com.drarizo.bean.MobilePersonChildren;
import com.drarizo.bean.MobilePersonContact;
import com.drarizo.bean.PersonDateDto;
import com.drarizo.bean.PersonFamilyDto;
import com.drarizo.common.adapter.PersonChildrenAdapter;
import com.drarizo.common.widget.MyExpandableListView;
import com.drarizo.module.base.BaseActivity;
import com.drarizo.module.listview.ListViewActivity;
import com.drarizo.module.mine.personchildren.PersonChildrenActivity;
import com.drarizo.module.mine.registerlocation.RegisterLocationActivity;
import com.drarizo.module.mine.residentlocation.ResidentLocationActivity;
import com.drarizo.utils.AppPreferences;
import com.drarizo.utils.AsyncExecutor;
import com.drarizo.utils.MoneyUtils;

import cn.addapp.pickers.picker.DatePicker;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements the three adapter callbacks so each child row can report name focus, sex clicks and
 * birthday clicks together with its row index.
 */
public class PersonDataActivity extends BaseActivity implements PersonChildrenAdapter.NameFocusListener, PersonChildrenAdapter.SexClickListener, PersonChildrenAdapter.BirthdayClickListener{

    @BindView(R.id.apd_et_nickname)
    EditText etNickname;

    /**
     * Despite the prefix this is a TextView; it shows the chosen education name, while the
     * matching id is kept in educationId.
     */
    @BindView(R.id.apd_tv_education)
    TextView etEducation;

    @BindView(R.id.apd_tv_registerlocation)
    TextView tvRegisterlocation;

    @BindView(R.id.apd_tv_residenlocation)
    TextView tvResidenlocation;

    @BindView(R.id.apd_tv_sex)
    TextView tvSex;

    @BindView(R.id.apd_btn_save)
    Button btnSave;

    @BindView(R.id.apd_btn_edit)
    Button btnEdit;

    @BindView(R.id.apd_tv_birthday)
    TextView tvBirthday;

    @BindView(R.id.apd_tv_marriagestatus)
    TextView tvMarriagestatus;

    @BindView(R.id.apd_tv_matebirthday)
    TextView tvMatebirthday;

    @BindView(R.id.apd_btn_childrensave)
    Button btnChildrensave;

    @BindView(R.id.apd_btn_childrenedit)
    Button btnChildrenedit;

    /**
     * Holds the children; it gets childrenAdapter in setupChildrenList and stays empty until a
     * non-empty children list is loaded.
     */
    @BindView(R.id.ap_melv_childrenList)
    MyExpandableListView melvChildrenList;

    /**
     * Null until setupChildrenList runs, which is why both family editing toggles check it before
     * use.
     */
    PersonChildrenAdapter childrenAdapter;

    /**
     * Keys for the extras that the static start helpers write and onResume reads back.
     */
    static String EXTRA_RESIDENCE_LOCATION="residenstr";
    static String EXTRA_REGISTER_LOCATION="registerstr";
    static String EXTRA_CHILDREN_ID="children";

    /**
     * A single list reused for every dictionary request and handed to ListViewActivity. It is
     * cleared only when a non-empty list arrives, so a null or empty result reopens the picker
     * with the previous items.
     */
    List<ListViewBean> dictionaryItems=new ArrayList<ListViewBean>();

    /**
     * todayText is computed once, when the activity object is created, as a four-digit year, month
     * and day joined by dots; the birthday handlers split it on the dot to seed the date picker
     * when a label is empty.
     */
    SimpleDateFormat dateFormat=new SimpleDateFormat("yyyy.MM.dd");
    Date today=new Date(System.currentTimeMillis());
    String todayText=dateFormat.format(today);


    /**
     * Empty means no choice yet. buildContact then sends 0 instead of calling Short.valueOf on the
     * empty string.
     */
    String sexId="";//保存用户输入性别Id
    /**
     * Sex id of the child last picked; onActivityResult parses it with Short.valueOf into that
     * child.
     */
    String childSexId="";
    /**
     * Same empty-means-unset rule as sexId: buildContact sends 0 while it is empty. showContact or
     * the education picker fills it.
     */
    String educationId="";//保存用户输入教育程度Id
    /**
     * Empty means unset; buildFamilyDto then sends 0.
     */
    String marriageStatusId="";//保存用户输入婚姻状况Id

    /**
     * Set to false whenever either update result is anything other than "ok".
     */
    boolean isUpdateSuccess=true;//是否更新修改用户信息成功
    /**
     * Row view that the last child sex or birthday click came from; onActivityResult writes the
     * chosen sex name into it.
     */
    TextView selectedTextView;//选择儿子或者女儿在哪一项
    /**
     * Index into group 1 of childrenGroups, saved by onSexClick so the sex result lands on the
     * right child.
     */
    int childPosition;//选择儿子或者女儿的第几个人


    /**
     * The request codes are also passed to presenter.loadDictionary and come back as the errorCode
     * argument of onDictionaryLoaded, where 0 means the load failed, so none of them may be 0.
     */
    static final int REQUEST_CODE_SEX=200;
    static final int REQUEST_CODE_EDUCATION=300;
    static final int REQUEST_CODE_MARRIAGE_STATUS=400;
    static final int REQUEST_CODE_CHILD_SEX=500;

    String residenceLocation="";//保存用户填入居住地的信息
    String registerLocation="";//保存用户输入的户籍信息

    /**
     * A positive value, passed in by startWithChildren, makes onResume reload the children; the
     * default 0 skips the reload.
     */
    long childrenId;



    PersonDataPresenter presenter;

    /**
     * Only key 1 is ever added, and it maps to childrenList itself, so edits made through the
     * group change the very list that buildFamilyDto sends.
     */
    List<Short> childrenGroupKeys;
    Map<Short,List<MobilePersonChildren>> childrenGroups;//孩子里面讲儿子和女儿放在一起
    List<MobilePersonChildren> childrenList;


    /**
     * Starts the screen with no extras; onResume then finds none and leaves the labels as loaded.
     */
    public static void startPersonData(Context context){
        context.startActivity(new Intent(context,PersonDataActivity.class));
    }




    @Override
    protected int getLayoutId() {
        return R.layout.activity_person_data;
    }

    @Override
    public void initView() {
        // initData calls presenter.loadPersonData, so the presenter must already exist by then.
        presenter=new PersonDataPresenter(this,daoSession,eventBus);


    }

    @Override
    protected void initData() {

        setHeadTitle(getResources().getString(R.string.person_date));
        // The loaded profile comes back through showPersonData.
        presenter.loadPersonData();


    }



    /**
     * The list screen returns its choice as JSON under "resultselectitem", which appSession parses
     * into a ListViewBean. The request code picks the field, and a null data intent, as after a
     * back press, changes nothing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        ListViewBean rb;

        if(data!=null){
            String resultitemdata=data.getStringExtra("resultselectitem");
            rb=appSession.fromJson(resultitemdata,ListViewBean.class);
            switch (requestCode){
                case REQUEST_CODE_SEX:
                    if(rb!=null){
                        sexId=rb.getItemID();
                        tvSex.setText(rb.getItemName());
                    }

                    break;
                case REQUEST_CODE_EDUCATION:
                    if(rb!=null){
                        educationId=rb.getItemID();
                        etEducation.setText(rb.getItemName());
                    }
                    break;
                case REQUEST_CODE_MARRIAGE_STATUS:
                    if (rb != null) {
                        marriageStatusId = rb.getItemID();
                        tvMarriagestatus.setText(rb.getItemName());
                    }
                    break;
                case REQUEST_CODE_CHILD_SEX:

                        if(rb!=null) {
                            // childPosition was saved by onSexClick; the chosen id is parsed into
                            // the child's Sex so the next family save sends it.
                            MobilePersonChildren currentChild = childrenGroups.get((short) 1).get(childPosition);
                            childSexId = rb.getItemID();
                            selectedTextView.setText(rb.getItemName());
                            currentChild.Sex = Short.valueOf(childSexId);

                    }
                    break;
            }


        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // getIntent is the intent that started this instance. When an extra is missing,
        // getStringExtra gives null, so the label keeps its text but the field becomes null rather
        // than "".
        residenceLocation=getIntent().getStringExtra(EXTRA_RESIDENCE_LOCATION);
        if(residenceLocation!=null) {
            tvResidenlocation.setText(residenceLocation);
        }
        registerLocation=getIntent().getStringExtra(EXTRA_REGISTER_LOCATION);
        if(registerLocation!=null) {
            tvRegisterlocation.setText(registerLocation);
        }
        // Missing extra falls back to 0L, so no children reload happens.
        childrenId=getIntent().getLongExtra(EXTRA_CHILDREN_ID,0L);
        if(childrenId>0){
            presenter.loadChildrenList();
        }

    }

    /**
     * One click handler for every bound button and label, dispatched on the view id.
     */
    @OnClick({R.id.apd_btn_save, R.id.apd_btn_edit, R.id.apd_tv_sex,R.id.apd_tv_education,R.id.apd_tv_marriagestatus, R.id.apd_tv_registerlocation, R.id.apd_tv_residenlocation
    ,R.id.apd_tv_birthday,R.id.apd_tv_matebirthday,R.id.apd_tv_addChildren,R.id.apd_btn_childrenedit,R.id.apd_btn_childrensave})
    protected void setOnclick(View v){
        int year1;
        int month1;
        int day1;
        switch (v.getId()){
            case R.id.apd_btn_edit:
                enableContactEditing();
                break;
            case R.id.apd_btn_save:
                // The contact is built from the nickname and birthday labels plus the stored sexId
                // and educationId; nothing else on screen is read.
                MobilePersonContact contact=buildContact(MoneyUtils.asString(etNickname.getText()),MoneyUtils.asString(tvBirthday.getText()));
                presenter.updatePerson(contact);
                break;
            case R.id.apd_tv_sex:
                // The string resource is the dictionary name the presenter requests. The request
                // code tells onDictionaryLoaded and then onActivityResult which field the choice
                // belongs to.
                presenter.loadDictionary(getResources().getString(R.string.person_sex),REQUEST_CODE_SEX);
                break;
            case R.id.apd_tv_education:
                presenter.loadDictionary(getResources().getString(R.string.person_education),REQUEST_CODE_EDUCATION);
                break;
            case R.id.apd_tv_marriagestatus:
                presenter.loadDictionary(getResources().getString(R.string.person_marriagestatus),REQUEST_CODE_MARRIAGE_STATUS);
                break;
            case R.id.apd_tv_registerlocation:
                // A label equal to the title_commonlist text counts as not yet set, and the
                // location screen gets 0L; any other text gets 1L.
                if(tvRegisterlocation.getText().equals(getString(R.string.title_commonlist))){
                    RegisterLocationActivity.start(this,0L);
                }else{
                    RegisterLocationActivity.start(this,1L);
                }
                break;
            case R.id.apd_tv_residenlocation:
                if(tvResidenlocation.getText().equals(getString(R.string.title_commonlist))){
                    ResidentLocationActivity.start(this,0L);
                }else{
                    ResidentLocationActivity.start(this,1L);
                }
                break;
            case R.id.apd_tv_birthday:
                // An empty label seeds the picker with today. Otherwise the text must be three
                // numbers split on a literal dot (the regex [.]), such as Y.M.D, or
                // Integer.parseInt throws NumberFormatException.
                if (tvBirthday.getText().equals("")){
                    year1 = Integer.parseInt(todayText.split("[.]")[0]);
                    month1 = Integer.parseInt(todayText.split("[.]")[1]);
                    day1 = Integer.parseInt(todayText.split("[.]")[2]);
                }else {
                    year1 = Integer.parseInt(tvBirthday.getText().toString().split("[.]")[0]);
                    month1 = Integer.parseInt(tvBirthday.getText().toString().split("[.]")[1]);
                    day1 = Integer.parseInt(tvBirthday.getText().toString().split("[.]")[2]);
                }

                showDatePicker(tvBirthday,year1,month1,day1);
                break;
            case R.id.apd_tv_matebirthday:
                if (tvMatebirthday.getText().equals("")){
                    year1 = Integer.parseInt(todayText.split("[.]")[0]);
                    month1 = Integer.parseInt(todayText.split("[.]")[1]);
                    day1 = Integer.parseInt(todayText.split("[.]")[2]);
                }else {
                    year1 = Integer.parseInt(tvMatebirthday.getText().toString().split("[.]")[0]);
                    month1 = Integer.parseInt(tvMatebirthday.getText().toString().split("[.]")[1]);
                    day1 = Integer.parseInt(tvMatebirthday.getText().toString().split("[.]")[2]);
                }
                showDatePicker(tvMatebirthday, year1, month1, day1);
                break;
            // Opens the add-child screen; a child id can come back through startWithChildren and
            // the reload in onResume.
            case R.id.apd_tv_addChildren://新增孩子
                PersonChildrenActivity.start(this);
                break;
            case R.id.apd_btn_childrenedit://点击编辑扩展信息
                enableFamilyEditing();
                break;
            case R.id.apd_btn_childrensave://点击保存编辑后的扩展信息
                //点击保存需要上传个人信息，爱人的生日
                PersonFamilyDto updateFamilyDTO=buildFamilyDto();
                presenter.updatePersonFamily(updateFamilyDTO);

                break;
        }
    }



    /**
     * Locks the family fields, swaps the save button for the edit button and tells the adapter to
     * draw rows read-only with its short date format. The adapter exists only after children were
     * loaded.
     */
    public void disableFamilyEditing(){

        tvMarriagestatus.setEnabled(false);
        tvMatebirthday.setEnabled(false);
        btnChildrensave.setVisibility(View.GONE);
        btnChildrenedit.setVisibility(View.VISIBLE);

        if(childrenAdapter!=null){
            childrenAdapter.setEditable(false);
            childrenAdapter.setShortDateFormat(true);
            childrenAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Opposite of disableFamilyEditing: it unlocks marriage status, mate birthday and the child rows
     * for editing.
     */
    public void enableFamilyEditing(){
        // Text-view pickers only react once enabled again, so this is what lets marriage status
        // and mate birthday be chosen.
        tvMarriagestatus.setEnabled(true);
        tvMatebirthday.setEnabled(true);
        btnChildrensave.setVisibility(View.VISIBLE);
        btnChildrenedit.setVisibility(View.GONE);
        if(childrenAdapter!=null){
            childrenAdapter.setEditable(true);
            childrenAdapter.setShortDateFormat(false);
            childrenAdapter.notifyDataSetChanged();
        }
    }

    public void onUpdatePersonResult(String result){
        // Only the literal "ok" counts as success. Any other text is shown to the user as the
        // message, and the contact fields are unlocked again so the input can be corrected.
        if(result.equals("ok")){
            showInfoToast(getResources().getString(R.string.update_success));
            disableFamilyEditing();
        }else{
            showInfoToast(result);
            isUpdateSuccess=false;
            enableContactEditing();
        }
    }


    /****
     * 开启其他Activity返回源页面
     */
    public static void startWithResidenceLocation(Context context,String residence) {
        // Starts a new instance carrying the location text, which onResume reads into the
        // residence label and field.
        Intent i = new Intent(context, PersonDataActivity.class);
        i.putExtra(EXTRA_RESIDENCE_LOCATION,residence);
        context.startActivity(i);
    }
    public static void startWithRegisterLocation(Context context,String register){
        Intent i=new Intent(context,PersonDataActivity.class);
        i.putExtra(EXTRA_REGISTER_LOCATION,register);
        context.startActivity(i);
    }

    public static void startWithChildren(Context context, long childrenId) {
        Intent i = new Intent(context, PersonDataActivity.class);
        i.putExtra(EXTRA_CHILDREN_ID, childrenId);
        context.startActivity(i);
    }


    /**
     * Only locks the contact fields and swaps the buttons; nothing is saved here.
     */
    public void disableContactEditing(){

        etNickname.setEnabled(false);
        tvSex.setEnabled(false);
        etEducation.setEnabled(false);
        tvBirthday.setEnabled(false);
        tvResidenlocation.setEnabled(false);
        tvRegisterlocation.setEnabled(false);
        btnSave.setVisibility(View.GONE);
        btnEdit.setVisibility(View.VISIBLE);


    }

    public void enableContactEditing(){

        etNickname.setEnabled(true);
        tvSex.setEnabled(true);
        etEducation.setEnabled(true);
        tvBirthday.setEnabled(true);
        tvResidenlocation.setEnabled(true);
        tvRegisterlocation.setEnabled(true);
        btnSave.setVisibility(View.VISIBLE);
        btnEdit.setVisibility(View.GONE);

    }

    public MobilePersonContact buildContact(String nickname,String birthday ){

        // MobilePersonID and Mobile always come from AppPreferences rather than the screen. Empty
        // ids become 0 and an empty nickname becomes null. For example, sexId "2" gives Sex 2, and
        // the birthday goes through as the label's dotted text.
        MobilePersonContact contact=new MobilePersonContact();

        contact.MobilePersonID= AppPreferences.getPersonId();
        contact.Mobile=AppPreferences.getCurrentMobile();

        //赋值昵称
        if(nickname.equals("")){
            contact.NickName=null;
        }else{
            contact.NickName=nickname;
        }

        //赋值性别
        if(sexId.equals("")){
            contact.Sex= 0;
        }else{
            contact.Sex= Short.valueOf(sexId);
        }
        //赋值教育程度
        if(educationId.equals("")){
            contact.Education= 0;
        }else{
            contact.Education= Short.valueOf(educationId);
        }

        //赋值生日
        contact.Birthday=birthday;


        return contact;
    }

    /**
     * 展现服务器返回的字典表对象
     */
    public void onDictionaryLoaded(List<Dictionary>list,int errorCode){
        // errorCode carries the request code; 0 means the dictionary failed, so only a toast is
        // shown. Each Dictionary becomes a ListViewBean whose id is DictValue as a string and
        // whose name is DictName. Only the sex branch skips null entries. A code other than the
        // four known ones adds no items and sets no title.
        if( errorCode==0){
            showInfoToast(getResources().getString(R.string.slide_getdictionary_error));

        }else{
            if(list!=null&& list.size()>0){

                dictionaryItems.clear();

                if(errorCode==REQUEST_CODE_SEX){
                    for(int i=0;i<list.size();i++){
                        Dictionary dict= list.get(i);
                        if(dict!=null){
                            ListViewBean bean=new ListViewBean();
                            bean.setItemID(String.valueOf(dict.DictValue));
                            bean.setItemName(dict.DictName);
                            dictionaryItems.add(bean);
                        }
                    }
                }else  if(errorCode==REQUEST_CODE_EDUCATION){
                    for(int i=0;i<list.size();i++){
                        Dictionary dict= list.get(i);
                        ListViewBean bean=new ListViewBean();
                        bean.setItemID(String.valueOf(dict.DictValue));
                        bean.setItemName(dict.DictName);
                        dictionaryItems.add(bean);
                    }
                }else  if(errorCode==REQUEST_CODE_MARRIAGE_STATUS){
                    for(int i=0;i<list.size();i++){
                        Dictionary dict= list.get(i);
                        ListViewBean bean=new ListViewBean();
                        bean.setItemID(String.valueOf(dict.DictValue));
                        bean.setItemName(dict.DictName);
                        dictionaryItems.add(bean);
                    }
                }else  if(errorCode==REQUEST_CODE_CHILD_SEX){
                    for(int i=0;i<list.size();i++){
                        Dictionary dict= list.get(i);
                        ListViewBean bean=new ListViewBean();
                        bean.setItemID(String.valueOf(dict.DictValue));
                        bean.setItemName(dict.DictName);
                        dictionaryItems.add(bean);
                    }
                }

            }

            Bundle b=new Bundle();

            if(errorCode==REQUEST_CODE_SEX){
                b.putString("title", getResources().getString(R.string.title_select_sextype));
            }else if(errorCode==REQUEST_CODE_EDUCATION){
                b.putString("title",getResources().getString(R.string.title_select_educationype));
            }else if(errorCode==REQUEST_CODE_CHILD_SEX) {
                b.putString("title",getResources().getString(R.string.title_select_sextype));
            }else if(errorCode==REQUEST_CODE_MARRIAGE_STATUS) {
                b.putString("title", getResources().getString(R.string.title_select_marriagestatus));
            }



            // The same list object is sent each time, and the request code is reused so
            // onActivityResult knows which field the choice fills.
            b.putSerializable("data",(Serializable)dictionaryItems);
            Intent intent=new Intent(this,ListViewActivity.class);
            intent.putExtras(b);
            startActivityForResult(intent,errorCode);

        }
    }

    public void showPersonData(PersonDateDto dto){
        // A null dto is ignored. The children list is built only when it is non-empty, so
        // otherwise childrenAdapter stays as it was, possibly null.
        if(dto!=null){
            showPerson(dto.MobilePerson);
            showContact(dto.PersonContact);
            if(dto.PersonChildrenList!=null&&dto.PersonChildrenList.size()>0){
                //孩子信息
                setupChildrenList(dto.PersonChildrenList);
            }

        }

    }

    public void showPerson(MobilePerson person){

        // A nickname equal to the placeholder text is shown as a hint so the field stays empty.
        // Sex 1 shows man and any other non-zero value woman. sexId is stored so a save without
        // re-picking keeps it, while 0 leaves both the label and sexId untouched.
        if(person!=null){

            //昵称
            if(person.NickName.equals(getResources().getString(R.string.person_pleasewrite))){
                etNickname.setHint(getResources().getString(R.string.person_pleasewrite));
            }else{
                etNickname.setText(person.NickName);
            }
            //性别
            if(person.Sex!=0){
                if(person.Sex==1){
                    tvSex.setText(getResources().getString(R.string.person_man));
                }else{
                    tvSex.setText(getResources().getString(R.string.person_woman));
                }
                sexId=String.valueOf(person.Sex);
            }
        }

    }

    public void showChildrenFromDto(PersonDateDto dto){

        // Same non-empty rule as showPersonData, but it refreshes only the children.
        if(dto!=null){
            if(dto.PersonChildrenList!=null&&dto.PersonChildrenList.size()>0){
                //孩子信息
                setupChildrenList(dto.PersonChildrenList);
            }

        }
    }


    public void showContact(MobilePersonContact contact){

        // An address equal to the title_commonlist text is shown alone; otherwise the location
        // name and address are joined with a space. Education and marriage status of 0 show that
        // same placeholder and leave their ids unchanged. The birthday labels are set only when
        // the strings are non-null.
        if(contact!=null){

            //户籍信息==户籍区域 详细地址
            if(contact.RegisterAddress.equals(getResources().getString(R.string.title_commonlist))){
                tvRegisterlocation.setText(getResources().getString(R.string.title_commonlist));
            }else{
                tvRegisterlocation.setText(contact.RegisterLocationName+" "+contact.RegisterAddress);
            }
            //居住信息== 居住区域 详细地址
            if(contact.ResidentAddress.equals(getResources().getString(R.string.title_commonlist))){
                tvResidenlocation.setText(getResources().getString(R.string.title_commonlist));
            }else{
                tvResidenlocation.setText(contact.ResidentLocationName+" "+contact.ResidentAddress);
            }
            //教育程度
            if(contact.Education==0){
                etEducation.setText(getResources().getString(R.string.title_commonlist));
            }else{
                educationId = String.valueOf(contact.Education);
                etEducation.setText(contact.EducationType);
            }
            //婚姻状况
            if(contact.MarriageStatus.shortValue()==0){
                tvMarriagestatus.setText(getResources().getString(R.string.title_commonlist));
            }else{
                marriageStatusId = String.valueOf(contact.MarriageStatus);
                tvMarriagestatus.setText(contact.MarriageStatusType);
            }


            //生日
            if(contact.BirthdayStr!=null){
                tvBirthday.setText(contact.BirthdayStr);
            }
            //爱人的生日
            if(contact.MateBirthdayStr!=null){
                tvMatebirthday.setText(contact.MateBirthdayStr);
            }

        }
    }
    public void onUpdateChildrenResult(String updatePersonFamily){
        // Same "ok" rule as onUpdatePersonResult: anything else is shown as the message text and
        // marks the update as failed.
        if(updatePersonFamily.equals("ok")){
            showInfoToast(getResources().getString(R.string.update_success));
            disableContactEditing();
        }else{
            showInfoToast(updatePersonFamily);
            isUpdateSuccess=false;
            enableContactEditing();
        }
    }


    public PersonFamilyDto buildFamilyDto(){
        // The list is the same object the adapter edits, so pending name, sex and birthday changes
        // go with it. It is null if children were never set up. MateBirthday is the label text,
        // possibly empty.
        List<MobilePersonChildren> list=childrenList;

        PersonFamilyDto dto=new PersonFamilyDto();
        dto.PersonChildrenList=list;
        dto.MobilePersonID=AppPreferences.getPersonId();
        dto.Mobile=AppPreferences.getCurrentMobile();

        if(marriageStatusId.equals("")){
            dto.MarriageStatus=(short) 0;
        }else{
            dto.MarriageStatus= Short.valueOf(marriageStatusId);
        }
        dto.MateBirthday=tvMatebirthday.getText().toString();

        return  dto;
    }





    /**日期控件【年，月，日】
     */
    public void showDatePicker(final TextView tv,int year, int month, int day) {


        // Seeds the picker with the parsed date. A pick writes year.month.day back into the label
        // in the dotted form the click handlers parse. Each wheel turn retitles the dialog with
        // hyphens, using the turned wheel's item for its own part, for example year item-month-day
        // after turning the year wheel.
        final DatePicker picker = new DatePicker(this);
        picker.setCanLoop(true);
        picker.setTextSize(15);
        picker.setRangeStart(1900, 8, 29);
        picker.setRangeEnd(2111, 1, 11);

        picker.setSelectedItem(year, month, day);
        picker.setLineVisible(true);

        picker.setTextColor(0xFF000000);

        picker.setOnDatePickListener(new DatePicker.OnDatePickListener(){
            @Override
            public void onDatePicked(String year, String month, String day) {
                tv.setText(year + "." + month + "." + day);
            }
        });


        picker.setOnWheelListener(new DatePicker.OnWheelListener() {

            @Override
            public void onDayWheeled(int index, String item) {
                picker.setTitleText(picker.getSelectedYear() + "-" + picker.getSelectedMonth() + "-" +  item);
            }


            @Override
            public void onMonthWheeled(int index, String item) {
                picker.setTitleText(picker.getSelectedYear() + "-" +item + "-" + picker.getSelectedDay());
            }

            @Override
            public void onYearWheeled(int index, String item) {
                picker.setTitleText(item + "-" + picker.getSelectedMonth() + "-" + picker.getSelectedDay());
            }
        });
        picker.show();

    }

    /***
     * 孩子列表展现逻辑
     * @param children 孩子列表
     */
    public void setupChildrenList(List<MobilePersonChildren> children){
        //保存本页面展现的家庭成员（孩子）
        this.childrenList=children;
        // Fresh map, key list and adapter are built on every call, so a reload replaces the
        // adapter, and with it any editable state set on the previous one.
        this.childrenGroups=new HashMap<Short, List<MobilePersonChildren>>();
        this.childrenGroupKeys=new ArrayList<Short>();
        this.childrenGroupKeys.add((short) 1);
        //将所有的孩子作为一组
        childrenGroups.put((short) 1, this.childrenList);

        // This activity is registered for all three row callbacks; they report an index into group
        // 1.
        this.childrenAdapter=new PersonChildrenAdapter(this,childrenGroupKeys,childrenGroups);
        this.childrenAdapter.setNameFocusListener(this);
        this.childrenAdapter.setSexClickListener(this);
        this.childrenAdapter.setBirthdayClickListener(this);
        melvChildrenList.setAdapter(this.childrenAdapter);

        // There is only one group, and expanding it keeps every child row visible without a tap.
        for(int i=0; i<childrenAdapter.getGroupCount();i++){
            melvChildrenList.expandGroup(i);
        }
        melvChildrenList.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int i) {

            }

                        @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                int firstVisPos = view.getFirstVisiblePosition();
                View firstVisView = view.getChildAt(firstVisibleItem);
                int top = firstVisView == null ? -1 : firstVisView.getTop();
                if (firstVisibleItem == 0 && top == 0) {
                    melvChildrenList.setEnabled(true);
                } else {
                    melvChildrenList.setEnabled(false);
                }
            }
        });

    }

    /**
     * Each text change schedules a background task that sleeps 800 ms and then copies the field's
     * text at that moment into ChildrenName. The name therefore reaches the shared child object
     * with that delay, not on each keystroke.
     */
    @Override
    public void onNameFocus(final int index, View v) {
        //获取选中的孩子对象
        final MobilePersonChildren child= this.childrenGroups.get((short) 1).get(index);

        ((EditText)v).addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(final Editable s) {
                AsyncExecutor.submit2(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            Thread.sleep(800);
                        } catch (Exception e) {
                            // do nothing
                        }
                        child.ChildrenName=s.toString();
                    }
                });

            }
        });
    }

    /**
     * The row view and index are kept for onActivityResult, which applies the sex choice once the
     * list screen returns.
     */
    @Override
    public void onSexClick(int index, View v) {
        selectedTextView = (TextView) v;
        presenter.loadDictionary(getResources().getString(R.string.person_sex), REQUEST_CODE_CHILD_SEX);
        childPosition=index;
    }

    /**
     * The row label must hold a dotted Y.M.D date, which seeds the picker; the child is looked up
     * in group 1 by the row index.
     */
    @Override
    public void onBirthdayClick(int index, View v) {
        int year,month,day;
        MobilePersonChildren child = this.childrenGroups.get((short) 1).get(index);

        selectedTextView = (TextView) v;
        year = Integer.parseInt(selectedTextView.getText().toString().split("[.]")[0]);
        month = Integer.parseInt(selectedTextView.getText().toString().split("[.]")[1]);
        day = Integer.parseInt(selectedTextView.getText().toString().split("[.]")[2]);
        showChildBirthdayPicker(selectedTextView,year, month, day,child);
    }


    public void showChildBirthdayPicker(final TextView tv,int year, int month, int day, final MobilePersonChildren child) {

        // Same picker as showDatePicker, but a pick also stores the dotted text in child.Birthday
        // so the next family save sends it.
        final DatePicker picker = new DatePicker(this);
        picker.setCanLoop(true);
        picker.setTextSize(15);
        picker.setRangeStart(1900, 8, 29);
        picker.setRangeEnd(2111, 1, 11);

        picker.setSelectedItem(year, month, day);
        picker.setLineVisible(true);

        picker.setTextColor(0xFF000000);

        picker.setOnDatePickListener(new DatePicker.OnDatePickListener(){
            @Override
            public void onDatePicked(String year, String month, String day) {
                tv.setText(year+"."+month+"."+day);
                child.Birthday=tv.getText().toString();
            }
        });
        picker.setOnWheelListener(new DatePicker.OnWheelListener() {

            @Override
            public void onDayWheeled(int index, String item) {
                picker.setTitleText(picker.getSelectedYear() + "-" + picker.getSelectedMonth() + "-" +  item);
            }


            @Override
            public void onMonthWheeled(int index, String item) {
                picker.setTitleText(picker.getSelectedYear() + "-" +item + "-" + picker.getSelectedDay());
            }

            @Override
            public void onYearWheeled(int index, String item) {
                picker.setTitleText(item + "-" + picker.getSelectedMonth() + "-" + picker.getSelectedDay());
            }
        });
        picker.show();

    }



}
