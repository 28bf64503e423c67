/*
 * Maps DrugBox beans to and from DrugBoxTable rows in the greenDAO session passed to each static
 * method, and keeps no state between calls. Only the bulk insert runs on AsyncExecutor, and it
 * signals that it is done by posting an AddFinishEvent. Every other method runs on the caller's
 * thread and returns once its database call finishes. Reads either load the whole table and filter
 * in Java or filter in SQL, then copy each row into a fresh DrugBox. Alarm groups come from a raw
 * DISTINCT query on product name, and their positional IDs key the map that loadDrugBoxesByGroup
 * builds.
 */
package com.drarizo.db;

import android.database.Cursor;

import com.drarizo.bean.AlarmClockGroup;
import com.drarizo.bean.DrugBox;
import com.drarizo.db.table.DrugBoxTable;
import com.drarizo.event.AddFinishEvent;
import com.drarizo.framework.greendao.DaoSession;
import com.drarizo.framework.greendao.DrugBoxTableDao;
import com.drarizo.utils.AsyncExecutor;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DrugBoxRepository {

  /**
   * Returns at once, because the rows are built and written later on the executor. A caller that
   * reads back must wait for the AddFinishEvent rather than query straight after this call.
   */
  public static void insertDrugBoxes(final DaoSession daoSession, final EventBus eventBus, final List<DrugBox> drugBoxes) {

    AsyncExecutor.submit2(new Runnable() {
      @Override
      public void run() {
        List<DrugBoxTable> drugBoxTables = new ArrayList<>();
        for (DrugBox drugBox : drugBoxes) {
          DrugBoxTable drugBoxTable = new DrugBoxTable();
          drugBoxTable.setDrugBoxID(drugBox.DrugBoxID);
          drugBoxTable.setProductID(drugBox.ProductID);
          drugBoxTable.setPersonID(drugBox.PersonID);
          drugBoxTable.setDosage(drugBox.Dosage);
          drugBoxTable.setStatus(drugBox.Status);
          drugBoxTable.setIsRemind(drugBox.IsRemind);
          drugBoxTable.setProductName(drugBox.ProductName);
          drugBoxTable.setRemindContent(drugBox.RemindContent);
          drugBoxTable.setRemindHour(drugBox.RemindHour);
          drugBoxTable.setRemindMinute(drugBox.RemindMinute);
          drugBoxTable.setUnit(drugBox.Unit);
          drugBoxTables.add(drugBoxTable);
        }
        // insertInTx writes the whole list in one transaction. The ID key is left unset, so each
        // row gets a new autoincrement value, and calling twice with the same boxes stores them
        // twice.
        daoSession.getDrugBoxTableDao().insertInTx(drugBoxTables);

        // Posted from the executor thread after insertInTx returns, so a subscriber can rely on
        // the rows being stored. An empty list inserts nothing but still posts the event, and if
        // the insert throws, no event is posted.
        eventBus.post(new AddFinishEvent("add_finish"));
      }
    });
  }

  public static void updateDrugBox(final DaoSession daoSession, final DrugBox drugBox) {

    // Finds the row by DrugBoxID, not by the ID primary key. greenDAO's unique() returns null when
    // nothing matches and throws if more than one row shares the DrugBoxID.
    DrugBoxTable drugBoxTable = daoSession.getDrugBoxTableDao().queryBuilder().where(DrugBoxTableDao.Properties.DrugBoxID.eq(drugBox.DrugBoxID)).build().unique();
    // A DrugBox with no stored row is silently ignored, so this method cannot be used to insert.
    if (drugBoxTable != null) {
      drugBoxTable.setDrugBoxID(drugBox.DrugBoxID);
      drugBoxTable.setDosage(drugBox.Dosage);
      drugBoxTable.setIsRemind(drugBox.IsRemind);
      drugBoxTable.setPersonID(drugBox.PersonID);
      drugBoxTable.setProductID(drugBox.ProductID);
      drugBoxTable.setProductName(drugBox.ProductName);
      drugBoxTable.setRemindContent(drugBox.RemindContent);
      drugBoxTable.setRemindHour(drugBox.RemindHour);
      drugBoxTable.setRemindMinute(drugBox.RemindMinute);
      drugBoxTable.setUnit(drugBox.Unit);

      // The session updates by the entity's primary key, which the loaded row already holds, so
      // only that one row is rewritten.
      daoSession.update(drugBoxTable);
    }
  }

  /**
   * Reads every row in one query; an empty table yields an empty list, never null.
   */
  public static List<DrugBox> loadAllDrugBoxes(final DaoSession daoSession) {
    List<DrugBox> drugBoxes = new ArrayList<>();
    List<DrugBoxTable> drugBoxTables = daoSession.getDrugBoxTableDao().queryBuilder().list();

    if (drugBoxTables.size() > 0) {
      for (DrugBoxTable drugBoxTable : drugBoxTables) {
        DrugBox drugBox = new DrugBox();
        drugBox.DrugBoxID = drugBoxTable.getDrugBoxID();
        drugBox.ProductName = drugBoxTable.getProductName();
        drugBox.ProductID = drugBoxTable.getProductID();
        drugBox.PersonID = drugBoxTable.getPersonID();
        drugBox.Dosage = drugBoxTable.getDosage();
        drugBox.RemindHour = drugBoxTable.getRemindHour();
        drugBox.RemindMinute = drugBoxTable.getRemindMinute();
        drugBox.RemindContent = drugBoxTable.getRemindContent();
        drugBox.IsRemind = drugBoxTable.getIsRemind();
        drugBox.Unit = drugBoxTable.getUnit();
        drugBoxes.add(drugBox);
      }
    }

    return drugBoxes;
  }

  public static List<DrugBox> loadRemindDrugBoxes(final DaoSession daoSession) {
    List<DrugBox> drugBoxes = new ArrayList<>();
    List<DrugBoxTable> drugBoxTables = daoSession.getDrugBoxTableDao().queryBuilder().list();

    if (drugBoxTables.size() > 0) {
      for (DrugBoxTable drugBoxTable : drugBoxTables) {
        // The filter runs in Java after all rows are loaded. Only an IsRemind of exactly 1 counts;
        // 0 or any other value is left out.
        if (drugBoxTable.getIsRemind() == 1) {
          DrugBox drugBox = new DrugBox();
          drugBox.DrugBoxID = drugBoxTable.getDrugBoxID();
          drugBox.ProductName = drugBoxTable.getProductName();
          drugBox.ProductID = drugBoxTable.getProductID();
          drugBox.PersonID = drugBoxTable.getPersonID();
          drugBox.Dosage = drugBoxTable.getDosage();
          drugBox.RemindHour = drugBoxTable.getRemindHour();
          drugBox.RemindMinute = drugBoxTable.getRemindMinute();
          drugBox.RemindContent = drugBoxTable.getRemindContent();
          drugBox.IsRemind = drugBoxTable.getIsRemind();
          drugBox.Unit = drugBoxTable.getUnit();
          drugBoxes.add(drugBox);
        }
      }
    }

    return drugBoxes;
  }

  public static List<DrugBox> loadDrugBoxesAtTime(final DaoSession daoSession, int hour, int minute) {
    List<DrugBox> drugBoxes = new ArrayList<>();
    List<DrugBoxTable> drugBoxTables = daoSession.getDrugBoxTableDao().queryBuilder().list();

    if (drugBoxTables.size() > 0) {
      for (DrugBoxTable drugBoxTable : drugBoxTables) {
        // All three tests must hold. For hour 8 and minute 30, a reminder row at 8:30 is returned,
        // while a row at 8:31, or an IsRemind 0 row at 8:30, is not. Values are compared as
        // stored, with no range check or wrapping.
        if (drugBoxTable.getIsRemind() == 1 && drugBoxTable.getRemindHour() == hour && drugBoxTable.getRemindMinute() == minute) {
          DrugBox drugBox = new DrugBox();
          drugBox.DrugBoxID = drugBoxTable.getDrugBoxID();
          drugBox.ProductName = drugBoxTable.getProductName();
          drugBox.ProductID = drugBoxTable.getProductID();
          drugBox.PersonID = drugBoxTable.getPersonID();
          drugBox.Dosage = drugBoxTable.getDosage();
          drugBox.RemindHour = drugBoxTable.getRemindHour();
          drugBox.RemindMinute = drugBoxTable.getRemindMinute();
          drugBox.RemindContent = drugBoxTable.getRemindContent();
          drugBox.IsRemind = drugBoxTable.getIsRemind();
          drugBox.Unit = drugBoxTable.getUnit();
          drugBoxes.add(drugBox);
        }
      }
    }

    return drugBoxes;
  }

  /**
   * The column name comes from the generated DAO properties, but the table name is written out. It
   * therefore has to match the table that greenDAO creates for DrugBoxTable.
   */
  private static final String DISTINCT_PRODUCT_NAME_SQL =
          "SELECT DISTINCT " + DrugBoxTableDao.Properties.ProductName.columnName +
                  " FROM DRUG_BOX_TABLE";

  /**
   * Builds one group per distinct product name and numbers them 0, 1, 2 in cursor order, so names
   * A, A, B give groups (0, A) and (1, B). These IDs are positions, not database keys, so they
   * only make sense together with the list returned here, which is what loadDrugBoxesByGroup
   * expects.
   */
  public static List<AlarmClockGroup> loadAlarmClockGroups(final DaoSession daoSession) {

    List<AlarmClockGroup> alarmClockGroups = new ArrayList<>();

    org.greenrobot.greendao.database.Database db = daoSession.getDatabase();
    Cursor cursor = db.rawQuery(DISTINCT_PRODUCT_NAME_SQL, null);
    try {
      if (cursor.moveToFirst()) {
        int ID = 0;
        do {
          AlarmClockGroup alarmClockGroup = new AlarmClockGroup();
          alarmClockGroup.ID = ID;
          alarmClockGroup.ProductName = cursor.getString(0);
          alarmClockGroups.add(alarmClockGroup);
          ID++;
        } while (cursor.moveToNext());
      }
    } finally {
      // Closing in finally releases the cursor even when reading a row throws.
      cursor.close();
    }

    return alarmClockGroups;
  }

  /**
   * The match happens in SQL on ProductID, which DrugBoxTable declares an index for. No matching
   * rows gives an empty list.
   */
  public static List<DrugBox> loadDrugBoxesByProductId(final DaoSession daoSession, long productId) {
    List<DrugBox> drugBoxes = new ArrayList<>();

    List<DrugBoxTable> drugBoxTables = daoSession.getDrugBoxTableDao().queryBuilder()
            .where(DrugBoxTableDao.Properties.ProductID.eq(productId))
            .list();

    if (drugBoxTables.size() > 0) {
      for (DrugBoxTable drugBoxTable : drugBoxTables) {
        DrugBox drugBox = new DrugBox();
        drugBox.DrugBoxID = drugBoxTable.getDrugBoxID();
        drugBox.ProductName = drugBoxTable.getProductName();
        drugBox.ProductID = drugBoxTable.getProductID();
        drugBox.PersonID = drugBoxTable.getPersonID();
        drugBox.Dosage = drugBoxTable.getDosage();
        drugBox.RemindHour = drugBoxTable.getRemindHour();
        drugBox.RemindMinute = drugBoxTable.getRemindMinute();
        drugBox.RemindContent = drugBoxTable.getRemindContent();
        drugBox.IsRemind = drugBoxTable.getIsRemind();
        drugBox.Unit = drugBoxTable.getUnit();
        drugBoxes.add(drugBox);
      }
    }

    return drugBoxes;
  }

  /**
   * Finds the row by DrugBoxID, the same way updateDrugBox does. A missing row is a no-op, and
   * more than one match makes unique() throw before anything is deleted.
   */
  public static void deleteDrugBox(final DaoSession daoSession, DrugBox drugBox) {

    DrugBoxTable drugBoxTable = daoSession.getDrugBoxTableDao().queryBuilder().where(DrugBoxTableDao.Properties.DrugBoxID.eq(drugBox.DrugBoxID)).build().unique();
    if (drugBoxTable != null) {
      daoSession.delete(drugBoxTable);
    }
  }

  public static void deleteAllDrugBoxes(final DaoSession daoSession) {

    // Each row is loaded, then deleted in its own statement outside any transaction. A failure
    // partway through leaves the earlier rows already removed.
    List<DrugBoxTable> drugBoxTables = daoSession.getDrugBoxTableDao().queryBuilder().build().list();
    for (DrugBoxTable drugBoxTable : drugBoxTables) {
      daoSession.delete(drugBoxTable);
    }
  }

  public static void deleteDrugBoxesByProductAndPerson(final DaoSession daoSession, long productId, long personId) {

    // Conditions passed together to where are joined with AND, so a row is deleted only when both
    // ProductID and PersonID match.
    List<DrugBoxTable> drugBoxTables = daoSession.getDrugBoxTableDao().queryBuilder()
            .where(
                    DrugBoxTableDao.Properties.ProductID.eq(productId),
                    DrugBoxTableDao.Properties.PersonID.eq(personId)
            )
            .build()
            .list();
    for (DrugBoxTable drugBoxTable : drugBoxTables) {
      daoSession.delete(drugBoxTable);
    }
  }

  /**
   * Runs one ProductName query per group and stores the result under that group's ID. A group with
   * no matching rows still gets an empty list, and an empty group list gives an empty map. If two
   * groups shared an ID, only the later list would remain, but IDs from loadAlarmClockGroups are
   * all distinct.
   */
  public static Map<Integer, List<DrugBox>> loadDrugBoxesByGroup(final DaoSession daoSession, List<AlarmClockGroup> alarmClockGroups) {
    Map<Integer, List<DrugBox>> drugBoxesMap = new HashMap<>();

    if (alarmClockGroups.size() > 0) {
      for (AlarmClockGroup alarmClockGroup : alarmClockGroups) {
        List<DrugBox> drugBoxes = new ArrayList<>();
        List<DrugBoxTable> drugBoxTables = daoSession.getDrugBoxTableDao().queryBuilder()
                .where(DrugBoxTableDao.Properties.ProductName.eq(alarmClockGroup.ProductName))
                .list();
        if (drugBoxTables.size() > 0) {
          for (DrugBoxTable drugBoxTable : drugBoxTables) {
            DrugBox drugBox = new DrugBox();
            drugBox.DrugBoxID = drugBoxTable.getDrugBoxID();
            drugBox.PersonID = drugBoxTable.getPersonID();
            drugBox.ProductID = drugBoxTable.getProductID();
            drugBox.ProductName = drugBoxTable.getProductName();
            drugBox.Dosage = drugBoxTable.getDosage();
            drugBox.RemindHour = drugBoxTable.getRemindHour();
            drugBox.RemindMinute = drugBoxTable.getRemindMinute();
            drugBox.RemindContent = drugBoxTable.getRemindContent();
            drugBox.IsRemind = drugBoxTable.getIsRemind();
            drugBox.Unit = drugBoxTable.getUnit();
            drugBoxes.add(drugBox);
          }
        }

        drugBoxesMap.put(alarmClockGroup.ID, drugBoxes);
      }
    }

    return drugBoxesMap;
  }
}
