package app.model;

import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * One container with up to five image slots; each may be null.
 */
public class ImageGroup {
    public FrameLayout container;    // 容器
    public ImageView firstImage;     // 第一张图片
    public ImageView secondImage;    // 第二张图片
    public ImageView thirdImage;     // 第三张图片
    public ImageView fourthImage;    // 第四张图片
    public ImageView fifthImage;     // 第五张图片

    /**
     * The slot's state as its user numbers it (0 is empty); starts at zero.
     */
    public int state = 0;
}
