/*
 * Wraps the WeChat SDK for sharing an image file or plain text to the timeline and for passing
 * callback intents to a handler. register must run before any other call, because it creates the
 * API object the others use. Each share builds a media message, wraps it in a request with a
 * timestamped transaction id and sends it.
 */
package app.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.Toast;

import com.de.baby.R;
import com.de.baby.base.MyApplication;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;

public class WeChatShare {
    private IWXAPI wxApi;
    private static WeChatShare instance;

    public static WeChatShare getInstance() {
        if (instance == null) {
            synchronized (WeChatShare.class) {
                if (instance == null) {
                    instance = new WeChatShare();
                }
            }
        }
        return instance;
    }

    /**
     * Exceptions from the SDK, including a call made before register, are caught and logged rather
     * than passed to the caller.
     */
    public void handleIntent(Intent intent, IWXAPIEventHandler handler) {
        try {
            wxApi.handleIntent(intent, handler);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void shareImage(String sdcardPath) {
        File path = new File(sdcardPath);
        // A missing file only raises a short toast, and no request is sent.
        if (!path.exists()) {
            Toast.makeText(MyApplication.getAppContext(), MyApplication.getAppContext().getString(R.string
                    .file_path_not_exist), Toast
                    .LENGTH_SHORT).show();
            return;
        } else {
            WXImageObject wxImage = new WXImageObject();
            wxImage.setImagePath(sdcardPath);
            WXMediaMessage msg = new WXMediaMessage();
            msg.mediaObject = wxImage;
            //设置小图片
            Bitmap source = BitmapFactory.decodeFile(sdcardPath);
            // The thumbnail is always 150 by 150 pixels, whatever the source aspect ratio. The
            // source is recycled right after scaling. A file that does not decode gets none.
            if (source != null) {
                Bitmap thumbBitmap = Bitmap.createScaledBitmap(source, 150, 150, true);
                source.recycle();
                msg.thumbData = compressBitmap(thumbBitmap, true);
            }

            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = buildTransaction("img");
            req.message = msg;
            // The timeline scene posts to the user's Moments feed rather than to a chat.
            req.scene = SendMessageToWX.Req.WXSceneTimeline;
            wxApi.sendReq(req);
        }
    }

    public void register(Context context) {
        // The same app id both creates the API object and registers the app; the true argument
        // asks the SDK to check the app signature.
        wxApi = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID", true);
        wxApi.registerApp("YOUR_WECHAT_APP_ID");
    }

    public void shareText(String text) {
        WXTextObject textObj = new WXTextObject();
        textObj.text = text;

        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = textObj;

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("img");
        req.message = msg;
        req.scene = SendMessageToWX.Req.WXSceneTimeline;

        wxApi.sendReq(req);
    }

    /**
     * 将Bitmap压缩为PNG字节数组，needRecycle为true时回收原Bitmap
     */
    public static byte[] compressBitmap(Bitmap bmp, boolean needRecycle) {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        // PNG is lossless, so the quality argument of 100 is ignored. Compression happens before
        // the recycle, and a bitmap recycled here must not be used again by the caller.
        bmp.compress(Bitmap.CompressFormat.PNG, 100, bos);
        if (needRecycle) bmp.recycle();
        byte[] result = bos.toByteArray();
        try {
            bos.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 针对分享时区分不同的业务而拼接的字符串
     */
    private String buildTransaction(String type) {
        // Appends the current millisecond count to the type label, so two shares within the same
        // millisecond get equal ids; a null type gives the digits alone.
        return type == null ? String.valueOf(System.currentTimeMillis()) : (type + System.currentTimeMillis());
    }
}
