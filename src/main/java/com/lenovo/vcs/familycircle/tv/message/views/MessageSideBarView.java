/*
 * Draws a vertical scroll bar along the right edge, between the top and bottom margins. It is
 * split into one segment per message and has rounded caps at both ends. The segment at mChoose
 * gets the slider colour and its own caps, and the day and time from setTime are centred across
 * the view in the middle of that segment. setListSize and setPosition redraw at once, but setTime
 * only stores text for the next draw.
 */
package com.lenovo.vcs.familycircle.tv.message.views;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;

import com.lenovo.vcs.familycircle.tv.R;
import com.lenovo.vcs.familycircle.tv.utils.DayUtils;

public class MessageSideBarView extends View {

	/** the width of seekvar */
	private int seekvar_width = 5;
	/** the size of message */
	public int mListSize = 0;
	/** the choose item */
	private int mChoose = -1;
	/** Paint */
	private Paint mPaint = new Paint();
	private Paint mPaintText = new Paint();
	/** text  size */
	private float mTextSize = 18;
	/** text day margin */
	private float mTextMargin = 17;
	/** seekbar margin top */
	private float mMargin_top;
	/** seekbar margin bottom */
	private float mMargin_bottom;
	private float mDensity;
	private String mDay;
	private String mTime;
	/** context */
	private Context mContext;

	public MessageSideBarView(Context context) {
		super(context);
		mContext = context;
		getInfo();
	}

	public MessageSideBarView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		getInfo();
	}

	public MessageSideBarView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mContext = context;
		getInfo();
	}
	
	/**
	 * All sizes come from dimension resources in pixels and override the field defaults.
	 */
	private void getInfo() {
		DisplayMetrics dm = new DisplayMetrics();
		mDensity = getResources().getDisplayMetrics().density;
		
		Resources r = getResources();
		seekvar_width = r.getDimensionPixelSize(R.dimen.message_seekbar_width1);
		mMargin_bottom = r.getDimensionPixelSize(R.dimen.message_seekbar_margin_bottom);
		mMargin_top = r.getDimensionPixelSize(R.dimen.message_seekbar_margin_top);
		mTextSize = r.getDimensionPixelSize(R.dimen.message_seekbar_textSize);
		mTextMargin = r.getDimensionPixelSize(R.dimen.message_seekbar_textMargin);
	}
	
	/**
	 * set The list size
	 * @param listSize
	 */
    public void setListSize(int listSize) {
        mListSize = listSize;
        invalidate();
    }

    public int getListSize() {
        return mListSize;
    }

    /**
     * Picks the day label: resource strings for today and yesterday, a full date for other years,
     * and otherwise month and day joined with the localized suffixes.
     */
    public void setTime(long time) {
		if (DayUtils.isToday(time)) {
			mDay = mContext.getString(R.string.string_message_day_today);
		} else if (DayUtils.isYestoday(time)) {
			mDay = mContext.getString(R.string.string_message_day_yestoday);
		} else if (!DayUtils.isThisYear(time)) {
			mDay = DayUtils.toDateOnlyYMD(time);
		} else {
			mDay = DayUtils.toDateOnlyM(time)
					+ mContext.getString(R.string.string_message_day_month)
					+ DayUtils.toDateOnlyD(time)
					+ mContext.getString(R.string.string_message_day_day);
		}
    	mTime = DayUtils.toDateOnlyHM(time);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int height = (int) (this.getHeight() - mMargin_top - mMargin_bottom);
        int width = this.getWidth();
        
        mPaint.setColor(mContext.getResources().getColor (R.color.color_message_scroll));
        // just draw a rect which is for mListSize == 0
        if (mListSize == 0) {
            canvas.drawRect(width - seekvar_width, mMargin_top, width, getHeight() - mMargin_bottom, mPaint);
        } else {
            // height and mListSize are ints, so the share is truncated. For example, 400 px over 3
            // messages gives 133 px each, and the bar then ends 399 px below the top margin.
            float singleHeight = height / mListSize;
            
            // Each cap oval is the bar width wide and twice that tall, centred on one end of the
            // bar. Sweeping 0 to 180 fills its lower half below the bottom end, and 0 to -180
            // fills its upper half above the top end.
            RectF rf1 = new RectF(width - seekvar_width, mMargin_top + mListSize * singleHeight - seekvar_width, width, mMargin_top + mListSize * singleHeight + seekvar_width);
            RectF rf2 = new RectF(width - seekvar_width, mMargin_top - seekvar_width, width, mMargin_top + seekvar_width);
            canvas.drawArc(rf1, 0, 180, false, mPaint);
            canvas.drawArc(rf2, 0, -180, false, mPaint);
            // draw big Item
            for (int i = 0; i < mListSize; i++) {
            	mPaint.setColor(mContext.getResources().getColor(
						R.color.color_message_scroll));

				// draw text
				mPaintText.setColor(mContext.getResources().getColor(
						R.color.color_message_scroll_time));
				mPaintText.setTypeface(Typeface.DEFAULT_BOLD);
				mPaintText.setAntiAlias(true);
				mPaintText.setTextSize(mTextSize);
				// Both texts are measured for every segment, so setTime must be called before any
				// draw with a non-zero list size.
				float xPosDay = width/2
						- mPaintText.measureText(mDay) / 2;
				float xPosTime = width/2
						- mPaintText.measureText(mTime) / 2;
				float yPos = i * singleHeight;
				// With mChoose at -1 (its start value), or at any index outside the list, nothing
				// is highlighted and no text is shown.
				if(i == mChoose){
					mPaint.setColor(mContext.getResources().getColor(R.color.color_message_scroll_slider));
					mPaint.setFakeBoldText(true);
					canvas.drawText(mDay, xPosDay,
							mMargin_top + yPos + singleHeight / 2, mPaintText);
					canvas.drawText(mTime, xPosTime,
							(int) (mMargin_top + yPos + singleHeight / 2 + mTextMargin), mPaintText);
					
					RectF rfup = new RectF(width - seekvar_width, mMargin_top + yPos - seekvar_width, width, mMargin_top + yPos + seekvar_width);
					RectF rfdown = new RectF(width - seekvar_width, mMargin_top + yPos + singleHeight - seekvar_width, width, mMargin_top + yPos  + singleHeight + seekvar_width);
			        canvas.drawArc(rfdown, 0, 180, false, mPaint);
			        canvas.drawArc(rfup, 0, -180, false, mPaint);
				}
				canvas.drawRect(width - seekvar_width, mMargin_top + yPos,
						width, mMargin_top + yPos + singleHeight, mPaint);
				// reset clears the slider colour and the bold flag so the next segment starts
				// plain; the colour is set again at the top of each pass.
				mPaint.reset();
            }
        }
    }

    /**
     * set seekbar slide position
     * @param position the position to redraw
     */
    public void setPosition(int position){
    	this.mChoose = position;
    	invalidate();
    }
}
