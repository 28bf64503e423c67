package com.drarizo.db.table;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;

@Entity
public class SearchHistoryTable {
	@Id(autoincrement = true)
	private Long id;
	private String personID;
	private String keyWord;
	private long searchTime;
	@Generated(hash = 1650634218)
	public SearchHistoryTable(Long id, String personID, String keyWord,
			long searchTime) {
		this.id = id;
		this.personID = personID;
		this.keyWord = keyWord;
		this.searchTime = searchTime;
	}
	@Generated(hash = 1741589291)
	public SearchHistoryTable() {
	}
	public Long getId() {
		return this.id;
	}
	public String getKeyWord() {
		return this.keyWord;
	}
	public String getPersonID() {
		return this.personID;
	}
	public long getSearchTime() {
		return this.searchTime;
	}
	public void setId(Long id) {
		this.id = id;
	}
	public void setKeyWord(String keyWord) {
		this.keyWord = keyWord;
	}
	public void setPersonID(String personID) {
		this.personID = personID;
	}
	public void setSearchTime(long searchTime) {
		this.searchTime = searchTime;
	}
}
