/*
 * Shows a full-screen, swipeable gallery of images whose URLs and starting index come from the
 * launching Intent. onCreate sets the fullscreen flag, inflates the layout and binds the views,
 * then calls initData. initData builds MyImageAdapter over the URL list, jumps to the starting
 * page and keeps the "n/total" counter in step through a page-change listener. Each page is a
 * zoomable PhotoView that Glide loads, and tapping a page closes the activity. onResume and
 * onPause report the screen to Umeng analytics.
 */
package com.caltenex.tapplay.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v4.view.PagerAdapter;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.caltenex.tapplay.R;
import com.caltenex.tapplay.communitymodule.view.PhotoViewPager;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

import uk.co.senab.photoview.PhotoView;

public class PhotoActivity  extends AppCompatActivity implements View.OnClickListener {

	@BindView(R.id.photo_content)
	PhotoViewPager photoViewPager;

	@BindView(R.id.photo_count)
	TextView photo_count;
    private int currentPosition;
	List<String> urls;
	MyImageAdapter adapter;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_photo);
     // Binding has to happen before initData, which reads photoViewPager and photo_count.
     ButterKnife.bind(this);
		initData();
	}

	private void initData() {
	   Intent intent=getIntent();
		// "CURRENT" is a zero-based index that defaults to 0, and the counter shows it one-based.
		// For example, index 2 with 5 urls reads "3/5".
		currentPosition=intent.getIntExtra("CURRENT",0);
		// "PATHLIST" must be present: the adapter accepts null, but urls.size() just below
		// dereferences it.
		urls=intent.getStringArrayListExtra("PATHLIST");
		adapter=new MyImageAdapter(urls,this);
		photoViewPager.setAdapter(adapter);
		// Passing false skips the scroll animation, so the pager opens directly on the chosen
		// image.
		photoViewPager.setCurrentItem(currentPosition,false);
		photo_count.setText((currentPosition+1)+"/"+urls.size());
		photoViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				super.onPageSelected(position);
				// currentPosition follows the visible page, so the counter stays correct after
				// swipes.
				currentPosition=position;
				photo_count.setText((currentPosition+1)+"/"+urls.size());
			}
		});
	}

	@Override
	public void onClick(View v) {

	}

	class MyImageAdapter extends PagerAdapter {

		private AppCompatActivity activity;
		private List<String> imageUrls;

		public MyImageAdapter(List<String> imageUrls, AppCompatActivity activity) {
			this.imageUrls = imageUrls;
			this.activity = activity;
		}

		@Override
		public int getCount() {
			// A null list gives zero pages instead of throwing.
			return imageUrls != null ? imageUrls.size() : 0;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// instantiateItem returns the PhotoView itself as the page key, so comparing identity
			// is enough.
			return view == object;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			String url = imageUrls.get(position);
			PhotoView photoView = new PhotoView(activity);

			// A null or empty URL still adds a blank PhotoView, which keeps page positions aligned
			// with the list.
			if (url != null && !url.equals("")) {
				Glide.with(PhotoActivity.this)
						.load(url).into(photoView);
			}
			container.addView(photoView);
			photoView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					activity.finish();
				}
			});
			return photoView;
		}

		@Override
		public int getItemPosition(Object object) {
			// POSITION_NONE: always recreate the page on data changes
			return POSITION_NONE;
		}

	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
}
