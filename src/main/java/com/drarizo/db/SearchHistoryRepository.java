/*
 * Stores search keywords per person and reads back the recent distinct ones for the person ID kept
 * in AppPreferences. Inserts run on AsyncExecutor, while reads and clears run on the caller's
 * thread. A read made right after an insert may therefore miss the new keyword.
 */
package com.drarizo.db;

import android.database.Cursor;

import com.drarizo.bean.SearchHistoryDto;
import com.drarizo.db.table.SearchHistoryTable;
import com.drarizo.framework.greendao.DaoSession;
import com.drarizo.framework.greendao.SearchHistoryTableDao;
import com.drarizo.utils.AppPreferences;
import com.drarizo.utils.AsyncExecutor;

import org.greenrobot.greendao.database.Database;

import java.util.ArrayList;
import java.util.List;

public class SearchHistoryRepository {
  /**
   * Every call adds a row, even for a keyword that is already stored; duplicates are collapsed
   * only when reading.
   */
  public static void insertSearchHistory(final DaoSession daoSession, final SearchHistoryDto searchHistory) {
    AsyncExecutor.submit2(new Runnable() {
      @Override
      public void run() {

        SearchHistoryTable searchHistoryTable = new SearchHistoryTable();
        searchHistoryTable.setKeyWord(searchHistory.KeyWord);
        searchHistoryTable.setSearchTime(searchHistory.SearchTime);
        searchHistoryTable.setPersonID(searchHistory.PersonID);

        daoSession.getSearchHistoryTableDao().insert(searchHistoryTable);
      }
    });
  }

  /**
   * Returns at most 20 distinct keywords for the person from AppPreferences.getDesPersonId. The ID field
   * is the position in the result, starting at 0.
   */
  public static List<SearchHistoryDto> loadRecentSearchKeywords(final DaoSession daoSession) {

    List<SearchHistoryDto> searchHistorys = new ArrayList<>();

    // DISTINCT is applied before LIMIT, so the cap of 20 counts unique keywords rather than rows.
    String sqlString = "SELECT DISTINCT " + SearchHistoryTableDao.Properties.KeyWord.columnName +
            " FROM SEARCH_HISTORY_TABLE WHERE " + SearchHistoryTableDao.Properties.PersonID.columnName + "=?" +
            " ORDER BY " + SearchHistoryTableDao.Properties.Id.columnName + " DESC LIMIT 20";
    Database db = daoSession.getDatabase();

    // The person ID is bound to the ? placeholder instead of being joined into the SQL text, and
    // it is compared against the text personID column.
    Cursor cursor = db.rawQuery(sqlString, new String[]{AppPreferences.getDesPersonId()});

    try {
      if (cursor.moveToFirst()) {
        int ID = 0;
        do {
          SearchHistoryDto productSearchHistoryDto = new SearchHistoryDto();
          productSearchHistoryDto.ID = ID;
          productSearchHistoryDto.KeyWord = cursor.getString(0);
          searchHistorys.add(productSearchHistoryDto);
          ID++;
        } while (cursor.moveToNext());
      }
    } finally {
      cursor.close();
    }

    return searchHistorys;
  }

  public static void clearSearchHistory(DaoSession daoSession) {
    // Runs synchronously and removes every stored search for all persons, not just the current
    // one.
    daoSession.getSearchHistoryTableDao().deleteAll();
  }
}
