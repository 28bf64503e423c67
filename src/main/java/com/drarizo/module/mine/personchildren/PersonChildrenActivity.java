/*
 * Screen for adding a child record: the user types a name, picks a sex from a server-supplied
 * list, picks a birthday on a wheel date picker, then submits. Choosing a sex is a round trip: a
 * click asks PersonChildrenModel for the dictionary, the model calls back onDictionaryLoaded,
 * which opens ListViewActivity for a result, and onActivityResult stores the chosen item ID in
 * sexId and its name in tvSex. Submitting checks the three text fields, builds a
 * MobilePersonChildren and hands it to the model, whose reply arrives in onAddChildrenResult.
 * initView must create childrenModel before the sex or submit buttons can be used.
 */
package com.drarizo.module.mine.personchildren;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.drarizo.R;
import com.drarizo.bean.Dictionary;
import com.drarizo.bean.ListViewBean;
import com.drarizo.bean.MobilePersonChildren;
import com.drarizo.module.base.BaseActivity;
import com.drarizo.module.listview.ListViewActivity;
import com.drarizo.module.mine.persondata.PersonDataActivity;
import com.drarizo.utils.AppPreferences;

import cn.addapp.pickers.picker.DatePicker;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class PersonChildrenActivity  extends BaseActivity {


    /**
     * 启动当前Activity的方法
     *
     * @param context context对象
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, PersonChildrenActivity.class));
    }


    @BindView(R.id.apch_et_name)
    EditText etName;
    @BindView(R.id.apch_tv_sex)
    TextView tvSex;
    @BindView(R.id.apch_tv_birthday)
    TextView tvBirthday;



    /**
     * Request code used for the dictionary load, the ListViewActivity launch and onActivityResult;
     * it must stay non-zero because onDictionaryLoaded treats 0 as a failed load.
     */
    static final int REQUEST_SELECT_SEX = 100;
    String childBirthday; //孩子出生年月
    String childSex; //孩子性别
    String childName; //孩子姓名


    PersonChildrenModel childrenModel; //宝宝档案提交逻辑


    @Override
    protected int getLayoutId() {
        return R.layout.activity_person_children;
    }




    /**
     * 初始化提交逻辑
     */
    @Override
    public void initView() {
        // Must run before any click, since every click branch except the date picker uses
        // childrenModel.
        childrenModel = new PersonChildrenModel(this, daoSession, eventBus);
    }

    /**
     * 设置页面标题
     */
    @Override
    protected void initData() {
        setHeadTitle(getResources().getString(R.string.title_addChildren));
    }



    /**
     * 处理点击事件
     */
    @OnClick({R.id.apch_tv_sex
            ,R.id.apch_tv_birthday
            ,R.id.apch_btn_childrenAdd

    })
    protected void setOnclick(View view) {
        switch (view.getId()) {
            case R.id.apch_tv_sex: {//性别
                // The model remembers REQUEST_SELECT_SEX and passes it back to onDictionaryLoaded,
                // which opens the option list; nothing is shown until the request returns.
                childrenModel.loadDictionaryByType("性别",REQUEST_SELECT_SEX);
                break;
            }
            case R.id.apch_tv_birthday: {//选择出生年月
                // Today's date is formatted as yyyy.MM.dd and split on a literal dot (the regex
                // [.], since a bare . matches any character), so the month comes out 1 to 12 and
                // parseInt drops leading zeros; the picker opens on today.
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy.MM.dd");
                Date date = new Date(System.currentTimeMillis());
                String DayStr = simpleDateFormat.format(date);
                int DateYaer = Integer.parseInt(DayStr.split("[.]")[0]);
                int DateMonth = Integer.parseInt(DayStr.split("[.]")[1]);
                int DateDay  = Integer.parseInt(DayStr.split("[.]")[2]);
                showDatePicker(tvBirthday,DateYaer,DateMonth,DateDay);
                break;
            }
            case R.id.apch_btn_childrenAdd:{//添加孩子
                submitChildren();
                break;
            }
            default:
                break;
        }
    }


    /**
     * 校验输入后提交孩子信息
     */
    private void submitChildren() {
        // validateInput also refreshes childName, childSex and childBirthday; any text other than
        // "ok" is a message to show.
        String errorString = validateInput();
        if (!"ok".equals(errorString)) {
            showInfoToast(errorString);
            return;
        }
        MobilePersonChildren children = new MobilePersonChildren();
        children.MobilePersonID = AppPreferences.getPersonId();//用户ID
        children.Mobile = AppPreferences.getCurrentMobile();//电话号码
        children.ChildrenName = etName.getText().toString();//姓名
        children.Birthday = tvBirthday.getText().toString();//出生年月
        // sexId is set only in onActivityResult from the chosen item's ID, and Short.parseShort
        // needs a whole number in short range or it throws NumberFormatException.
        children.Sex = Short.parseShort(sexId);//性别

        childrenModel.addChildren(children);
    }
    /**
     * 校验输入，全部填写时返回 "ok"，否则返回提示信息
     */
    private String validateInput() {
        childName = etName.getText().toString();
        childSex = tvSex.getText().toString();
        childBirthday = tvBirthday.getText().toString();//出生年月
        // Checks run in the order name, sex, birthday and report only the first failure; text is
        // not trimmed, so spaces count as filled.
        if (childName == null || childName.length() == 0) {//孩子姓名
            return getResources().getString(R.string.validate_name);
        }
        if (childSex == null || childSex.length() == 0) {//孩子性别
            return getResources().getString(R.string.validate_sex);
        }
        if (childBirthday == null || childBirthday.length() == 0) {//出生年月
            return getResources().getString(R.string.validate_birthday);
        }
        return "ok";
    }

    /**
     * 处理添加孩子的返回结果
     */
    public void onAddChildrenResult(String result) {
        // Only the exact reply "ok" counts as success; any other string is shown as the failure
        // reason.
        if (result.equals("ok")) {
            showInfoToast("添加成功！");
            PersonDataActivity.startWithChildren(this,1L);
        } else {
            showInfoToast(result);
        }
    }


    //所有当前页的数据
    List<ListViewBean> sexOptions = new ArrayList<>(); //性别
    /**
     * ID of the chosen sex option, kept apart from tvSex, which shows only its name; empty until a
     * choice is made.
     */
    String sexId = "";

    /**
     * 请求基础数据返回
     *
     * @param dictionaryList 数据字典
     * @param requestCode    标识码
     */
    public void onDictionaryLoaded(List<Dictionary> dictionaryList, int requestCode) {
        // 0 is the model's initial requestCode, so no request code reached it; an error toast
        // shows instead of the option list.
        if (requestCode == 0) {
            showInfoToast(getResources().getString(R.string.slide_getdictionary_error));
            return;
        }
        // On a null or empty list sexOptions is not cleared, so the list screen still opens with
        // whatever an earlier load left there.
        if (dictionaryList != null && dictionaryList.size() > 0) {
            // 转化所有基础数据 组装到 ListView
            sexOptions.clear();
            // Without braces this if guards only the loop; null entries are skipped, so two
            // non-null entries become two beans whose IDs are DictValue as text.
            if (requestCode == REQUEST_SELECT_SEX)
                for (int i = 0; i < dictionaryList.size(); i++) {
                    Dictionary dic = dictionaryList.get(i);
                    if (dic != null) {
                        ListViewBean bean = new ListViewBean();
                        bean.setItemID(String.valueOf(dic.DictValue));
                        bean.setItemName(dic.DictName);
                        sexOptions.add(bean);
                    }
                }
        }
        Bundle bundle = new Bundle();
        bundle.putString(
                "title",
                getResources().getString(R.string.title_select_sextype));
        // The cast holds because sexOptions is an ArrayList; the pick is read back in
        // onActivityResult from the resultselectitem extra.
        bundle.putSerializable("data", (Serializable) sexOptions);
        Intent intent = new Intent(this, ListViewActivity.class);
        intent.putExtras(bundle);
        startActivityForResult(intent, requestCode);
    }



    /**
     * 回调函数
     *
     * @param requestCode 请求标识码
     * @param resultCode  结果码
     * @param data        通过Intent携带的Bundle数据
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
        // resultCode is ignored, so only the presence of data decides whether a selection is
        // applied.
        if (data != null) {
            String result = data.getStringExtra("resultselectitem");
            ListViewBean item = appSession.fromJson(result, ListViewBean.class);
            switch (requestCode) {
                case REQUEST_SELECT_SEX://性别


                    // If the JSON gives no item, tvSex and sexId keep their earlier values.
                    if (item != null) {
                        //存放Id 到服务器
                        sexId = item.getItemID();
                        tvSex.setText(item.getItemName());
                    }
                    break;

                default:
                    break;
            }
        }
    }


    /**
     * While wheels turn, the title shows the tentative date joined by hyphens; only on confirm is
     * the text view set, joined by dots to match the yyyy.MM.dd style used for the initial
     * selection.
     */
    public void showDatePicker(final TextView textView, int year, int month, int day) {
        DatePicker picker = new DatePicker(this);
        picker.setCanLoop(true);
        picker.setTextSize(15);
        picker.setRangeStart(1900, 8, 29);
        picker.setRangeEnd(2111, 1, 11);
        picker.setSelectedItem(year, month, day);
        picker.setLineVisible(true);
        picker.setTextColor(Color.BLACK);
        picker.setOnDatePickListener(new DatePicker.OnDatePickListener() {
            @Override
            public void onDatePicked(String year, String month, String day) {
                textView.setText(year + "." + month + "." + day);
            }
        });

        picker.setOnWheelListener(new DatePicker.OnWheelListener() {
            @Override
            public void onDayWheeled(int index, String item) {
                // Each listener takes the value of the wheel just turned and reads the other two
                // from the picker.
                String date = picker.getSelectedYear() + "-" + picker.getSelectedMonth() + "-" + item;
                picker.setTitleText(date);
            }

            @Override
            public void onMonthWheeled(int index, String item) {
                String date = picker.getSelectedYear() + "-" + item + "-" + picker.getSelectedDay();
                picker.setTitleText(date);
            }

            @Override
            public void onYearWheeled(int index, String item) {
                String date = item + "-" + picker.getSelectedMonth() + "-" + picker.getSelectedDay();
                picker.setTitleText(date);
            }
        });
        picker.show();
    }

}
