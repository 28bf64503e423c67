/*
 * Keeps a local copy of the location list. insertLocations replaces the whole table in the
 * background, and loadActiveLocations reads it back filtered by status. The two methods share only
 * the LocationTable rows, so a load that runs before the background replace finishes sees the old
 * rows.
 */
package com.drarizo.db;

import com.drarizo.bean.Location;
import com.drarizo.db.table.LocationTable;
import com.drarizo.framework.greendao.DaoSession;
import com.drarizo.utils.AsyncExecutor;

import java.util.ArrayList;
import java.util.List;

public class LocationRepository {
  /**
   * Returns immediately with no completion signal. The beans are copied into LocationTable objects
   * on the executor before the transaction starts.
   */
  public static void insertLocations(final DaoSession daoSession, final List<Location> locations) {
    AsyncExecutor.submit2(new Runnable() {
      @Override
      public void run() {
        final List<LocationTable> locationTableList = new ArrayList<>();
        for (Location location : locations) {
          LocationTable locationTable = new LocationTable();
          locationTable.setLocationID(location.LocationID);
          locationTable.setLocationLevel(location.LocationLevel);
          locationTable.setLocationName(location.LocationName);
          locationTable.setOrgID(location.OrgID);
          locationTable.setParentID(location.ParentID);
          locationTable.setStatus(location.Status);
          locationTable.setPhoneCode(location.PhoneCode);
          locationTable.setShopID(location.ShopID);
          locationTableList.add(locationTable);
        }

        // Delete and insert run in one transaction, so a failed insert keeps the old rows.
        daoSession.runInTx(new Runnable() {
          @Override
          public void run() {
            if (daoSession.getLocationTableDao().count() > 0) {
              daoSession.getLocationTableDao().deleteAll();
            }
            // The new rows carry no id, so each one gets a fresh key. Duplicate LocationIDs in the
            // input are all kept, because the LocationID index is not unique.
            daoSession.getLocationTableDao().insertOrReplaceInTx(locationTableList);
          }
        });
      }
    });
  }

  public static ArrayList<Location> loadActiveLocations(final DaoSession daoSession) {
    ArrayList<Location> locations = new ArrayList<>();
    List<LocationTable> locationTables = daoSession.getLocationTableDao().loadAll();
    for (LocationTable locationTable : locationTables) {
      // Only rows whose Status is exactly 11 are returned and all others are skipped; an empty
      // table yields an empty list.
      if (locationTable.getStatus() == 11) {
        Location location = new Location();
        location.LocationID = locationTable.getLocationID();
        location.LocationLevel = locationTable.getLocationLevel();
        location.LocationName = locationTable.getLocationName();
        location.OrgID = locationTable.getOrgID();
        location.ParentID = locationTable.getParentID();
        location.ShopID = locationTable.getShopID();
        location.PhoneCode = locationTable.getPhoneCode();
        location.Status = locationTable.getStatus();
        locations.add(location);
      }
    }

    return locations;
  }

}
