/*
 * Finger-drawing view that records strokes into an offscreen bitmap, with undo, redo, clear,
 * brush, eraser and saving as PNG. Each touch gesture builds a Path smoothed with quadratic
 * curves. On release the path is drawn onto the bitmap's canvas and kept as a Stroke with a copy
 * of the paint in use at touch-down. Undo and redo move strokes between two lists, then rebuild
 * the bitmap by replaying the remaining strokes onto a fresh white one. onSizeChanged must run
 * before drawing, clearing, undo or redo, because it creates the bitmap and canvas they use.
 */
package com.de.baby.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Cap;
import android.graphics.Paint.Join;
import android.graphics.Paint.Style;
import android.graphics.Path;
import android.net.Uri;
import android.os.Environment;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import analytics.Analytics;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class HandWriteView extends View {

    /**
     * Paint for new strokes; setPaint replaces it, and each stroke takes its own copy at
     * touch-down.
     */
    private Paint strokePaint = null;// 画笔属性
    private Paint bitmapPaint = null;// 位图画笔对象

    private Path currentPath = null;// 当前笔划路径

    /**
     * Holds all committed strokes; onSizeChanged, clearCanvas, undo and redo recreate it, and the
     * save methods compress it.
     */
    private Bitmap bitmap = null;// 这个位图用来作为提交到画布的中介
    /**
     * Bound to bitmap; its width and height set the size of each recreated bitmap.
     */
    private Canvas canvas = null;// 画布对象

    private Stroke currentStroke = null; // 当前笔划
    /**
     * Committed strokes in drawing order, replayed when undo or redo rebuilds the bitmap.
     */
    private List<Stroke> strokes = null; // 已绘制笔划
    /**
     * Undone strokes, the most recently undone at index 0.
     */
    private List<Stroke> redoStrokes = null; // 可被恢复的笔划

    /**
     * Save directory ending in a slash, or null when createSaveDir finds no storage path; both
     * save methods then return early.
     */
    private String savePath = null; // 保存图片地址

    /**
     * Vertical offset that centers the bitmap in the view, set by onDraw; touch-up subtracts it to
     * map a path into bitmap coordinates.
     */
    private int offsetY = 0;

    /**
     * Pairs a finished path with the paint it was drawn with, so undo and redo can replay it
     * exactly.
     */
    private static class Stroke {

        Path path;// 当前笔划路径
        Paint paint;// 画笔属性
    }

    public HandWriteView(Context context) {
        super(context);
        init();
    }

    public HandWriteView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public HandWriteView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * 刷新相册
     *
     * @param f 文件目录路径
     */
    private void scanFile(File f) {
        // The media-scanner broadcast asks the system to index the new PNG, so gallery apps can
        // list it.
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        Uri uri = Uri.fromFile(f);
        intent.setData(uri);
        getContext().sendBroadcast(intent);
    }

    /**
     * 初始化数据
     */
    private void init() {
        strokePaint = new Paint();
        strokePaint.setAntiAlias(true);// 使用抗锯齿功能
        strokePaint.setDither(true);// 设置图像的抖动
        strokePaint.setColor(Color.BLACK);// 设置画笔颜色为黑色
        strokePaint.setStyle(Style.STROKE);// 设置画笔为描边模式
        strokePaint.setStrokeJoin(Join.ROUND);// 设置画笔圆角属性
        strokePaint.setStrokeCap(Cap.ROUND);// 设置画笔笔触属性
        strokePaint.setStrokeWidth(10);// 设置画笔宽度,这将影响画笔的最终效果


        bitmapPaint = new Paint(Paint.DITHER_FLAG);// 设置画笔对图像的处理方式，这里进行图像的抖动处理

        // 初始化集合
        strokes = new ArrayList<>();
        redoStrokes = new ArrayList<>();

        // The directory is worked out once, at construction, and reused for every save.
        savePath = createSaveDir(); // 保存文件路径
    }

    /**
     * 创建保存文件的文件夹
     */
    private String createSaveDir() {
        String sdcard = Environment.getExternalStorageDirectory().getAbsolutePath();
        if (sdcard == null) {
            return null;
        } else {
            //判断文件夹是否存在,如果不存在则创建文件夹
            String path = sdcard + "/animal/DrawAnimal/";
            File dir = new File(path);
            if (!dir.exists()) {
                // mkdir creates only the last folder level; the save methods call mkdirs on the
                // file's parent before writing.
                dir.mkdir();
            }
            return path;
        }
    }

    /**
     * 判断是否有笔划可保存
     */
    public boolean hasStrokes() {
        return strokes != null && strokes.size() != 0;
    }

    /**
     * 保存为Png
     */
    public boolean saveAsPng(String fileName) {
        // Becomes true only after the file is created and written and the scan broadcast sent; any
        // exception leaves false.
        boolean result = false;
        if (null == savePath) {
            return result;
        }
        String filename = fileName + ".png";

        File f = new File(savePath + filename);
        File dirs = f.getParentFile();
        if (!dirs.exists()) dirs.mkdirs();
        FileOutputStream fOut = null;
        try {
            // createNewFile's result is not checked; for an existing name the stream below
            // overwrites it, e.g. "cat" rewrites savePath + "cat.png".
            f.createNewFile();
            fOut = new FileOutputStream(f);
            // PNG is lossless, so compress ignores the quality value 50.
            bitmap.compress(Bitmap.CompressFormat.PNG, 50, fOut);
            fOut.flush();
            fOut.close();
            scanFile(f);
            result = true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Closes the stream also when compress or flush throws; closing it twice does nothing.
            try {
                if (fOut != null) fOut.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * Same steps as saveAsPng, but returns the full path of the written file, or null when there
     * is no save directory or the write throws.
     */
    public String saveAsPngWithPath(String fileName) {

        if (null == savePath) {
            return null;
        }
        String path;
        String filename = fileName + ".png";

        File f = new File(savePath + filename);
        File dirs = f.getParentFile();
        if (!dirs.exists()) dirs.mkdirs();
        FileOutputStream fOut = null;
        try {
            f.createNewFile();
            fOut = new FileOutputStream(f);
            bitmap.compress(Bitmap.CompressFormat.PNG, 50, fOut);
            fOut.flush();
            fOut.close();
            scanFile(f);
            path = (savePath + filename);
        } catch (Exception e) {
            e.printStackTrace();
            path = null;
        } finally {
            // Closes the stream also when compress or flush throws; closing it twice does nothing.
            try {
                if (fOut != null) fOut.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return path;
    }

    /**
     * 清屏并重置笔划列表
     */
    public void clearCanvas() {
        // Both lists are emptied, so redo has nothing to restore after a clear.
        strokes.clear();
        redoStrokes.clear();
        // A new white bitmap at the canvas's current size replaces the old one, and the canvas is
        // rebound to it.
        bitmap = Bitmap.createBitmap(canvas.getWidth(), canvas.getHeight(), Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.WHITE);
        canvas.setBitmap(bitmap);
        postInvalidate();
    }

    /**
     * 撤销
     */
    public void undo() {
        int size = strokes.size();
        if (size < 1) {
            return;
        }
        // The last stroke moves to the front of redoStrokes. Example: strokes [A,B,C], two undos
        // give [A] and redo [B,C]; one redo then gives [A,B] and [C].
        redoStrokes.add(0, strokes.get(size - 1));
        strokes.remove(size - 1);
        // A bitmap can't drop a single stroke, so a blank white one is made and every remaining
        // stroke is replayed with its own paint.
        bitmap = Bitmap.createBitmap(canvas.getWidth(), canvas.getHeight(), Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.WHITE);
        canvas.setBitmap(bitmap);

        for (Stroke s : strokes) {
            canvas.drawPath(s.path, s.paint);
        }
        postInvalidate();
    }

    /**
     * 恢复
     */
    public void redo() {
        if (redoStrokes.size() < 1) {
            return;
        }
        // Takes the head of redoStrokes, the most recently undone stroke, appends it, then
        // rebuilds the bitmap as undo does.
        strokes.add(redoStrokes.get(0));
        redoStrokes.remove(0);
        bitmap = Bitmap.createBitmap(canvas.getWidth(), canvas.getHeight(), Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.WHITE);
        canvas.setBitmap(bitmap);

        for (Stroke s : strokes) {
            canvas.drawPath(s.path, s.paint);
        }
        postInvalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        // Example: view canvas 1000 high, bitmap 900 high, offsetY 50; equal heights, the usual
        // case after onSizeChanged, give 0.
        offsetY = (canvas.getHeight() - bitmap.getHeight())/2;
        canvas.drawBitmap(bitmap, 0, offsetY, bitmapPaint);// 显示旧的画布
        if (currentPath != null) {
            // The stroke in progress is drawn live on top of the bitmap until touch-up commits it.
            canvas.drawPath(currentPath, strokePaint);// 实时的显示
        }

    }

    /**
     * Last point added to the path, and the control point of the next quadratic segment.
     */
    float lastX, lastY;// 前一次手指的位置

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // 新建一个和View一样大的bitmap
        bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        // The new bitmap starts blank white, the same as the eraser color; committed strokes are
        // not redrawn onto it here.
        bitmap.eraseColor(Color.WHITE);
        // 把画布和bitmap绑定起来
        canvas = new Canvas(bitmap);
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Each touch-down starts a fresh path, and the stroke copies strokePaint so later
                // paint changes don't alter its replay.
                currentPath = new Path();
                currentPath.moveTo(x, y);
                currentStroke = new Stroke();
                currentStroke.paint = new Paint(strokePaint);
                currentStroke.path = currentPath;
                lastX = x;
                lastY = y;
                postInvalidate();
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = Math.abs(x - lastX);
                float dy = Math.abs(y - lastY);
                // Moves under 4 pixels are skipped to avoid tiny segments; dx uses >= and dy uses
                // >, so dx of exactly 4 passes, but dy of exactly 4 alone does not.
                if (dx >= 4 || dy > 4) {
                    // Curves to the midpoint of the last and current points, with the last point
                    // as control, so segments join smoothly. Example: last (0,0), now (10,6),
                    // curve to (5,3).
                    currentPath.quadTo(lastX, lastY, (lastX+x) / 2, (lastY+y) / 2);
                    lastX = x;
                    lastY = y;
                }
                postInvalidate();
                break;

            case MotionEvent.ACTION_UP:
                Analytics.onEvent(getContext(), "draw_animal_one_action");
                // Extends the path to the last accepted point, which the midpoint curves stop
                // short of.
                currentPath.lineTo(lastX, lastY);
                // Moves the path from view to bitmap coordinates; the Stroke holds this same Path
                // object, so its stored path is shifted too.
                currentPath.offset(0, -offsetY);
                // 这里也要把最外层的这根线Draw进去
                canvas.drawPath(currentPath, strokePaint);

                strokes.add(currentStroke);
                // Clearing currentPath stops onDraw drawing it live; it now lives in the bitmap.
                currentPath = null;
                postInvalidate();// 刷新
                break;
        }

        // Returning true keeps delivering the MOVE and UP events of the gesture to this view.
        return true;
    }

    /**
     *
     * @param pen 用户选择的画笔
     */
    public void setPaint(Paint pen) {
        // Stores the given Paint object itself; only strokes started after this use it.
        this.strokePaint = pen;
        this.postInvalidate();
    }

    /**
     * 画笔: 黑色细线
     */
    public void useBrush() {
        // Starts from a copy of the current paint so antialiasing, cap and join carry over, then
        // sets black at width 10.
        Paint pen = new Paint(strokePaint);
        pen.setColor(Color.BLACK);
        pen.setStrokeWidth(10);
        setPaint(pen);
    }

    /**
     * 橡皮擦: 在白色画布上画白色粗线
     */
    public void useEraser() {
        // Erasing paints white at width 40 over the white background; undo and redo replay these
        // strokes like any other.
        Paint pen = new Paint(strokePaint);
        pen.setColor(Color.WHITE);
        pen.setStrokeWidth(40);
        setPaint(pen);
    }
}
