/*
 * Runs a matching round with three top tiles and three bottom slots drawn as dark silhouettes. The
 * GraphFillGame presenter drives the screen through the LoadListener callbacks. It fills both rows
 * with replaceItems, reads the view lists with getItems and getSelected, reveals a bottom slot
 * with selectItem and resets with clearItems. Touches on the top tiles go straight to the
 * presenter. A back press first asks the presenter's tryFinish whether the activity may close.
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

import app.animal.GraphFillGame;

import app.base.BaseActivity;

import app.model.Point2;

import view.LoadListener;

import java.util.ArrayList;
import java.util.List;

public class GraphFillActivity extends BaseActivity<GraphFillGame> implements LoadListener, View.OnClickListener, View.OnTouchListener {

    private ImageView m_back;

    private ImageView m_belong1, m_belong2, m_belong3;
    private List<ImageView> m_belong;
    private ImageView m_image1, m_image2, m_image3;
    private List<ImageView> m_images;

    public final int animDuration = 300;

    private LinearLayout m_banner;

    private void handleBackPress() {
        // A true result from tryFinish consumes the back press; only false lets the activity
        // close.
        if (getPresenter().tryFinish()) {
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

        for (ImageView iv : m_images) {
            iv.setColorFilter(filter);
        }
    }

    private void clearBottomImages() {
        for (ImageView iv : m_images) {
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
        return R.layout.activity_graph_fill;
    }

    @Override
    protected void initView() {
        m_back = findViewById(R.id.back_image);
        m_belong1 = findViewById(R.id.top_picture_one);
        m_belong2 = findViewById(R.id.top_picture_two);
        m_belong3 = findViewById(R.id.top_picture_three);

        // Insertion order sets each tile's index. That index is used by replaceItems and by the
        // presenter through getItems, so keep it aligned with m_images.
        m_belong = new ArrayList<>();

        m_belong.add(m_belong1);
        m_belong.add(m_belong2);
        m_belong.add(m_belong3);

        m_image1 = findViewById(R.id.bottom_picture_one);
        m_image2 = findViewById(R.id.bottom_picture_two);
        m_image3 = findViewById(R.id.bottom_picture_three);

        // Index i here is the bottom slot paired with top tile i in m_belong, since both lists are
        // filled in the same order.
        m_images = new ArrayList<>();

        m_images.add(m_image1);
        m_images.add(m_image2);
        m_images.add(m_image3);

        // Applied once the list is filled, so every bottom slot starts as a silhouette.
        applyGrayFilter();
        m_banner = findViewById(R.id.banner_container);

        BannerManager.BannerInfo banner = new BannerManager.BannerInfo();
        banner.adId = "YOUR_BANNER_POS_ID";
        BannerManager.getInstance().showBanner(this, banner, m_banner, 2);
    }

    @Override
    protected void initData() {
        m_back.setOnClickListener(this);
        // Only the three top tiles forward touches to the presenter; the bottom slots receive
        // none.
        m_belong1.setOnTouchListener(this);
        m_belong2.setOnTouchListener(this);
        m_belong3.setOnTouchListener(this);

    }

    @Override
    protected void initListener() {
        getPresenter().startGame();
    }

    @Override
    protected GraphFillGame createPresenter() {
        return new GraphFillGame();
    }

    @Override
    public List getItems() {
        // Returns the field itself, so the presenter works on this list rather than a copy.
        return m_belong;
    }

    @Override
    public void clearItems() {

        // Resets a round in three steps: silhouettes back on, bottom images removed, and any
        // hidden top tile made visible again.
        applyGrayFilter();
        clearBottomImages();
        showTopTiles();
    }

    @Override
    public void selectItem(int i) {

        // i must be 0 to 2; removing the filter shows the slot's image in its own colours.
        ImageView iv = m_images.get(i);
        iv.setColorFilter(null);
    }

    @Override
    public List getSelected() {
        return m_images;
    }

    @Override
    public void replaceItems(List belongs, List selected) {

        // Each list passed in must hold at least three Point2 entries in tile order, with x used
        // as a drawable resource id. Entries past the third are ignored, and fewer than three
        // throw IndexOutOfBoundsException.
        for (int i = 0; i < m_belong.size(); i++) {
            Point2 p = (Point2)belongs.get(i);
            m_belong.get(i).setImageResource(p.x);
        }

        for (int i = 0; i < m_images.size(); i++) {
            Point2 p = (Point2)selected.get(i);
            m_images.get(i).setImageResource(p.x);
        }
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

        // For request code 0 a grant calls shareWithFallback; a denial or an empty grantResults
        // calls showNotice. Other codes are ignored.
        switch (requestCode) {
            case 0:
            {

                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    getPresenter().shareWithFallback();
                }
                else {
                    getPresenter().showNotice();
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

        // With no presenter the event is not consumed. Otherwise returning true, including on
        // ACTION_DOWN, keeps this tile receiving the MOVE and UP events that follow.
        if (getPresenter() == null) {
            return false;
        }
        getPresenter().onTouch(v, me);

        return true;
    }
}
