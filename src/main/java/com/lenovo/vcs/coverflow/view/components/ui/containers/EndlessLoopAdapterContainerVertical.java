package com.lenovo.vcs.coverflow.view.components.ui.containers;

import android.content.Context;
import android.content.res.TypedArray;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.FrameLayout;

import com.lenovo.vcs.coverflow.R;
import com.lenovo.vcs.coverflow.view.components.ui.containers.interfaces.IViewObserver;

import java.util.ArrayList;
import java.util.List;

/**
 * Vertical container over an Adapter: shows the item at the centre position with the items
 * around it above and below, moves by one on up/down keys and, when repeating, wraps round the
 * ends of the adapter. Each item sits in a frame of its own, so one adapter position can be
 * shown more than once when the list is shorter than the screen.
 */
public class EndlessLoopAdapterContainerVertical extends AdapterView<Adapter> {

    /** Told when the centre starts to move away from the given view. */
    public interface CoverChangeListener {
        void onCoverChange(View v);
    }

    private Adapter mAdapter;
    private boolean mShouldRepeat = true;
    private IViewObserver mViewObserver;
    private CoverChangeListener mCoverChangeListener;

    /** Adapter position shown in the centre. */
    protected int mCenterPosition = 0;

    /** Frames from the top one down; the centre one is in the middle. */
    protected final List<FrameLayout> mFrames = new ArrayList<FrameLayout>();

    /**
     * Change and invalidation both refill from the current centre; fill wraps the centre back into
     * range if the count shrank.
     */
    private final DataSetObserver mDataObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            fill();
        }

        @Override
        public void onInvalidated() {
            fill();
        }
    };

    public EndlessLoopAdapterContainerVertical(Context context) {
        super(context);
    }

    public EndlessLoopAdapterContainerVertical(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EndlessLoopAdapterContainerVertical(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.EndlessLoopAdapterContainer);
        mShouldRepeat = a.getBoolean(R.styleable.EndlessLoopAdapterContainer_shouldRepeat, true);
        a.recycle();
    }

    public void setShouldRepeat(boolean shouldRepeat) {
        mShouldRepeat = shouldRepeat;
        fill();
    }

    public void setViewObserver(IViewObserver viewObserver) {
        mViewObserver = viewObserver;
    }

    public void setCoverChangeListener(CoverChangeListener listener) {
        mCoverChangeListener = listener;
    }

    @Override
    public Adapter getAdapter() {
        return mAdapter;
    }

    @Override
    public void setAdapter(Adapter adapter) {
        if (mAdapter != null) {
            // The old adapter is unregistered first, else its changes would keep refilling this
            // view.
            mAdapter.unregisterDataSetObserver(mDataObserver);
        }
        mAdapter = adapter;
        mCenterPosition = 0;
        if (mAdapter != null) {
            mAdapter.registerDataSetObserver(mDataObserver);
        }
        fill();
    }

    @Override
    public View getSelectedView() {
        // Frames come in odd numbers, 2 * side + 1, so size / 2 is the middle one: index 2 of 5.
        return mFrames.isEmpty() ? null : mFrames.get(mFrames.size() / 2);
    }

    @Override
    public void setSelection(int position) {
        // Not checked here; fill wraps it: with 7 items, 9 becomes 2 and -1 becomes 6.
        mCenterPosition = position;
        fill();
    }

    @Override
    public int getSelectedItemPosition() {
        return mCenterPosition;
    }

    private int count() {
        return mAdapter == null ? 0 : mAdapter.getCount();
    }

    /** Number of frames above (and below) the centre one; the subclass knows the geometry. */
    protected int sideCount() {
        return 2;
    }

    /** Adapter position shown at this offset from the centre, or -1 where nothing is shown. */
    protected int positionAt(int offset) {
        int count = count();
        int pos = mCenterPosition + offset;
        if (count == 0) {
            return -1;
        }
        if (mShouldRepeat) {
            // Java's % keeps the dividend's sign (-1 % 5 is -1), so count is added and taken
            // modulo again: centre 0, offset -2, 3 items gives 1.
            return ((pos % count) + count) % count;
        }
        // Without repeating, positions past either end show nothing.
        return pos >= 0 && pos < count ? pos : -1;
    }

    /** Puts the adapter's views for the centre and its neighbours into the frames. */
    protected void fill() {
        int count = count();
        // A centre out of range is wrapped even when repeating is off; with no items it is left as
        // it is.
        if (count > 0 && (mCenterPosition < 0 || mCenterPosition >= count)) {
            mCenterPosition = ((mCenterPosition % count) + count) % count;
        }
        int side = sideCount();
        // A new frame count, set by the subclass's geometry, tears every frame down; the observer
        // hears of each view first, and no view is reused.
        if (mFrames.size() != 2 * side + 1) {
            for (FrameLayout frame : mFrames) {
                if (frame.getChildCount() > 0 && mViewObserver != null) {
                    mViewObserver.onViewRemovedFromParent(frame.getChildAt(0), frame.getId());
                }
            }
            removeAllViewsInLayout();
            mFrames.clear();
        }
        while (mFrames.size() < 2 * side + 1) {
            FrameLayout frame = new FrameLayout(getContext());
            frame.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onFrameClick(v);
                }
            });
            // Keys reach the flow through its screen, so a clickable frame takes no focus.
            frame.setFocusable(false);
            mFrames.add(frame);
            // The InLayout calls skip a layout request per change; one requestLayout follows at
            // the end.
            addViewInLayout(frame, -1, generateDefaultLayoutParams(), true);
        }
        for (int i = 0; i < mFrames.size(); i++) {
            FrameLayout frame = mFrames.get(i);
            int pos = positionAt(i - side);
            View old = frame.getChildCount() > 0 ? frame.getChildAt(0) : null;
            // The old view goes back to the adapter for reuse. pos >= 0 means count > 0, so
            // mAdapter is set here.
            View view = pos < 0 ? null : mAdapter.getView(pos, old, frame);
            // The old view is removed only when the adapter returned another one.
            if (old != null && old != view) {
                frame.removeView(old);
                if (mViewObserver != null) {
                    mViewObserver.onViewRemovedFromParent(old, frame.getId());
                }
            }
            // addView throws if the view still has a parent, so the adapter must not return a view
            // another frame holds.
            if (view != null && view.getParent() != frame) {
                frame.addView(view);
            }
            // The frame keeps the position it shows as its id, for clicks and the observer.
            frame.setId(pos);
            // An empty frame gets id -1 and turns INVISIBLE, keeping its place; onFrameClick
            // ignores it.
            frame.setVisibility(pos < 0 ? INVISIBLE : VISIBLE);
        }
        requestLayout();
        invalidate();
        // Runs after every fill with items: moves, data changes and a new adapter alike.
        if (count > 0) {
            onCenterSettled();
        }
    }

    /** Moves the centre by one item up (-1) or down (+1); without repeating it stops at the ends. */
    protected void move(int step) {
        int count = count();
        int target = mCenterPosition + step;
        // Without repeating, a move past an end does nothing and tells no listener; with repeating
        // the target may leave the range and fill wraps it.
        if (count == 0 || (!mShouldRepeat && (target < 0 || target >= count))) {
            return;
        }
        if (mCoverChangeListener != null) {
            // The listener gets the old centre frame, before the centre changes.
            mCoverChangeListener.onCoverChange(getSelectedView());
        }
        mCenterPosition = target;
        fill();
    }

    /** Called once the centre shows its item; the subclass reports it. */
    protected void onCenterSettled() {
    }

    protected void onFrameClick(View frame) {
        if (frame.getId() >= 0) {
            // The frame's id is the adapter position, and the key for getItemId.
            performItemClick(frame, frame.getId(), mAdapter.getItemId(frame.getId()));
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_UP:
                // Up and down are consumed even when the move stops at an end.
                move(-1);
                return true;
            case KeyEvent.KEYCODE_DPAD_DOWN:
                move(1);
                return true;
            default:
                return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
    }

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        // Frames wrap their content unless the subclass measures them exactly.
        return new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
    }
}
