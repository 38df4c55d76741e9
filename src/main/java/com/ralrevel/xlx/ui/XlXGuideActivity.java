/*
 * Shows a one-way image carousel of four guide drawables in a ConvenientBanner, with dot
 * indicators and looping turned off. Each page is built by an inner holder that inflates its own
 * layout and binds an image by position. Only the last page shows a start button, which finishes
 * with RESULT_OK; pressing back finishes with RESULT_CANCELED, so the caller can tell finishing
 * from skipping.
 */
package com.ralrevel.xlx.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;
import com.ralrevel.xlx.R;

import java.util.ArrayList;
import java.util.Arrays;

public class XlXGuideActivity  extends AppCompatActivity {

    ConvenientBanner guideBanner;
    Integer[] images;
    public XlXGuideActivity() {
        // Array order sets page order, and its length decides which position UpdateUI treats as
        // the last page.
        images = new Integer[] { R.drawable.xlx_guide_0, R.drawable.xlx_guide_1, R.drawable.xlx_guide_2, R.drawable.xlx_guide_3 };
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xlx_activity_guide);
        guideBanner = (ConvenientBanner)this.findViewById(R.id.guide);
        // Without looping the user stops on the last page instead of wrapping back to the first.
        guideBanner.setCanLoop(false);
        guideBanner.setPages(new CBViewHolderCreator<GuidePageHolderView>() {
            @Override
            public GuidePageHolderView createHolder() {
                return new GuidePageHolderView();
            }
        }, new ArrayList<Integer>(Arrays.asList(images))).setPageIndicator(new int[]{R.drawable.xlx_guide_indicator, R.drawable.xlx_guide_indicator_focused});
    }

    @Override
    public void onBackPressed() {
        this.setResult(Activity.RESULT_CANCELED);
        finish();
    }

    public class GuidePageHolderView implements Holder<Integer> {
        Button startBtn;
        ImageView guideIv;

        @Override
        public View createView(Context context) {
            View v = LayoutInflater.from(context).inflate(R.layout.xlx_activity_guide_page, null);
            startBtn = (Button)v.findViewById(R.id.startBtn);
            guideIv = (ImageView)v.findViewById(R.id.guideIv);
            return v;
        }

        @Override
        public void UpdateUI(Context context, int position, Integer resId) {
            // Hides the button and drops its listener, so a holder bound again to an earlier page
            // cannot finish the activity.
            guideIv.setImageResource(resId);
            // The start button is only shown on the last guide page
            if(position == images.length -1){
                startBtn.setVisibility(View.VISIBLE);
                startBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        setResult(Activity.RESULT_OK);
                        finish();
                    }
                });
            }else{
                startBtn.setVisibility(View.GONE);
                startBtn.setOnClickListener(null);
            }
        }
    }
}
