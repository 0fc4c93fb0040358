package com.beldatix.iscopes.appsupport;

/**
 * Carries the heading and URL of the post from the sharing screen to TwitterOAUTH.
 */
public class TwitterStatus {

	private static TwitterStatus anInstance = null;

	public String twitterPostHeading;
	public String twitterPostURL;

	public static synchronized TwitterStatus getInstance() {
		if (null == anInstance)
			anInstance = new TwitterStatus();
		return anInstance;
	}
}
