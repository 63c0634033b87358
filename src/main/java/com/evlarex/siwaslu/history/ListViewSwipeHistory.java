/*
 * Tells taps from sideways swipes on a ListView and reports them with the row position found at
 * touch down. ACTION_DOWN records the point and row, ACTION_MOVE decides once that a swipe began
 * when the horizontal move passes the touch slop and the vertical move, and ACTION_UP reports the
 * swipe or, if the finger stayed within the slop on the same row, a tap. The fields keep the
 * gesture between events and are reset on up and cancel.
 */
package com.evlarex.siwaslu.history;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ListView;

/**
 * Touch listener of the history lists: a tap on a row reports OnClickListView, and in Single
 * mode a horizontal swipe of a row reports HalfSwipeListView, both with the row's position.
 */
public class ListViewSwipeHistory implements View.OnTouchListener {
    /**
     * Not final; SwipeType must equal this value for swipes to be detected.
     */
    public static int Single = 1;
    public int SwipeType;

    private final ListView listView;
    private final TouchCallbacks callbacks;
    /**
     * Movement in pixels below which a gesture still counts as a tap.
     */
    private final int touchSlop;
    private float downX, downY;
    private int downPosition = ListView.INVALID_POSITION;
    private boolean swiping;

    public ListViewSwipeHistory(ListView listView, TouchCallbacks callbacks, Activity activity) {
        this.listView = listView;
        this.callbacks = callbacks;
        this.touchSlop = ViewConfiguration.get(activity).getScaledTouchSlop();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                downPosition = listView.pointToPosition((int) downX, (int) downY);
                swiping = false;
                // Returns false so the ListView still gets the down and can scroll or press.
                return false;
            case MotionEvent.ACTION_MOVE: {
                float dx = Math.abs(event.getX() - downX);
                // With a slop of 16, a move of 30 across and 10 down starts a swipe; 30 across and
                // 40 down does not and stays with the list's scroll.
                if (!swiping && downPosition != ListView.INVALID_POSITION && SwipeType == Single
                        && dx > touchSlop && dx > Math.abs(event.getY() - downY)) {
                    // The row is being swiped sideways: the list stops its own press or scroll.
                    swiping = true;
                    listView.requestDisallowInterceptTouchEvent(true);
                    // A copy of the event marked ACTION_CANCEL makes the list drop its pending
                    // press, so the swipe does not also select the row.
                    MotionEvent cancel = MotionEvent.obtain(event);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    listView.onTouchEvent(cancel);
                    cancel.recycle();
                }
                // Once swiping, move events are consumed.
                return swiping;
            }
            case MotionEvent.ACTION_UP: {
                int position = downPosition;
                boolean swiped = swiping;
                // State is cleared before any callback, so a callback that starts an activity
                // leaves no old gesture behind.
                downPosition = ListView.INVALID_POSITION;
                swiping = false;
                if (position == ListView.INVALID_POSITION) {
                    return false;
                }
                if (swiped) {
                    callbacks.HalfSwipeListView(position);
                    return true;
                }
                // A tap needs the finger to stay within the slop on both axes and to lift on the
                // same row.
                if (Math.abs(event.getX() - downX) <= touchSlop && Math.abs(event.getY() - downY) <= touchSlop
                        && listView.pointToPosition((int) event.getX(), (int) event.getY()) == position) {
                    callbacks.OnClickListView(position);
                }
                return false;
            }
            // Cancel drops the gesture without any callback.
            case MotionEvent.ACTION_CANCEL:
                downPosition = ListView.INVALID_POSITION;
                swiping = false;
                return false;
            default:
                return false;
        }
    }

    /**
     * This listener calls only HalfSwipeListView and OnClickListView.
     */
    public interface TouchCallbacks {
        void FullSwipeListView(int position);

        void HalfSwipeListView(int position);

        void OnClickListView(int position);

        void LoadDataForScroll(int count);

        void onDismiss(ListView listView, int[] reverseSortedPositions);
    }
}
