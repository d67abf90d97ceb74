/*
 * Shows a web page over the game's own content, inside one full-screen overlay that init adds to
 * the activity. openWebView builds a background image and a vertical layout with a close button
 * above a WebView, and puts them in that overlay. removeWebView detaches those views and destroys
 * the WebView. All callers share one instance and its view fields, so init must run before
 * openWebView. removeWebView and onKeyDown expect a page to have been opened, because they use
 * those fields directly.
 */
package org.cocos2dx.lua;

import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;

public class WebPage {

	
	private Button m_backButton;
	private ImageView m_imageView;
	private LinearLayout m_topLayout;
	private WebView m_webView = null;
	private FrameLayout m_webLayout;

	/**
	 * Created on the first getInstance call; every later caller gets the same object and the same
	 * views.
	 */
	private static WebPage instance = null;
	public static WebPage getInstance() {
		if (instance == null) {
			instance = new WebPage();
		}
		return instance;
	}
	
	private GameActivity mActivity;
	/**
	 * Call once with the activity: it creates the centred full-screen container above the existing
	 * content, and every page opened later goes inside it.
	 */
	public void init(GameActivity activity) {
		mActivity = activity;
		m_webLayout = new FrameLayout(mActivity);
		FrameLayout.LayoutParams frameParam = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.MATCH_PARENT);
		frameParam.gravity = Gravity.CENTER;
		mActivity.addContentView(m_webLayout, frameParam);
	}
	
	public void openWebView(final String strUrl) {
		if (mActivity != null) {
			// Views must be built and changed on the UI thread, so the whole build is posted
			// there; if init never ran, mActivity is null and the request is dropped.
			mActivity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					// A page still open is closed first, so only the newest one stays attached.
					if (isShowing()) {
						removeWebView();
					}
					m_webView = new WebView(mActivity);
					WebSettings settings = m_webView.getSettings();  
			        settings.setJavaScriptEnabled(true);  
			        settings.setSupportZoom(true);  
			        settings.setBuiltInZoomControls(true);  
					
					m_webView.loadUrl(strUrl);
					m_webView.requestFocus();
					m_webView.setWebViewClient(new WebViewClient() {
						@Override
						public boolean shouldOverrideUrlLoading(WebView view, String url) {
							// 如果不用这个处理，点击WebView之中的Link，就不会在本View里
							// 重新加载网页。
							// 而是会链接到手机上的WebBrowser。体验不好。
							// 屏蔽tel打电话
							if (url.indexOf("tel:") < 0) {
								// indexOf finds "tel:" anywhere in the URL, not only as its
								// scheme, and since true is returned either way, such links do
								// nothing at all.
								view.loadUrl(url);
							}

							// Return true这说明你想自行处理url,false系统处理
							return true;
						}
					});

		      
					m_imageView = new ImageView(mActivity);
					// getIdentifier looks up the img_bg drawable by name at run time and gives 0
					// when it is missing, which leaves the view with no background.
					m_imageView.setBackgroundResource(mActivity.getResources().getIdentifier(mActivity.getPackageName() + ":drawable/img_bg",null, null));
					m_imageView.setScaleType(ScaleType.FIT_XY);
					
					m_topLayout = new LinearLayout(mActivity);
					m_topLayout.setOrientation(LinearLayout.VERTICAL);
					
					m_backButton = new Button(mActivity);
					m_backButton.setBackgroundResource(mActivity.getResources().getIdentifier(
							mActivity.getPackageName() + ":drawable/btn_close", null,null));
					 // Wrapping its content and right-aligned in the vertical layout, the close
					 // button sits at the top-right, above the web page.
					 LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
					 lp.gravity = Gravity.RIGHT;
					 m_backButton.setLayoutParams(lp);  
					m_backButton.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View view) {
							WebPage.this.removeWebView();
						}
					});
					// Add order sets stacking: the image goes in first so it lies beneath the
					// layout that holds the button and the page.
					m_webLayout.addView(m_imageView);
					m_topLayout.addView(m_backButton);
					m_topLayout.addView(m_webView);
					m_webLayout.addView(m_topLayout);
					
				}
			});
		}
	}
	
	/**
	 * Takes views out in nesting order and destroys the WebView; the fields still point at the old
	 * views, so isShowing becomes false because the WebView has no parent.
	 */
	public void removeWebView() {
		
		m_webLayout.removeView(m_imageView);
		m_imageView.destroyDrawingCache();
		m_webLayout.removeView(m_topLayout);
		m_topLayout.destroyDrawingCache();
		m_topLayout.removeView(m_webView);
		m_webView.destroy();
		m_topLayout.removeView(m_backButton);
		m_backButton.destroyDrawingCache();
	}
	
	public boolean isShowing() {
		// True only from openWebView's build until the next removeWebView.
		return m_webView != null && m_webView.getParent() != null;
	}

	/**
	 * Back walks the WebView history; any other key, or Back on the first page, closes the whole
	 * page; false is returned in every case.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// 当webview不是处于第一页面时，返回上一个页面
		if (m_webView.canGoBack() && keyCode == KeyEvent.KEYCODE_BACK) {
			m_webView.goBack();
		} else {// 否则关闭网页视图
			this.removeWebView();
		}
		return false;
	}
}
