package org.valrimex.library;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.bluetooth.autoconnect.anybtdevices.R;

/**
 * A ListView whose rows can be reordered by dragging their R.id.grab handle. The dragged row is
 * dimmed while the finger moves; on release the DropListener gets the start and target positions.
 * Touches outside a handle get the normal ListView handling.
 */
public class TouchListView extends ListView {

    /** Told where a dragged row was dropped; from and to are adapter positions. */
    public interface DropListener {
        void onDrop(int from, int to);
    }

    private DropListener dropListener;
    private int dragFrom = INVALID_POSITION;
    private int dragTo = INVALID_POSITION;
    private View dragView;
    private final Rect rect = new Rect();

    public TouchListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDropListener(DropListener listener) {
        this.dropListener = listener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN && startDrag((int) ev.getX(), (int) ev.getY())) {
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (this.dragFrom == INVALID_POSITION) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                updateTarget((int) ev.getY());
                break;
            case MotionEvent.ACTION_UP:
                updateTarget((int) ev.getY());
                int from = this.dragFrom;
                int to = this.dragTo;
                stopDrag();
                if (this.dropListener != null && to != INVALID_POSITION) {
                    this.dropListener.onDrop(from, to);
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                stopDrag();
                break;
            default:
                break;
        }
        return true;
    }

    /** Starts a drag when (x, y) is on the visible grab handle of a row. */
    private boolean startDrag(int x, int y) {
        int position = pointToPosition(x, y);
        if (position == INVALID_POSITION) {
            return false;
        }
        View row = getChildAt(position - getFirstVisiblePosition());
        View grab = row == null ? null : row.findViewById(R.id.grab);
        if (grab == null || !grab.isShown()) {
            return false;
        }
        grab.getDrawingRect(this.rect);
        offsetDescendantRectToMyCoords(grab, this.rect);
        if (!this.rect.contains(x, y)) {
            return false;
        }
        this.dragFrom = position;
        this.dragTo = position;
        this.dragView = row;
        row.setAlpha(0.5f);
        if (getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        return true;
    }

    /** Moves the target to the row under y; above or below the rows it sticks to the end rows. */
    private void updateTarget(int y) {
        int count = getChildCount();
        if (count == 0) {
            return;
        }
        int position = pointToPosition(getWidth() / 2, y);
        if (position == INVALID_POSITION) {
            if (y < getChildAt(0).getTop()) {
                position = getFirstVisiblePosition();
            } else if (y >= getChildAt(count - 1).getBottom()) {
                position = getLastVisiblePosition();
            } else {
                return;
            }
        }
        int last = getAdapter() == null ? -1 : getAdapter().getCount() - 1;
        if (position > last) {
            position = last;
        }
        if (position >= 0) {
            this.dragTo = position;
        }
    }

    private void stopDrag() {
        if (this.dragView != null) {
            this.dragView.setAlpha(1f);
        }
        this.dragView = null;
        this.dragFrom = INVALID_POSITION;
        this.dragTo = INVALID_POSITION;
    }
}
