package com.lenovo.vcs.coverflow.view.components.general;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.TextView;

import com.lenovo.vcs.coverflow.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Draws its text itself, one screen of at most maxLines wrapped lines from (mTopRow, mTopColumn),
 * and steps forward through saved wrap points on a timer.
 */
public class AutoVerticalScrollTextView extends TextView {
	public static final String TAG = AutoVerticalScrollTextView.class.getName();
	
	private Paint mPaint;
	private int maxWidth;
	private int maxLines;
	private String mContent = "";
	private String[] lines = null;
	private int mRow;
	private int mColumn;
	// where every draw starts: set by setContent, moveOneLine and moveTop
	private int mTopRow;
	private int mTopColumn;
	private float mX;
	private float mY;
	/**
	 * Position in mDrawLineIndexs of the next saved wrap point to scroll to; it only grows and is
	 * never reset.
	 */
	private int mDrawIndex = 0;
	
	// 保存截取过的行索引和列索引,针对maxlines相同但maxwidth不同的情况
	private List<int[]> mDrawLineIndexs;
	
	private Timer mScrollTimer = null;
	private TimerTask mScrollerSchedule = null;
	// must be set by user, the reason is to update UI in the activity of the main thread
	private Activity mOwnActivity = null;
	// default 2s
	private long mLinePeriod = 2000;
	private boolean inited = false;
	private boolean isFinish = false;
	
	public AutoVerticalScrollTextView(Context context) {
		super(context);
		init();
	}

	public AutoVerticalScrollTextView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	public AutoVerticalScrollTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	/**
	 * Must be set before startAutoScrolling; without it the timer ticks but nothing moves, because
	 * moveOneLine has to run on the UI thread.
	 */
	public void setOwnActivity(Activity activity) {
		mOwnActivity = activity;
	}
	
	public void setLinePeriod(long period) {
		mLinePeriod = period;
	}
	
	/**
	 * A null content is ignored and the previous lines are kept. "a\nb" gives two lines that are
	 * wrapped independently.
	 */
	public void setContent(String content) {
		if(content != null) {
			mContent = content;
			lines = mContent.split("\n");
			mRow = 0;
			mColumn = 0;
			mTopRow = 0;
			mTopColumn = 0;
			Log.d(TAG, "content:" + mContent);
			Log.d(TAG, "line count:" + lines.length);
		}
	}
	
	public void init() {
		if (!inited) {
			inited = true;
			mPaint = new TextPaint();
			mPaint.setAntiAlias(true);
			// modify text size
			Log.d(TAG, "text size:" + this.getTextSize());
			mPaint.setTextSize(this.getTextSize());
			mPaint.setColor(getResources().getColor(R.color.black));
			mPaint.setTypeface(Typeface.SANS_SERIF);
			mPaint.setTextAlign(Paint.Align.LEFT);

			// modify text start point
			mX = 0;
			// First baseline is 35 px from the top; every draw starts there again.
			mY = 35;

			// Read once in init, so later setMaxLines or setMaxWidth calls have no effect here.
			this.maxLines = this.getMaxLines();
			this.maxWidth = this.getMaxWidth();
			
			mDrawLineIndexs = new ArrayList<int[]>();
			mDrawIndex = 0;
			isFinish = false;
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if(lines != null) {
			mRow = mTopRow;
			mColumn = mTopColumn;
			mX = 0;
			mY = 35;
			Log.d(TAG, "on draw, mRow:" + mRow + " mColumn:" + mColumn + " len:" + lines.length);
			// Past the last line, drawing wraps round to the top.
			if(mRow >= lines.length) {
				mRow = 0;
				mColumn = 0;
			}
			
			int count = 0;
			int i = mRow;
			for(; i < lines.length; i++) {
				String line = lines[i];
				mRow = i;
				count = drawOneLine(canvas, line, count);
				if(count >= maxLines) {
					break;
				}
			}
			// Leaves mRow on the row where drawing stopped, past the last one when all was drawn.
			mRow = i;
		} else {
			Log.d(TAG, "no contents or index out of range");
		}
	}
	
	// keeps the saved indexes sorted by row, then column, without duplicates
	private void addDrawIndex(int row, int column) {
		int i = 0;
		for(i = 0; i < mDrawLineIndexs.size(); i++) {
			int[] arr = mDrawLineIndexs.get(i);
			if(arr[0] == row && arr[1] == column) {
				// already exist
				return;
			}
			if(arr[0] > row || (arr[0] == row && arr[1] > column)) {
				int[] newArr = new int[2];
				newArr[0] = row;
				newArr[1] = column;
				mDrawLineIndexs.add(i, newArr);
				return;
			}
		}
		int[] newArr = new int[2];
		newArr[0] = row;
		newArr[1] = column;
		mDrawLineIndexs.add(i, newArr);
	}
	
	/**
	 * Returns the running line count including this row; a row that is empty, or whose end mColumn
	 * has reached, adds nothing and the next row starts at its beginning.
	 */
	private int drawOneLine(Canvas canvas, String line, int count) {
		int currentCount = 0;
		int start = mColumn;
		int end = line.length();
		Log.d(TAG, "draw line:" + line + " count:" + count);
		if(start < end) {	
			while (true) {
				//get the number of the characters
				end = line.length();
				float w = mPaint.measureText(line, start, end);
				//if the characters' width more than maxWidth
				while (w > maxWidth) {
					end -= 1;
					w = mPaint.measureText(line, start, end);
					if(end <= start) {
						break;
					}
				}
		    
				// maybe the end of line is smaller than the start of line
				if(end > start) {
					// draw line
					// canvas every time draw the only one line
					canvas.drawText(line.substring(start, end), mX, mY, mPaint);
					// save the drawn index
					this.addDrawIndex(mRow, end);
					// change to the next line
					mY += -mPaint.ascent() + mPaint.descent();

					// next line beginning
					start = end;
					currentCount += 1;
				} else {
					break;
				}

				// control the lines do not draw more than maxlines
				Log.d(TAG, "current count:" + currentCount + " mX:" + mX + " mY:" + mY);
				if(count + currentCount < maxLines && start < line.length()) {
					continue;
				}	
				break;
			}
			
			// check if the end of the line
			if(mRow == lines.length - 1 && start == line.length()) {
				isFinish = true;
			}
			
			if(end < line.length()) {
				mColumn = end;
			} else {
				mColumn = 0;
			}
			Log.d(TAG, "mColumn:" + mColumn + " line len:" + line.length());
			
			return count + currentCount;
		} else {
			mColumn = 0;
			return count; // not fit
		}
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
	}

	public void startAutoScrolling() {
		if(mScrollTimer != null) {
			Log.d(TAG, "already scrolling");
			return;
		}
		
		// Calls split on lines, so setContent must be called first or this throws.
		if(mRow >= lines.length) {
			Log.d(TAG, "no need to scroll");
			return;
		}
		
		mScrollTimer = new Timer();
		Runnable moveOneLineTask = new Runnable() {
			@Override
			public void run() {
				moveOneLine();
			}
		};
		
		mScrollerSchedule = new TimerTask() {
			@Override
			public void run() {
				if(mOwnActivity != null) {
					mOwnActivity.runOnUiThread(moveOneLineTask);
				} else {
					Log.d(TAG, "activity is null");
				}
			}
		}; 
		// Runs the first step at once and then every mLinePeriod ms.
		mScrollTimer.schedule(mScrollerSchedule, 0, mLinePeriod);
	}
	
	/**
	 * Replays the saved wrap points in sorted order. The timer is stopped once the list runs out,
	 * but this tick still moves when finished.
	 */
	public void moveOneLine() {
		Log.d(TAG, "move one line, mRow:" + mRow + " mColumn:" + mColumn + " lines:" + lines.length + " isFinish:" + isFinish);
		if(isFinish) {
			this.stopAutoScrolling();
		}
		
		if(mRow >= lines.length) {
			this.stopAutoScrolling();
		}
		
		if(mDrawIndex >= mDrawLineIndexs.size()) {
			this.stopAutoScrolling();
			return;
		}
		
		int[] arr = mDrawLineIndexs.get(mDrawIndex);
		mTopRow = arr[0];
		mTopColumn = arr[1];
		mDrawIndex++;
		
		Log.d(TAG, "next row:" + mTopRow + " column:" + mTopColumn);
		// make the view to re-draw
		this.invalidate();
	}
	
	public void stopAutoScrolling() {
		if(mScrollTimer != null) {
			mScrollTimer.cancel();
			mScrollTimer = null;
		}
	}
	
	/**
	 * Leaves mDrawIndex unchanged, so scrolling does not restart from the beginning.
	 */
	public void moveTop() {
		mTopRow = 0;
		mTopColumn = 0;
		this.invalidate();
	}
}
