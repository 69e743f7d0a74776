/*
 * Fills a full-screen, two-column grid with photo frames, below a black title bar, with a banner
 * ad pinned to the bottom. The list of entries is filled first from nine built-in asset names,
 * then from files in the border theme folder, and is then handed to LoadFrameThread. The adapter
 * is a public static field that shares the list, so after each addition it is told to refresh.
 */
package com.pelveno;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.FrameLayout.LayoutParams;
import android.widget.GridView;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.pelveno.fragment.AdapterFrame;
import com.pelveno.fragment.InforBorder;
import com.pelveno.lib.Util;

import java.io.File;
import java.util.ArrayList;

public class ListFrameActivity extends Activity {
	GridView gridView;
	FrameLayout layoutRoot;
	int witdhScreen,heightScreen;
	 public static AdapterFrame adapterFrame;
	 AdView adView;
	 ArrayList<InforBorder> listItem=new ArrayList<InforBorder>();
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
        		WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.list_frame_layout);
        layoutRoot=(FrameLayout) findViewById(R.id.layoutRoot);
        layoutRoot.setBackgroundColor(Color.parseColor("#ffffff"));
        Display displayScreen = getWindowManager().getDefaultDisplay();
         // Raw display size in pixels; every bar, grid and cell size below is derived from these
         // two values.
         witdhScreen = displayScreen.getWidth();
        heightScreen = displayScreen.getHeight();
    
        
        
        
        
        
       FrameLayout layertop=Util.createLayerTop(this, 0, 0, witdhScreen, (int)(heightScreen*0.08));
       layertop.setBackgroundColor(Color.parseColor("#000000"));
       TextView textView=Util.createTextViewCenter(this, 0, 0,LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
       textView.setTextColor(Color.WHITE);
       textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
       textView.setText("Photo Frames");
       layertop.addView(textView);
       layoutRoot.addView(layertop);
    
       
   
    
        
        gridView=new GridView(this);
        // The grid fills the screen under the title bar: with a height of 1920, the margin is 153
        // and the height is 1766.
        LayoutParams params=new LayoutParams(LayoutParams.MATCH_PARENT, (int)((heightScreen)-(heightScreen*0.08)));
        params.gravity=Gravity.TOP;
        params.topMargin=(int)(heightScreen*0.08);
        gridView.setLayoutParams(params);
        gridView.setNumColumns(2);
        
        
        
        layoutRoot.addView(gridView);
        // Each cell is half the screen width in both directions, so the cells are square in two
        // columns.
        adapterFrame=new AdapterFrame(ListFrameActivity.this, listItem, witdhScreen/2, witdhScreen/2);
		gridView.setAdapter(adapterFrame);
		loadAsset();
		loadBorderFromSdcard();
		new LoadFrameThread(this, listItem).execute();
        adView=new AdView(this);
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId(AppConst.id_baner_admob);
        
        AdRequest adRequest1 = new AdRequest.Builder().addTestDevice("F41EA07640A87B33993AE8FB14505757").build();
        adView.loadAd(adRequest1);
        LayoutParams params4=new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params4.gravity=Gravity.BOTTOM;
        adView.setLayoutParams(params4);
        layoutRoot.addView(adView);
        
        adView.setAdListener(new AdListener(){
			@Override
			public void onAdLoaded() {
				
				super.onAdLoaded();
				// Once the banner loads, the grid loses the banner's height so that its last row
				// is not covered by the ad.
				LayoutParams layout=new LayoutParams(LayoutParams.MATCH_PARENT, heightScreen-(int)(heightScreen*0.08)-AdSize.BANNER.getHeightInPixels(ListFrameActivity.this));
				layout.gravity=Gravity.TOP;
				layout.topMargin=(int)(heightScreen*0.08);
				gridView.setLayoutParams(layout);
				Log.d("x", "load");
		}});
        
	}

	/**
	 * Adds asset names bother1 to bother10, each paired with its icon_ name, but skips 4, so nine
	 * entries are added.
	 */
	public void loadAsset() {
		
	
		for(int i=1; i<=10; i++){
			if(i==4){
				continue;
			}
			listItem.add(new InforBorder("bother" + i + ".png",
					"icon_bother" + i + ".png", 0f, 0f, 0f, 0f));
		}
		
	}
	protected void onDestroy() {
		super.onDestroy();
		adView.destroy();
	}
	

	/**
	 * Adds each frame image in the border theme folder whose icon can be decoded. Files whose
	 * names contain "icon" are icons themselves and are skipped, and only names containing .png or
	 * .jpg count.
	 */
	public void loadBorderFromSdcard() {
		File file_icon = null;
		String path_dir = AppUtil.get_Path_Border_Theme();
		File dirBorder = new File(path_dir);
		// mkdir makes sure the folder exists before listing; an empty or unreadable folder adds
		// nothing.
		dirBorder.mkdir();
		String name_Image_png = "";
		File[] fileList_png = dirBorder.listFiles();

		int widthScreen = witdhScreen;
		if (widthScreen > 1080) {
			widthScreen = 1080;
		}
		if ((fileList_png != null) && (fileList_png.length > 0)) {
			for (int i1 = 0; i1 < fileList_png.length; i1++) {
				name_Image_png = fileList_png[i1].getName();
				if (!name_Image_png.contains("icon")) {
					if (name_Image_png.contains(".png")
							|| name_Image_png.contains(".jpg")) {
						file_icon = new File(AppUtil.get_Path_Border_Theme("icon_"
								+ name_Image_png));

						// Icons are decoded at 20% of the screen width, capped at 1080 px, so at
						// most 216 px.
						Bitmap bm = Util.getBitmapGallery(file_icon.getPath(),
								(int) (widthScreen * 0.2));

						if (bm != null) {
							listItem.add(new InforBorder(fileList_png[i1].getName(), "icon_"
									+ fileList_png[i1].getName(), 0f, 0f, 0f, 0f));
							adapterFrame.notifyDataSetChanged();
						} else {
							// no readable icon: remove the frame and its icon files
							String nameNoPNG = name_Image_png.replace(".png", "");
							nameNoPNG = nameNoPNG.replace(".jpg", "");
							Util.deleteDir(new File(fileList_png[i1].getPath()));
							Util.deleteDir(new File(AppUtil.get_Path_Border_Theme("icon_"
									+ name_Image_png)));
							Util.deleteDir(new File(AppUtil.get_Path_Border_Theme("icon_" + nameNoPNG + "_tst")));

						}
					}
				}
			}
		}

	}
	
	

}
