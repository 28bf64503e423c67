package com.renvozo.library.camera.node.listener;

import android.graphics.PointF;
import android.view.MotionEvent;

import com.renvozo.library.camera.node.listener.types.Base;
import com.renvozo.library.camera.node.listener.types.Event;

/**
 * Both Event and Base, so addNode files implementations in cameraNodes. Flings have a general
 * callback plus one for each direction, and most callbacks return a boolean while onShowPress and
 * onZoom return nothing.
 */
public abstract interface GestureListener extends Event, Base
{
  public abstract boolean isGestureEnabled();
  
  public abstract void onZoom(float paramFloat);
  
  public abstract void onTouchMove(MotionEvent paramMotionEvent1, MotionEvent paramMotionEvent2, boolean paramBoolean);
  
  public abstract void onGestureEnd();
  
  public abstract void onCancel(PointF paramPointF, MotionEvent paramMotionEvent);
  
  public abstract boolean onDoubleTap(MotionEvent paramMotionEvent1, MotionEvent paramMotionEvent2, MotionEvent paramMotionEvent3);
  
  public abstract boolean onDown(MotionEvent paramMotionEvent);

  public abstract boolean onFling(MotionEvent paramMotionEvent1, MotionEvent paramMotionEvent2, float paramFloat1, float paramFloat2);

  public abstract boolean onFlingFromRightToLeft(MotionEvent paramMotionEvent1, MotionEvent paramMotionEvent2, float paramFloat1, float paramFloat2);

  public abstract boolean onFlingFromLeftToRight(MotionEvent paramMotionEvent1, MotionEvent paramMotionEvent2, float paramFloat1, float paramFloat2);

  public abstract boolean onFlingFromBottomToTop(MotionEvent paramMotionEvent1, MotionEvent paramMotionEvent2, float paramFloat1, float paramFloat2);

  public abstract boolean onFlingFromTopToBottom(MotionEvent paramMotionEvent1, MotionEvent paramMotionEvent2, float paramFloat1, float paramFloat2);
  
  public abstract boolean onLongPress(MotionEvent paramMotionEvent);
  
  public abstract boolean onLongPressUp(MotionEvent paramMotionEvent);
  
  public abstract boolean onMajorFingerDown(MotionEvent paramMotionEvent);
  
  public abstract boolean onMajorFingerUp(MotionEvent paramMotionEvent);
  
  public abstract boolean onMajorScroll(MotionEvent paramMotionEvent1, MotionEvent paramMotionEvent2, float paramFloat1, float paramFloat2);
  
  public abstract boolean onMinorFingerDown(MotionEvent paramMotionEvent);
  
  public abstract boolean onMinorFingerUp(MotionEvent paramMotionEvent);
  
  public abstract boolean onScroll(MotionEvent paramMotionEvent1, MotionEvent paramMotionEvent2, float paramFloat1, float paramFloat2);
  
  public abstract void onShowPress(MotionEvent paramMotionEvent);
  
  public abstract boolean onTap(MotionEvent paramMotionEvent1, MotionEvent paramMotionEvent2);
  
  public abstract boolean onTouchEvent(MotionEvent paramMotionEvent);
}
