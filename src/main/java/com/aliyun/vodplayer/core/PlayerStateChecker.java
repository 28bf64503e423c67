/*
 * Tracks the player's current state and decides whether a requested action is allowed from it. It
 * logs a warning when an action is refused and a debug line when it is allowed. The state starts
 * at Idle and changes only through the package-private setPlayerState. Code in this package must
 * therefore call it after every transition, or canDo will judge actions against a stale state.
 */
package com.aliyun.vodplayer.core;

import com.alivc.player.VcPlayerLog;
import com.aliyun.vodplayer.media.IAliyunVodPlayer.PlayerState;

public class PlayerStateChecker {
    private static final String TAG = "PlayerStateChecker";

    private PlayerState mPlayerState = PlayerState.Idle;

    /**
     * Each action maps to a fixed set of allowed states. For example, a Started player cannot take
     * Prepare until it reaches a state such as Stopped or Completed.
     */
    public boolean canDo(PlayerAction action) {
        boolean res = false;
        if (action == PlayerAction.Prepare) {
            res = (mPlayerState == PlayerState.Idle || mPlayerState == PlayerState.Stopped
                    || mPlayerState == PlayerState.Replay || mPlayerState == PlayerState.ChangeQuality
                    || mPlayerState == PlayerState.Completed || mPlayerState == PlayerState.SeekLive);
        } else if (action == PlayerAction.Start) {
            res = (mPlayerState == PlayerState.Prepared || mPlayerState == PlayerState.Paused
                    || mPlayerState == PlayerState.Started);
        } else if (action == PlayerAction.Seek) {
            res = (mPlayerState == PlayerState.Started || mPlayerState == PlayerState.Paused
                    || mPlayerState == PlayerState.Prepared);
        } else if (action == PlayerAction.ChangeQuality) {
            res = (mPlayerState == PlayerState.Prepared || mPlayerState == PlayerState.Started
                    || mPlayerState == PlayerState.Paused || mPlayerState == PlayerState.Stopped
                    || mPlayerState == PlayerState.Error);
        } else if (action == PlayerAction.Pause) {
            // Pause is allowed only from Started, so pausing an already Paused player is refused.
            res = (mPlayerState == PlayerState.Started);
        } else if (action == PlayerAction.Stop || action == PlayerAction.Release
                || (action == PlayerAction.NoLimit && mPlayerState != PlayerState.Error)) {
            res = true;
        }

        // An action with no matching branch, such as NoLimit while in Error, leaves res false and
        // is logged as refused.
        if (!res) {
            VcPlayerLog.w(TAG, "播放器无法在" + mPlayerState + "状态下进行" + action + "的操作");
        } else {
            VcPlayerLog.d(TAG, "播放器进行" + action);
        }

        return res;
    }

    public PlayerState getPlayerState() {
        return mPlayerState;
    }

    /**
     * Not public, so only same-package code can move the state machine.
     */
    void setPlayerState(PlayerState state) {
        this.mPlayerState = state;
        VcPlayerLog.d(TAG, "播放器状态" + mPlayerState);
    }

    //播放器动作
    enum PlayerAction {
        //准备
        Prepare,
        //开始
        Start,
        //暂停
        Pause,
        //释放
        Release,
        //停止
        Stop,
        //seek到
        Seek,
        //切换清晰度
        ChangeQuality,
        //没有限制
        NoLimit,
    }
}
