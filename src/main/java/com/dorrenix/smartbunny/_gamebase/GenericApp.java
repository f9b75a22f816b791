package com.dorrenix.smartbunny._gamebase;

import com.dorrenix.minifc.gameengine.gui.GameCanvas;
import com.dorrenix.minifc.miniawt.Application;
import com.dorrenix.minifc.miniawt.Desktop;

/**
 * The MIDlet: a main menu page (pPage) and a game page (pCanvas). Each action counts against
 * maxTrialAction, always.
 */
public abstract class GenericApp extends Application {
	/** Load the template again on every gotoPage, so a page starts afresh. */
	public boolean reenterByGotoPage;
	/**
	 * Zero or less ends the trial at the first counted action, since the count is already 1 when
	 * compared.
	 */
	public int maxTrialAction;
	public GenericPage pPage;
	public GenericCanvas pCanvas;
	/** Handed to PageTransition: 0 slides the page in. */
	public int transitionMode;
	/** The resource root. */
	public String guiBase = "/";
	/**
	 * Never reset here, so the count runs on across games and page visits.
	 */
	private int actionCount;

	/**
	 * pPage and pCanvas must be set before this runs.
	 */
	public void onCreate() {
		pPage.onCreate();
		pCanvas.onCreate();
		gotoPage(pPage, "MainEntry.txt");
	}

	public void onDestroy() {
		pPage.onDestroy();
		pCanvas.onDestroy();
	}

	public void gotoPage(GameCanvas page, String template) {
		// With the flag off, returning to the template already loaded keeps the page's scenes and
		// state as left.
		if (reenterByGotoPage || !template.equals(page.getTemplateName())) page.loadTemplate(template);
		Desktop.show(page);
	}

	/** Counts one action: true once the count reaches maxTrialAction, and after. */
	public boolean updateActionCounter() {
		// The count goes up before the compare: with maxTrialAction 20, the twentieth call is the
		// first to return true.
		return ++actionCount >= maxTrialAction;
	}

	/** The device locale is Chinese, Japanese or Korean. */
	public boolean useCJK() {
		// The property may be absent; a value such as "zh-CN" matches by its language prefix.
		String locale = System.getProperty("microedition.locale");
		return locale != null && (locale.startsWith("zh") || locale.startsWith("ja") || locale.startsWith("ko"));
	}
}
