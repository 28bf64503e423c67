/*
 * Draws bitmaps that fall and spin down the view, driven by a repeating ValueAnimator whose ticks
 * move each item by its speed times the wall-clock time since the previous tick. startRain
 * rebuilds packetCount items and starts the animator, stopRain clears them and cancels it, and
 * pause and resume cancel and restart it while leaving the items in place. onDraw renders each
 * item rotated about its centre. A touch down on an item sends it back above the top edge and
 * reports it to the click listener.
 */
package com.drarizo.common.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.drarizo.R;
import com.drarizo.bean.RedPacket;

import java.util.ArrayList;
import java.util.Random;

public class RedPacketView extends View {

    private Paint paint;
    // 掉落物的数量
    private int packetCount;
    private int packetSize;
    // 旋转速度
    private float rotationSpeed;
    // 下落速度
    private float fallSpeed;
    // 存放所有掉落物的集合
    private ArrayList<RedPacket> packets = new ArrayList<RedPacket>();
    /**
     * Repeats without end once started; only its ticks are used, not its animated value.
     */
    private ValueAnimator animator;
    /**
     * Wall-clock time of the previous tick; startRain and resume set it just before starting the
     * animator.
     */
    private long lastFrameTime;
    private OnRedPacketClickListener clickListener;
    /**
     * Width from the last measure, passed to each new item; 0 until the view has been measured.
     */
    private int viewWidth;

    public interface OnRedPacketClickListener {
        void onRedPacketClick(RedPacket rain); // 被点中的红包
    }

    public RedPacketView(Context context) {
        super(context);
        packetCount = 20;
        packetSize = 20;
        rotationSpeed = 0.5f;
        fallSpeed = 1.2f;
        initPaint();
    }

    public RedPacketView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // Attributes are read by index into the RedPacketStyle array, with the same defaults as
        // the one-argument constructor.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RedPacketStyle);
        packetCount = a.getInt(0, 20);
        packetSize = a.getInt(3, 20);
        rotationSpeed = a.getFloat(2, 0.5f);
        fallSpeed = a.getFloat(1, 1.2f);
        a.recycle();
        initPaint();
    }

    private void recycleRedPackets() {
        // 回收所有原图
        for (RedPacket b : packets) {
            b.recycle();
        }
        packets.clear();
    }

    private void initPaint() {
        paint = new Paint();
        paint.setFilterBitmap(true); // 位图过滤
        paint.setDither(true); // 防抖
        paint.setAntiAlias(true); // 抗锯齿

        animator = ValueAnimator.ofFloat(0.0f, 1.0f);
        setLayerType(View.LAYER_TYPE_HARDWARE, null);
        initAnimator();
    }

    private void initAnimator() {
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                long currentTime = System.currentTimeMillis();
                // Example: ticks 16 ms apart give deltaTime 0.016, so an item with speed 200 moves
                // 3.2 px and one with rotationSpeed 90 turns 1.44 degrees.
                float deltaTime = (currentTime - lastFrameTime) / 1000f;
                lastFrameTime = currentTime;

                for (int i = 0; i < packets.size(); i++) {
                    // 根据距上一帧的时间更新红包位置和旋转量
                    RedPacket packet = packets.get(i);
                    packet.y += packet.speed * deltaTime;
                    // Past the bottom, an item restarts just above the top edge, so the number of
                    // falling items stays constant.
                    if (packet.y > getHeight()) {
                        packet.y = 0 - packet.height;
                    }
                    // 旋转量更新
                    packet.rotation += packet.rotationSpeed * deltaTime;
                }
                // 重绘
                invalidate();
            }
        });
        animator.setRepeatCount(ValueAnimator.INFINITE); // 无限循环
        animator.setInterpolator(new LinearInterpolator()); // 匀速插值
        // With infinite repeats this only sets the cycle length; movement depends on elapsed time,
        // not on this value.
        animator.setDuration(100); // 循环周期
    }

    // 开始下雨
    public void startRain() {
        // 确保之前的状态被清除
        recycleRedPackets();
        // Recycling first keeps the total at packetCount when startRain is called again.
        setRedpacketCount(packetCount);
        // 播放动画
        lastFrameTime = System.currentTimeMillis();
        animator.start();
    }

    // 停止下雨，
    public void stopRain() {
        // 清除所有红包
        recycleRedPackets();
        //刷新所有红包，再次清屏
        invalidate();
        //停止动画
        animator.cancel();
    }

    /**
     * Each item is shifted so its centre sits at the origin, rotated, then moved to x, y plus half
     * its size, which spins it about its own centre.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        for (int i = 0; i < packets.size(); i++) {
            RedPacket rain = packets.get(i);
            // 图片变换矩阵
            Matrix matrix = new Matrix();
            // 平移到负半值（移动方法调用累加，顺序执行）
            matrix.setTranslate(-rain.width / 2, -rain.height / 2);
            // 旋转
            matrix.postRotate(rain.rotation);
            // 再平移回正半值
            matrix.postTranslate(rain.width / 2 + rain.x, rain.height / 2 + rain.y);
            canvas.drawBitmap(rain.bitmap, matrix, paint);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        viewWidth = getMeasuredWidth();
    }

    // 监听触摸事件，检测落点和红包的位置
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only ACTION_DOWN is hit-tested; returning true for every action keeps the rest of the
        // gesture coming to this view.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            RedPacket rain = findPacketAt(event.getX(), event.getY());
            if (rain != null) {
                rain.y = 0 - rain.height;//点中效果
                if (clickListener != null)
                    clickListener.onRedPacketClick(rain);
            }
        }
        return true;
    }

    public void setOnRedPacketClickListener(OnRedPacketClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * 对外暴露的 添加红包 的方法
     *
     * @param count 要添加的红包个数
     */
    public void setRedpacketCount(int count) {
        // Without images no item is added.
        if (bitmapResIds == null || bitmapResIds.length == 0) {
            return;
        }

        Random random = new Random();
        RedPacket raindrop = null;
        // 按照数量生成红包
        for (int i = 0; i < count; i++) {

            // nextInt(4) picks one of the four entries in bitmapResIds, so the array must keep at
            // least four ids.
            int id = random.nextInt(4);

            // Each item decodes its own bitmap from resources.
            Bitmap beforeBitmap = BitmapFactory.decodeResource(getResources(), bitmapResIds[id]);
            raindrop = new RedPacket(getContext(), beforeBitmap, packetSize, fallSpeed, rotationSpeed, viewWidth);

            packets.add(raindrop);
        }
    }

    /**
     * 几个原始红包
     */
    private int[] bitmapResIds = {
            R.mipmap.img_red_packet,
            R.mipmap.img_red_packet_1,
            R.mipmap.img_red_packet_2,
            R.mipmap.img_red_packet_3,

    };

    /**
     * resume resets lastFrameTime, so the first tick after a pause does not count the paused
     * time.
     */
    public void resume() {
        lastFrameTime = System.currentTimeMillis();
        animator.start();
    }

    /**
     * Items keep their positions, and resume continues from them.
     */
    public void pause() {
        animator.cancel();
    }

    // 找出最上层下落物
    private RedPacket findPacketAt(float x, float y) {
        // Scanning from the end tests the last drawn, topmost item first.
        for (int i = packets.size() - 1; i >= 0; i--) {
            if (packets.get(i).isContains(x, y))
                return packets.get(i);
        }
        return null;
    }
}
