package com.drarizo.module.cloud;

import android.app.Activity;
import android.view.View;

import com.drarizo.module.mine.MineTestSupport;

/** The cloud screens' tests: the logged-in person of {@link MineTestSupport}, with the real name approved where a screen asks for it. */
public abstract class CloudTestSupport extends MineTestSupport {

    /** The identity card is uploaded and the audit passes, as the real-name screen leaves it. */
    protected void approveRealName() throws Exception {
        post("MobilePerson/UpdatePersonCardUrl?personID=" + personId,
                "{\"CardImageUrl\":\"upload/card/1.png\",\"CardNO\":\"110101199001011234\",\"FullName\":\"Wang Fang\"}");
        post("MobilePerson/AuditRealName?personID=" + personId, "");
    }

    /** KangGuo in the person's wallet: the reward for watching a classroom video to its end. */
    protected void earnKangGuo() throws Exception {
        post("CloudClassroom/GiftWathchKangGuo?cloudClassRoomID=1&personID=" + personId
                + "&timePerViewerReal=600&timePerViewerk=1", "");
    }

    @SuppressWarnings("unchecked")
    protected static <T extends View> T view(Activity screen, int id) {
        return (T) screen.findViewById(id);
    }
}
