// Stand-in for SwipeableRecyclerView's swipe-to-dismiss touch listener for RecyclerView rows: a horizontal fling or a drag past a third of the row dismisses it.
package com.github.brnunes.swipeablerecyclerview;

import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

public class SwipeableRecyclerViewTouchListener implements RecyclerView.OnItemTouchListener {

    public interface SwipeListener {
        boolean canSwipeLeft(int position);

        boolean canSwipeRight(int position);

        void onDismissedBySwipeLeft(RecyclerView recyclerView, int[] reverseSortedPositions);

        void onDismissedBySwipeRight(RecyclerView recyclerView, int[] reverseSortedPositions);
    }

    private final RecyclerView list;
    private final SwipeListener callbacks;
    private final int slop;
    private final float flingSpeed;
    private View row;
    private int position;
    private float downX, downY;
    private boolean swiping;

    public SwipeableRecyclerViewTouchListener(RecyclerView recyclerView, SwipeListener callbacks) {
        list = recyclerView;
        this.callbacks = callbacks;
        slop = ViewConfiguration.get(recyclerView.getContext()).getScaledTouchSlop();
        flingSpeed = 1000 * recyclerView.getResources().getDisplayMetrics().density;
    }

    private boolean allowed(float dx) {
        return dx < 0 ? callbacks.canSwipeLeft(position) : callbacks.canSwipeRight(position);
    }

    private boolean track(MotionEvent e) {
        float dx = e.getX() - downX;
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                row = list.findChildViewUnder(e.getX(), e.getY());
                position = row == null ? -1 : list.getChildAdapterPosition(row);
                downX = e.getX();
                downY = e.getY();
                swiping = false;
                return false;
            case MotionEvent.ACTION_MOVE:
                if (row == null || position < 0) return false;
                if (!swiping && Math.abs(dx) > slop && Math.abs(dx) > Math.abs(e.getY() - downY) && allowed(dx)) swiping = true;
                if (swiping) row.setTranslationX(dx);
                return swiping;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (row == null || !swiping) {
                    row = null;
                    return false;
                }
                // Speed is averaged over the whole gesture here, where the library measures it
                // with VelocityTracker.
                float speed = Math.abs(dx) * 1000f / Math.max(1, e.getEventTime() - e.getDownTime());
                boolean dismiss = e.getActionMasked() == MotionEvent.ACTION_UP && allowed(dx)
                        && (Math.abs(dx) > row.getWidth() / 3f || speed > flingSpeed);
                // The row snaps back at once before the callback runs, where the library slides it
                // out and animates the gap closed before reporting the dismissal.
                row.setTranslationX(0);
                row = null;
                swiping = false;
                if (dismiss) {
                    if (dx < 0) callbacks.onDismissedBySwipeLeft(list, new int[]{position});
                    else callbacks.onDismissedBySwipeRight(list, new int[]{position});
                }
                return true;
        }
        return swiping;
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        return track(e);
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
        track(e);
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }
}
