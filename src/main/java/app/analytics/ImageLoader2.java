/*
 * Static helpers that put images into views. Local drawable resources go straight onto an
 * ImageView or onto a RelativeLayout background, while URLs are loaded through Glide. Every URL
 * loader except displayImageAD2 runs only while SettingsKeys.showSplashFlag is true. The URL
 * loaders and setLocalResource catch and drop any exception, so a failed load leaves the view as
 * it was.
 */
package app.analytics;

import android.content.Context;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.health.aimanager.igoodluck.R;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

public class ImageLoader2 {

	/**
	 * The boolean argument is not read. getDrawable throws Resources.NotFoundException for an
	 * unknown id, and that exception reaches the caller here.
	 */
	public static void setSoftDrawable(Context context, RelativeLayout relativeview,
			int iconId, boolean destory) {
		relativeview
				.setBackgroundDrawable(context.getResources().getDrawable(
						iconId));
	}
	/**
	 * Same as setSoftDrawable for an ImageView, but a bad resource id or a null view is swallowed
	 * instead of thrown.
	 */
	public static void setLocalResource(Context context, ImageView imageview,
			int iconId) {
		try {
			setSoftDrawable(context, imageview, iconId, false);
		} catch (Exception e) {
		}
	}

	public static void setSoftDrawable(Context context, ImageView imageview,
			int iconId) {
		setSoftDrawable(context, imageview, iconId, false);
	}
	
	
	public static void setLocalResource(Context context, RelativeLayout relativeview,
			int iconId) {
		try {
			setSoftDrawable(context, relativeview, iconId, false);
		} catch (Exception e) {
		}
	}

	public static void setSoftDrawable(Context context, ImageView imageview,
			int iconId, boolean destroy) {
		imageview.setImageDrawable(context.getResources().getDrawable(
				iconId));
	}
	
	public interface ImageLoadListener {
		void onLoadSuccess(TextView monitor);
		void onLoadFail(TextView monitor);
	}

	public static void preloadImage(String url, Context context) {
	}
	
	/**
	 * Same Glide chain as displayImage: no crossfade, the decoded resource is cached on disk, and
	 * defPicId shows until the load completes.
	 */
	public static void displayImageNoAnim(ImageView view, String url, int defPicId, Context context) {
		try {
			if(SettingsKeys.showSplashFlag) {
				Glide.with(context).load(url).dontAnimate().diskCacheStrategy(DiskCacheStrategy.RESOURCE).placeholder(defPicId).into(view);
        	}
		
		} catch (Exception e) {
			
		}
		
	}
	
	public static void displayImageWithNoDefalutPicId(ImageView view, String url, Context context) {
        try{
        	if(SettingsKeys.showSplashFlag) {
    			Glide.with(context).load(url).dontAnimate().diskCacheStrategy(DiskCacheStrategy.RESOURCE).into(view);
    		}
		} catch (Exception e) {
			
		}
	}
	
	public static void displayImage(ImageView view, String url, int defPicId, Context context) {
        try{
        	if(SettingsKeys.showSplashFlag) {
        		Glide.with(context).load(url).dontAnimate().diskCacheStrategy(DiskCacheStrategy.RESOURCE).placeholder(defPicId).into(view);
        	}
		} catch (Exception e) {
			
		}
		
	}

	public static void displayImageWithNoDefalutPicIdWithFail(ImageView view,String url, Context context){

		try{
			if(SettingsKeys.showSplashFlag){
				// Unlike the other loaders, this caches the original downloaded data rather than
				// the decoded resource, and it shows a fixed drawable if the load fails.
				Glide.with(context).load(url).dontAnimate().diskCacheStrategy(DiskCacheStrategy.DATA).error(R.drawable.videomanager_is_not_big_3).into(view);
			}
		}catch(Exception e){

		}
	}

	/**
	 * Not gated on showSplashFlag, and uses Glide's default disk cache strategy.
	 */
	public static void displayImageAD2(ImageView view, String url, int defPicId, Context context) {
		
		try{
				Glide.with(context).load(url).dontAnimate().placeholder(defPicId).into(view);	
		}catch(Exception e){
			
		}
	}
	
	 

}
