/*
 * Builds FFmpeg command lines for rendering steps: adding an audio track, trimming, placing a
 * video on a 480x480 canvas, and blending an effect clip over a video. The audio and trim methods
 * return argument arrays, while the overlay methods return single space-separated strings, so the
 * two forms are not interchangeable. getCommandAddEffect returns one or three commands that must
 * run in list order, because the later ones read temp files written by the earlier ones. Apart
 * from the duration probe in getCommandAddEffect, nothing here runs a command or touches a file.
 */
package com.pelveno;

import com.pelveno.lib.ItemEffect;
import com.pelveno.lib.Util;

import java.util.ArrayList;

public class CalulatorRender {
    /**
     * Maps the first stream of each input, copies the video stream unchanged and encodes the audio
     * to AAC; -strict -2 permits FFmpeg's experimental AAC encoder. Both durations must be in the
     * same unit, since they are compared directly.
     */
    public static String[] getCommandAddAudio(String link_video, String mp3_path, String path_output
            , long duration_video, long duration_audio) {
        String[] proce_cmd = null;
        // -shortest is added only when the audio is longer, so the output stops where the video
        // ends. Without it, the video, which is then at least as long, sets the length.
        if (duration_audio > duration_video) {
            proce_cmd = new String[]{"-i", link_video, "-i", mp3_path, "-acodec", "aac", "-vcodec", "copy",
                    "-map", "0:0", "-map", "1:0", "-strict", "-2", "-shortest", path_output};
        } else {
            proce_cmd = new String[]{"-i", link_video, "-i", mp3_path, "-acodec", "aac", "-vcodec", "copy",
                    "-map", "0:0", "-map", "1:0", "-strict", "-2", path_output};
        }

        return proce_cmd;

    }
    /**
     * With -ss before -i, FFmpeg seeks the input before reading, and -c copy cuts without
     * re-encoding. Start and length pass through unchanged as FFmpeg time strings.
     */
    public static String[] getTrimAudioCommand(String inputVideo, String outPath, String startTime, String lenght)
    {
        return new String[]{"-ss",""+startTime, "-i", inputVideo,  "-t", ""+lenght,"-c","copy",outPath};
    }
    /**
     * Each id from 1 to 29 selects a fixed scale width and overlay offset; any other id matches no
     * branch and returns null.
     */
    public static String getOneCommand(int id, String path_in, String link_out) {
        String cmd = null;
        if (id == 29) {
            // Template shared by every id. nullsrc makes a blank 480x480 base, and the input is
            // rescaled to the given width with height -2, so FFmpeg keeps the aspect ratio with an
            // even height. The result is overlaid at x,y; shortest=1 ends the output with the
            // input because nullsrc never ends, and -an drops audio.
            cmd = "-i " + path_in + " -filter_complex nullsrc=size=480x480[base];[0:v]setpts=PTS-STARTPTS,scale=350:-2[upperleft];[base][upperleft]overlay=shortest=1::x=75:y=60 -vcodec mpeg4 -preset ultrafast -q:v 1 -an "+link_out;
        }
        if (id == 28) {
            cmd = "-i " + path_in + " -filter_complex nullsrc=size=480x480[base];[0:v]setpts=PTS-STARTPTS,scale=380:-2[upperleft];[base][upperleft]overlay=shortest=1::x=50:y=60 -vcodec mpeg4 -preset ultrafast -q:v 1 -an "+link_out;
        }
        if (id == 27) {
            cmd = "-i " + path_in + " -filter_complex nullsrc=size=480x480[base];[0:v]setpts=PTS-STARTPTS,scale=400:-2[upperleft];[base][upperleft]overlay=shortest=1::x=50:y=40 -vcodec mpeg4 -preset ultrafast -q:v 1 -an "+link_out;
        }
        if (id == 26) {
            cmd = "-i " + path_in + " -filter_complex nullsrc=size=480x480[base];[0:v]setpts=PTS-STARTPTS,scale=355:-2[upperleft];[base][upperleft]overlay=shortest=1::x=50:y=55 -vcodec mpeg4 -preset ultrafast -q:v 1 -an "+link_out;
        }

        if (id == 25) {
            cmd = "-i " + path_in + " -filter_complex nullsrc=size=480x480[base];[0:v]setpts=PTS-STARTPTS,scale=425:-2[upperleft];[base][upperleft]overlay=shortest=1::x=55:y=75 -vcodec mpeg4 -preset ultrafast -q:v 1 -an "+link_out;
        }
        if (id == 24) {
            cmd = "-i " + path_in + " -filter_complex nullsrc=size=480x480[base];[0:v]setpts=PTS-STARTPTS,scale=380:-2[upperleft];[base][upperleft]overlay=shortest=1::x=55:y=75 -vcodec mpeg4 -preset ultrafast -q:v 1 -an "+link_out;
        }
        if (id == 23) {
            cmd = "-i " + path_in + " -filter_complex nullsrc=size=480x480[base];[0:v]setpts=PTS-STARTPTS,scale=320:-2[upperleft];[base][upperleft]overlay=shortest=1::x=75:y=105 -vcodec mpeg4 -preset ultrafast -q:v 1 -an "+link_out;
        }

            if (id == 22) {
            cmd = "-i " + path_in + " -filter_complex nullsrc=size=480x480[base];[0:v]setpts=PTS-STARTPTS,scale=368:-2[upperleft];[base][upperleft]overlay=shortest=1::x=50:y=86 -vcodec mpeg4 -preset ultrafast -q:v 1 -an "+link_out;
        }
        if (id == 21) {
            cmd = "-i " + path_in + " -filter_complex nullsrc=size=480x480[base];[0:v]setpts=PTS-STARTPTS,scale=330:-2[upperleft];[base][upperleft]overlay=shortest=1::x=60:y=66 -vcodec mpeg4 -preset ultrafast -q:v 1 -an "+link_out;
        }
        if (id == 20) {
            cmd = "-i " + path_in + " -filter_complex nullsrc=size=480x480[base];[0:v]setpts=PTS-STARTPTS,scale=350:-2[upperleft];[base][upperleft]overlay=shortest=1::x=90:y=135 -vcodec mpeg4 -preset ultrafast -q:v 1 -an "+link_out;
        }
        if (id == 19) {
            cmd = "-i " + path_in + " -filter_complex nullsrc=size=480x480[base];[0:v]setpts=PTS-STARTPTS,scale=370:-2[upperleft];[base][upperleft]overlay=shortest=1::x=59:y=35 -vcodec mpeg4 -preset ultrafast -q:v 1 -an "+link_out;
        }
        if (id == 18) {
            cmd = "-i " + path_in + " -filter_complex nullsrc=size=480x480[base];[0:v]setpts=PTS-STARTPTS,scale=310:-2[upperleft];[base][upperleft]overlay=shortest=1::x=85:y=115 -vcodec mpeg4 -preset ultrafast -q:v 1 -an "+link_out;
        }
        if (id == 17) {
            cmd = "-i " + path_in + " -filter_complex nullsrc=size=480x480[base];[0:v]setpts=PTS-STARTPTS,scale=330:-2[upperleft];[base][upperleft]overlay=shortest=1::x=15:y=75 -vcodec mpeg4 -preset ultrafast -q:v 1 -an "+link_out;
        }
        if (id == 16) {
            cmd = "-i " + path_in + " -filter_complex nullsrc=size=480x480[base];[0:v]setpts=PTS-STARTPTS,scale=230:-2[upperleft];[base][upperleft]overlay=shortest=1::x=15:y=190 -vcodec mpeg4 -preset ultrafast -q:v 1 -an "+link_out;
        }
        if (id == 15) {
            cmd = "-i " + path_in + " -filter_complex nullsrc=size=480x480[base];[0:v]setpts=PTS-STARTPTS,scale=275:-2[upperleft];[base][upperleft]overlay=shortest=1::x=171:y=140 -vcodec mpeg4 -preset ultrafast -q:v 1 -an "+link_out;
        }
        if (id == 14) {
            cmd = "-i " + path_in + " -filter_complex nullsrc=size=480x480[base];[0:v]setpts=PTS-STARTPTS,scale=275:-2[upperleft];[base][upperleft]overlay=shortest=1::x=85:y=125 -vcodec mpeg4 -preset ultrafast -q:v 1 -an "+link_out;
        }
        if (id == 13) {
            cmd = "-i " + path_in + " -filter_complex nullsrc=size=480x480[base];[0:v]setpts=PTS-STARTPTS,scale=285:-2[upperleft];[base][upperleft]overlay=shortest=1::x=3:y=150 -vcodec mpeg4 -preset ultrafast -q:v 1 -an "+link_out;
        }
        if (id == 12) {
            cmd = "-i " + path_in + " -filter_complex nullsrc=size=480x480[base];[0:v]setpts=PTS-STARTPTS,scale=280:-2[upperleft];[base][upperleft]overlay=shortest=1::x=55:y=0 -vcodec mpeg4 -preset ultrafast -q:v 1 -an "+link_out;
        }
        if (id == 11) {
            cmd = "-i " + path_in + " -filter_complex nullsrc=size=480x480[base];[0:v]setpts=PTS-STARTPTS,scale=260:-2[upperleft];[base][upperleft]overlay=shortest=1::x=22:y=158 -vcodec mpeg4 -preset ultrafast -q:v 1 -an "+link_out;
        }
        if (id == 10) {
            cmd = "-i " + path_in + " -filter_complex nullsrc=size=480x480[base];[0:v]setpts=PTS-STARTPTS,scale=360:-2[upperleft];[base][upperleft]overlay=shortest=1::x=65:y=75 -vcodec mpeg4 -preset ultrafast -q:v 1 -an "+link_out;
        }
        if (id == 9) {
            cmd = "-i " + path_in + " -filter_complex nullsrc=size=480x480[base];[0:v]setpts=PTS-STARTPTS,scale=230:-2[upperleft];[base][upperleft]overlay=shortest=1::x=38:y=150 -vcodec mpeg4 -preset ultrafast -q:v 1 -an "+link_out;
        }
        if (id == 8) {
            cmd = "-i " + path_in + " -filter_complex nullsrc=size=480x480[base];[0:v]setpts=PTS-STARTPTS,scale=350:-2[upperleft];[base][upperleft]overlay=shortest=1::x=115:y=76 -vcodec mpeg4 -preset ultrafast -q:v 1 -an "+link_out;
        }
        if (id == 7) {
            cmd = "-i " + path_in + " -filter_complex nullsrc=size=480x480[base];[0:v]setpts=PTS-STARTPTS,scale=250:-2[upperleft];[base][upperleft]overlay=shortest=1::x=120:y=115 -vcodec mpeg4 -preset ultrafast -q:v 1 -an "+link_out;
        }
        if (id == 6) {
            cmd = "-i " + path_in + " -filter_complex nullsrc=size=480x480[base];[0:v]setpts=PTS-STARTPTS,scale=270:-2[upperleft];[base][upperleft]overlay=shortest=1::x=90:y=95 -vcodec mpeg4 -preset ultrafast -q:v 1 -an "+link_out;
        }
        if (id == 5) {
            cmd = "-i " + path_in + " -filter_complex nullsrc=size=480x480[base];[0:v]setpts=PTS-STARTPTS,scale=440:-2[upperleft];[base][upperleft]overlay=shortest=1::x=20:y=10 -vcodec mpeg4 -preset ultrafast -q:v 1 -an "+link_out;
        }
        if (id == 4) {
            cmd = "-i " + path_in + " -filter_complex nullsrc=size=480x480[base];[0:v]setpts=PTS-STARTPTS,scale=320:-2[upperleft];[base][upperleft]overlay=shortest=1::x=73:y=100 -vcodec mpeg4 -preset ultrafast -q:v 1 -an "+link_out;
        }
        if (id == 3) {
            cmd = "-i " + path_in + " -filter_complex nullsrc=size=480x480[base];[0:v]setpts=PTS-STARTPTS,scale=300:-2[upperleft];[base][upperleft]overlay=shortest=1::x=40:y=160 -vcodec mpeg4 -preset ultrafast -q:v 1 -an "+link_out;
        }
        if (id == 2) {
            // The id 2 command is the only one in this method without -preset ultrafast.
            cmd = "-i " + path_in + " -filter_complex nullsrc=size=480x480[base];[0:v]setpts=PTS-STARTPTS,scale=380:-2[upperleft];[base][upperleft]overlay=shortest=1::x=50:y=150 -vcodec mpeg4 -q:v 1 -an "+link_out;
        }
        if (id == 1) {
            cmd = "-i " + path_in + " -filter_complex nullsrc=size=480x480[base];[0:v]setpts=PTS-STARTPTS,scale=310:-2[upperleft];[base][upperleft]overlay=shortest=1::x=5:y=150 -vcodec mpeg4 -preset ultrafast -q:v 1 -an "+link_out;
        }
        return cmd;
    }


    /**
     * Same canvas template as getOneCommand, but with a width and offset chosen by the caller.
     * Unlike that method, this string has no -an and adds -strict experimental.
     */
    public static String getAutoFixVideoSize(String path_in, String link_out, int width_video, int height,int x,int y) {

        String mp4_command= "";

        mp4_command = "-i "+path_in+" -filter_complex nullsrc=size=480x480[base];[0:v]setpts=PTS-STARTPTS,scale="+ width_video+":-2[upperleft];[base][upperleft]overlay=shortest=1::x="+x+":y="+y
                +" -vcodec mpeg4 -preset ultrafast -q:v 1 -strict experimental "+link_out;


        return mp4_command;

    }
    public static ArrayList<String> getCommandAddEffect(String link_in, String link_out, ItemEffect item) {

        ArrayList<String> proce_cmd=new ArrayList<>();
        // The temp file names are fixed, so each call overwrites the ts.ts and effectSum.mp4 left
        // by the previous call.
        String path_fx_video = AppUtil.get_Path_Effect_Video(item.linkVideo);
        String path_ts_video = AppUtil.getPath_Out_Temp("ts.ts");
        String tsFile_out_sum = AppUtil.getPath_Out_Temp("effectSum.mp4");
        String urlvideo="";

        // item.lenght is multiplied by 1000 before every comparison with this duration, so the
        // code treats the clip length as seconds and the duration as milliseconds.
        long durationVideo= Util.getDurationVideo(link_in);
        if(durationVideo > item.lenght * 1000){
            // number of effect clip repetitions needed to cover the video
            int index=1;
            // Picks the smallest number of clips whose total length exceeds the video. Example:
            // lenght 5 and a 12,000 ms video give index 3. Because the video is longer than one
            // clip, the result is at least 2.
            for (int i = 1; i <= durationVideo / (item.lenght * 1000) + 1; i++) {
                if (durationVideo < item.lenght * 1000 * i) {
                    index = i;
                    break;
                }
            }
            // Builds a concat: protocol URL that lists the same TS file index times; index 3 gives
            // concat:T|T|T for TS path T.
            urlvideo="concat:"+path_ts_video;
            for (int i = 1; i < index; i++) {
                urlvideo+="|"+path_ts_video;
            }
            // Step 1 remuxes the effect clip to MPEG-TS, converting H.264 to Annex B with
            // h264_mp4toannexb so the concat protocol can join the copies byte-wise. -t 30 caps
            // this copy at 30 seconds.
            String cmd2_1="-i "+path_fx_video+" -c copy -bsf h264_mp4toannexb -t 30 "+path_ts_video;

            // Step 2 joins the repeats into one MP4 without re-encoding; aac_adtstoasc converts
            // ADTS AAC audio to the form the MP4 container stores.
            String cmd2_2 = "-i " + urlvideo + " -c copy -bsf:a aac_adtstoasc "+tsFile_out_sum;

            // Step 3 blends the input with the repeated effect in overlay mode. c0_opacity 0.6
            // applies to the first component only, and shortest=1 with -shortest ends the output
            // with the shorter stream.
            String cmd2_3="-i "+link_in+" -i "+tsFile_out_sum+" -filter_complex [0:v][1:v]blend=shortest=1:all_mode='overlay':c0_opacity=0.6 -vcodec mpeg4 -q:v 1 -preset ultrafast -strict experimental -shortest "+link_out;
            proce_cmd.add(cmd2_1);
            proce_cmd.add(cmd2_2);
            proce_cmd.add(cmd2_3);
        }else{

            // When one clip already covers the whole video, the effect file is blended directly
            // with the same filter settings, giving a single command.
            String cmd2="-i "+link_in+" -i "+path_fx_video+" -filter_complex [0:v][1:v]blend=shortest=1:all_mode='overlay':c0_opacity=0.6 -vcodec mpeg4 -q:v 1 -preset ultrafast -strict experimental -shortest "+link_out;
            proce_cmd.add(cmd2);
        }

        return proce_cmd;
    }
}
