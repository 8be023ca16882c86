/*
 * Declares the platform services that shared game code calls without knowing the platform: banner,
 * full-screen, video and app-open ads, analytics events, sharing and rating the app, language and
 * OS queries, and in-app billing by SKU id.
 */
package com.selnora.maze.corelib.google;

public interface AppControl 
 {
	
	public void showFullAdsRightNow();	
	
	
	void showBannerView();

	/**
	 * True shows the banner and false hides it.
	 */
	void showHideBanner(boolean isShow);

	void showFullAds();

	public void getInitializeUnityAds();
	
	public void ShowUnityRewardedVideoAds();
	
	public void	 ShowUnityVideoAds();
	
	public void logFireBaseCustomEvents(int type, String event_name,String event_value);
	
	boolean getShowBannerAdsStatus();
	
	boolean getLoadIAPAdsStatus();
	
	//share and open app store
 	public void shareApp();
	
	public void openAppToRate();
	
	public void showOpenAppAds();

	//check language and os
	public String getCurrentLanguage();
	
	public int getCurrentOs();

	//iap billing
	void showBillingPopUp(String skuId);
	
	public void setLaunchCount(int count);
	
	public String getValueUnitPrice(String skuId);
	
}
