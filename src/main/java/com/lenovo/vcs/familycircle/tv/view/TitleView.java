package com.lenovo.vcs.familycircle.tv.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lenovo.vcs.familycircle.tv.R;

/**
 * Title bar of a screen: a back arrow and the screen's title.
 */
public class TitleView extends LinearLayout {

    private TextView mText;

    public TitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflating into this view makes the title layout's views its children, so findViewById
        // finds them below.
        LayoutInflater.from(context).inflate(R.layout.title, this, true);
        mText = (TextView) findViewById(R.id.backTitleText);
    }

    public void setText(String text) {
        mText.setText(text);
    }
}
