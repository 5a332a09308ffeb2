// Stand-in for the update SDK's UpdateResponse: the version and whether there is an update.
package com.umeng.update;

public class UpdateResponse {

	public String version;

	public boolean hasUpdate;
}
