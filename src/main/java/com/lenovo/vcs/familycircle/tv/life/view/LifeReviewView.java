/*
 * Shows the review panel of one feed on a TV screen: its text, a relative date, a row of users who
 * praised it and one row per comment. setFeedData must come first, because it inflates the item
 * view that comment and praise rows are added to, and later setFeedData calls are ignored. Comment
 * and praise data may arrive again and again, and each new list replaces the rows drawn for the
 * previous one instead of stacking a copy, with the praise row kept above the comments.
 */
package com.lenovo.vcs.familycircle.tv.life.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lenovo.vcs.familycircle.tv.R;
import com.lenovo.vcs.familycircle.tv.utils.DayUtils;
import com.lenovo.vcs.weaver.enginesdk.b.data.model.FeedCommentDataItem;
import com.lenovo.vcs.weaver.enginesdk.b.data.model.FeedDataItem;
import com.lenovo.vcs.weaver.enginesdk.b.data.model.FeedPraiseDataItem;

import java.util.ArrayList;
import java.util.List;

public class LifeReviewView extends LinearLayout {

    private LinearLayout mRootLinearLayout;
    private FeedDataItem mFeedItem;
    private List<FeedCommentDataItem> mFeedCommentList;
    private List<FeedPraiseDataItem> mFeedPraiseUserList;

    private Context mContext;
    private View mViewReviewItem;
    /**
     * Rows added by the last showComment call, kept so the next call removes exactly those and
     * leaves the layout's own children alone.
     */
    private final List<View> mCommentViews = new ArrayList<View>();
    /**
     * The one praise row now on screen, or null, so showPraise can swap it instead of adding a
     * second.
     */
    private TextView mPraiseView;

    public LifeReviewView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        // With attachToRoot true the layout is added to this view and v is this view itself, so
        // the lookup below searches the inflated children.
        View v = LayoutInflater.from(context).inflate(R.layout.view_life_review, this, true);
        mRootLinearLayout = (LinearLayout) v.findViewById(R.id.layout_life_review);
        mRootLinearLayout.requestFocus();
    }

    public void setFeedData(FeedDataItem feedItem) {
        // Only the first item is kept, since each addReviewUI call adds another review item to the
        // root.
        if (mFeedItem == null) {
            mFeedItem = feedItem;
            addReviewUI();
        }
    }

    /**
     * Null or empty lists, and the list already shown (a page that comes back into the pager),
     * leave the current comments untouched. Call setFeedData first, since showComment reads views
     * inflated there.
     */
    public void setFeedCommentData(List<FeedCommentDataItem> feedCommentList) {

        // List.equals compares elements one by one, so a different list object with equal items
        // also counts as already shown.
        if (feedCommentList == null || feedCommentList.size() == 0
                || feedCommentList.equals(mFeedCommentList)) {
            return;
        } else {
            // The old list object is emptied in place before the reference moves, so any other
            // holder of that object sees it empty.
            if (mFeedCommentList != null) {
                mFeedCommentList.clear();
            }
            mFeedCommentList = feedCommentList;
            showComment();

        }

    }

    /**
     * Same rules as setFeedCommentData: empty input or the list already shown is ignored and the
     * old list is cleared in place.
     */
    public void setFeedPraiseUserData(List<FeedPraiseDataItem> feedPraiseUserList) {
        if (feedPraiseUserList == null || feedPraiseUserList.size() == 0
                || feedPraiseUserList.equals(mFeedPraiseUserList)) {
            return;
        } else {
            if (mFeedPraiseUserList != null) {
                mFeedPraiseUserList.clear();
            }
            mFeedPraiseUserList = feedPraiseUserList;
            showPraise();
        }
    }

    private void addReviewUI() {

        // The cast requires an Activity context; the item is inflated without a parent and then
        // added to the root layout by hand.
        mViewReviewItem = ((Activity) getContext()).getLayoutInflater().inflate(
                R.layout.view_life_review_item,
                null);
        mRootLinearLayout.addView(mViewReviewItem);

        // 说说
        TextView text_life_description = (TextView) mRootLinearLayout
                .findViewById(R.id.text_life_description);
        // The lookup from the root also reaches the item just added; with no text the view is
        // hidden rather than left as an empty line.
        if (mFeedItem != null && !TextUtils.isEmpty(mFeedItem.getContent())) {
            text_life_description.setText(mFeedItem.getContent());
        } else {
            text_life_description.setVisibility(View.GONE);
        }

        // 日期
        TextView tvDate = (TextView) mViewReviewItem
                .findViewById(R.id.life_review_item_date);
        if (mFeedItem != null) {
            // The time goes through setTime, so a post from today shows the today string instead
            // of a date.
            tvDate.setText(setTime(mFeedItem.getCreateAt()));
        }
    }

    private void showComment() {
        if (mFeedCommentList != null && mFeedCommentList.size() > 0) {
            // Each call replaces the rows added by the previous call with one row per comment, so
            // a page shows each comment once.
            for (View old : mCommentViews) {
                ((LinearLayout) mViewReviewItem.findViewById(R.id.layout_life_review_item))
                        .removeView(old);
            }
            mCommentViews.clear();
            for (int i = 0; i < mFeedCommentList.size(); i++) {
                String name = mFeedCommentList.get(i).getRealName();
                String comment = mFeedCommentList.get(i).getContent();
                int namelength = name.length();
                String allString = name
                        + mContext.getString(R.string.punctuation_colon) + comment;
                LinearLayout ll = (LinearLayout) mViewReviewItem
                        .findViewById(R.id.layout_life_review_item);
                ll.setVisibility(View.VISIBLE);
                TextView tv = new TextView(mContext);
                tv.setTextSize(19);
                SpannableStringBuilder builder = new SpannableStringBuilder(
                        allString);
                ForegroundColorSpan nameSpan = new ForegroundColorSpan(mContext
                        .getResources().getColor(R.color.life_review_item_date));
                // The coloured span runs one past the name to take in the first character of the
                // colon text; for the name Ann it covers 0 to 4, and the comment keeps the default
                // colour.
                builder.setSpan(nameSpan, 0, namelength + 1,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                tv.setText(builder);
                ll.addView(tv);
                mCommentViews.add(tv);
            }
        }
    }

    private void showPraise() {
        String name = "";
        if (mFeedPraiseUserList != null && mFeedPraiseUserList.size() > 0) {
            for (int i = 0; i < mFeedPraiseUserList.size(); i++) {
                // The comma string goes between names and never after the last, so A, B and C give
                // A, comma, B, comma, C, all coloured below.
                name += mFeedPraiseUserList.get(i).getRealName();
                if (i != mFeedPraiseUserList.size() - 1) {
                    name += mContext.getString(R.string.punctuation_comma);
                }
            }
            LinearLayout ll = (LinearLayout) mViewReviewItem
                    .findViewById(R.id.layout_life_review_item);
            ll.setVisibility(View.VISIBLE);
            TextView tvPraise = new TextView(mContext);
            tvPraise.setTextSize(19);
            SpannableStringBuilder builderPraise = new SpannableStringBuilder(
                    name);
            ForegroundColorSpan nameSpanPraise = new ForegroundColorSpan(
                    mContext.getResources().getColor(
                            R.color.life_review_item_date));
            builderPraise.setSpan(nameSpanPraise, 0, name.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvPraise.setText(builderPraise);
            Drawable drawable = getResources().getDrawable(
                    R.drawable.review_item_zan);
            // setCompoundDrawables draws with the bounds already on the drawable, so they are set
            // to its minimum size first or the icon would draw nothing.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                    drawable.getMinimumHeight());
            tvPraise.setCompoundDrawables(drawable, null, null, null);
            tvPraise.setCompoundDrawablePadding(20);
            tvPraise.setGravity(Gravity.CENTER_VERTICAL);
            if (mPraiseView != null) {
                ll.removeView(mPraiseView);
            }
            mPraiseView = tvPraise;
            // Index 0 puts the praise row before the comment rows, which are appended at the end,
            // whichever list arrives first.
            ll.addView(tvPraise, 0);
        }
    }

    /**
     * Picks the first label that fits: today, yesterday, a full year-month-day outside this year,
     * or month and day with their suffix strings inside it.
     */
    private String setTime(long time) {
        String mDay = "";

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

        return mDay;

    }
}
