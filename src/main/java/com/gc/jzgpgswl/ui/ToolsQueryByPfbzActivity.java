/*
 * Loads a fixed page about destination emission standards into a WebView with JavaScript enabled,
 * and lets the user share that same address. The return button closes the screen.
 */
package com.gc.jzgpgswl.ui;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;

import com.gc.jzgpgswl.R;
import com.gc.jzgpgswl.uitls.ShareMsgUtilTool;

/**
 * 我的工具 查询转入地排放标准 Activity
 *
 */
public class ToolsQueryByPfbzActivity extends BaseActivity implements View.OnClickListener {
	/*
	 * 查询转入地排放标准分享url
	 */
	private static final String RESULT_URL = 
			"http://m.carvalue.example/ershouche/EnvironmentalStandards.aspx";
	public static final String SHARE_PFBZ = "share_mytools_pfbz";
	private Button mReturnBtn;
	private Button mShareBtn ;
	private WebView mWebView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tools_querymoved_pfbz);
		init();
	}
	
	/*
	 * (non-Javadoc)
	 * @see com.gc.jzgpgswl.ui.BaseActivity#init()
	 */
	@Override
	public void init() {
		mReturnBtn = (Button) findViewById(R.id.return_btn);
		mReturnBtn.setOnClickListener(this);
		
		mShareBtn = (Button) findViewById(R.id.tools_pfbz_share);
		mShareBtn.setOnClickListener(this);
		
		// JavaScript is switched on before loadUrl so the page can run its scripts from the first
		// load.
		mWebView = (WebView) findViewById(R.id.tools_pfbz_web);
		WebSettings webSettings = mWebView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		// The page starts loading as soon as onCreate calls init.
		mWebView.loadUrl(RESULT_URL);
		// The base init runs only after this screen's views are bound.
		super.init();
	}
	
	/*
	 * (non-Javadoc)
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.return_btn:
			finish();
			break;
		case R.id.tools_pfbz_share:
			ShareMsgUtilTool instance = ShareMsgUtilTool.getInstance(this);
			// Sharing passes the same constant address the WebView shows.
			instance.toShareToolsMoved(RESULT_URL);
			break;
		}
	}
}
