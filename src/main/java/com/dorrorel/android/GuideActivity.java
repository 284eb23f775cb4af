/*
 * Builds one TextView page and one dot ImageView for each entry of PAGE_TEXTS, feeds the pages to
 * a ViewPager through GuidePagerAdapter, and keeps the dot marks and the enter layout in step with
 * the current page. The page-change, pre-draw and close listeners and GuideHandler all get this
 * activity and work on its package-visible fields.
 */
package com.dorrorel.android;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorrorel.android.audiomeeting.R;
import com.dorrorel.android.util.BaseActivity;

/**
 * The guide: a few pages to swipe through; the last one shows the enter button.
 */
public class GuideActivity extends BaseActivity {

	/**
	 * The page count comes from this array, and pages and dots are sized from it. Adding a string
	 * adds both a page and a dot.
	 */
	private static final int[] PAGE_TEXTS = { R.string.TextViewGuidePage1, R.string.TextViewGuidePage2,
			R.string.TextViewGuidePage3 };

	ViewPager pager;

	View[] pages;

	private ImageView[] dots;

	/**
	 * Index of the page being shown; bindViews moves the pager to it and marks its dot.
	 */
	int currentPage = 0;

	int pagerWidth;

	/**
	 * When true, bindViews shows the enter layout; it starts false, so the enter button is hidden
	 * at first.
	 */
	boolean lastPageShown = false;

	View enterLayout;

	Button enterButton;

	public GuideActivity() {
		// the page listener sends its show/hide messages here
		handler = new GuideHandler(this);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setLayoutAndInit(savedInstanceState, R.layout.guide_activity);
	}

	/**
	 * Marks the page's dot.
	 */
	void selectPage(int position) {
		// Every dot is reset, so exactly one is focused when position is in range and none when it
		// is out of range.
		for (int i = 0; i < dots.length; i++) {
			dots[i].setImageResource(i == position ? R.drawable.page_focused : R.drawable.page_unfocused);
		}
	}

	@Override
	public void setupViews() {
		pager = (ViewPager) findViewById(R.id.guide_pager);
		enterLayout = findViewById(R.id.guide_enter_layout);
		enterButton = (Button) findViewById(R.id.guide_enter);
		LinearLayout dotsLayout = (LinearLayout) findViewById(R.id.guide_dots);
		pages = new View[PAGE_TEXTS.length];
		dots = new ImageView[PAGE_TEXTS.length];
		for (int i = 0; i < PAGE_TEXTS.length; i++) {
			TextView page = new TextView(this);
			page.setText(PAGE_TEXTS[i]);
			// setTextSize(20) is in sp, while the padding values are raw pixels.
			page.setTextSize(20);
			page.setPadding(24, 24, 24, 24);
			pages[i] = page;
			dots[i] = new ImageView(this);
			dots[i].setPadding(6, 6, 6, 6);
			dotsLayout.addView(dots[i]);
		}
	}

	@Override
	public void bindViews() {
		pager.setAdapter(new GuidePagerAdapter(this));
		// setCurrentItem comes after setAdapter, because the pager needs the adapter to know its
		// pages.
		pager.setCurrentItem(currentPage);
		selectPage(currentPage);
		enterLayout.setVisibility(lastPageShown ? View.VISIBLE : View.GONE);
	}

	@Override
	public void setupListeners() {
		pager.setOnPageChangeListener(new GuidePageChangeListener(this));
		pager.getViewTreeObserver().addOnPreDrawListener(new GuidePreDrawListener(this));
		// One listener serves both the enter and skip buttons, so both leave the guide the same
		// way.
		GuideCloseListener close = new GuideCloseListener(this);
		enterButton.setOnClickListener(close);
		findViewById(R.id.guide_skip).setOnClickListener(close);
	}

	@Override
	public void loadData(Bundle state) {
	}

	@Override
	public Bundle getStateBundle() {
		return null;
	}
}
