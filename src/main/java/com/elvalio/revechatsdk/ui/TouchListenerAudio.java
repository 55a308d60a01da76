/*
 * Lets the user drag primaryView around with one finger, keeping it inside the bounds of the
 * container view. Every touch goes first to a gesture detector whose tap callbacks only return
 * true, then, while movable, to a drag state machine. DOWN records the start point, MOVE adds the
 * finger delta to a stored position and clamps it, UP clears the state, and POINTER_UP hands the
 * drag to a remaining finger. toggleMovable() switches dragging on or off without detaching the
 * listener.
 */
package com.elvalio.revechatsdk.ui;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.view.GestureDetectorCompat;

public class TouchListenerAudio implements View.OnTouchListener {
    /**
     * aPosX/aPosY are the view position being built up, in the view's parent coordinates.
     * aLastTouchX/Y are the last finger position, and only differences from it are used.
     */
    private float aLastTouchX, aLastTouchY, aPosX, aPosY;
    private static final int INVALID_POINTER_ID = -1;
    private int mActivePointerId = INVALID_POINTER_ID;
    // The activePointer is the one currently moving our object.
    private View primaryView = null;
    private float mContainerX, mContainerY;//container layout's location of Screen(x,y)
    private float mContainerXlimit,mContainerYlimit;//container width and height limit
    private boolean mToogleMovable;
    private final Context mContext;
    GestureDetectorCompat gestureDetector;
    Activity callFrameGUIActivity;
    private float scale;
    private View container=null;
    private static final String TAG = "AudioTouch" ;


    public TouchListenerAudio(Context context, Activity activity, View primaryView, View container) {
        this.primaryView = primaryView;
        this.mToogleMovable = true;//movable by default
        this.mContext = context;
        this.container=container;
        gestureDetector =
                new GestureDetectorCompat(context , new MySingleTapDoubleTapGestureListener());
        this.callFrameGUIActivity = activity;

    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // The detector sees every event, even while dragging is off, so double-tap and
        // confirmed-tap timing stays consistent across toggles.
        gestureDetector.onTouchEvent(event);
        if (mToogleMovable) {
            final int action = event.getAction();
            switch (action & MotionEvent.ACTION_MASK) {

                case MotionEvent.ACTION_DOWN: {
                    mActivePointerId = event.getPointerId(0);

                    final float x = event.getX(mActivePointerId);
                    final float y = event.getY(mActivePointerId);

                    // Remember where we started
                    aLastTouchX = x;
                    aLastTouchY = y;
                    // Zero means "not yet seeded". reset() zeroes these on UP, so the next DOWN
                    // re-reads the view's real position. A view that really sits at 0 just
                    // re-reads 0.
                    if (aPosX == 0) {
                        aPosX = primaryView.getX();
                    }
                    if (aPosY == 0) {
                        aPosY = primaryView.getY();
                    }

                    break;
                }

                case MotionEvent.ACTION_MOVE: {
                    // Find the index of the active pointer and fetch its position
                    final int pointerIndex = event.findPointerIndex(mActivePointerId);
                    final float x = event.getX(pointerIndex);
                    final float y = event.getY(pointerIndex);

                    // Calculate the distance moved
                    final float dx = x - aLastTouchX;
                    final float dy = y - aLastTouchY;
                    //-------------------------------------------------------------------------------
                    aPosX += dx;
                    aPosY += dy;
                    //-------------------------------------------------------------------------------
                    restrictBound();//"Place primaryView inside place" start
                    primaryView.setX(aPosX);
                    primaryView.setY(aPosY);
                    //"Place primaryView inside place" end : when primaryView get xy values out side container Area
                    //-------------------------------------------------------------------------------

                    break;
                }

                case MotionEvent.ACTION_UP: {
                    reset();
                    break;
                }

                // Only the pointer id is cleared, so aPosX/aPosY keep their values and the next
                // DOWN does not re-seed them from the view.
                case MotionEvent.ACTION_CANCEL: {
                    mActivePointerId = INVALID_POINTER_ID;
                    break;
                }

                case MotionEvent.ACTION_POINTER_UP: {
                    // The lifted pointer's index is packed into the action bits. If it was the
                    // drag pointer, the other of the first two pointers takes over and its
                    // position becomes the new delta origin, so the view does not jump.
                    final int pointerIndex = (event.getAction() & MotionEvent.ACTION_POINTER_INDEX_MASK)
                            >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
                    final int pointerId = event.getPointerId(pointerIndex);
                    if (pointerId == mActivePointerId) {
                        // This was our active pointer going up. Choose a new
                        // active pointer and adjust accordingly.
                        final int newPointerIndex = pointerIndex == 0 ? 1 : 0;
                        aLastTouchX = event.getX(newPointerIndex);
                        aLastTouchY = event.getY(newPointerIndex);
                        mActivePointerId = event.getPointerId(newPointerIndex);
                    }
                    break;
                }
            }

        }
        // The listener always consumes the event, even when not movable, so the view keeps getting
        // the rest of the gesture.
        return true;
    }

    private void reset() {
        aPosX = 0;
        aPosY = 0;
        aLastTouchX = 0;
        aLastTouchY = 0;
    }

    private void restrictBound() {
        try {
            // The limits are recomputed on every move so that size changes are picked up. Example:
            // container x=0, width=1080, view width=200 gives an x-limit of 880, so aPosX=900
            // becomes 880. The comparison mixes container.getX() with primaryView's own x, so it
            // holds only when both share a coordinate space. Any exception, such as a null
            // container, is printed and the position is left unclamped.
            mContainerX = container.getX();
            mContainerY = container.getY();
            mContainerXlimit = mContainerX + container.getWidth() - primaryView.getWidth();;
            mContainerYlimit = mContainerY + container.getHeight() - primaryView.getHeight();
            if (aPosX < mContainerX)
                aPosX= mContainerX;
            if (aPosX > mContainerXlimit)
                aPosX = mContainerXlimit;
            if (aPosY < mContainerY)
                aPosY = mContainerY;
            if (aPosY > mContainerYlimit)
                aPosY = mContainerYlimit;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }




    public void toggleMovable() {
        Log.d(TAG, "toggle movable");
        // When off, onTouch still feeds the gesture detector and consumes events, but the view
        // stays put.
        mToogleMovable = !mToogleMovable;
    }

    class MySingleTapDoubleTapGestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onDoubleTap(MotionEvent e) {
            return true;
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            return true;
        }
    }


}
