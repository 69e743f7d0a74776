/*
 * Shows the images found in the temp image folder as a three-column grid that the user can drag to
 * reorder, tap to edit one image, and then turn into a slideshow video. A tap on Next calls
 * createVideo. Then CopyFile writes each image into the input folder as a numbered frame. Its
 * onPostExecute builds one ffmpeg command, and execFFmpegBinary runs it. On success,
 * EditVideoActivity opens, after an interstitial ad if one has loaded. dataString holds the image
 * paths and is shared by the grid adapter, the edit-result handler and the frame writer.
 * progressStatus is the dialog that blocks a second Next while a run is in progress.
 */
package com.pelveno;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.pelveno.lib.Util;
import com.pelveno.selectphoto.adapter.GridViewAdapter;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import nl.bravobit.ffmpeg.ExecuteBinaryResponseHandler;

import org.askerov.dynamicgrid.DynamicGridView;

public class GridChangeActivity extends Activity{
	DynamicGridView grid;
	final int SELECT_PHOTO_SAVE=1;
	ProgressDialog progressStatus; 
	/**
	 * Seconds each image stays on screen: ffmpeg gets it as "-framerate 1/2.0" by default, and
	 * EditVideoActivity gets it as KEY_DURATION.
	 */
	float duration_frame=2;
	GridViewAdapter gridViewAdapter;
	 private InterstitialAd mInterstitialAd;
	/**
	 * Paths of the grid's images. The same list object goes to every GridViewAdapter built here,
	 * and it is also read by the item click, onActivityResult and CopyFile.
	 */
	private ArrayList<String> dataString=new ArrayList<String>();
	AdView adView;
	/**
	 * Set by CopyFile once the frames are written; onDestroy deletes the temp images only when
	 * this is true.
	 */
	boolean videoMade;
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.grid_change_layout);
        FrameLayout layoutRoot=(FrameLayout) findViewById(R.id.layoutRoot);
        // The top bar and the bottom bar take a twelfth and a tenth of the screen height; the grid
        // area below is sized from the same fractions.
        FrameLayout layerTop=Util.createLayerTop(this, 0, 0, MenuActivity.witdhScreen, MenuActivity.heightScreen/12);
        layoutRoot.addView(layerTop);
        layerTop.setBackgroundColor(Color.parseColor("#f3f3f3"));
        
        FrameLayout layerBottom=Util.createLayerBottom(this, 0, 0, MenuActivity.witdhScreen, MenuActivity.heightScreen/10);
        layoutRoot.addView(layerBottom);
        layerBottom.setBackgroundColor(Color.parseColor("#f3f3f3"));
        
        TextView reorder= Util.createTextViewCenter(this, 0, 0, FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        reorder.setText("Reorder");
        reorder.setTextColor(Color.parseColor("#535151"));
        layerBottom.addView(reorder);
        reorder.setTextAppearance(this, android.R.style.TextAppearance_Large);
        reorder.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				grid.startEditMode(0);
			}
		});
        FrameLayout layerRight=Util.createFrameRight(this, 0, 0, MenuActivity.heightScreen/6, MenuActivity.heightScreen/12);
        layerRight.setBackgroundColor(Color.parseColor("#069bad"));
        layerTop.addView(layerRight);
        
        ImageView buttonNext=Util.createImageView(this, 0,0, (int)(MenuActivity.heightScreen/6.5), MenuActivity.heightScreen/13);
        buttonNext.setBackgroundResource(R.drawable.next_change);
        layerRight.addView(buttonNext);
        ImageView buttonBack=Util.createImageViewLeft(this, (int) (MenuActivity.witdhScreen*0.02), 0, MenuActivity.heightScreen/15, MenuActivity.heightScreen/15);
        buttonBack.setBackgroundResource(R.drawable.back_change);
        layerTop.addView(buttonBack);
        // The grid starts one pixel under the top bar. Its height is the screen minus the top bar,
        // the status bar and the bottom bar: with a height of 1920 and a 72 px status bar, that is
        // 1920-160-72-192 = 1496.
        FrameLayout layerGrid=Util.createFrameTop(this, 0, MenuActivity.heightScreen/12+1, MenuActivity.witdhScreen, MenuActivity.heightScreen-MenuActivity.heightScreen/12-getStatusBarHeight()-MenuActivity.heightScreen/10);
        layoutRoot.addView(layerGrid);
       
        layerGrid.setBackgroundColor(Color.parseColor("#d0d0d0"));
        grid = new DynamicGridView(this);
        grid.setNumColumns(3);
      layerGrid.addView(grid);
        
        dataString.clear();
        File destDir = new File(AppUtil.getPath_ImageTemp());
        File[] listFile = destDir.listFiles();
        
		// listFiles returns null when the folder is missing or unreadable, which leaves the grid
		// empty.
		if (null != listFile) {
			for (int i = 0; i < listFile.length; i++) {
				// This is a substring test, so any path containing ".jpg" anywhere is taken, not
				// only names that end with it.
				if (listFile[i].getPath().contains(".jpg")) {
					dataString.add(listFile[i].getPath());
				}
			}
		}
		
        gridViewAdapter=new GridViewAdapter(this, dataString, 3);
		 
		grid.setAdapter(gridViewAdapter);
		// A long press starts drag mode at the pressed cell; returning true keeps the normal click
		// from also firing.
		grid.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view,
					int position, long id) {
				grid.startEditMode(position);
				return true;
			}
		});

		grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				String link=dataString.get(position);
				Intent intent=new Intent(GridChangeActivity.this,EditImageActivity.class);
				intent.putExtra("link", link);
				// The result comes back to the SELECT_PHOTO_SAVE case in onActivityResult.
				startActivityForResult(intent, SELECT_PHOTO_SAVE);
			}
		});
		Toast.makeText(this, "Hold and drag photo to Rearrange its", Toast.LENGTH_SHORT).show();
		buttonNext.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
                  // A dialog that is still showing means a run is already in progress, so repeated
                  // taps are ignored.
                  if(progressStatus!=null&&progressStatus.isShowing()){
                	  return;
                  }
                  progressStatus=ProgressDialog.show(GridChangeActivity.this, "Copying files..", "", true);
 		          progressStatus.show();	
 		          createVideo();
			}
		});
		
		 // The interstitial is requested now, so it may be ready by the time the video finishes;
		 // if it is not loaded, execFFmpegBinary opens the video screen directly.
		 mInterstitialAd = new InterstitialAd(this);
		    mInterstitialAd.setAdUnitId(AppConst.id_full_admob);
		    AdRequest adRequest = new AdRequest.Builder().addTestDevice("F41EA07640A87B33993AE8FB14505757").build();
		        mInterstitialAd.loadAd(adRequest);
		        
		        
		     // Create the adView.
		       adView = new AdView(this);
		        adView.setAdSize(AdSize.BANNER);
		        adView.setAdUnitId(AppConst.id_baner_admob);
		        // Add the AdView to the view hierarchy. The view will have no size
		        // until the ad is loaded.
		        FrameLayout.LayoutParams params=new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
		        params.gravity=Gravity.TOP;
		        // The banner sits 8% of the screen height from the top, just under the top bar,
		        // until onAdLoaded moves the grid below it.
		        params.topMargin=(int) (MenuActivity.heightScreen*0.08);
		        adView.setLayoutParams(params);
		        layoutRoot.addView(adView);
		        
		    
		        AdRequest adRequest1 = new AdRequest.Builder().addTestDevice("F41EA07640A87B33993AE8FB14505757").build();
		        
		        adView.loadAd(adRequest1);
		        adView.setAdListener(new AdListener(){
					@Override
					public void onAdLoaded() {
						
						super.onAdLoaded();
						// shrink the grid so it sits below the loaded banner
						FrameLayout.LayoutParams layout=new FrameLayout.LayoutParams(MenuActivity.witdhScreen, MenuActivity.heightScreen-MenuActivity.heightScreen/12-getStatusBarHeight()-MenuActivity.heightScreen/10-AdSize.BANNER.getHeightInPixels(GridChangeActivity.this));
						layout.gravity=Gravity.TOP | Gravity.LEFT;
						// The grid's top moves down by the banner height and its height shrinks by
						// the same amount, so its bottom edge stays above the bottom bar.
						layout.topMargin=MenuActivity.heightScreen/12+AdSize.BANNER.getHeightInPixels(GridChangeActivity.this);
						layerGrid.setLayoutParams(layout);
				}
				});
	} 
	/**
	 * Looks up the system "status_bar_height" dimension by name. It returns 0 when that resource
	 * is absent or the lookup throws, so the grid is then laid out as if there were no status bar.
	 */
	public int getStatusBarHeight() { 
		  int result = 0;
		  try {
		      int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
		      if (resourceId > 0) {
		          result = getResources().getDimensionPixelSize(resourceId);
		      }
		  } catch(Exception e) {
		  }
		  return result;
		} 
	/**
	 * Dismisses a dialog still left over from a run, so it does not outlive the window.
	 */
	public void onDestroy() {
		super.onDestroy();
		if(progressStatus!=null){
			progressStatus.dismiss();
			progressStatus=null; 
		}
		adView.destroy();
		// The temp images stay while the grid can still use them, so a second Next works too.
		if(videoMade&&isFinishing()){
			Util.deleteDir(new File(AppUtil.getPath_ImageTemp()));  // delete temp images
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		// A result without an Intent, such as a cancelled edit, leaves the grid unchanged.
		if(data!=null){
			
			switch (requestCode) {
			case SELECT_PHOTO_SAVE:
				
		final	String linkNew=data.getStringExtra("linknew");
		String linkOld=data.getStringExtra("linkold");
		// Every entry equal to the old path is replaced, so a path listed twice is updated in both
		// cells.
		for(int i=0; i< dataString.size(); i++){
			if(linkOld.equals(dataString.get(i))){
				dataString.set(i, linkNew);	
			}
		}
		  runOnUiThread(new Runnable() {
			public void run() {
				// The adapter is detached and rebuilt over the updated list, so each cell reloads
				// its image from the new path.
				grid.setAdapter(null);
				gridViewAdapter.clear();
				grid.invalidateViews();
				gridViewAdapter=new GridViewAdapter(GridChangeActivity.this, dataString, 3);
				grid.setAdapter(gridViewAdapter);
			}
		  });
				break;

			default:
				break;
			}
			
		}
	
		
	}
	/**
	 * Needs at least two images; with one or none it only shows a toast. The dialog opened by the
	 * Next button is then left showing, because only the ffmpeg callbacks and onDestroy dismiss
	 * it.
	 */
	public void createVideo(){
		if(dataString.size()>1){
			CopyFile copyFile=new CopyFile();
			copyFile.execute();
			}else{
				Toast.makeText(GridChangeActivity.this, "Select more 1 pictures", Toast.LENGTH_SHORT).show();
			}
	}
	/**
	 * Writes bmp as a quality-100 JPEG named countFrame followed by AppConst.prefixImageJPG inside
	 * path, asks the media scanner to index it, and then recycles bmp. It returns the file path,
	 * or "" when writing throws, in which case bmp is not recycled.
	 */
	public String savePhoto(Bitmap bmp, int countFrame,String path){
		AppUtil.createAllFolderIfNotExit();
	    String fullName="";
	    File dir =new File(path);
	    FileOutputStream fOut = null;
	      fullName=countFrame+AppConst.prefixImageJPG;
	      File file = new File(dir,fullName);
		 
		       try {
				fOut = new FileOutputStream(file);
			
			 bmp.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
			
		       fOut.flush();
		       fOut.close();
		       scanPhoto(file.toString());
		    	Util.recyleBitmap(bmp);
		       return file.toString();
		       } catch (Exception e) {
			e.printStackTrace();
		}
		       
		      
	return "";
	}
	public String fromInt(int number0){
		return String.valueOf(number0);
	}
	/**
	 * From KitKat on, only the one file is scanned. Older versions broadcast ACTION_MEDIA_MOUNTED
	 * for the whole external storage instead.
	 */
	public void scanPhoto(final String imageFileName) {
	    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
				Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
				File f = new File(imageFileName);
				Uri contentUri = Uri.fromFile(f);
				mediaScanIntent.setData(contentUri);
				sendBroadcast(mediaScanIntent);
	        } else {
	        	 sendBroadcast(new Intent(
	        	                    Intent.ACTION_MEDIA_MOUNTED, Uri.parse("file://"
	        	                            + Environment.getExternalStorageDirectory())));
	       
	        }
	}
    /**
     * Chooses the seconds per image from the image count: 20 or fewer gives 1 second, and 21 or
     * more gives 0.6 seconds.
     */
    public void calculateDuration(){
    	duration_frame=1;
     
        	
        		if(dataString.size()<=20){
        			duration_frame=1f;
        		}else if(dataString.size()>20){
        			duration_frame=0.6f;
        		}
    	
    }
     

	

	
	/**
	 * Runs off the UI thread. It clears the output and input folders and writes each image as
	 * frame i+1 in grid order. It then copies the "image" assets into the input folder; the temp
	 * images are deleted once the grid closes.
	 */
	public class CopyFile extends AsyncTask<Void, Void, Void>{

		/**
		 * Frame i+1 always comes from dataString index i, so the frame numbers follow the list
		 * order at the moment Next is pressed.
		 */
		@Override
		protected Void doInBackground(Void... params) {
			int widthimage=MenuActivity.witdhScreen;
			// Images are decoded at most 1080 px wide; a 1440 px screen still decodes at 1080.
			if(widthimage>1080){
				widthimage=1080;
			}
			// Clearing both folders first keeps frames from an earlier, longer run from being
			// picked up by ffmpeg.
			Util.deleteDir(new File(AppUtil.getPath_Out_Temp()));  // delete temp output
		    Util.deleteDir(new File(AppUtil.get_PathInput_Image()));  // delete input images
			for(int i=0; i<dataString.size(); i++){
			    String  linkImage= dataString.get(i);
			    Bitmap bitmap= Util.getBitmapGallery(linkImage, widthimage);
			    // Paths containing "basic" are center-cropped and scaled to 480x480. If any of
			    // these steps yields null, the task stops at once: later frames, the videoMade
			    // flag and the asset copy are skipped, but onPostExecute still runs ffmpeg.
			    if(linkImage.contains("basic")){
			    	if(bitmap==null){
			    		return null;
			    	}
			    	Bitmap bitmap2= Util.cropBitmapCenter(bitmap);
			    	if(bitmap2==null){
			    		return null;
			    	}
			    	bitmap2=Util.getResizedBitmap(bitmap2, 480, 480);
			    	if(bitmap2==null){
			    		return null;
			    	}
			    	savePhoto(bitmap2, i+1, AppUtil.get_PathInput_Image());
			    	 
			    }else{
			    	   // Any other image that fails to decode is skipped, which leaves a gap in
			    	   // the frame numbers.
			    	   if(bitmap!=null){
			    		   
					    	savePhoto(bitmap, i+1, AppUtil.get_PathInput_Image());
			    	   }
			    }
			
			 
			}
		    // The temp images stay for another Next; onDestroy deletes them when the grid closes.
		    videoMade=true;
		    
		    AppUtil.createAllFolderIfNotExit();
			try {
				// A failure to copy the "image" assets is ignored, and the frames already written
				// are used as they are.
				Util.doCopyAssets(GridChangeActivity.this, getAssets(), "image", AppUtil.get_PathInput_Image());
			} catch (Exception e) {
				
			}
			 
			
			return null;
		}
		/**
		 * Runs on the UI thread after the frames are written, and starts the encode to
		 * temp_basic1.mp4 in the temp output folder.
		 */
		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			String inItem = AppUtil.getPrefixInputImage();
			String _out_item=AppUtil.getPath_Out_Temp("temp_basic1.mp4");
			// Each image lasts duration_frame seconds, read from frames numbered from 0 and
			// re-timed to 13 fps mpeg4 at 480x480.
			String command = "-framerate 1/" + duration_frame
					+ " -start_number 0 -i " + inItem
					+ " -vcodec mpeg4 -q:v 1 -r 13"
					+ " -preset ultrafast -pix_fmt yuv420p -vf scale=480x480 "
					+ _out_item;

			// The command is split on single spaces, so the input prefix and the output path must
			// contain no spaces to stay single arguments.
			String[] cmd = command.split(" ");
			ArrayList<String[]> complexCommand = new ArrayList<String[]>();
			complexCommand.add(cmd);
			execFFmpegBinary(0, complexCommand, _out_item);
			
		}
		
	}
	/**
	 * Runs the commands in sequence: onFinish of command m starts m+1. After the last one it
	 * closes the dialog and opens EditVideoActivity with the output path and duration. A failed
	 * command closes the dialog and shows "Can't create video" instead.
	 */
	private void execFFmpegBinary(int currentCommand, ArrayList<String[]> complexCommand, final String nameOutput) {
		// m is copied to a final local so that the anonymous handler can compare it with the list
		// size and start command m+1.
		final int m = currentCommand;
		try {
		FFMPEG.getInstance(GridChangeActivity.this);
		FFMPEG.ffmpeg.execute(complexCommand.get(m), new ExecuteBinaryResponseHandler() {

				@Override
				public void onSuccess(String message) {

				}

				@Override
				public void onProgress(String message) {

					Log.d("TAG", "Started command : ffmpeg " + message);
					if (progressStatus != null && message != null) {
						progressStatus.setMessage("Processing\n" + message);
					}

				}

				// Each command gets its own handler, so this flag only records failures of the
				// current command; onFinish reads it to decide whether to stop.
				boolean failed;

				@Override
				public void onFailure(String message) {
					failed = true;
				}

				@Override
				public void onFinish() {

					// Here the list holds one command, so with m = 0 and size 1 the first onFinish
					// always ends the run.
					if (failed || m + 1 == complexCommand.size()) {
						try {
							if (progressStatus != null
									&& progressStatus.isShowing()) {
								progressStatus.dismiss();
							}

						} catch (Exception e) {
						} finally {
							progressStatus = null;
						}
						if (failed) {
							Toast.makeText(GridChangeActivity.this, "Can't create video", Toast.LENGTH_SHORT).show();
							return;
						}

				        // When the interstitial is shown, the video screen only opens after the ad
				        // is closed; if it is not loaded, the video screen opens at once.
				        if (mInterstitialAd.isLoaded()) {
				            mInterstitialAd.show();
				            mInterstitialAd.setAdListener(new AdListener(){
				            	public void onAdClosed() {
				            		Intent intent=new Intent(GridChangeActivity.this,EditVideoActivity.class);
									intent.putExtra("KEY_LINK_VIDEO", nameOutput);
									intent.putExtra("KEY_DURATION", duration_frame);
									startActivity(intent);
				            	}
							});
				        }else{
				        	Intent intent=new Intent(GridChangeActivity.this,EditVideoActivity.class);
							intent.putExtra("KEY_LINK_VIDEO", nameOutput);
							intent.putExtra("KEY_DURATION", duration_frame);
				        	startActivity(intent); 
				        }
					} else {
						// Starts the next command only after this one has finished, so the
						// commands never run at the same time.
						execFFmpegBinary(m + 1, complexCommand, nameOutput);
					}
				}

				@Override
				public void onStart() {

				}
			});
		} catch (Exception e) {
			if (progressStatus != null) {
				progressStatus.dismiss();
				progressStatus = null;
			}
			Toast.makeText(GridChangeActivity.this, "Can't create video", Toast.LENGTH_SHORT).show();
		}
	}
	/**
	 * The first back press only leaves drag mode; a second one closes the screen.
	 */
	public void onBackPressed() {
		if(grid.isEditMode()){
			grid.stopEditMode();
		}else{
		super.onBackPressed();
		}
	} 
	}
