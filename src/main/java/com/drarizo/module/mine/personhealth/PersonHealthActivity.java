/*
 * Shows and edits the user's health data: height, weight, five yes/no conditions and a free-text
 * field. initView creates the presenter, and initData loads the data and installs a header action
 * that switches between view mode and edit mode. Tapping a condition asks the presenter for the
 * yes/no dictionary, tagged with that condition's request code. showDictionary then opens
 * ListViewActivity, and onActivityResult stores the chosen value by request code. The five id
 * strings and viewMode are shared between these steps, and buildMobilePersonHealth turns the
 * inputs and ids into the object that gets saved.
 */
package com.drarizo.module.mine.personhealth;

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
import com.drarizo.bean.MobilePersonHealth;
import com.drarizo.module.base.BaseActivity;
import com.drarizo.module.listview.ListViewActivity;
import com.drarizo.utils.AppPreferences;
import com.drarizo.utils.MoneyUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PersonHealthActivity extends BaseActivity {
  @BindView(R.id.aph_et_height)
  EditText etHeight;
  @BindView(R.id.aph_et_weight)
  EditText etWeight;
  @BindView(R.id.aph_tv_hypertension)
  TextView tvHypertension;
  @BindView(R.id.aph_tv_diabetes)
  TextView tvDiabetes;
  @BindView(R.id.aph_tv_osteoarthritis)
  TextView tvOsteoarthritis;
  @BindView(R.id.aph_tv_gallstone)
  TextView tvGallstone;
  @BindView(R.id.aph_tv_cardiovascular)
  TextView tvCardiovascular;
  @BindView(R.id.aph_et_other)
  EditText etOther;

  /**
   * Set in initView. initData and the click handlers use it, so it must exist before they run.
   */
  PersonHealthPresenter presenter;

  /**
   * Reused across dictionary loads and cleared only when a non-empty list arrives, so an empty or
   * null response reopens the previous list.
   */
  List<ListViewBean> listItems = new ArrayList<>();

  /**
   * Each code serves as the dictionary index for the presenter, the value showDictionary receives
   * and the startActivityForResult code. They must stay distinct and non-zero, because
   * showDictionary treats 0 as a failed load.
   */
  final static int HYPERTENSION_REQUEST = 100;//高血压
  final static int DIABETES_REQUEST = 200;//糖尿病
  final static int OSTEOARTHRITIS_REQUEST = 300;//骨关节炎
  final static int GALLSTONE_REQUEST = 400;//胆结石
  final static int CARDIOVASCULAR_REQUEST = 500;//心血管病

  /**
   * Selected dictionary values as strings. Each must parse as a short when saving, and a value
   * equal to emptyValue is sent as 0.
   */
  String hypertensionId="",diabetesId="", osteoarthritisId="",gallstoneId="",cardiovascularId="";
  String emptyValue="";
  /**
   * Starts in view mode. The header action flips it on every tap.
   */
  boolean viewMode=true;



  public static void start(Context context) {
    Intent intent = new Intent(context, PersonHealthActivity.class);
    context.startActivity(intent);
  }

  /**
   * Only the exact string "ok" counts as success. Any other text is shown as a message and puts
   * the screen back into edit mode, so the user can correct the data and retry.
   */
  public void onSaveResult(String result){
    if (result.equals("ok")) {
      showInfoToast(getResources().getString(R.string.update_success));
      disableInputs();
    } else {
      setHeadSettingText(getResources().getString(R.string.person_save));
      viewMode=false;
      enableInputs();
      showInfoToast(result);
    }
  }

  @Override
  protected int getLayoutId() {
    return R.layout.activity_person_health;
  }

  @Override
  public void initView() {
    presenter= new PersonHealthPresenter(this, daoSession, eventBus);
  }

  @Override
  protected void initData() {
    setHeadTitle(getResources().getString(R.string.person_healthdata));
    setHeadSettingAction(getResources().getString(R.string.person_edit), editClickListener);
    presenter.loadHealth();

  }

  @Override
  protected void onResume() {
    super.onResume();
  }

  /**
   * resultCode is not checked. Any returned Intent is parsed, and a null parse result leaves the
   * previous selection in place.
   */
  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    if (data!=null) {
      ListViewBean listViewBean = appSession.fromJson(data.getStringExtra("resultselectitem"), ListViewBean.class);
      switch (requestCode){
        case HYPERTENSION_REQUEST:
          if (listViewBean!=null)
          {
            hypertensionId=listViewBean.getItemID();
            tvHypertension.setText(listViewBean.getItemName());
          }
          break;
        case DIABETES_REQUEST:
          if (listViewBean!=null){
            diabetesId=listViewBean.getItemID();
            tvDiabetes.setText(listViewBean.getItemName());
          }
          break;
        case OSTEOARTHRITIS_REQUEST:
          if (listViewBean!=null) {
            osteoarthritisId=listViewBean.getItemID();
            tvOsteoarthritis.setText(listViewBean.getItemName());
          }
          break;
        case GALLSTONE_REQUEST:
          if (listViewBean!=null) {
            gallstoneId=listViewBean.getItemID();
            tvGallstone.setText(listViewBean.getItemName());
          }
          break;
        case CARDIOVASCULAR_REQUEST:
          if (listViewBean!=null) {
            cardiovascularId=listViewBean.getItemID();
            tvCardiovascular.setText(listViewBean.getItemName());
          }
          break;
        default:
          break;
      }
    }
  }

  /**
   * 保存按钮
   */
  private View.OnClickListener editClickListener = new View.OnClickListener() {
    // viewMode is set back to true before the save result arrives, so the failure path in
    // onSaveResult has to set it to false again.
    @Override
    public void onClick(View v) {
      // In view mode, the first tap only unlocks the fields. The second tap switches the label
      // back and submits, and the fields stay enabled until onSaveResult reports the outcome.
      if (viewMode) {
        setHeadSettingText(getResources().getString(R.string.person_save));
        viewMode=false;
        enableInputs();
      } else {
        setHeadSettingText(getResources().getString(R.string.person_edit));
        viewMode=true;
        //提交数据
        MobilePersonHealth mph=buildMobilePersonHealth(etHeight.getText().toString(),etWeight.getText().toString(),etOther.getText().toString());
        presenter.saveHealth(mph);
      }
    }
  };


  /**
   * 选择各项疾病是否存在
   */
  @OnClick({R.id.aph_tv_hypertension,R.id.aph_tv_diabetes,R.id.aph_tv_osteoarthritis,R.id.aph_tv_gallstone,R.id.aph_tv_cardiovascular})
  protected void setOnclick(View view) {
    // All five pickers ask for the same dictionary type and differ only in request code, which
    // later routes the picked item to the right field and id.
    switch (view.getId()) {
      case R.id.aph_tv_hypertension://高血压
        presenter.loadDictionaries("是否存在",HYPERTENSION_REQUEST);
        break;
      case R.id.aph_tv_diabetes://糖尿病
        presenter.loadDictionaries("是否存在",DIABETES_REQUEST);
        break;
      case R.id.aph_tv_osteoarthritis://骨关节炎
        presenter.loadDictionaries("是否存在",OSTEOARTHRITIS_REQUEST);
        break;
      case R.id.aph_tv_gallstone://胆结石
        presenter.loadDictionaries("是否存在",GALLSTONE_REQUEST);
        break;
      case R.id.aph_tv_cardiovascular://心血管病
        presenter.loadDictionaries("是否存在",CARDIOVASCULAR_REQUEST);
        break;
      default:
        break;
    }
  }

  /**
   *该模式为显示模式
   */
  public void disableInputs() {
    // The condition TextViews are disabled as well, so their picker clicks stop in view mode.
    etHeight.setEnabled(false);
    etWeight.setEnabled(false);
    tvHypertension.setEnabled(false);
    tvDiabetes.setEnabled(false);
    tvOsteoarthritis.setEnabled(false);
    tvGallstone.setEnabled(false);
    tvCardiovascular.setEnabled(false);
    etOther.setEnabled(false);
  }

  /**
   * 该模式为修改模式
   */
  public void enableInputs(){
    // Undoes disableInputs for every input.
    etHeight.setEnabled(true);
    etWeight.setEnabled(true);
    tvHypertension.setEnabled(true);
    tvDiabetes.setEnabled(true);
    tvOsteoarthritis.setEnabled(true);
    tvGallstone.setEnabled(true);
    tvCardiovascular.setEnabled(true);
    etOther.setEnabled(true);
  }

  /**
   * Text inputs equal to emptyValue become null, and ids equal to it become 0. Any other id goes
   * through Short.parseShort, which throws NumberFormatException for non-numeric or out-of-range
   * text. For example, hypertensionId "1" gives Hypertension 1.
   */
  public MobilePersonHealth buildMobilePersonHealth(String strHeight,String strWeight,String strOther){
    MobilePersonHealth mph =new MobilePersonHealth();
    mph.MobilePersonID= AppPreferences.getPersonId();
    mph.Mobile= AppPreferences.getCurrentMobile();
    if (strHeight.equals(emptyValue))
      mph.Height=null;
    else
      mph.Height=strHeight;
    if (strWeight.equals(emptyValue))
      mph.Weight=null;
    else
      mph.Weight=strWeight;
    if (hypertensionId.equals(emptyValue))
      mph.Hypertension=0;
    else
      mph.Hypertension=Short.parseShort(hypertensionId);
    if (diabetesId.equals(emptyValue))
      mph.Diabetes=0;
    else
      mph.Diabetes=Short.parseShort(diabetesId);
    if (osteoarthritisId.equals(emptyValue))
      mph.Osteoarthritis=0;
    else
      mph.Osteoarthritis=Short.parseShort(osteoarthritisId);
    if (gallstoneId.equals(emptyValue))
      mph.Gallstone=0;
    else
      mph.Gallstone=Short.parseShort(gallstoneId);
    if (cardiovascularId.equals(emptyValue))
      mph.Cardiovascular=0;
    else
      mph.Cardiovascular=Short.parseShort(cardiovascularId);
    if (strOther.equals(emptyValue))
      mph.Other=null;
    else
      mph.Other=strOther;

    return mph;
  }


  /**
   * A request code of 0 only shows an error toast. Otherwise null dictionary entries are skipped,
   * and each DictValue is stored as its string form, which later becomes the id.
   */
  public void showDictionary( List<Dictionary> listDatas,int requestCodeNumber){
    if (requestCodeNumber==0){
      showInfoToast(getResources().getString(R.string.slide_getdictionary_error));
    }else {
      //创建数据列表
      if (listDatas!=null&&listDatas.size()>0) {
        listItems.clear();
        for (int i = 0; i < listDatas.size(); i++) {
          Dictionary dictionary = listDatas.get(i);
          if (dictionary != null) {
            ListViewBean item = new ListViewBean();
            item.setItemID(String.valueOf(dictionary.DictValue));
            item.setItemName(dictionary.DictName);
            listItems.add(item);
          }
        }
      }
      Bundle bundle = new Bundle();
      bundle.putString("title", getResources().getString(R.string.title_commonlist));
      // listItems is an ArrayList, so the cast to Serializable holds.
      bundle.putSerializable("data", (Serializable) listItems);
      //打开列表
      Intent listIntent = new Intent(PersonHealthActivity.this, ListViewActivity.class);
      listIntent.putExtras(bundle);
      // The request code comes back in onActivityResult to pick which condition is updated.
      startActivityForResult(listIntent,requestCodeNumber);
    }
  }

  /**
   * 加载个人健康信息
   */
  public void showHealth(MobilePersonHealth mobilePersonHealth){
    // A null object changes nothing. A text value equal to the person_pleasewrite string is shown
    // as a hint rather than as text.
    if (mobilePersonHealth!=null){
      //身高
      if (mobilePersonHealth.Height.equals(getResources().getString(R.string.person_pleasewrite)))
        etHeight.setHint(getResources().getString(R.string.person_pleasewrite));
      else
        etHeight.setText(mobilePersonHealth.Height);
      //体重
      if (mobilePersonHealth.Weight.equals(getResources().getString(R.string.person_pleasewrite)))
        etWeight.setHint(getResources().getString(R.string.person_pleasewrite));
      else
        etWeight.setText(mobilePersonHealth.Weight);

      //高血压
      short hypertensionValue=mobilePersonHealth.Hypertension;
      // 0 means no answer. The field shows the common list title, and hypertensionId keeps its
      // current value.
      if (hypertensionValue==0){
         tvHypertension.setText(getResources().getString(R.string.title_commonlist));
      }else {
        hypertensionId=String.valueOf(hypertensionValue);
        // Storing the id here keeps a later save from sending 0 for a value that was loaded but
        // not changed.
        setYesNoText(tvHypertension,MoneyUtils.toStringValue(mobilePersonHealth.Hypertension));
      }

      //糖尿病
      short diabetesValue=mobilePersonHealth.Diabetes;
      if (diabetesValue==0){
         tvDiabetes.setText(getResources().getString(R.string.title_commonlist));
      }else {
        diabetesId=String.valueOf(diabetesValue);
        setYesNoText(tvDiabetes,MoneyUtils.toStringValue(mobilePersonHealth.Diabetes));
      }

      //骨关节
      short osteoarthritisValue=mobilePersonHealth.Osteoarthritis;
      if (osteoarthritisValue==0){
        tvOsteoarthritis.setText(getResources().getString(R.string.title_commonlist));
      }else {
        osteoarthritisId=String.valueOf(osteoarthritisValue);
        setYesNoText(tvOsteoarthritis,MoneyUtils.toStringValue(mobilePersonHealth.Osteoarthritis));
      }

      //胆结石
      short gallstoneValue=mobilePersonHealth.Gallstone;
      if (gallstoneValue==0){
        tvGallstone.setText(getResources().getString(R.string.title_commonlist));
      }else {
        gallstoneId=String.valueOf(gallstoneValue);
        setYesNoText(tvGallstone,MoneyUtils.toStringValue(mobilePersonHealth.Gallstone));
      }

      //心血管疾病
      short cardiovascularValue=mobilePersonHealth.Cardiovascular;
      if (cardiovascularValue==0){
        tvCardiovascular.setText(getResources().getString(R.string.title_commonlist));
      }else {
        cardiovascularId=String.valueOf(cardiovascularValue);
        setYesNoText(tvCardiovascular,MoneyUtils.toStringValue(mobilePersonHealth.Cardiovascular));
      }

      //其他疾病
      if (mobilePersonHealth.Other.equals(getResources().getString(R.string.person_pleasewrite)))
        etOther.setHint(getResources().getString(R.string.person_pleasewrite));
      else
        etOther.setText(mobilePersonHealth.Other);
    }
  }

  /**
   * A value whose string form equals MoneyUtils.toStringValue(1) shows 有. Any other value, such as
   * one converted from 2, shows 无.
   */
  public void setYesNoText(TextView textView, String value) {
    if (value.equals(MoneyUtils.toStringValue(Integer.valueOf(1))))
      textView.setText("有");
    else
      textView.setText("无");
  }

}
