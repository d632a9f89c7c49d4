/*
 * Shared string constants (separators and store, social and web addresses) plus two helpers that
 * open a URL through an ACTION_VIEW intent tied to a view: one passes the intent to
 * Anim.animateAndLaunch, the other animates and starts the activity itself.
 */
package org.pelrolor.undosms.values;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import org.pelrolor.undosms.R;
import org.pelrolor.undosms.anim.Anim;

public class Values {
    public static final String EMPTY = "";
    public static final String RATING = "http://market.android.com/details?id=";
    public static final String NEW_LINE = "\n";
    public static final String PHONE_SEPARATOR = ";";
    public static final String MORE_APPS = "market://search?q=pub:\"Sample%20Developer\"";

    public static final String TWITTER_URL = "http://mobile.twitter.com/sampledev";
    public static final String FACEBOOK_URL = "http://m.facebook.com/SampleDev";
    public static final String WEB_PAGE_URL = "http://www.sample-dev.example";
    public static final String EULA = "http://sample-dev.example/eula.html";

    /**
     * Parses the URL, wraps it in a view intent and leaves both animation and launch to Anim with
     * the given view; no error handling here.
     */
    public static void webSite(Activity activity, String url, View view) {
	final Uri uri = Uri.parse(url);
	final Intent intent = new Intent(Intent.ACTION_VIEW, uri);
	Anim.animateAndLaunch(activity, intent, view);
    }

    /**
     * Launch the market application with the given search url; shows a toast
     * when no market application is available.
     */
    public static void applicationSearch(Activity activity, String url, View view) {
	// The try also covers Anim.animate, so an exception there shows the market toast too and skips
	// the launch.
	try {
	    Anim.animate(activity, view);
	    final Uri uri = Uri.parse(url);
	    final Intent intent = new Intent(Intent.ACTION_VIEW, uri);
	    activity.startActivity(intent);
	} catch (Exception e) {
	    Toast.makeText(activity, activity.getResources().getString(R.string.market_not_available), Toast.LENGTH_LONG).show();
	}
    }
}
