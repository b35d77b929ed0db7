package com.lenovo.vcs.coverflow.view.components.ui.containers;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.lenovo.vcs.coverflow.R;
import com.lenovo.vcs.coverflow.view.components.general.ScaleMode;
import com.lenovo.vcs.coverflow.view.components.ui.containers.interfaces.ILightFrame;

/**
 * Vertical cover flow: covers of a fixed size are stacked from the middle of the view up and
 * down, one spacing (a fraction of the cover height) apart; the centre cover is drawn on top,
 * scaled and lit (ILightFrame.showLight), the others are unlit and may be faded.
 */
public class FeatureCoverFlowVertical extends EndlessLoopAdapterContainerVertical {

    /** Told when a cover has come to the centre, and when the centre cover is clicked. */
    public interface ItemOnFrontCenterListener {
        void onFrontCenter(View v, float scale);

        void onCenterItemClick(View v);
    }

    /** Told the centre position and the item count whenever the centre changes. */
    public interface ProgressListener {
        void onProgressChange(int pos, int total);
    }

    private int mCoverWidth;
    private int mCoverHeight;
    private float mSpacing;
    private float mMaxScaleFactor;
    private ScaleMode mScaleMode = ScaleMode.SCALE_ONLYCENTER;
    private boolean mWithAlpha = false;
    /**
     * On a 0 to 255 scale; 0xFF leaves the side covers opaque even with alpha on.
     */
    private int mMinCoverAlpha = 0xFF;
    private ItemOnFrontCenterListener mItemOnFrontCenterListener;
    private ProgressListener mProgressListener;

    public FeatureCoverFlowVertical(Context context) {
        this(context, null);
    }

    public FeatureCoverFlowVertical(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FeatureCoverFlowVertical(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.FeatureCoverFlow);
        // A size of 0 makes the covers as wide or high as the view (see onMeasure).
        mCoverWidth = a.getDimensionPixelSize(R.styleable.FeatureCoverFlow_coverWidth, 0);
        mCoverHeight = a.getDimensionPixelSize(R.styleable.FeatureCoverFlow_coverHeight, 0);
        // Spacing 1.0 puts covers one cover height apart, edge to edge.
        mSpacing = a.getFloat(R.styleable.FeatureCoverFlow_spacing, 1.0f);
        mMaxScaleFactor = a.getFloat(R.styleable.FeatureCoverFlow_maxScaleFactor, 1.0f);
        a.recycle();
        // Without this getChildDrawingOrder is never asked.
        setChildrenDrawingOrderEnabled(true);
    }

    public void setCoverWidth(int coverWidth) {
        mCoverWidth = coverWidth;
        // Width only affects measuring, so a new layout is enough; height and spacing change the
        // frame count, so they refill.
        requestLayout();
    }

    public void setCoverHeight(int coverHeight) {
        mCoverHeight = coverHeight;
        fill();
    }

    public void setSpacing(float spacing) {
        mSpacing = spacing;
        fill();
    }

    public void setMaxScaleFactor(float maxScaleFactor) {
        mMaxScaleFactor = maxScaleFactor;
        requestLayout();
    }

    public void setScaleMode(ScaleMode scaleMode) {
        mScaleMode = scaleMode;
        requestLayout();
    }

    public void setWithAlpha(boolean withAlpha) {
        mWithAlpha = withAlpha;
        requestLayout();
    }

    public void setMinCoverAlpha(int minCoverAlpha) {
        mMinCoverAlpha = minCoverAlpha;
        requestLayout();
    }

    // This flow neither rotates nor mirrors its covers and moves only by keys, so it takes these
    // settings without effect.
    public void setHasRotation(boolean hasRotation) {
    }

    public void setCenterHasReflection(boolean centerHasReflection) {
    }

    public void setReflectionGap(int reflectionGap) {
    }

    public void setReflectionHeight(float reflectionHeight) {
    }

    public void setReflectionOpacity(int reflectionOpacity) {
    }

    public void setAdjustPositionMultiplier(float adjustPositionMultiplier) {
    }

    public void setAdjustPositionThreshold(float adjustPositionThreshold) {
    }

    public void setItemOnFrontCenterListener(ItemOnFrontCenterListener listener) {
        mItemOnFrontCenterListener = listener;
    }

    public void setProgressListener(ProgressListener listener) {
        mProgressListener = listener;
    }

    private float step() {
        // At least 1 px, so sideCount never divides by zero. Height 200 and spacing 0.6 give 120
        // px between covers.
        return Math.max(1, mCoverHeight * mSpacing);
    }

    @Override
    protected int sideCount() {
        // Enough covers to reach each edge: height 700 and step 120 give ceil(2.92) = 3, so 7
        // frames. Before the first layout the height is 0 and 1 is used.
        return Math.max(1, (int) Math.ceil(getHeight() / 2f / step()));
    }

    private float centerScale() {
        // Only SCALE_NOZOOM turns zoom off; every other mode scales the centre by mMaxScaleFactor.
        return mScaleMode == ScaleMode.SCALE_NOZOOM ? 1.0f : mMaxScaleFactor;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        int height = getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);
        setMeasuredDimension(width, height);
        // Frames are measured exactly at cover size, or at the view's size where the cover size is
        // 0.
        int w = MeasureSpec.makeMeasureSpec(mCoverWidth > 0 ? mCoverWidth : width, MeasureSpec.EXACTLY);
        int h = MeasureSpec.makeMeasureSpec(mCoverHeight > 0 ? mCoverHeight : height, MeasureSpec.EXACTLY);
        for (View frame : mFrames) {
            frame.measure(w, h);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The number of covers that fit depends on the height.
        post(new Runnable() {
            @Override
            public void run() {
                fill();
            }
        });
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // Taken from the frames as last filled, so it matches their count.
        int side = mFrames.size() / 2;
        for (int i = 0; i < mFrames.size(); i++) {
            View frame = mFrames.get(i);
            int w = frame.getMeasuredWidth();
            int h = frame.getMeasuredHeight();
            int x = (right - left - w) / 2;
            // Height 700, cover 200 and step 120 put the frame above the centre at 250 - 120 =
            // 130.
            int y = (int) ((bottom - top - h) / 2 + (i - side) * step());
            frame.layout(x, y, x + w, y + h);
            // Scaling leaves the layout box as it is and grows around the pivot, by default the
            // view's centre.
            float scale = i == side ? centerScale() : 1.0f;
            frame.setScaleX(scale);
            frame.setScaleY(scale);
            // Fading, when on, skips the centre cover.
            frame.setAlpha(i == side || !mWithAlpha ? 1.0f : mMinCoverAlpha / 255f);
        }
    }

    /**
     * From the top down to the centre, then from the bottom up to it, the centre last: nearer
     * covers are drawn over farther ones.
     */
    @Override
    protected int getChildDrawingOrder(int childCount, int i) {
        int center = childCount / 2;
        // With 5 children the order is 0, 1, 4, 3, 2: top two, bottom, next-bottom, centre last.
        return i < center ? i : (i == childCount - 1 ? center : childCount - 1 - (i - center));
    }

    @Override
    protected void onCenterSettled() {
        View center = getSelectedView();
        for (FrameLayout frame : mFrames) {
            // Only children that are ILightFrame are lit or unlit; others are left as they are.
            if (frame.getChildCount() > 0 && frame.getChildAt(0) instanceof ILightFrame) {
                ILightFrame light = (ILightFrame) frame.getChildAt(0);
                if (frame == center) {
                    light.showLight();
                } else {
                    light.hiddenLight();
                }
            }
        }
        if (mItemOnFrontCenterListener != null) {
            mItemOnFrontCenterListener.onFrontCenter(center, centerScale());
        }
        if (mProgressListener != null) {
            // Called only when the adapter has items, so getAdapter is not null here.
            mProgressListener.onProgressChange(mCenterPosition, getAdapter().getCount());
        }
    }

    @Override
    protected void onFrameClick(View frame) {
        // The centre click reaches this listener first; the item click below follows for every
        // frame with a position.
        if (frame == getSelectedView() && mItemOnFrontCenterListener != null) {
            mItemOnFrontCenterListener.onCenterItemClick(frame);
        }
        super.onFrameClick(frame);
    }
}
