/*
 * Drives a banner carousel in a BannerView. getBanner fetches the list through SolomoSelf, parses
 * it, fills the pager with one ImageView per banner, wires up the arrow and page-change listeners
 * and starts auto-advance. The handler moves the pager one page every 4 seconds and reschedules
 * itself, so startBanner and stopBanner control the cycle by posting or removing message 1. The
 * banners list is shared by the page listener, which reports an impression for each selected page,
 * and by isBannerEmpty.
 */
package com.teltatro.qbonsdk.util;

import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.teltatro.qbonsdk.adapter.ViewPagerAdapter;
import com.teltatro.qbonsdk.debug.Hlog;
import com.teltatro.qbonsdk.fragment.BaseFragment;
import com.teltatro.qbonsdk.solomo.data.Banner;
import com.teltatro.qbonsdk.solomo.data.BaseResponse;
import com.teltatro.qbonsdk.solomo.trans.BannerParser;
import com.teltatro.qbonsdk.solomo.trans.ParserTool;
import com.teltatro.qbonsdk.view.BannerView;

import java.util.ArrayList;

public class BannerUtil {

	SolomoSelf solomoSelf;
	/**
	 * Banner type codes compared with Banner.getBannerType(); a banner of type "1" does not
	 * forward clicks.
	 */
	public static final String BANNER_NOTHING = "1";
	public static final String BANNER_URL = "2";
	public static final String BANNER_CATEGORY = "3";
	public static final String BANNER_KEYWORD = "4";
	private static final int LEFT_ARROW = 0;
	private static final int RIGHT_ARROW = 1;
	BannerView bannerView;
	BannerListener listener;
	ArrayList<Banner> banners = new ArrayList<>();

	public interface BannerListener {
		void onClick(Banner banner);
	}

	// advances the banner pager every 4 seconds, wrapping to the first page
	Handler bannerHandler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			try {
				int count = bannerView.bannerPager.getAdapter().getCount();
				int current = bannerView.bannerPager.getCurrentItem();
				// Wraps from the last page to the first: with 3 pages, page 2 goes to 0 and page 0
				// goes to 1.
				int index = current == count - 1 ? 0 : ++current;

				bannerView.bannerPager.setCurrentItem(index, true);
			} catch (Exception e) {
				e.printStackTrace();
			}
			// The message is rescheduled even after an exception, so the cycle keeps running until
			// stopBanner removes message 1.
			sendEmptyMessageDelayed(1, 4000);

		}
	};
	private BaseFragment fragment;
	private ViewPagerAdapter bannerAdapter;
	private ImageLoader imageLoader;

	public BannerUtil(SolomoSelf solomoSelf, BaseFragment fragment,
			BannerView bannerView, ImageLoader imageLoader) {

		this.bannerView = bannerView;
		this.solomoSelf = solomoSelf;
		this.fragment = fragment;
		this.imageLoader = imageLoader;

	}

	/**
	 * Builds the click handler for either arrow, which moves the pager one page back or forward
	 * from the current item.
	 */
	final View.OnClickListener getArrowListener(final int type) {

		return new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				int position = 0;
				switch (type) {
				case LEFT_ARROW:
					position = bannerView.bannerPager.getCurrentItem() - 1;
					break;
				case RIGHT_ARROW:
					position = bannerView.bannerPager.getCurrentItem() + 1;
					break;

				}
				bannerView.bannerPager.setCurrentItem(position, true);
			}
		};

	}

	final ViewPagerAdapter getBannerAdapter(ArrayList<Banner> paserbanners) {
		ArrayList<View> bannerViews = new ArrayList<>();

		for (Banner b : paserbanners) {
			// Images with an empty URL stay blank, and each image carries its Banner as a tag that
			// the click handler reads back from the clicked view.
			ImageView image = new ImageView(fragment.getActivity());
			if (!TextUtils.isEmpty(b.getOriImage())) {
				imageLoader.displayImage(b.getOriImage(), image);
			}
			image.setTag(b);
			bannerViews.add(image);

			image.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (listener != null) {
						// A click is forwarded only when a listener is set and the banner type is
						// not BANNER_NOTHING.
						if (!((Banner) v.getTag()).getBannerType().equals(
								BANNER_NOTHING)) {
							listener.onClick((Banner) v.getTag());
						}

					}

				}
			});
		}
		bannerAdapter = new ViewPagerAdapter(bannerViews);
		return bannerAdapter;
	}

	final ViewPager.OnPageChangeListener getPageChangeListener() {

		return new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageScrollStateChanged(int arg0) {

			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {

			}

			@Override
			public void onPageSelected(int position) {
				// Reports an impression for the banner at the selected position, then hides the
				// left arrow on the first page and the right arrow on the last.
				solomoSelf.offerImpression(banners.get(position).getB());
				int count = bannerView.bannerPager.getAdapter().getCount();
				if (position == 0) {
					bannerView.leftLayout.setVisibility(View.GONE);
					bannerView.rightLayout.setVisibility(View.VISIBLE);
				} else if (position == count - 1) {
					bannerView.leftLayout.setVisibility(View.VISIBLE);
					bannerView.rightLayout.setVisibility(View.GONE);
				} else {

					bannerView.leftLayout.setVisibility(View.VISIBLE);
					bannerView.rightLayout.setVisibility(View.VISIBLE);
				}

			}

		};
	}

	public void getBanner() {

		solomoSelf.getBannerList(new ApiHandler(fragment.getActivity(),
				fragment) {

			@Override
			public void onSuccess(String result) {
				BannerParser parser = ParserTool.parse(new BannerParser(),
						result);
				// Replaces the shared list so the page listener and isBannerEmpty see the new
				// banners.
				banners = parser.getParserObject().getItems();
				bannerView.bannerPager.setAdapter(getBannerAdapter(banners));
				// The right arrow is shown only when there is a second page to move to.
				if (banners.size() > 1) {
					bannerView.rightLayout.setVisibility(View.VISIBLE);
				}
				bannerView.bannerPager
						.setOnPageChangeListener(getPageChangeListener());
				bannerView.leftLayout.setOnClickListener(getArrowListener(LEFT_ARROW));
				bannerView.rightLayout.setOnClickListener(getArrowListener(RIGHT_ARROW));
				// Starts the first auto-advance tick; on failure nothing is loaded, and
				// onConnectFail here only logs instead of showing the base dialog.
				bannerHandler.sendEmptyMessageDelayed(1, 4000);
			}

			@Override
			public void onFail(BaseResponse model) {
			}

			@Override
			public void onConnectFail(String url, String exception) {
				Hlog.v("banner exception ::" + exception);
			}
		});

	}

	public void setBannerListener(BannerListener listener) {
		this.listener = listener;
	}

	public void startBanner() {
		bannerHandler.sendEmptyMessageDelayed(1, 4000);
	}

	public void stopBanner() {
		bannerHandler.removeMessages(1);
	}

	public boolean isBannerEmpty() {
		return banners == null || banners.size() == 0;
	}

}
