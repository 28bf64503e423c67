package com.drarizo.db.table;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.Index;

@Entity(indexes = {
        @Index(value = "ProductID", unique = false)
        })
public class DrugBoxTable {
    @Id(autoincrement = true)
    private Long ID;
    public long DrugBoxID;
    public String ProductName;
    public long ProductID;
    public long PersonID;
    public short Status;
    public String Dosage;
    public int RemindHour;
    public int RemindMinute;
    public String RemindContent;
    public short IsRemind;
    public String CreateMan;
    public String Unit;
    @Generated(hash = 355159295)
    public DrugBoxTable(Long ID, long DrugBoxID, String ProductName,
            long ProductID, long PersonID, short Status, String Dosage,
            int RemindHour, int RemindMinute, String RemindContent,
            short IsRemind, String CreateMan, String Unit) {
        this.ID = ID;
        this.DrugBoxID = DrugBoxID;
        this.ProductName = ProductName;
        this.ProductID = ProductID;
        this.PersonID = PersonID;
        this.Status = Status;
        this.Dosage = Dosage;
        this.RemindHour = RemindHour;
        this.RemindMinute = RemindMinute;
        this.RemindContent = RemindContent;
        this.IsRemind = IsRemind;
        this.CreateMan = CreateMan;
        this.Unit = Unit;
    }
    @Generated(hash = 1417455144)
    public DrugBoxTable() {
    }
    public String getCreateMan() {
        return this.CreateMan;
    }
    public String getDosage() {
        return this.Dosage;
    }
    public long getDrugBoxID() {
        return this.DrugBoxID;
    }
    public Long getID() {
        return this.ID;
    }
    public short getIsRemind() {
        return this.IsRemind;
    }
    public long getPersonID() {
        return this.PersonID;
    }
    public long getProductID() {
        return this.ProductID;
    }
    public String getProductName() {
        return this.ProductName;
    }
    public String getRemindContent() {
        return this.RemindContent;
    }
    public int getRemindHour() {
        return this.RemindHour;
    }
    public int getRemindMinute() {
        return this.RemindMinute;
    }
    public short getStatus() {
        return this.Status;
    }
    public String getUnit() {
        return this.Unit;
    }
    public void setCreateMan(String CreateMan) {
        this.CreateMan = CreateMan;
    }
    public void setDosage(String Dosage) {
        this.Dosage = Dosage;
    }
    public void setDrugBoxID(long DrugBoxID) {
        this.DrugBoxID = DrugBoxID;
    }
    public void setID(Long ID) {
        this.ID = ID;
    }
    public void setIsRemind(short IsRemind) {
        this.IsRemind = IsRemind;
    }
    public void setPersonID(long PersonID) {
        this.PersonID = PersonID;
    }
    public void setProductID(long ProductID) {
        this.ProductID = ProductID;
    }
    public void setProductName(String ProductName) {
        this.ProductName = ProductName;
    }
    public void setRemindContent(String RemindContent) {
        this.RemindContent = RemindContent;
    }
    public void setRemindHour(int RemindHour) {
        this.RemindHour = RemindHour;
    }
    public void setRemindMinute(int RemindMinute) {
        this.RemindMinute = RemindMinute;
    }
    public void setStatus(short Status) {
        this.Status = Status;
    }
    public void setUnit(String Unit) {
        this.Unit = Unit;
    }
}
