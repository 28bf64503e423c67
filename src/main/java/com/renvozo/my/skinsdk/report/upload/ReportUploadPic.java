/*
 * Database row for one picture of a report, stored in table t_pic and linked to its report through
 * reportId. It holds the local file to upload and, once uploaded, the returned URL. That URL is
 * written back to the row so a restarted upload can skip the picture.
 */
package com.renvozo.my.skinsdk.report.upload;

import com.renvozo.my.skinsdk.common.BaseBean;
import com.renvozo.my.skinsdk.database.orm.annotation.PrimaryKey;
import com.renvozo.my.skinsdk.database.orm.annotation.Table;
import com.renvozo.my.skinsdk.database.db.enums.AssignType;

/**
 * 肤质报告图片对象
 */
@Table(value = "t_pic")
public class ReportUploadPic extends BaseBean {

    @PrimaryKey(AssignType.AUTO_INCREMENT)
    private long id;                //自增Id主键
    private String reportId;        //分析Id
    private String key;            //图片类型key
    /**
     * Passed to newPuffBean as the file to upload.
     */
    private String localPath;     //本地路径
    /**
     * When this is non-empty, start counts the picture as done and does not upload it again.
     */
    private String cloudUrl;     //网络路径

    public String getCloudUrl() {
        return cloudUrl;
    }

    public void setCloudUrl(String cloudUrl) {
        this.cloudUrl = cloudUrl;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    /**
     * 与服务器进行对接的分析图片类型key
     */
    public String getKey() {
        return key;
    }

    /**
     * 与服务器进行对接的分析图片类型key
     */
    public void setKey(String key) {
        this.key = key;
    }

    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public String getReportId() {
        return reportId;
    }

    public void setReportId(String reportId) {
        this.reportId = reportId;
    }
}
