/*
 * Creates or edits a set of medication reminders for one product, each reminder being a DrugBox
 * row with a time, dosage and unit. initData chooses edit or create mode from the JSON list passed
 * by start, fills drugBoxes and hands it to a DrugBoxAdapter whose listeners write edits back into
 * that list. Picking a product goes through DrugSearchActivity and onActivityResult, which can
 * switch into edit mode when stored reminders exist for it. Saving checks every row, deletes
 * stored rows for the product and person, cancels old alarms in edit mode, then passes the list to
 * DrugBoxAddPresenter.
 */
package com.drarizo.module.mine.drugbox.add;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.drarizo.R;
import com.drarizo.bean.Dictionary;
import com.drarizo.bean.DrugBox;
import com.drarizo.common.adapter.DrugBoxAdapter;
import com.drarizo.common.widget.MyListView;
import com.drarizo.db.DrugBoxRepository;
import com.drarizo.module.base.BaseActivity;
import com.drarizo.module.mine.drugbox.search.DrugSearchActivity;
import com.drarizo.utils.AlarmScheduler;
import com.drarizo.utils.AppPreferences;
import com.drarizo.utils.ClickThrottle;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import me.leefeng.promptlibrary.PromptButton;
import me.leefeng.promptlibrary.PromptButtonListener;
import me.leefeng.promptlibrary.PromptDialog;

public class DrugBoxAddActivity
        extends BaseActivity {//新增用药提醒
    //EXTRA_DRUG_LIST 是下面设置通知判断新旧用药列表
    public static final String EXTRA_PRODUCT_NAME = "get_product_name";
    public static final String EXTRA_PRODUCT_ID = "get_product_id";
    /**
     * The value is a JSON array of DrugBox; an empty string selects create mode.
     */
    public static final String EXTRA_DRUG_LIST = "drug_list";
    @BindView(R.id.adba_mlv_data)MyListView mlvData;
    @BindView(R.id.adba_tv_productname)TextView tvProductName;
    
    /**
     * The product for every reminder: it is copied into each row on save and used to delete older
     * rows for that product.
     */
    long productId;
    
    DrugBoxAdapter adapter;
    List<DrugBox> drugBoxes = new ArrayList<>();
    
    DrugBoxAddPresenter presenter;
    
    /**
     * True when the rows came from stored reminders; it is passed to the adapter and decides
     * whether saving adds or edits.
     */
    boolean editMode;
    /**
     * Captured once in initData, so new rows default to the time the screen opened, not the time
     * of the tap.
     */
    Calendar calendar;
    
    /**
     * Unit choices given to the adapter; setUnitOptions replaces them with dictionary names.
     */
    ArrayList<String> unitOptions = new ArrayList<>();
    
    @Override
    protected int getLayoutId() {
        return R.layout.activity_drug_box_add;
    }
    
    @Override
    public void initView() {
        presenter = new DrugBoxAddPresenter(this, daoSession, eventBus);
    }
    
    /**
     * 解析过来的药品提醒信息
     */
    @Override
    protected void initData() {
        setHeadTitle(getString(R.string.title_add_drugbox));
        calendar = Calendar.getInstance();
        
        // finish() does not return, so return here for a user who is not logged in.
        if (!checkLoginOrPrompt()) {
            finish();
            return;
        }
        
        String drugList = getIntent().getStringExtra(EXTRA_DRUG_LIST);
        if (!"".equals(drugList)) {
            //编辑
            editMode = true;
            // fromJson yields an array and Arrays.asList is fixed-size, so the next line copies it
            // into an ArrayList that allows adding and removing rows.
            drugBoxes = Arrays.asList(appSession.fromJson(drugList, DrugBox[].class));
            drugBoxes = new ArrayList<DrugBox>(drugBoxes);
            // The first row supplies the product, and the name field is locked so the product
            // cannot change while editing.
            if (drugBoxes.size() > 0) {
                DrugBox first = drugBoxes.get(0);
                productId = first.ProductID;
                
                tvProductName.setText(first.ProductName);
                tvProductName.setEnabled(false);
            }
        } else {
            tvProductName.setEnabled(true);
        }
        
        initReminderList();
        presenter.loadDictionaries();//加载药的单位
        unitOptions.add("瓶");
        unitOptions.add("支");
        unitOptions.add("盒");
        unitOptions.add("袋");
        unitOptions.add("套");
        unitOptions.add("粒");
    }
    
    /**
     * 初始化用药提醒列表，新增时先放入一条当前时间的提醒
     */
    private void initReminderList() {
        // In create mode one row at the screen-open time is added so the list never starts empty;
        // in edit mode the loaded rows are used as they are.
        if (!editMode) {
            DrugBox firstDrugBox = new DrugBox();
            firstDrugBox.RemindHour = calendar.get(Calendar.HOUR_OF_DAY);
            firstDrugBox.RemindMinute = calendar.get(Calendar.MINUTE);
            
            drugBoxes.add(firstDrugBox);
        }
        // Also called from the product dialog, so it builds a new adapter on the current drugBoxes
        // rather than refreshing the old one.
        adapter = new DrugBoxAdapter(this, drugBoxes, editMode, unitOptions,
                deleteListener, dosageListener, timeListener, unitListener);
        mlvData.setAdapter(adapter);
    }
    
    public DrugBoxAdapter.OnDeleteListener deleteListener = new DrugBoxAdapter.OnDeleteListener() {
        @Override
        public void onDelete(int position) {
            // At least one reminder must remain. Deleting a row also cancels its alarm, using
            // DrugBoxID cast to int as the alarm id.
            if (drugBoxes.size() > 1) {
                DrugBox drugBox = drugBoxes.get(position);
                AlarmScheduler.cancelAlarm(DrugBoxAddActivity.this, (int) drugBox.DrugBoxID);
                drugBoxes.remove(position);
                adapter.notifyDataSetChanged();
            } else {
                showInfoToast(getString(R.string.drug_no_dostime));
            }
        }
    };
    
    public DrugBoxAdapter.OnDosageChangedListener dosageListener =
            new DrugBoxAdapter.OnDosageChangedListener() {
        @Override
        public void onDosageChanged(int position, String dosage) {
            // These listeners write straight into drugBoxes by position, so positions must match
            // the adapter's rows.
            drugBoxes.get(position).Dosage = dosage;
        }
    };
    
    public DrugBoxAdapter.OnTimeSetListener timeListener =
            new DrugBoxAdapter.OnTimeSetListener() {
        @Override
        public void onTimeSet(int position, int hourOfDay, int minute) {
            drugBoxes.get(position).RemindHour = hourOfDay;
            drugBoxes.get(position).RemindMinute = minute;
        }
    };
    
    public DrugBoxAdapter.OnUnitSelectedListener unitListener =
            new DrugBoxAdapter.OnUnitSelectedListener() {
        @Override
        public void onUnitSelected(int position, String unit) {
            drugBoxes.get(position).Unit = unit;
        }
    };
    
    @OnClick({R.id.adba_btn_addtime, R.id.adba_btn_save, R.id.adba_tv_productname})
    protected void setOnclick(View view) {
        switch (view.getId()) {
            case R.id.adba_tv_productname:
                InputMethodManager inputMethodManager =
                        (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                // The keyboard is hidden before leaving for the search screen.
                if (inputMethodManager.isActive() && getCurrentFocus() != null) {
                    inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().
                            getWindowToken(), 0);
                }
                // Request code 100 is matched in onActivityResult.
                startActivityForResult(new Intent(this, DrugSearchActivity.class), 100);
                break;
            case R.id.adba_btn_addtime:
                // Example: with 9 rows a toast reports the limit of 9 and nothing is added; with 8
                // rows a ninth is added at the screen-open time.
                if (drugBoxes.size() >= 9) {
                    showInfoToast(String.format(getString(R.string.drugbox_max_add),
                            (short) 9));
                } else {
                    DrugBox newDrugBox = new DrugBox();
                    newDrugBox.RemindHour = calendar.get(Calendar.HOUR_OF_DAY);
                    newDrugBox.RemindMinute = calendar.get(Calendar.MINUTE);
                    
                    drugBoxes.add(newDrugBox);
                    adapter.notifyDataSetChanged();
                }
                break;
            case R.id.adba_btn_save:
                // Rejects a save that follows the previous one too quickly, as judged by
                // ClickThrottle.
                if (!ClickThrottle.isIntervalElapsed()) {
                    showInfoToast(getString(R.string.system_click_fast));
                    return;
                }
                
                // Shared fields are stamped on every row before the checks, so the product name
                // checked below is the text currently shown.
                for (DrugBox box : drugBoxes) {
                    box.RemindContent = getString(R.string.drug_remind);
                    box.ProductName = tvProductName.getText().toString();
                    box.ProductID = productId;
                    box.Status = 1;
                    box.CreateMan = AppPreferences.getCurrentMobile();
                    box.PersonID = AppPreferences.getPersonId();
                    box.IsRemind = 1;
                    box.Unit = box.Unit;
                }
                
                if (drugBoxes.size() > 0) {
                    for (DrugBox box : drugBoxes) {
                        // Checking stops at the first row that lacks a product name, dosage or
                        // unit, with the matching toast.
                        if ("".equals(box.ProductName)) {
                            showInfoToast(getString(R.string.drugbox_please_addname));
                            return;
                        }
                        String dosage = box.Dosage;
                        if (dosage == null || "".equals(dosage)) {
                            showInfoToast(getString(R.string.drugbox_please_adddos));
                            return;
                        }
                        String unit = box.Unit;
                        if (unit == null || "".equals(unit)) {
                            showInfoToast("请选择单位");
                            return;
                        }
                    }
                    // Each row is compared with all rows including itself, so a unique time gives
                    // hitCount 1. Example: rows at 08:00, 12:30 and 08:00 give 2 for the first row
                    // and the save stops.
                    if (drugBoxes.size() > 1) {
                        for (DrugBox cur : drugBoxes) {
                            int hitCount = 0;
                            for (DrugBox compare : drugBoxes) {
                                if (cur.RemindHour == compare.RemindHour &&
                                        cur.RemindMinute == compare.RemindMinute) {
                                    hitCount++;
                                }
                            }
                            if (hitCount > 1) {
                                showInfoToast(getString(R.string.drugbox_please_sametime));
                                return;
                            }
                        }
                    }
                    
                    // Stored rows for this product and person are removed before either the add
                    // path or the edit path runs.
                    DrugBoxRepository.deleteDrugBoxesByProductAndPerson(daoSession, productId,
                            AppPreferences.getPersonId());
                    
                    if (!editMode) {
                        presenter.addDrugBoxes(drugBoxes);
                    } else {
                        //编辑，先删除原来设置的定时通知
                        for (DrugBox box : drugBoxes) {
                            long id = box.DrugBoxID;
                            if (id != 0) {
                                AlarmScheduler.cancelAlarm(DrugBoxAddActivity.this, (int) id);
                            }
                        }
                        
                        presenter.editDrugBoxes(drugBoxes);
                    }
                } else {
                    showInfoToast(getString(R.string.drugbox_please_adddos));
                    return;
                }
                break;
        }
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        
        // Without a result Intent the current product is left as it is.
        if (data == null) {
            return;
        }
        
        if (requestCode == 100) {
            String productName = data.getStringExtra(EXTRA_PRODUCT_NAME);
            // productId becomes 0 when the extra is absent.
            productId = data.getLongExtra(EXTRA_PRODUCT_ID, 0);
            tvProductName.setText(productName);
            
             // Stored reminders for the chosen product trigger a prompt. No keeps create mode and
             // clears the shown name; Yes loads those reminders for editing.
             final List<DrugBox> sameProductBoxes = DrugBoxRepository.
                    loadDrugBoxesByProductId(daoSession, productId);
             if (sameProductBoxes.size() > 0) {
                PromptDialog promptDialog = new PromptDialog(this);
                PromptButton noButton = new PromptButton(getString(R.string.no), new PromptButtonListener() {
                    @Override
                    public void onClick(PromptButton promptButton) {
                        editMode = false;
                        tvProductName.setText("");
                    }
                });
                PromptButton yesButton = new PromptButton(getString(R.string.yes),
                        new PromptButtonListener() {
                    @Override
                    public void onClick(PromptButton promptButton) {
                        editMode = true;
                        // The stored rows become the working list with one blank row added after
                        // them. The product is read again from the first stored row, and the
                        // adapter is rebuilt.
                        drugBoxes = sameProductBoxes;
                        drugBoxes.add(new DrugBox());
                        DrugBox first = drugBoxes.get(0);
                        productId = first.ProductID;

                        tvProductName.setText(first.ProductName);
                        tvProductName.setEnabled(false);

                        initReminderList();//重新加载
                    }
                });
                yesButton.setTextColor(android.support.v4.content.ContextCompat.getColor(this, R.color.CB));
                yesButton.setFocusBacColor(Color.parseColor("#FAFAD2"));
                yesButton.setFocus(true);
                promptDialog.showWarnAlert(getString(R.string.same_drugbox), noButton, yesButton);
            }
        }
    }

    /**
     * 跳转 添加药品界面
     */
    public static void start(Context context, String selectedList) {
        // selectedList is a JSON DrugBox array for editing or an empty string for a new reminder,
        // as initData checks.
        Intent intent = new Intent(context, DrugBoxAddActivity.class);
        intent.putExtra(EXTRA_DRUG_LIST, selectedList);
        context.startActivity(intent);
    }

    /**
     * 用字典数据替换药品单位选项
     */
    public void setUnitOptions(List<Dictionary> data) {
        // Every option is replaced by the DictName of each dictionary entry, in order, and an
        // empty list leaves no options.
        unitOptions.clear();
        for (Dictionary dictionary : data) {
            unitOptions.add(dictionary.DictName);
        }
    }

}
