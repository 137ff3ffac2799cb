/*
 * Runs a fill-in-the-animal screen with three top pictures the user touches and three bottom slots
 * that start as dark, translucent silhouettes. The AnimalFillGame presenter drives it through the
 * PageListener callbacks. replaceItems loads a round's pictures by position, selectItem and
 * bindItem reveal one bottom slot by index, and clearItems resets every slot for the next round.
 * Touches on the top pictures are passed straight to the presenter's onTouch. Both view lists pair
 * by index 0 to 2, so the presenter's indexes and data lists must follow that order.
 */
package com.de.baby.activity;

import com.de.baby.R;

import android.content.pm.PackageManager;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import ads.banner.BannerManager;

import app.animal.AnimalFillGame;

import analytics.Analytics;

import app.base.BaseActivity;

import app.model.ItemData;

import view.PageListener;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

//动物填空
public class AnimalFillActivity extends BaseActivity<AnimalFillGame> implements PageListener, View.OnClickListener,
        View.OnTouchListener {
    //帧间隔
    public final int frameDuration = 300;
    private ImageView backButton;
    private ImageView topPictureOne;

    /**
     * Returns the field itself, not a copy, so the presenter gets the same three view objects that
     * onTouch later hands it.
     */
    @Override
    public List getItems() {
        return topPictures;
    }

    private ImageView topPictureTwo;
    private ImageView topPictureThree;
    /**
     * Top picture views in the order one, two, three, filled in initView.
     */
    private List topPictures;
    private ImageView bottomPictureOne;
    private ImageView bottomPictureTwo;
    private ImageView bottomPictureThree;
    /**
     * Bottom slot views in the same order. Index i here is index i in selectItem, bindItem and the
     * bottom data of replaceItems.
     */
    private List bottomPictures;
    private LinearLayout adContainer;

    /**
     * Both the system back key and the back button come here. Back is held while the presenter
     * reports the game complete (its result dialog shows); otherwise it leaves normally.
     */
    private void handleBack() {
        if (getPresenter().isComplete()) {
            return;
        }
        super.onBackPressed();
    }

    //变成半透明的黑色剪影
    private void applyGrayFilter() {
        ColorMatrix colorMatrix = new ColorMatrix();
        colorMatrix.setSaturation(0.0F);
        // Red, green and blue are multiplied by zero and alpha by 0.7, so every pixel turns black
        // at 70% of its opacity. For example, an opaque pixel (200, 150, 100, 255) becomes (0, 0,
        // 0, about 178).
        colorMatrix.setScale(0F, 0F, 0F, 0.7F);
        ColorMatrixColorFilter colorMatrixColorFilter = new ColorMatrixColorFilter(colorMatrix);
        // One shared filter goes on all three slots. selectItem later lifts it from a single slot
        // by setting a null filter.
        for (ImageView imageView : (List<ImageView>) bottomPictures) {
            imageView.setColorFilter(colorMatrixColorFilter);
        }
    }

    /**
     * Setting a null bitmap also drops any AnimationDrawable that bindItem placed in the slot,
     * which leaves it empty.
     */
    private void clearPictures() {
        for (ImageView imageView : (List<ImageView>) bottomPictures) {
            imageView.setImageBitmap(null);
        }
    }

    private void showAllPictures() {
        for (ImageView imageView : (List<ImageView>) topPictures) {
            imageView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_animal_fill;
    }

    @Override
    protected void initView() {
        backButton = findViewById(R.id.back_image);
        topPictureOne = findViewById(R.id.top_picture_one);
        topPictureTwo = findViewById(R.id.top_picture_two);
        topPictureThree = findViewById(R.id.top_picture_three);
        topPictures = new ArrayList();
        topPictures.add(topPictureOne);
        topPictures.add(topPictureTwo);
        topPictures.add(topPictureThree);
        bottomPictureOne = findViewById(R.id.bottom_picture_one);
        bottomPictureTwo = findViewById(R.id.bottom_picture_two);
        bottomPictureThree = findViewById(R.id.bottom_picture_three);
        bottomPictures = new ArrayList();
        bottomPictures.add(bottomPictureOne);
        bottomPictures.add(bottomPictureTwo);
        bottomPictures.add(bottomPictureThree);
        // bottomPictures must already hold its three views here, because applyGrayFilter loops
        // over that list.
        applyGrayFilter();
        adContainer = findViewById(R.id.banner_container);
        BannerManager.BannerInfo bannerInfo = new BannerManager.BannerInfo();
        bannerInfo.adId = "YOUR_BANNER_AD_ID";
        // The slot number 2 is the same one dismissBanner uses in onDestroy, so this banner is
        // released when the screen closes.
        BannerManager.getInstance().showBanner(AnimalFillActivity.this, bannerInfo, adContainer, 2);

    }

    @Override
    protected void initData() {
        backButton.setOnClickListener(this);
        // Only the top pictures get a touch listener. The bottom slots take no touches.
        topPictureOne.setOnTouchListener(this);
        topPictureTwo.setOnTouchListener(this);
        topPictureThree.setOnTouchListener(this);
    }

    @Override
    protected void initListener() {
        getPresenter().startGame();
    }

    @Override
    protected AnimalFillGame createPresenter() {
        return new AnimalFillGame();
    }

    @Override
    public void clearItems() {
        // The filter is reapplied first so slots revealed last round go dark again. The pictures
        // are then cleared, and every top picture is made visible in case one was hidden.
        applyGrayFilter();
        clearPictures();
        showAllPictures();
    }

    @Override
    public void selectItem(int index) {
        ((ImageView) bottomPictures.get(index)).setColorFilter(null);
    }

    @Override
    public List getSelected() {
        return bottomPictures;
    }

    @Override
    public void replaceItems(List topData, List bottomData) {
        // Each view shows items.get(0) of the ItemData at its own position. For example, topData
        // entry 1 sets the second top picture. Both lists need at least three entries, and that
        // first item must be an Integer resource id or the cast fails.
        for (int i = 0; i < topPictures.size(); i++) {
            ((ImageView) topPictures.get(i)).setImageResource((Integer) ((ItemData) topData.get(i)).items.get(0));
        }
        for (int i = 0; i < bottomPictures.size(); i++) {
            ((ImageView) bottomPictures.get(i)).setImageResource((Integer) ((ItemData) bottomData.get(i)).items.get(0));
        }
    }

    @Override
    public void onBackPressed() {
        // Routed through handleBack so the hardware key follows the same completion rule as the
        // on-screen button.
        handleBack();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_image: {
                handleBack();
                break;
            }
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        BannerManager.getInstance().dismissBanner(2);
    }

    @Override
    public void onPause() {
        super.onPause();
        Analytics.onPause(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only request code 0 is handled. Results for any other code are ignored.
        switch (requestCode) {
            case 0: {
                // Only a granted first result counts. An empty result array, as from a
                // cancelled request, is treated as a denial and leads to the hint.
                if (0 >= grantResults.length || PackageManager.PERMISSION_GRANTED != grantResults[0]) {
                    getPresenter().showHint();
                    return;
                }
                getPresenter().shareResult();
                return;
            }
            default:
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Analytics.onResume(this);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returning true consumes the touch, so the view keeps receiving the gesture's later move
        // and up events. Without a presenter, false lets the touch pass on.
        if (getPresenter() == null) {
            return false;
        }
        getPresenter().onTouch(v, event);
        return true;
    }

    //动画
    @Override
    public void bindItem(int index, ItemData data) {
        // Builds a looping animation from every frame id in data.items, each shown for
        // frameDuration. Three frames at 300 ms make a 900 ms cycle that repeats until the slot's
        // drawable is replaced.
        List frames = data.items;
        AnimationDrawable animationDrawable = new AnimationDrawable();
        animationDrawable.setOneShot(false);
        Iterator iterator = frames.iterator();
        while (iterator.hasNext()) {
            int item = (Integer) iterator.next();
            animationDrawable.addFrame(getResources().getDrawable(item), frameDuration);
        }
        ((ImageView) this.bottomPictures.get(index)).setImageDrawable(animationDrawable);
        // Started after it is set on the view, so the frames run where they are shown.
        animationDrawable.start();
    }
}
