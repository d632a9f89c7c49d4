/*
 * Posts the user's name and email, along with fixed account and app parameters, to a remote script
 * and reports the outcome with a toast. HttpConnection reports its start, success and error
 * through a Handler created here. The Handler's no-argument constructor binds to the calling
 * thread's Looper, so sendUserData must be called from a Looper thread, normally the UI thread.
 * Otherwise the Handler constructor throws and the toasts cannot show.
 */
package org.pelrolor.undosms.server;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import org.pelrolor.undosms.R;

public class MyServer {
	public static final String TAG = "MyServer";
	
	private static final String PARAMETER_USERNAME = "username";
	private static final String PARAMETER_PASSWORD = "password";
	private static final String PARAMETER_CLIENT_NAME = "client_name";
	private static final String PARAMETER_CLIENT_EMAIL = "client_email";
	private static final String PARAMETER_APP_NAME = "app_name";
	private static final String PARAMETER_APP_PRICE = "app_price";
	
	private static final String USERNAME = "YOUR_USERNAME";
	private static final String PASSWORD = "YOUR_PASSWORD";
	private static final String APP_NAME = "79";
	private static final String APP_PRICE = "0";
	
	private static final String HTTP_URL = "http://undosms.example/em10gjb10tx.php";

	
	public static void sendUserData(final Activity activity, String userName, String userMail){
		Handler mHandler = new Handler() {
	        public void handleMessage(Message msg) {
	            switch (msg.what) {
	                // Start only logs; the user sees nothing until success or error arrives.
	                case HttpConnection.DID_START: {
	                	Log.d(TAG, "Starting Connection");
	                    break;
	                }//did start
	                case HttpConnection.DID_SUCCEED: {
	                	Toast.makeText(activity, 
	                			activity.getResources().getString(R.string.newspaper_message), 
	                			Toast.LENGTH_LONG).show();	                    
	                	break;
	                }
	                case HttpConnection.DID_ERROR: {
	                	// On error msg.obj holds the Exception. String.valueOf turns a null
	                	// message into the text "null" before logging.
	                	Exception e = (Exception) msg.obj;
	                    Log.e(TAG, String.valueOf(e.getLocalizedMessage()));
						
	                    Toast.makeText(activity, 
	                			activity.getResources().getString(R.string.newspaper_message_error), 
	                			Toast.LENGTH_LONG).show();	                    
	                	break;
	                }//end did error.
	            }//end switch
	        }//EndHandleMessage
	    };//End Handler		
		// The connection reports progress to mHandler through msg.what, using the DID_ constants
		// handled above.
		HttpConnection connection = new HttpConnection(mHandler );
		
		connection.addParameter(PARAMETER_USERNAME, USERNAME);
		connection.addParameter(PARAMETER_PASSWORD, PASSWORD);
		
		// The caller's name and email are passed through unchanged, with no check for null or
		// empty values.
		connection.addParameter(PARAMETER_CLIENT_NAME, userName);
		connection.addParameter(PARAMETER_CLIENT_EMAIL, userMail);
		
		connection.addParameter(PARAMETER_APP_NAME, APP_NAME);
		connection.addParameter(PARAMETER_APP_PRICE, APP_PRICE);
			    
		// An empty string is passed as the second argument. The caller learns the outcome only
		// through the toasts from mHandler.
		connection.post(HTTP_URL, "");
	}
}
