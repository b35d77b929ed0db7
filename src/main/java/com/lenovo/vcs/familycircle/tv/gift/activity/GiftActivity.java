/*
 * Shows the signed-in user's gifts as a three-column grid of thumbnails, with a full-screen view
 * for each. onCreate sends two list requests, for status 0 and status 1. Each successful response
 * appends to the shared mGiftList and posts a message, so the main-looper handler redraws the
 * whole grid. Clicking a tile stores its tag, opens the overlay, loads the large picture behind a
 * spinner and reports the view to the server. onKeyDown closes the overlay on Back or Enter and
 * swallows arrow keys while the overlay is up.
 */
package com.lenovo.vcs.familycircle.tv.gift.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.lenovo.vcs.familycircle.tv.R;
import com.lenovo.vcs.familycircle.tv.activity.FamilyCircleBaseActivity;
import com.lenovo.vcs.familycircle.tv.useraccount.UserAccountKeeper;
import com.lenovo.vcs.familycircle.tv.utils.PicSizeTool;
import com.lenovo.vcs.familycircle.tv.utils.PicSizeType;
import com.lenovo.vcs.familycircle.tv.view.TitleView;
import com.lenovo.vcs.weaver.enginesdk.a.api.WeaverAPI;
import com.lenovo.vcs.weaver.enginesdk.a.api.WeaverService;
import com.lenovo.vcs.weaver.enginesdk.a.interfaces.WeaverRequestListener;
import com.lenovo.vcs.weaver.enginesdk.a.model.WeaverRequest;
import com.lenovo.vcs.weaver.enginesdk.b.logic.gift.json.GetMyGiftListJsonObject;
import com.lenovo.vcs.weaver.enginesdk.b.logic.gift.json.GiftRelJsonObject;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.ArrayList;
import java.util.List;

public class GiftActivity extends FamilyCircleBaseActivity {

    /**
     * Number of gift tiles in one row of the grid.
     */
    private static final int COLUMN_COUNT = 3;

    private static final int HANDLER_GET_GIFT = 0x0;

    private GridLayout mGridLayout;

    private RelativeLayout mGift_full_screen;

    private ImageView mGift_full_screen_image;

    private ImageView mGift_full_screen_button;

    private List<GiftRelJsonObject> mGiftList;

    private ImageLoader mImageLoader;
    
    /**
     * Tag of the last clicked tile, an Integer equal to its list index; removeFullScreen uses it
     * to give focus back to that tile.
     */
    private Object mClickTAG;
    
    private ImageView mImageLoading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gift);
        mImageLoader = ImageLoader.getInstance();
        mGiftList = new ArrayList<GiftRelJsonObject>();
        
        init();
        
        // Each of the two answers appends to the same list and triggers its own full redraw, so
        // the list order follows the order in which the answers arrive.
        getInfo(0);
        getInfo(1);
    }

    private void init() {
        TitleView titleView = (TitleView) findViewById(R.id.title_gift);
        titleView.setText(getString(R.string.gift_title));
        mGridLayout = (GridLayout) findViewById(R.id.grid_gift);
        
        mGift_full_screen = (RelativeLayout) findViewById(R.id.gift_full_screen);
        mGift_full_screen_image = (ImageView) findViewById(R.id.gift_full_screen_image);
        mGift_full_screen_button = (ImageView) findViewById(R.id.gift_full_screen_button);
        
        mImageLoading = (ImageView) findViewById(R.id.gift_loading);
    }
    
    private void getInfo(int status) {
        WeaverRequest req = WeaverAPI.giftGetMyList(UserAccountKeeper
                .getInstance().getUserToken(), status, 0L, 200,
                new WeaverRequestListener() {
                    @Override
                    public void onRequestFinshed(final WeaverRequest req) {
                        Object response = req.getResponse();
                        Log.w("FamilyCircleGift", "gift status:" + status + " response:" + response);
                        // A response carrying an error code or a null list is dropped without any
                        // redraw, so a failed request leaves whatever the other request already
                        // showed.
                        if (null != response && response instanceof GetMyGiftListJsonObject) {
                            Log.w("FamilyCircleGift", "response instanceof GetMyGiftListJsonObject");
                            GetMyGiftListJsonObject getMyGiftListJsonObject = (GetMyGiftListJsonObject) response;
                            if (!TextUtils.isEmpty(getMyGiftListJsonObject
                                    .getError_code())
                                    || getMyGiftListJsonObject.getList() == null)
                                return;
                            Log.d("=================","receiveGiftList size is: "+ getMyGiftListJsonObject.getList().size());
                            // Appends rather than replaces, which is how both status lists end up
                            // in one grid.
                            mGiftList.addAll(getMyGiftListJsonObject.getList());
                            // Drawing is handed to the main-looper handler because views must be
                            // touched on the UI thread.
                            myHandler.sendEmptyMessage(HANDLER_GET_GIFT);
                        }
                    };
                });
        WeaverService.getInstance().dispatchRequest(req);
    }
    
    /**
     * Runs on the main looper whatever thread sends the message.
     */
    Handler myHandler = new Handler(Looper.getMainLooper()) {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
            case HANDLER_GET_GIFT:
                showInfo();
                break;
            }
            super.handleMessage(msg);
        }
    };
    
    private void showInfo() {
        // Each message lays out the whole list again, so the grid is emptied first. Row count
        // example: 7 items give 7/3+1 = 3 rows; the bound check skips
        // cells at index 7 and above.
        mGridLayout.removeAllViews();
        for (int i = 0; i < mGiftList.size() / COLUMN_COUNT + 1; i++) {
            for (int j = 0; j < COLUMN_COUNT; j++) {
                if(i * COLUMN_COUNT + j < mGiftList.size())
                    showImage(mGiftList.get(i * COLUMN_COUNT + j), i, j);
            }
        }
    }

    /**
     * Builds one tile for the gift at the given cell: inflates the tile layout, loads the small
     * thumbnail, places the tile at (row, column) and wires its click to the full-screen view.
     */
    private void showImage(final GiftRelJsonObject giftItem, final int row, final int column) {
        Log.d("=================","URL is: "+ giftItem.getGift().getPicUrl());
        String picUrl = PicSizeTool.getDifferentPicUrl(giftItem.getGift().getPicUrl(), PicSizeType.SMALL);
        
        RelativeLayout rl = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.view_gift_image, null);
        // The tag is the linear list index; for example, row 1, column 2 gives 1*3+2 = 5, and
        // removeFullScreen finds the tile again by this value.
        rl.setTag(row*COLUMN_COUNT + column);
        final ImageView image = (ImageView) rl.findViewById(R.id.gift_item);
        final ImageView image_unread = (ImageView) rl.findViewById(R.id.gift_item_unread);
        
        
        mImageLoader.displayImage(picUrl, image, new ImageLoadingListener(){

            @Override
            public void onLoadingStarted(String imageUri, View view) {
                
            }

            @Override
            public void onLoadingFailed(String imageUri, View view,
                    FailReason failReason) {
                
            }

            @Override
            public void onLoadingComplete(String imageUri, View view,
                    Bitmap loadedImage) {
                // Status 0 shows the unread badge, and only once the thumbnail has loaded.
                if(giftItem.getStatus() == 0) {
                    image_unread.setVisibility(View.VISIBLE);
                } else {
                    image_unread.setVisibility(View.GONE);
                }
            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {
                
            }
            
        });

        GridLayout.Spec rowSpec = GridLayout.spec(row);
        GridLayout.Spec columnSpec = GridLayout.spec(column);
        GridLayout.LayoutParams params = new GridLayout.LayoutParams(rowSpec, columnSpec);
        
        params.width = (int) getResources().getDimension(R.dimen.gift_item_width); 
        params.height = (int) getResources().getDimension(R.dimen.gift_item_height); 
        // Only the middle column gets side margins, which spaces the three tiles apart.
        if(column == 1) {
            params.leftMargin = (int) getResources().getDimension(R.dimen.gift_item_marginLeft);
            params.rightMargin = (int) getResources().getDimension(R.dimen.gift_item_marginLeft);
        }
        params.setGravity(Gravity.LEFT);
        
        mGridLayout.addView(rl, params);
        
        // 设置全屏图的点击事件
        rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mClickTAG = view.getTag();
                // The badge is hidden locally at once; the server learns of the view through the
                // request in showFullScreen.
                image_unread.setVisibility(View.GONE);
                showFullScreen(giftItem);
            }
        });
        
        // 设置list中第一个图片为获取焦点
        if(row == 0 && column == 0) {
            // Because every redraw rebuilds the grid, focus returns to the first tile after each
            // list response.
            rl.requestFocus();
        }
    }
    
    /**
     * Opens the overlay for one gift. The spinner is removed and the close button shown only when
     * the completed URI is non-empty and equals the requested big-picture URL. On failure or
     * cancel, the spinner keeps running until the overlay is closed.
     */
    private void showFullScreen(GiftRelJsonObject giftItem) {
        if(mImageLoading != null) {
            showLoading();
        }
        
        mGift_full_screen.setVisibility(View.VISIBLE);
        // Focus moves to the overlay, so the grid tile loses focus while the overlay is up.
        mGift_full_screen.requestFocus();
        
        String picUrl = PicSizeTool.getDifferentPicUrl(giftItem.getGift().getPicUrl(), PicSizeType.BIG);
        Log.w("====================", "picUrl is: "+ picUrl);
        mImageLoader.displayImage(picUrl, mGift_full_screen_image, new ImageLoadingListener(){

            @Override
            public void onLoadingStarted(String imageUri, View view) {
                
            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                
            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                Log.w("===============", "arg0 is: "+ imageUri);
                if(!TextUtils.isEmpty(imageUri) && !TextUtils.isEmpty(picUrl) && imageUri.equals(picUrl)) {
                    removeLoading();
                    mGift_full_screen_button.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {
                
            }
            
        });
        
        // 送给后台：查看此全屏图
        WeaverRequest req = WeaverAPI
                .giftReceive(UserAccountKeeper
                        .getInstance().getUserToken(), giftItem.getId(), null);
        // No listener is given, so this code does not look at the reply.
        WeaverService.getInstance().dispatchRequest(req);
    }
    
    /**
     * Clears the large picture by setting a transparent drawable, hides the overlay and its
     * button, then gives focus back to the clicked tile; findViewWithTag matches the Integer tag
     * by value.
     */
    private void removeFullScreen() {
        mGift_full_screen_button.setVisibility(View.GONE);
        mGift_full_screen_image.setImageResource(R.drawable.transparent);
        mGift_full_screen.setVisibility(View.GONE);
        
        mGridLayout.findViewWithTag(mClickTAG).requestFocus();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = false;
        switch (keyCode) {
        case KeyEvent.KEYCODE_BACK: {
            if(mGift_full_screen.getVisibility() == View.VISIBLE) {
                removeFullScreen();
                // Also runs when the picture has already loaded; clearing and hiding a spinner
                // that is already gone changes nothing.
                removeLoading();
            } else {
                finish();
            }
            break;
        }
        case KeyEvent.KEYCODE_DPAD_CENTER:
        case KeyEvent.KEYCODE_ENTER:
            if(mGift_full_screen.getVisibility() == View.VISIBLE) {
                removeFullScreen();
                removeLoading();
            }
            break;
        case KeyEvent.KEYCODE_DPAD_UP: {
            if(mGift_full_screen.getVisibility() == View.VISIBLE) {
                result = true;
            }
            break;
        }
        case KeyEvent.KEYCODE_DPAD_DOWN: {
            if(mGift_full_screen.getVisibility() == View.VISIBLE) {
                result = true;
            }
            break;
        }
        case KeyEvent.KEYCODE_DPAD_LEFT: {
            if(mGift_full_screen.getVisibility() == View.VISIBLE) {
                result = true;
            }
            break;
        }
        case KeyEvent.KEYCODE_DPAD_RIGHT:{
            if(mGift_full_screen.getVisibility() == View.VISIBLE) {
                result = true;
            }
            break;
        }
        default:
            break;
        }
        return result;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
    
    /**
     * The rotation from R.anim.loading turns at constant speed because of the linear interpolator,
     * and bringToFront keeps the spinner drawn above the overlay.
     */
    private void showLoading() {
        Animation rotateAnim = AnimationUtils.loadAnimation(this, R.anim.loading);
        LinearInterpolator lin = new LinearInterpolator();
        rotateAnim.setInterpolator(lin);
        mImageLoading.startAnimation(rotateAnim);
        mImageLoading.bringToFront();
        mImageLoading.setVisibility(View.VISIBLE);
    }
    
    /**
     * Clearing the animation before hiding stops the rotation, which would otherwise stay attached
     * to the view.
     */
    private void removeLoading() {
        mImageLoading.clearAnimation();
        mImageLoading.setVisibility(View.GONE);
    }
}
