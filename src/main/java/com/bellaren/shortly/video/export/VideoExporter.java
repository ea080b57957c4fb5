package com.bellaren.shortly.video.export;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.view.View;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieDrawable;
import com.arthenica.mobileffmpeg.FFmpeg;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Locale;

/**
 * Renders every frame of the preview's animation, from its first to lastFrame (the editor passes
 * getMaxFrame() cut to a whole frame), as the preview shows them (the chosen pictures and texts),
 * at the composition's own size, then encodes them with FFmpeg
 * into an H.264 video of frameRate frames a second at bitrate bits a second. Frames are drawn on
 * the main thread one message at a time, so the progress can be shown while they render.
 */
public class VideoExporter {
    /**
     * Bits a second of the rendered video; the editor's 480p and 1080p presets set it.
     */
    public static int bitrate = 6000000;
    private final Context context;
    private final View view;
    private final LottieAnimationView lottieView;
    private final int lastFrame;
    private final int frameRate;

    public VideoExporter(Context context, View view, LottieAnimationView lottieView, int lastFrame, int frameRate) {
        this.context = context;
        this.view = view;
        this.lottieView = lottieView;
        this.lastFrame = lastFrame;
        this.frameRate = frameRate;
    }

    public void export(ExportListener listener) {
        File framesFolder = new File(context.getCacheDir(), "frames");
        framesFolder.mkdirs();
        File[] oldFrames = framesFolder.listFiles();
        for (File frame : oldFrames != null ? oldFrames : new File[0]) {
            frame.delete();
        }
        LottieComposition composition = lottieView.getComposition();
        Rect bounds = composition.getBounds();
        LottieDrawable drawable = (LottieDrawable) lottieView.getDrawable();
        view.post(new Runnable() {
            final int frames = lastFrame - (int) composition.getStartFrame() + 1;
            int frame = 0;

            @Override
            public void run() {
                if (frame == frames) {
                    encode(framesFolder, listener);
                    return;
                }
                Bitmap bitmap = Bitmap.createBitmap(bounds.width(), bounds.height(), Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(bitmap);
                canvas.drawColor(Color.BLACK);
                lottieView.setFrame((int) composition.getStartFrame() + frame);
                drawable.draw(canvas, new Matrix());
                try (FileOutputStream out = new FileOutputStream(new File(framesFolder, String.format(Locale.US, "%05d.png", frame)))) {
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                bitmap.recycle();
                frame++;
                listener.onProgressChanged(frame * 100f / frames);
                view.post(this);
            }
        });
    }

    private void encode(File framesFolder, ExportListener listener) {
        File output = new File(context.getCacheDir(), "lottie_render.mp4");
        String[] command = {"-y", "-framerate", String.valueOf(frameRate), "-i", framesFolder.getAbsolutePath() + "/%05d.png",
                "-vf", "scale=trunc(iw/2)*2:trunc(ih/2)*2", "-c:v", "libx264", "-b:v", String.valueOf(bitrate),
                "-pix_fmt", "yuv420p", output.getAbsolutePath()};
        output.delete();
        FFmpeg.executeAsync(command, (executionId, returnCode) -> listener.onFileReady(output));
    }
}
