/*
 * Builds the player's more menu in code, top to bottom: download, screen cast and barrage buttons,
 * a row of four speeds, a brightness bar and a volume bar. The constructor sets the first checked
 * speed and both bars from an AliyunShowMoreValue. Each control's listener is set later through
 * its setter, so setting these first values fires no callback. The seek bar listeners go through
 * one adapter, which passes the three platform callbacks on to the simpler interface.
 */
package com.drarizo.player.more;

import android.content.Context;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;

import com.drarizo.R;

/**
 * The player's more menu: download, screen cast and barrage buttons, the speed choice, and the
 * brightness and volume bars.
 */
public class ShowMoreView extends LinearLayout {

    public interface OnDownloadButtonClickListener {
        void onDownloadClick();
    }

    public interface OnScreenCastButtonClickListener {
        void onScreenCastClick();
    }

    public interface OnBarrageButtonClickListener {
        void onBarrageClick();
    }

    /**
     * Receives the group and the checked button's id, which is one of the four fixed speed ids.
     */
    public interface OnSpeedCheckedChangedListener {
        void onSpeedChanged(RadioGroup group, int checkedId);
    }

    /**
     * Mirrors the platform's seek bar callbacks one for one.
     */
    public interface OnSeekChangeListener {
        void onStart(SeekBar seekBar);

        void onProgress(SeekBar seekBar, int progress, boolean fromUser);

        void onStop(SeekBar seekBar);
    }

    /**
     * The brightness and volume listeners add no methods. They exist so that each bar's setter
     * takes its own type.
     */
    public interface OnLightSeekChangeListener extends OnSeekChangeListener {
    }

    public interface OnVoiceSeekChangeListener extends OnSeekChangeListener {
    }

    private final Button downloadButton;
    private final Button screenCastButton;
    private final Button barrageButton;
    private final RadioGroup speedGroup;
    private final SeekBar lightSeekBar;
    private final SeekBar voiceSeekBar;

    /**
     * moreValue must not be null. Its speed, brightness and volume are read right away.
     */
    public ShowMoreView(Context context, AliyunShowMoreValue moreValue) {
        super(context);
        setOrientation(VERTICAL);
        downloadButton = addButton(context, R.string.alivc_more_download);
        screenCastButton = addButton(context, R.string.alivc_more_screen_cast);
        barrageButton = addButton(context, R.string.alivc_more_barrage);
        speedGroup = new RadioGroup(context);
        speedGroup.setOrientation(HORIZONTAL);
        // Fixed resource ids let speedId pick the button to check, and tell a listener which speed
        // was chosen.
        addSpeed(context, R.id.rb_speed_normal, "1.0X");
        addSpeed(context, R.id.rb_speed_onequartern, "1.25X");
        addSpeed(context, R.id.rb_speed_onehalf, "1.5X");
        addSpeed(context, R.id.rb_speed_twice, "2.0X");
        // No listener is attached yet, so checking here reports nothing.
        speedGroup.check(speedId(moreValue.getSpeed()));
        addView(speedGroup);
        // The order of these two calls puts brightness above volume.
        lightSeekBar = addSeekBar(context, moreValue.getScreenBrightness());
        voiceSeekBar = addSeekBar(context, moreValue.getVolume());
    }

    private Button addButton(Context context, int textId) {
        Button button = new Button(context);
        button.setText(textId);
        addView(button);
        return button;
    }

    private void addSpeed(Context context, int id, String text) {
        RadioButton button = new RadioButton(context);
        button.setId(id);
        button.setText(text);
        speedGroup.addView(button);
    }

    /**
     * Both bars run from 0 to 100. A starting value outside that range is clamped by the platform
     * to the nearest end.
     */
    private SeekBar addSeekBar(Context context, int progress) {
        SeekBar seekBar = new SeekBar(context);
        seekBar.setMax(100);
        seekBar.setProgress(progress);
        addView(seekBar);
        return seekBar;
    }

    /**
     * A null speed and One both map to the 1.0X button.
     */
    private static int speedId(SpeedValue speed) {
        if (speed == SpeedValue.OneQuartern) {
            return R.id.rb_speed_onequartern;
        } else if (speed == SpeedValue.OneHalf) {
            return R.id.rb_speed_onehalf;
        } else if (speed == SpeedValue.Twice) {
            return R.id.rb_speed_twice;
        }
        return R.id.rb_speed_normal;
    }

    /**
     * The listener must not be null, because the click calls it without a check.
     */
    public void setOnDownloadButtonClickListener(OnDownloadButtonClickListener listener) {
        downloadButton.setOnClickListener(v -> listener.onDownloadClick());
    }

    public void setOnScreenCastButtonClickListener(OnScreenCastButtonClickListener listener) {
        screenCastButton.setOnClickListener(v -> listener.onScreenCastClick());
    }

    public void setOnBarrageButtonClickListener(OnBarrageButtonClickListener listener) {
        barrageButton.setOnClickListener(v -> listener.onBarrageClick());
    }

    public void setOnSpeedCheckedChangedListener(OnSpeedCheckedChangedListener listener) {
        speedGroup.setOnCheckedChangeListener(listener::onSpeedChanged);
    }

    public void setOnLightSeekChangeListener(OnLightSeekChangeListener listener) {
        lightSeekBar.setOnSeekBarChangeListener(seekBarListener(listener));
    }

    public void setOnVoiceSeekChangeListener(OnVoiceSeekChangeListener listener) {
        voiceSeekBar.setOnSeekBarChangeListener(seekBarListener(listener));
    }

    /**
     * Wraps the listener so that both bars share one bridge to the platform callbacks.
     */
    private static SeekBar.OnSeekBarChangeListener seekBarListener(OnSeekChangeListener listener) {
        return new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                listener.onProgress(seekBar, progress, fromUser);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                listener.onStart(seekBar);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                listener.onStop(seekBar);
            }
        };
    }
}
