/*
 * Runs a digit-matching round with three top tiles and three bottom slots drawn as dark
 * silhouettes. The DigitMoveScreen presenter drives the screen through the SwipeListener
 * callbacks. mergeItems fills both rows, bindItem swaps one bottom slot's image, selectItem
 * reveals a slot and clearItems resets the round. Touches on the top tiles go to the presenter. A
 * back press first asks the presenter's checkWin whether the activity may close.
 */
package com.de.baby.activity;

import com.de.baby.R;

import android.content.pm.PackageManager;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import ads.banner.BannerManager;

import analytics.Analytics;

import app.animal.DigitMoveScreen;

import app.base.BaseActivity;

import app.model.Bounds;

import view.SwipeListener;

import java.util.ArrayList;
import java.util.List;

public class MoveDigitActivity extends BaseActivity<DigitMoveScreen> implements SwipeListener, View.OnClickListener, View.OnTouchListener {

    private ImageView m_back;

    private ImageView m_one, m_two, m_three;
    /**
     * Top tiles, in the order the presenter indexes them through getItems and mergeItems.
     */
    private List<ImageView> m_belong;

    private ImageView m_four, m_five, m_six;
    /**
     * Bottom slots; index i pairs with top tile i in m_belong.
     */
    private List<ImageView> m_items;

    private LinearLayout m_banner;
    public final int animDuration = 300;

    private void handleBackPress() {
        // A true result from checkWin consumes the back press; only false lets the activity close.
        if (getPresenter().checkWin()) {
            return;
        }

        super.onBackPressed();
    }

    // Renders the bottom images as translucent black silhouettes.
    private void applyGrayFilter() {
        ColorMatrix matrix = new ColorMatrix();
        matrix.setSaturation(0f);
        // Red, green and blue are scaled by 0 and alpha by 0.7, so an opaque pixel with alpha 255
        // becomes black with alpha about 178.
        matrix.setScale(0f, 0f, 0f, 0.7f);
        ColorMatrixColorFilter filter = new ColorMatrixColorFilter(matrix);

        for (ImageView iv : m_items) {
            iv.setColorFilter(filter);
        }
    }

    private void clearBottomImages() {
        for (ImageView iv : m_items) {
            iv.setImageBitmap(null);
        }
    }

    private void showTopTiles() {
        for (ImageView iv : m_belong) {
            iv.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_move_digit;
    }

    @Override
    protected void initView() {
        m_back = findViewById(R.id.back_image);
        m_one = findViewById(R.id.top_picture_one);
        m_two = findViewById(R.id.top_picture_two);
        m_three = findViewById(R.id.top_picture_three);

        m_belong = new ArrayList<>();

        m_belong.add(m_one);
        m_belong.add(m_two);
        m_belong.add(m_three);

        m_four = findViewById(R.id.bottom_picture_one);
        m_five = findViewById(R.id.bottom_picture_two);
        m_six = findViewById(R.id.bottom_picture_three);

        m_items = new ArrayList<>();

        m_items.add(m_four);
        m_items.add(m_five);
        m_items.add(m_six);

        // Applied once m_items is filled, so every bottom slot starts as a silhouette.
        applyGrayFilter();
        m_banner = findViewById(R.id.banner_container);

        BannerManager.BannerInfo banner = new BannerManager.BannerInfo();
        banner.adId = "YOUR_BANNER_POS_ID";
        BannerManager.getInstance().showBanner(this, banner, m_banner, 2);
    }

    @Override
    protected void initData() {
        m_back.setOnClickListener(this);
        // Only the three top tiles forward touches to the presenter.
        m_one.setOnTouchListener(this);
        m_two.setOnTouchListener(this);
        m_three.setOnTouchListener(this);

    }

    @Override
    protected void initListener() {
        getPresenter().startGame();
    }

    @Override
    protected DigitMoveScreen createPresenter() {
        return new DigitMoveScreen();
    }

    @Override
    public List getItems() {
        // Returns the field itself, so the presenter works on this list rather than a copy.
        return m_belong;
    }

    @Override
    public void clearItems() {

        // Resets a round: silhouettes back on, bottom images removed, and any hidden top tile made
        // visible again.
        applyGrayFilter();
        clearBottomImages();
        showTopTiles();
    }

    @Override
    public void selectItem(int i) {

        // i must be 0 to 2; removing the filter shows the slot's image in its own colours.
        ImageView iv = m_items.get(i);
        iv.setColorFilter(null);
    }

    @Override
    public List getSelected() {
        return m_items;
    }

    @Override
    public void onBackPressed() {
        handleBackPress();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id != R.id.back_image) {
        } else {
            handleBackPress();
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

        switch (requestCode) {
            case 0:
            {

                // For request code 0 a grant calls shareAndSave; a denial or an empty grantResults
                // calls showHint. Other codes are ignored.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    getPresenter().shareAndSave();
                }
                else {
                    getPresenter().showHint();
                }
                return;
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Analytics.onResume(this);
    }

    @Override
    public boolean onTouch(View v, MotionEvent me) {

        // With no presenter the event is not consumed. Otherwise returning true keeps this tile
        // receiving the MOVE and UP events of the gesture.
        if (getPresenter() == null) {
            return false;
        }
        getPresenter().onTouch(v, me);

        return true;
    }

    @Override
    public void mergeItems(List belongs, List selected) {

        // Each list must hold at least three Bounds entries in slot order, with left used as a
        // drawable resource id. Entries past the third are ignored, and fewer than three throw
        // IndexOutOfBoundsException.
        for (int i = 0; i < m_belong.size(); i++) {
            Bounds b = (Bounds)belongs.get(i);
            m_belong.get(i).setImageResource(b.left);
        }

        for (int i = 0; i < m_items.size(); i++) {
            Bounds b = (Bounds)selected.get(i);
            m_items.get(i).setImageResource(b.left);
        }
    }

    @Override
    public void bindItem(int index, Bounds bounds) {
        // index must be 0 to 2, and right is used as the drawable resource id. The silhouette
        // filter stays on the slot until selectItem clears it.
        ImageView iv = m_items.get(index);
        iv.setImageResource(bounds.right);
    }
}
