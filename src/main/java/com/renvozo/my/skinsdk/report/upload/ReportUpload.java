/*
 * Database row for one skin report waiting to be sent, stored in table t_report. Its reportId ties
 * it to its ReportUploadPic rows, and SkinUploadTaskManager deletes it together with them once the
 * server accepts the report.
 */
package com.renvozo.my.skinsdk.report.upload;

import com.renvozo.my.skinsdk.common.BaseBean;
import com.renvozo.my.skinsdk.database.orm.annotation.PrimaryKey;
import com.renvozo.my.skinsdk.database.orm.annotation.Table;
import com.renvozo.my.skinsdk.database.db.enums.AssignType;

/**
 * 肤质报告对象
 */
@Table(value = "t_report")
public class ReportUpload extends BaseBean {

    @PrimaryKey(AssignType.AUTO_INCREMENT)
    private long id;                //自增Id主键
    /**
     * Serves both as the lookup value for the report's pictures on restart and as the report id
     * sent to the server.
     */
    private String reportId;        //分析id
    private String uid;             //用户uid


    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getReportId() {
        return reportId;
    }

    public void setReportId(String reportId) {
        this.reportId = reportId;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
