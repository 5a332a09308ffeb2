/*
 * Adds nothing of its own; all behavior comes from WXCallbackActivity.
 */
package com.gc.jzgpgswl.wxapi;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity {

}
