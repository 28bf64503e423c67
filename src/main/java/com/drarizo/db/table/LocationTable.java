package com.drarizo.db.table;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.Index;

@Entity(indexes = {
        @Index(value = "LocationID", unique = false)
        })
public class LocationTable {
	@Id(autoincrement = true)
	private Long id;
	private long LocationID;
	private short LocationLevel;
	private String LocationName;
	private long OrgID;
	private short Status;
	private long ShopID;
	private String PhoneCode;
	private long ParentID;
	@Generated(hash = 681031909)
	public LocationTable(Long id, long LocationID, short LocationLevel,
			String LocationName, long OrgID, short Status, long ShopID,
			String PhoneCode, long ParentID) {
		this.id = id;
		this.LocationID = LocationID;
		this.LocationLevel = LocationLevel;
		this.LocationName = LocationName;
		this.OrgID = OrgID;
		this.Status = Status;
		this.ShopID = ShopID;
		this.PhoneCode = PhoneCode;
		this.ParentID = ParentID;
	}
	@Generated(hash = 1003161828)
	public LocationTable() {
	}
	public Long getId() {
		return this.id;
	}
	public long getLocationID() {
		return this.LocationID;
	}
	public short getLocationLevel() {
		return this.LocationLevel;
	}
	public String getLocationName() {
		return this.LocationName;
	}
	public long getOrgID() {
		return this.OrgID;
	}
	public long getParentID() {
		return this.ParentID;
	}
	public String getPhoneCode() {
		return this.PhoneCode;
	}
	public long getShopID() {
		return this.ShopID;
	}
	public short getStatus() {
		return this.Status;
	}
	public void setId(Long id) {
		this.id = id;
	}
	public void setLocationID(long LocationID) {
		this.LocationID = LocationID;
	}
	public void setLocationLevel(short LocationLevel) {
		this.LocationLevel = LocationLevel;
	}
	public void setLocationName(String LocationName) {
		this.LocationName = LocationName;
	}
	public void setOrgID(long OrgID) {
		this.OrgID = OrgID;
	}
	public void setParentID(long ParentID) {
		this.ParentID = ParentID;
	}
	public void setPhoneCode(String PhoneCode) {
		this.PhoneCode = PhoneCode;
	}
	public void setShopID(long ShopID) {
		this.ShopID = ShopID;
	}
	public void setStatus(short Status) {
		this.Status = Status;
	}
}
