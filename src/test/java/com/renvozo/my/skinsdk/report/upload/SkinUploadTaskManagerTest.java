/*
 * Queues one report with one picture for upload under uid u1, then waits for two things in turn:
 * that DetectStatusChecker marks u1 as detected, and that both the report table and its picture
 * table in the database are empty. Each test starts its own server on a free port and puts its
 * base URL into ApiHelper's server-URL property, clearing it again afterwards.
 */
package com.renvozo.my.skinsdk.report.upload;

import static org.junit.Assert.assertTrue;

import com.renvozo.my.skinsdk.core.ApiHelper;
import com.renvozo.my.skinsdk.database.DatabaseHelper;
import com.renvozo.my.skinsdk.report.DetectStatusChecker;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import backend.BackendServer;

/** A report is stored until the server has it, then removed, so the next start has nothing left to send again. */
@RunWith(RobolectricTestRunner.class)
public class SkinUploadTaskManagerTest {
    private BackendServer server;

    @Before
    public void startServer() throws Exception {
        server = BackendServer.start(0);
        System.setProperty(ApiHelper.SERVER_URL_PROPERTY, server.getBaseUrl());
    }

    @After
    public void stopServer() {
        server.stop();
        // Clearing the property keeps a later test from reaching this stopped server.
        System.clearProperty(ApiHelper.SERVER_URL_PROPERTY);
    }

    @Test
    public void uploadedReportIsNotLeftForTheNextStart() throws Exception {
        ReportUploadPic pic = new ReportUploadPic();
        pic.setReportId("r1");
        pic.setKey("ori_pic");
        pic.setLocalPath("/sdcard/ori.jpg");
        // The picture's cloud URL lies on this test's own server.
        pic.setCloudUrl(server.getBaseUrl() + "files/ori.jpg");
        List<ReportUploadPic> pics = new ArrayList<>();
        pics.add(pic);

        SkinUploadTaskManager.getInstance().postUpload("r1", "u1", pics);
        // The upload runs off the test thread, so this polls up to 100 times at 50 ms, about 5
        // seconds, before the assertion below.
        for (int i = 0; i < 100 && !DetectStatusChecker.isUserDetected("u1"); i++) {
            Thread.sleep(50);
        }
        assertTrue(DetectStatusChecker.isUserDetected("u1"));
        // Emptying the tables can come after the detected flag, so a second wait of up to 40
        // polls, about 2 seconds, runs before both tables are checked.
        for (int i = 0; i < 40 && !DatabaseHelper.getInstance().getQueryAll(ReportUpload.class).isEmpty(); i++) {
            Thread.sleep(50);
        }
        assertTrue(DatabaseHelper.getInstance().getQueryAll(ReportUpload.class).isEmpty());
        assertTrue(DatabaseHelper.getInstance().getQueryAll(ReportUploadPic.class).isEmpty());
    }
}
