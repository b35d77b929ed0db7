/*
 * A single shared custom toast: the first getInstance call inflates R.layout.toast once and keeps
 * its icon and text views, and both showToast overloads reuse one Toast whose content view is that
 * inflated layout rather than this LinearLayout. Each show sets the text and gravity, then either
 * builds the Toast on first use or updates and re-shows the existing one.
 */
package com.lenovo.vcs.familycircle.tv.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lenovo.vcs.familycircle.tv.R;

public class ToastView extends LinearLayout {
    private View layout;
    
    private ImageView toastIcon;
    
    private TextView toastText;
    
    private Context mContext;
    
    private Toast mToast;
    /**
     * Holds the first instance created, together with the context it captured, for as long as the
     * class stays loaded.
     */
    private static ToastView mToastView;
    
    private ToastView(Context context){
	super(context,null);
	this.mContext = context;
	LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	layout = inflater.inflate(R.layout.toast, null);
	
	toastIcon = (ImageView)layout.findViewById(R.id.toastIcon);
	toastText = (TextView)layout.findViewById(R.id.toastText);
    }
    
    /**
     * Any later call returns the cached instance and ignores the context given; null is returned
     * only when no instance exists yet and context is null.
     */
    public static ToastView getInstance(Context context){
	if(mToastView != null){
	    return mToastView;
	}
	if(context != null){
	    mToastView = new ToastView(context);
	    return mToastView;
	}else{
	    return null;
	}
    }
    
    public void setIconVisiblity(int visiblity){
	toastIcon.setVisibility(visiblity);
    }
    
    /**
     * Duration is set to LENGTH_SHORT only when the Toast is first built, so after the
     * five-argument overload has run, this one keeps that earlier duration.
     */
    public void showToast(String str, int location_gravity, int location_x, int location_y){
	toastText.setText(str);
	if( mToast == null ){
	    mToast = new Toast(mContext);
	    mToast.setView(layout);
	    mToast.setGravity(location_gravity, location_x, location_y);
	    mToast.setDuration(Toast.LENGTH_SHORT);
	    mToast.show();
	}else{
	    mToast.setGravity(location_gravity, location_x, location_y);
	    mToast.show();
	}
	
    }
    
    /**
     * Negative showtime is clamped to 0, which equals Toast.LENGTH_SHORT, so -5 gives a short
     * toast; the value is then passed to setDuration on every call.
     */
    public void showToast(String str, int location_gravity, int location_x, int location_y, int showtime){
	toastText.setText(str);
	if(showtime < 0){
	    showtime = 0;
	}
	if( mToast == null ){
	    mToast = new Toast(mContext);
	    mToast.setView(layout);
	    mToast.setGravity(location_gravity, location_x, location_y);
	    mToast.setDuration(showtime);
	    mToast.show();
	}else{
	    mToast.setGravity(location_gravity, location_x, location_y);
	    mToast.setDuration(showtime);
	    mToast.show();
	}
    }
}
