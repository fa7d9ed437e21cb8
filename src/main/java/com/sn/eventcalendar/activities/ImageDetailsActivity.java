/*
 * Full-screen image viewer. After ButterKnife binds the views, it hides the action bar and sets
 * the title to the app name. Glide then loads the URL into the image and shows the placeholder
 * until the image arrives.
 */
package com.sn.eventcalendar.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.sn.eventcalendar.Base_Activity;
import com.sn.eventcalendar.R;
import com.sn.eventcalendar.custom.SnTextView;

/**
 * Shows the image at the intent's "url" extra full screen; back closes it.
 */
public class ImageDetailsActivity extends Base_Activity {
    @BindView(R.id.tvTitle)
    SnTextView tvTitle;
    @BindView(R.id.imgDetails)
    ImageView imgDetails;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_details);
        // Must follow setContentView, because binding looks the views up in the layout that was
        // just set.
        ButterKnife.bind(this);
        getSupportActionBar().hide();
        tvTitle.setText(getString(R.string.app_name));
        Glide.with(this).load(getIntent().getStringExtra("url"))
                .placeholder(R.drawable.placeholder)
                .into(imgDetails);
    }

    @OnClick(R.id.imgBack)
    public void onClick(View view) {
        finish();
    }
}
