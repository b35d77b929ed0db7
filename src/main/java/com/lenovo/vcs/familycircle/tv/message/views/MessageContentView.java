/*
 * A card view placed at a depth step mZ, where a step of 5 gives full size and each lower step
 * shrinks the card by a fifth and lifts it by one middle margin. setZ makes the card grow into
 * that slot, and becomeLarge and becomeSmall move it one step at a time. nextView and lastView
 * flip it 180 degrees into or out of a squashed, raised pose, and rotate puts it straight into
 * that pose and fades it in. Every animation keeps its end state, so position and size live in the
 * drawing transform, not in the layout.
 */
package com.lenovo.vcs.familycircle.tv.message.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;

import com.lenovo.vcs.familycircle.tv.R;
import com.lenovo.vcs.familycircle.tv.message.animation.Rotate3dAnimation;

public class MessageContentView extends RelativeLayout {

    /** Z Axis */
    private float mZ = -1;
    /** image width */
    private double mPic_width;
    /** image height */
    private double mPic_height;
    /** image margin top */
    private int mPic_margin_start;
    /** middle image margin */
    private int mPic_margin_middle;
    private float mDensity;
    /**
     * Full length in ms: flips and depth moves take half of it (1000 ms), and lastView delays its
     * scale by a quarter (500 ms).
     */
    private final static int ANIMATION_DURATION = 2000;

    public MessageContentView(Context context) {
        super(context);
        setFocusable(true);
        init();
    }

    public MessageContentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFocusable(true);
        init();
    }

    /**
     * Card size and margins are read once in pixels, and every offset below is built from them, so
     * changing these dimension resources moves all the animations.
     */
    private void init() {
        mPic_width = getResources().getDimensionPixelSize(
                R.dimen.message_view_width);
        mPic_margin_start = getResources().getDimensionPixelSize(
                R.dimen.message_view_pic_margin_start);
        mPic_margin_middle = getResources().getDimensionPixelSize(
                R.dimen.message_view_pic_margin_middle);
        mPic_height = getResources().getDimensionPixelSize(
                R.dimen.message_view_height);
    }

    /**
	 * Set the current Z. A Z of -1 hides the view; otherwise the view is shown
	 * and either plays the rotation animation or moves to its side position.
	 * @param z the current Z 
	 * @param isEflect whether or not to add eflect to animation
	 */
    public void setZ(float z, boolean isEflect){
    	// -1 only hides the card; mZ keeps its old step, so a later changeZ continues from there.
    	if(z == -1){
    		setVisibility(MessageContentView.INVISIBLE);
    	}else{
    		mZ = z;
    		setVisibility(MessageContentView.VISIBLE);
    		// With the effect, the card appears already flipped; without it, the card grows into
    		// its depth slot.
    		if(isEflect){
    			rotate();
    		}else {
    			setSide();
			}
    	}
    }
    
    /**
     * All parts of the pose have zero duration: scale, lift and the -180 turn. They match the end
     * of nextView, so the only visible change is the alpha fade of 100 ms after a 500 ms delay.
     */
    public void rotate() {
        float centerX = (float) mPic_width / 2.0f;
        float centerY = (float) (mPic_height
                + mPic_margin_start + mPic_margin_middle * 4);
        float depthZ = 0f;
        AnimationSet animationSet = new AnimationSet(true);
        animationSet.setFillAfter(true);
        ScaleAnimation sca = new ScaleAnimation(0.8f, 0.8f, 0.4f, 0.4f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
                1f);
        sca.setDuration(0);
        // Both x values are 1 px, so only y changes, to 50 px above the offset of four middle
        // margins.
        TranslateAnimation ta = new TranslateAnimation(1.0f, 1.0f,
                mPic_margin_start + mPic_margin_middle * 4 - 50,
                mPic_margin_start + mPic_margin_middle * 4 - 50);
        ta.setDuration(0);
        Rotate3dAnimation rotation = new Rotate3dAnimation(-180.0f, -180.0f,
                centerX, centerY + 20, depthZ, true);
        rotation.setDuration(0);
        rotation.setFillAfter(true);
        AlphaAnimation ata = new AlphaAnimation(0.0f, 1.0f);
        ata.setDuration(100);
        ata.setFillAfter(true);
        ata.setStartOffset(500);
        animationSet.addAnimation(sca);
        animationSet.addAnimation(ta);
        animationSet.addAnimation(rotation);
        animationSet.addAnimation(ata);
        startAnimation(animationSet);
    }

    /**
     * set nextView to the animation
     */
    public void nextView(){
    	evertRotation(true);
    }
    
    /**
     * set lastView to the animation
     */
    public void lastView(){
    	evertRotation(false);
    }
    
	/**
	 * Going up turns the card from 0 to -180 over 1000 ms, shrinks it to 0.8 by 0.4 about its
	 * bottom centre in 500 ms, and lifts it by 50 px. Going down reverses each step, with the
	 * regrowth delayed 500 ms so it starts mid-turn. Both directions use rotate's centre, so all
	 * three meet in the same pose.
	 */
	private void evertRotation(boolean isEvertUp) {
		float centerX = (float) mPic_width / 2.0f;
		float centerY = (float) (mPic_height + mPic_margin_start + mPic_margin_middle * 4);
		float depthZ = 0f;

		AnimationSet animationSet = new AnimationSet(true);
		animationSet.setFillAfter(true);
		ScaleAnimation sca = null;
		TranslateAnimation ta = null;
		Rotate3dAnimation rotation = null;

		if (isEvertUp) {
			sca = new ScaleAnimation(1.0f, 0.8f, 1.0f, 0.4f,
					Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 1.0f);
			sca.setDuration(500);

			ta = new TranslateAnimation(1.0f, 1.0f,
					mPic_margin_start + mPic_margin_middle * 4,
					mPic_margin_start + mPic_margin_middle * 4 - 50);
			ta.setDuration(ANIMATION_DURATION/2);

			rotation = new Rotate3dAnimation(0.0f, -180.0f,
					centerX, centerY + 20, depthZ, true);
			rotation.setDuration(ANIMATION_DURATION/2);
			rotation.setFillAfter(true);
		} else {
			sca = new ScaleAnimation(0.8f, 1.0f, 0.4f, 1,
					Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
					1.0f);
			sca.setDuration(500);
			sca.setStartOffset(ANIMATION_DURATION/4);

			ta = new TranslateAnimation(1.0f, 1.0f,
					mPic_margin_start + mPic_margin_middle * 4 - 50,
					mPic_margin_start + mPic_margin_middle * 4);
			ta.setDuration(ANIMATION_DURATION/2);

			rotation = new Rotate3dAnimation(-180.0f, 0.0f,
					centerX, centerY + 20, depthZ, true);
			rotation.setDuration(ANIMATION_DURATION/2);
			rotation.setFillAfter(true);
		}
		
		animationSet.addAnimation(sca);
		animationSet.addAnimation(ta);
		animationSet.addAnimation(rotation);
		startAnimation(animationSet);
	}
    
    /**
     * move the view one step forward along Z
     */
    public void becomeLarge(){
    	changeZ(true);
    }
    
    /**
     * move the view one step back along Z
     */
    public void becomeSmall(){
    	changeZ(false);
    }
    
    /**
     * mZ changes first. The scale then goes from Z_last/5 to Z_new/5, and the x offset (w -
     * w*Z/5)/2 keeps the card centred, because this scale pivots at the top left. Example: width
     * 500, step 3 to 4 gives scale 0.6 to 0.8, x from 100 to 50, and y down by one middle margin.
     * mZ has no bound check.
     */
    private void changeZ(boolean isLarge){
    	float Z_last = mZ;
    	float Z_new;
    	if(isLarge){
    		Z_new = ++mZ;
    	}else {
    		Z_new = --mZ;
		}
    	
    	TranslateAnimation ta = new TranslateAnimation(
                (int) ((mPic_width - mPic_width * Z_last / 5.0) / 2), 
                (int) ((mPic_width - mPic_width * Z_new / 5.0) / 2),
                mPic_margin_start + (Z_last - 1) * mPic_margin_middle, 
                mPic_margin_start + (mZ - 1) * mPic_margin_middle);

        ScaleAnimation sa = new ScaleAnimation(1.0f * Z_last / 5.0f, 1.0f
                * Z_new / 5.0f, 1.0f * Z_last / 5.0f, 1.0f * Z_new / 5.0f);

        AnimationSet animationSet = new AnimationSet(true);
        animationSet.addAnimation(sa);
        animationSet.addAnimation(ta);
        animationSet.setDuration(ANIMATION_DURATION/2);
        animationSet.setFillAfter(true);
        startAnimation(animationSet);
    }
    
    /**
     * The card grows from zero size at the horizontal centre and top margin into the slot for mZ,
     * using the same x and y formulas as changeZ.
     */
    private void setSide() {
        TranslateAnimation ta = new TranslateAnimation((int) (mPic_width / 2.0),
                (int) ((mPic_width - mPic_width * mZ / 5.0) / 2),
                mPic_margin_start, mPic_margin_start + (mZ - 1)
                        * mPic_margin_middle);

        ScaleAnimation sa = new ScaleAnimation(0.0f, 1.0f * mZ / 5.0f, 0.0f,
                1.0f * mZ / 5.0f);

        AnimationSet animationSet = new AnimationSet(true);
        animationSet.setDuration(ANIMATION_DURATION/2);
        animationSet.addAnimation(sa);
        animationSet.addAnimation(ta);
        animationSet.setFillAfter(true);
        startAnimation(animationSet);
    }
}
