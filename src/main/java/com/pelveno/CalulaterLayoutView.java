/*
 * Turns an icon id and a pixel height into FrameLayout parameters for a video placed inside a
 * frame, and wraps them, with their width, height and margins, in a PaddingVideoInfor. Both
 * methods start from a height-by-height square. For ids 10 and above they may replace it with four
 * colon-separated ratios read from a per-id file under the border theme path, each multiplied by
 * height. getParVideo then overrides ids 1 to 10 with fixed fractions of height, so id 10 always
 * ends with the fixed values whatever its file holds.
 */
package com.pelveno;

import android.content.Context;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.pelveno.lib.Util;

public class CalulaterLayoutView {

    /**
     * For id_icon 10 and above the layout comes from the ratio file. Below 10 the video fills
     * the whole height-by-height square at the top-left corner.
     */
    public static PaddingVideoInfor getPar_Ani_Video(Context context,int id_icon,int height,int marginTop) {
        // Default result, kept when the ratio file is absent, has fewer than four fields or holds
        // a non-number: par is only replaced after all four values parse, and the thrown exception
        // is caught below.
        FrameLayout.LayoutParams par =new FrameLayout.LayoutParams(height, height);
        if (id_icon>=10) {
            // ratio file format: width:height:leftMargin:topMargin
            String ratioText = Util.readFromFile(context, AppUtil.get_Path_Border_Theme("icon_bother" + id_icon + "_tst"));
            if (ratioText != null) {
                // Only the first four fields are read; extra fields are ignored, and fewer than
                // four throws an index exception inside the try.
                String[] str = ratioText.split(":");

                try {

                    float widthRatio = Float.parseFloat(str[0]);

                    float heightRatio = Float.parseFloat(str[1]);

                    float leftMarginRatio = Float.parseFloat(str[2]);
                    float topMarginRatio = Float.parseFloat(str[3]);

                    // Each ratio is a fraction of height, and the int cast truncates the product.
                    // For example, height 200 with ratios 0.5:0.6:0.1:0.25 gives a 100 by 120 box
                    // at left 20, top 50.
                    par = new FrameLayout.LayoutParams((int) (height * widthRatio)
                            , (int) (height * heightRatio));

                    try{
                        // TOP|LEFT makes both margins count from the frame's top-left corner.
                        par.gravity = Gravity.TOP|Gravity
                                .LEFT;

                        par.leftMargin = (int) (leftMarginRatio * height);
                        par.topMargin = (int) (topMarginRatio * height);


                    }catch (Exception e){

                    }

                } catch (Exception e) {
                }
            }
        }else{
            // Rebuilt instead of reusing the initial par, so that gravity TOP|LEFT and zero
            // margins are set on it; the initial object has no gravity assigned here.
            par = new FrameLayout.LayoutParams(height, height);

            par.gravity = Gravity.TOP|Gravity
                    .LEFT;

            par.leftMargin = 0;
            par.topMargin =  0;

        }
        // The numbers are read back from par, so whichever branch ran, they match the params
        // carried alongside them.
        return new PaddingVideoInfor(par,par.width,par.height,par.leftMargin,par.topMargin);

    }

    public static PaddingVideoInfor getParVideo(Context context,int id_icon,int height,int marginTop) {
       // Ids of 0 or below match no branch and return this square unchanged, with zero margins and
       // no gravity assigned.
       FrameLayout.LayoutParams par =new FrameLayout.LayoutParams(height, height);

        // For ids above 10 this ratio block decides the result. For id 10 it is computed and then
        // replaced by the fixed values below.
        if (id_icon>=10) {
            // ratio file format: width:height:leftMargin:topMargin
            String ratioText = Util.readFromFile(context, AppUtil.get_Path_Border_Theme("icon_bother" + id_icon + "_tst"));
            if (ratioText != null) {
                String[] str = ratioText.split(":");
                try {

                    float widthRatio = Float.parseFloat(str[0]);

                    float heightRatio = Float.parseFloat(str[1]);

                    float leftMarginRatio = Float.parseFloat(str[2]);
                    float topMarginRatio = Float.parseFloat(str[3]);

                    par = new FrameLayout.LayoutParams((int) (height * widthRatio)
                            , (int) (height * heightRatio));

                    try{
                        par.gravity = Gravity.TOP|Gravity
                                .LEFT;

                        par.leftMargin = (int) (leftMarginRatio * height);
                        par.topMargin = (int) (topMarginRatio * height);


                    }catch (Exception e){

                    }

                } catch (Exception e) {
                }
            }
        }

        // Ids 1 to 10 each replace par with a square whose side and margins are fixed fractions of
        // height, truncated to int. At most one equality check can match, so the order of these
        // blocks does not matter.
        if (id_icon==10){
            int height_video=(int)(height*0.65);
            par = new FrameLayout.LayoutParams(height_video, height_video);
            par.gravity = Gravity.TOP|Gravity
                    .LEFT;

            par.leftMargin= (int)(0.21f*height);
            par.topMargin =  (int)(0.275f*height);
        }

        if (id_icon==9){
            int height_video=(int)(height*0.79);
            par = new FrameLayout.LayoutParams(height_video, height_video);
            par.gravity = Gravity.TOP|Gravity
                    .LEFT;

            par.leftMargin= (int)(0.11f*height);
            par.topMargin =  (int)(0.16*height);
        }

        if (id_icon==8){
            int height_video=(int)(height*0.73);
            par = new FrameLayout.LayoutParams(height_video, height_video);
            par.gravity = Gravity.TOP|Gravity
                    .LEFT;
            // Worked case for id 8 with height 200: the side is (int)(200*0.73), 146, and the
            // chained assignment sets both margins to (int)(0.14f*200), 28.
            par.topMargin =par.leftMargin  = (int) (0.14f * height);
        }

        if (id_icon==7){
            int height_video=(int)(height*0.70);
            par = new FrameLayout.LayoutParams(height_video, height_video);
            par.gravity = Gravity.TOP|Gravity
                    .LEFT;
            par.leftMargin= (int)(0.08*height);
            par.topMargin =  (int)(0.16*height);
        }

        if (id_icon==6){
            int height_video=(int)(height*0.78);
            par = new FrameLayout.LayoutParams(height_video, height_video);
            par.gravity = Gravity.TOP|Gravity
                    .LEFT;
            par.leftMargin= (int)(0.2f*height);
            par.topMargin =  (int)(0.12f*height);
        }

        if (id_icon==5){
            int height_video=(int)(height*0.75);
            par = new FrameLayout.LayoutParams(height_video, height_video);

            par.gravity = Gravity.TOP|Gravity
                    .LEFT;
            par.leftMargin= (int)(0.15*height);
            par.topMargin =  (int)(0.11*height);
        }
        if (id_icon==4){
            int height_video=(int)(height*0.735);
            par = new FrameLayout.LayoutParams(height_video, height_video);

            par.gravity = Gravity.TOP|Gravity
                    .LEFT;
            par.leftMargin= (int)(0.2f*height);
            par.topMargin =  (int)(0.04f*height);
        }
        if (id_icon==3){
            int height_video=(int)(height*0.76);
            par = new FrameLayout.LayoutParams(height_video, height_video);

            par.gravity = Gravity.TOP|Gravity
                    .LEFT;
            par.leftMargin= (int)(0.15f*height);
            par.topMargin =  (int)(0.16f*height);
        }


        if (id_icon==2){
            int height_video=(int)(height*0.82);
            par = new FrameLayout.LayoutParams(height_video, height_video);
            par.gravity = Gravity.TOP|Gravity
                    .LEFT;
            par.leftMargin= (int)(0.1f*height);
            par.topMargin =  (int)(0.14f*height);
        }
        if (id_icon==1){
            int height_video=(int)(height*0.44);
            par = new FrameLayout.LayoutParams(height_video, height_video);

            par.gravity = Gravity.TOP|Gravity
                    .LEFT;
            par.topMargin =  (int)(0.26f*height);
            par.leftMargin= (int)(0.15f*height);
        }



        return new PaddingVideoInfor(par,par.width,par.height,par.leftMargin,par.topMargin);
    }
}
