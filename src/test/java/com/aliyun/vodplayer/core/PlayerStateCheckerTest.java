/*
 * Checks PlayerStateChecker's table of allowed actions for a new checker, for Started and for
 * Error.
 */
package com.aliyun.vodplayer.core;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.aliyun.vodplayer.media.IAliyunVodPlayer.PlayerState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PlayerStateCheckerTest {

    @Test
    public void allowsOnlyTheActionsOfTheCurrentState() {
        PlayerStateChecker checker = new PlayerStateChecker();
        // A new checker allows Prepare but not Start.
        assertTrue(checker.canDo(PlayerStateChecker.PlayerAction.Prepare));
        assertFalse(checker.canDo(PlayerStateChecker.PlayerAction.Start));

        checker.setPlayerState(PlayerState.Started);
        assertTrue(checker.canDo(PlayerStateChecker.PlayerAction.Pause));
        assertFalse(checker.canDo(PlayerStateChecker.PlayerAction.Prepare));

        // In Error only some actions stay open: ChangeQuality and Stop yes, Seek no, and not even
        // NoLimit.
        checker.setPlayerState(PlayerState.Error);
        assertTrue(checker.canDo(PlayerStateChecker.PlayerAction.ChangeQuality));
        assertFalse(checker.canDo(PlayerStateChecker.PlayerAction.Seek));
        assertFalse(checker.canDo(PlayerStateChecker.PlayerAction.NoLimit));
        assertTrue(checker.canDo(PlayerStateChecker.PlayerAction.Stop));
    }
}
