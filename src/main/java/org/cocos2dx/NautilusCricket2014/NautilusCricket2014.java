/*
 * Runs a cocos2d-x game inside an Android activity and connects the game's native library to
 * in-app billing, Facebook wall posts, leaderboards, banner and interstitial ads, Flurry sessions
 * and push notifications. The public static methods reach the activity through the static
 * pInstance, so they work only after onCreate has set it. onCreate also creates the ad views and
 * starts billing setup, whose inventory query fills the shared isPurchased and strSKUPrice arrays
 * that later price lookups and purchases read. The static billingType selects one of three payment
 * paths in IAB_PurchaseItem and the matching branch in onActivityResult. Billing outcomes go back
 * to the game through the native methods declared here.
 */
package org.cocos2dx.NautilusCricket2014;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evsalin.sdk.lib.and.EvsalinView;
import com.evsalin.sdk.lib.and.EvsalinViewCallback;
import com.facebook.HttpMethod;
import com.facebook.Request;
import com.facebook.Response;
import com.facebook.Session;
import com.facebook.model.GraphObject;
import com.flurry.android.FlurryAgent;
import com.groboot.pushapps.PushManager;

import in.verse.mpayment.PaymentService;
import in.verse.mpayment.constants.Currency;
import in.verse.mpayment.constants.DiscountType;
import in.verse.mpayment.request.Item;
import in.verse.mpayment.request.ItemDetail;
import in.verse.mpayment.request.PaymentRequest;
import in.verse.mpayment.request.RequestBuilder;
import in.verse.mpayment.response.FailedPaymentResponse;
import in.verse.mpayment.response.SuccessPaymentResponse;

import io.dranezo.OKLeaderboard;
import io.dranezo.OKLoginActivity;
import io.dranezo.OKLoginActivityHandler;
import io.dranezo.OKLoginFragment;
import io.dranezo.OKScore;
import io.dranezo.DraneZo;
import io.dranezo.leaderboards.OKLeaderboardsActivity;
import io.dranezo.user.OKUserProfileActivity;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

import mp.PaymentResponse;

import org.cocos2dx.NautilusCricket2014.util.IabHelper;
import org.cocos2dx.NautilusCricket2014.util.IabResult;
import org.cocos2dx.NautilusCricket2014.util.Inventory;
import org.cocos2dx.NautilusCricket2014.util.Purchase;
import org.cocos2dx.NautilusCricket2014.util.SkuDetails;
import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

/**
 * Single game activity; it also receives ad events as the EvsalinViewCallback for both ad views it
 * creates, so every onAdm callback must check which view fired.
 */
public class NautilusCricket2014 extends Cocos2dxActivity implements EvsalinViewCallback 
{
	/**
	 * Payment back ends; billingType holds one of these and both IAB_PurchaseItem and
	 * onActivityResult switch on it, so the two must always agree.
	 */
	enum BILLING_TYPE
	{
		CC_BILLING,
		INDIAN_OPERATOR_BILLING,
		GLOBAL_OPERATOR_BILLING
	}
	
	static final String TAG = "NautilusCricket2014"; 

    // (arbitrary) request code for the purchase flow
    static final int RC_REQUEST = 10001;
    /**
     * Only the first 21 entries of strSKUName take part in owned-item checks; the entries from
     * index 21 on (the coin packs) are always treated as not owned.
     */
    static final int totalSKUs = 21; 
    
    /**
     * Set in onCreate and never cleared, so every static entry point depends on onCreate having
     * run.
     */
    static NautilusCricket2014 pInstance;
	static EvsalinView mEvsalinBanner = null ;
	
	public static final int HANDLE_LOGIN = 1;
	public static final int HANDLE_POSTONWALL = 2;  
	
	// EvsaLin Connection 
	private static String mAppID = "YOUR_EVSALIN_INTERSTITIAL_APP_ID";
	private static String mAppID_1 = "YOUR_EVSALIN_BANNER_APP_ID";
	/**
	 * Despite the name, this works as a pending-show flag: loadInter sets it to true, and
	 * onAdmAdReady shows the interstitial only while it is true, then clears it.
	 */
	private static boolean  isInterAdReady= false;
	static EvsalinView mEvsalinInterstitial = null ;
	static FrameLayout madLayout;
	
	static final String FBTAG = "FACEBOOK";
    private static final List<String> PERMISSIONS = Arrays.asList("publish_actions");
    /**
     * Cleared after the first publish-permission request, so this activity instance asks for
     * Facebook publish permission at most once.
     */
    public boolean askPermission= true; 
    /**
     * Guards against overlapping wall posts: postScoreonWall clears it on entry and sets it back
     * in every path that finishes, including the request callback.
     */
    public boolean doPostMsg= true; 
    
	static BILLING_TYPE billingType = BILLING_TYPE.CC_BILLING;
	
	/**
	 * Parallel to strSKUName by index, with 24 slots; filled by the inventory listener and read by
	 * the CC_BILLING path of IAB_PurchaseItem.
	 */
	static boolean isPurchased[] = new boolean[24]; 
	static String[] strSKUPrice = new String[24];
	/**
	 * Store product IDs; the index in this array is the key shared with isPurchased and
	 * strSKUPrice. Lookups against it ignore case.
	 */
	static String[] strSKUName = {  "t20_world_cup",
									"knockout_trophy",
									"master_teams",
									"super_over",
									"remove_ads",
									"super_bundle",
									"premium_bundle", 
									"tournament_bundle", 
									"masters_bundle",
									"bat_ss_limited_edition",
									"bat_gn_powerbow",
									"bat_ss_gladiator",
									"bat_gn_oblivion",
									"ball_club",
									"ball_ss_swinger",
									"ball_ss_county",
									"ball_gn_test_crown",
									"shoe_ss_elite",
									"shoe_gn_elite",
									"shoe_gn_velocity",
									"shoe_gn_bailistic" ,
									"coins_pack_500",
									"coins_pack_1000",
									"coins_pack_2000",
									 };
	
    static String merchantKey = "YOUR_MERCHANT_KEY";
    static String applicationKey = "YOUR_APPLICATION_KEY";
    static String ServiceID = "YOUR_SERVICE_ID";     
    static String InAppSecret = "YOUR_IN_APP_SECRET";    
    
	/**
	 * Static, so it survives activity re-creation within the same process and the rate dialog is
	 * offered at most once per process.
	 */
	private static boolean isRatingDialogShown = false;

	/**
	 * Loads the game's native library when the class is first used, before any of the native
	 * methods below can be called.
	 */
	static
	{
	    System.loadLibrary("nautiluscricket2014");
	}
	public native static void nativecallBackGetLeaderBoard(String[] names, long[] values);
	public native static boolean nativeIABIsConsumableItem(String itemID);
	public native static void nativeIABOnPurchaseSuccessful(String itemID);
	public native static void nativeIABOnConsumeSuccessful(String itemID);
	
	// The helper object
	static IabHelper mHelper;

    /**
     * Receives the result of the inventory query started after billing setup and fills isPurchased
     * and strSKUPrice for all 24 product IDs.
     */
    static IabHelper.QueryInventoryFinishedListener mGotInventoryListener = new IabHelper.QueryInventoryFinishedListener() 
    {
        public void onQueryInventoryFinished(IabResult result, Inventory inventory)
        {
            Log.d(TAG, "Query inventory finished.");
            // A null mHelper means onDestroy already disposed of billing, so the result is
            // dropped.
            if (mHelper == null || inventory == null)
            	return;

            // Is it a failure?
            if (result == null || result.isFailure())
            {
                complain("Failed to query inventory: " + result);
                return;
            }
            
            // check for item purchase status
    		for(int i = 0; i < 24; i++)
    		{
    			// Entries from index totalSKUs on are always set to false even if the store
    			// reports them owned. For example, coins_pack_500 at index 21 never counts as
    			// owned.
    			if( i < totalSKUs )
    			{
	    			Purchase purchase = inventory.getPurchase(strSKUName[i]);
	    			if ( (purchase != null) && verifyDeveloperPayload(purchase) )
	    			{
	        			isPurchased[i]=true;
	    			}
	    			else
	    			{
	        			isPurchased[i]=false;
	    			}
    			}
    			else
	    		{
	    			isPurchased[i]=false;
	    		}
    			
    			// Price strings are loaded for all 24 IDs, including the coin packs. A missing
    			// price leaves the slot null, which IAB_GetItemPrice reports as "NA".
    			SkuDetails curSKU = inventory.getSkuDetails(strSKUName[i]);
    			if( curSKU != null )
    			{
    				strSKUPrice[i] = curSKU.getPrice(); 
    			}
    			else
    			{
    				Log.d(TAG, "Price of " + strSKUName[i] + " is not set up in developer console");
    			}
    		}

            Log.d(TAG, "Price Loaded successfully ...");
            Log.d(TAG, "Query inventory was successful.");             
        }
    };
	
	// Callback for when a purchase is finished
    static IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener = new IabHelper.OnIabPurchaseFinishedListener() 
    {
        public void onIabPurchaseFinished(IabResult result, Purchase purchase)
        {
            Log.d(TAG, "Purchase finished: " + result + ", purchase: " + purchase);
            if (mHelper == null)
            	return;
            
            // Failures, including user cancellation, return here before anything reaches native
            // code, so the game is told only about completed purchases.
            if (result.isFailure())
            {
                complain("Error purchasing: " + result);
                return;
            }
            if (!verifyDeveloperPayload(purchase))
            {
                complain("Error purchasing. Authenticity verification failed.");
                return;
            }

            Log.d(TAG, "Purchase successful.");
            String itemID = purchase.getSku();
            
            // Native code is told about the purchase before any consumption starts. For consumable
            // items, a second notification follows from mConsumeFinishedListener once consumption
            // succeeds.
            NautilusCricket2014.nativeIABOnPurchaseSuccessful(itemID);
            
            // Native code decides which items are consumable. Consuming one lets it be bought
            // again; non-consumables stay owned and show up in later inventory queries.
            if (NautilusCricket2014.nativeIABIsConsumableItem(itemID))
            {
                // consume the item
                mHelper.consumeAsync(purchase, mConsumeFinishedListener);
            }
        }
    };
    
    static IabHelper.OnConsumeFinishedListener mConsumeFinishedListener = new IabHelper.OnConsumeFinishedListener() 
    {
        public void onConsumeFinished(Purchase purchase, IabResult result)
        {
            if (mHelper == null)
            	return;

            // On failure the item stays unconsumed, so nativeIABOnConsumeSuccessful is never
            // called for it in this flow.
            if (result.isSuccess())
            {
                // successfully consumed, so we apply the effects of the item in our
                // game world's logic
                Log.d(TAG, "Consumption successful. Provisioning.");
                NautilusCricket2014.nativeIABOnConsumeSuccessful(purchase.getSku());
            }
            else
            {
                complain("Error while consuming: " + result);
            }

            Log.d(TAG, "End consumption flow.");
        }
    };

    /**
     * Shows a short toast, centred on screen, using the custom toast layout. It touches views, so
     * it must run on the UI thread; toastMsg provides that for background callbacks.
     */
    private  void createToast(String message){
    	Context context = getApplicationContext();

		LayoutInflater inflater= getLayoutInflater();
		
		View layout = inflater.inflate(R.layout.toast,null);

		TextView text = layout.findViewById(R.id.toastmsg);
		text.setText(message);
		
		Toast toast = new Toast(context);
		toast.setView(layout);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.setDuration(Toast.LENGTH_SHORT);
		toast.show();
    }
    
	
	private String requestID;

	/**
	 * Order matters here: pInstance is set first because the Runnables and listeners below use it.
	 * Ad views and the billing helper are created on the UI thread, and billing setup runs
	 * asynchronously, so prices and owned flags stay empty until the inventory query returns.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
        super.onCreate(savedInstanceState);
        
        Log.d(TAG, "Starting main activity ....");
        pInstance=this;
        
        
    	//initialise ad-mofi
		runOnUiThread(new Runnable() 
    	{
    		public void run() 
    		{
    			// Both ad views report to this activity; only the banner is put into a layout, at
    			// the bottom centre, while the interstitial only starts fetching.
    			mEvsalinInterstitial = new EvsalinView(pInstance, mAppID, 2, pInstance);
    			mEvsalinBanner = new EvsalinView(pInstance, mAppID_1, 1, pInstance);
				isInterAdReady = false;
				
				if ( mEvsalinInterstitial != null )
				{
		    		mEvsalinInterstitial.setEvsalinViewCallbackListener(pInstance);
		    		mEvsalinInterstitial.startfetch();
		    		Log.d(TAG, "Ad initialized");
				}
				
		    	if ( mEvsalinBanner != null )
				{
					mEvsalinBanner.setEvsalinViewCallbackListener(pInstance);
					madLayout = new FrameLayout(pInstance);
					FrameLayout.LayoutParams frameLayout = new FrameLayout.LayoutParams(
								 FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT );
					frameLayout.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;  
					madLayout.setLayoutParams(frameLayout);
					madLayout.addView(mEvsalinBanner);
					pInstance.addContentView(madLayout,frameLayout);
					mEvsalinBanner.startfetch();	         		
				}		    	
    		}
    	});

        
        String myAppKey = "YOUR_DRANEZO_APP_KEY";
        String mySecretKey = "YOUR_DRANEZO_SECRET_KEY";
        // The DraneZo client is configured only when there is no active Facebook session at
        // startup.
        if(Session.getActiveSession()== null){
        DraneZo.configure(this, myAppKey, mySecretKey);
        Log.d("contextMake", "coming here");
        }
        this.runOnUiThread(new Runnable() 
        {
        	public void run() 
        	{
        		
				//in app mobile
		        // create the billing helper object and test for support
		        Log.d(TAG, "Creating IAB helper.");
		        mHelper = new IabHelper(pInstance, "YOUR_GOOGLE_PLAY_LICENSE_KEY");

		        mHelper.enableDebugLogging(true);
		        
		        // Start setup. This is asynchronous and the specified listener
		        // will be called once setup completes.
		        Log.d(TAG, "Starting setup.");
		        // Setup completes asynchronously. On failure the inventory is never queried, so
		        // every price lookup returns "NA" and every item counts as not owned.
		        mHelper.startSetup(

		        new IabHelper.OnIabSetupFinishedListener() 
		        {
		            public void onIabSetupFinished(IabResult result)
		            {
		                Log.d(TAG, "Setup finished.");

		                if (!result.isSuccess())
		                {
		                    // Oh noes, there was a problem.
		                    complain("Problem setting up in-app billing: " + result);
		                    return;
		                }

		                // Have we been disposed of in the meantime? If so, quit.
		                if (mHelper == null)
		                	return;
		               
		                List<String> moreSkus = new ArrayList<String>();
		        		// All 24 product IDs are requested so the store returns details, including
		        		// prices, for each of them.
		        		for(int i = 0; i < 24; i++)
		        		{
		        			moreSkus.add(strSKUName[i]);
		                }
		        		 
		                // IAB is fully set up. Now, let's get an inventory of stuff we own.
		                Log.d(TAG, "Setup successful. Querying inventory.");
		                mHelper.queryInventoryAsync(true, moreSkus, mGotInventoryListener);
		            }
		        });
            }
        });
		// *** Apprater ***
  		if( !isRatingDialogShown )
  		{
  			AppRater.showRateDialog(this,null );
  			isRatingDialogShown = true;
  		}
  		//**Apprater End ***
    
		//Open Kit Customization
  		OKLoginFragment.setGoogleLoginEnabled(false);
  		//** Push Apps ***
          PushManager.init(getApplicationContext(), "YOUR_PUSH_SENDER_ID", "YOUR_PUSHAPPS_APP_TOKEN");
          // The push manager must be initialised on the line above before getInstance is used to
          // configure it.
          PushManager.getInstance(getApplicationContext()).setShouldStackNotifications(true);
          PushManager.getInstance(getApplicationContext()).setNotificationIcon(R.drawable.icon);
          PushManager.getInstance(getApplicationContext()).setDeviceIDType(2);
	}
	
	//Flurry
	@Override
	  protected void onStart()
	  {
		super.onStart();
		// Flurry sessions are paired with the activity's visible lifetime: they start in onStart
		// and end in onStop.
		FlurryAgent.onStartSession(this, "YOUR_FLURRY_API_KEY");
	  }
	@Override
	  protected void onStop()
	  {
	    super.onStop();
	    FlurryAgent.onEndSession(this);
	  }
	
	/**
	 * The login handler is installed before any login screen is launched, so that handleFBCalls
	 * runs with the same handler and msg once login finishes. If a user and a Facebook session
	 * already exist, the call is handled at once.
	 */
	public static void checkForLogin(final String msg,final int handler)
	{
		OKLoginActivity.setActivityHandler(new OKLoginActivityHandler() 
			{
				@Override
			    public void onLoginDialogComplete() 
			    {
					Log.d(FBTAG, "onLoginDialogComplete");
					if(DraneZo.getCurrentUser() != null)
			        {
						Log.d(FBTAG, "getCurrentUser");
			           pInstance.handleFBCalls(handler,msg); 
			        }
			    	}
			    });
			// Both a DraneZo user and an active Facebook session are required; otherwise the login
			// activity opens and the request waits for the handler above.
			if(DraneZo.getCurrentUser() != null && Session.getActiveSession() != null)
	        {
	           pInstance.handleFBCalls(handler,msg); 
	        }
	        else
	        {
	      	   Intent launchOKLogin = new Intent(pInstance, OKLoginActivity.class);
	      	   pInstance.startActivity(launchOKLogin);
	      	   Log.d(TAG, "LoginFacebook");
	        }
	}
	
	/**
	 * Routes a request by its code: HANDLE_LOGIN opens the user profile and HANDLE_POSTONWALL
	 * posts msg. Any other code does nothing.
	 */
	public void  handleFBCalls(int handler,String msg)
	{ 
		switch(handler){
		case HANDLE_LOGIN:
			pInstance.showUserProfile();
			break;
		case HANDLE_POSTONWALL:
			pInstance.postScoreonWall(msg); 
			break;
		default:
			break;
		}
	}
	
	/**
	 * Builds the wall text from a comma-separated msg and posts it to me/feed asynchronously.
	 * Calls made while a post is still in flight are ignored because of doPostMsg.
	 */
	public void postScoreonWall(String msg){
		if(doPostMsg){
			doPostMsg =false;
			Session session = Session.getActiveSession();
			String postedMsg="My Team";
			// Fields 0 to 2 are joined with spaces. Field 3 is a margin and field 4 is its unit
			// ("r" for runs, anything else for wickets). For example, "India,beat,Australia,1,r"
			// gives "My Team India beat Australia by 1 run", and with 3 in field 3 it gives "...
			// by 3 runs".
			String []sa=msg.split(",");
			
			
			// With five or more fields the margin is appended, and a margin of exactly 1 takes the
			// singular word. With fewer fields only the first three are used.
			if(sa.length > 4){
				if(Integer.parseInt(sa[3]) == 1){
					if(sa[4].equals("r")){
						postedMsg+= " "+sa[0]+ " " +sa[1]+ " " +sa[2]+" by "+sa[3]+" run" ;
					} else{
						postedMsg+= " "+sa[0]+ " " +sa[1]+ " " +sa[2]+" by "+sa[3]+" wicket" ;	
					}
				}else{
					if(sa[4].equals("r")){
						postedMsg+= " "+sa[0]+ " " +sa[1]+ " " +sa[2]+" by "+sa[3]+" runs" ;
					}
					else{
						postedMsg+= " "+sa[0]+ " " +sa[1]+ " " +sa[2]+" by "+sa[3]+" wickets" ;
					}
				}
			}
				else{
					postedMsg+= " "+sa[0]+ " " +sa[1]+ " " +sa[2] ;
				}

			Log.d(FBTAG, "All String's Please::" + postedMsg);
			Bundle postParams = new Bundle();
		    postParams.putString("name", "Real Cricket 2014");
		    postParams.putString("caption", "Play Real Cricket");
		    postParams.putString("message", postedMsg);
		    postParams.putString("link", "https://play.google.com/store/apps/details?id=org.cocos2dx.NautilusCricket2014");			
				if (session != null) 
				{
		
		        // Check for publish permissions    
		        List<String> permissions = session.getPermissions();
		        Log.d(FBTAG, "permissions" +permissions );
		        // When publish permission is missing, doPostMsg is reset so a later call can try
		        // again. The permission request itself is made only once, guarded by
		        // askPermission.
		        if  (!isSubsetOf(PERMISSIONS, permissions)) 
		        {
		        	doPostMsg =true;
		        	if(askPermission){
		        	askPermission=false;
		            Session.NewPermissionsRequest newPermissionsRequest = new Session
		                   .NewPermissionsRequest(this, PERMISSIONS);
		           session.requestNewPublishPermissions(newPermissionsRequest);
		          }
		        }
				
		        // The post is reported as successful whenever the response carries a graph object.
		        // Either way doPostMsg is restored and a toast is shown through toastMsg, because
		        // this callback may not run on the UI thread.
		        Request.Callback requestCallback = new Request.Callback()
				{
					    			@Override
					    			public void onCompleted(Response response)
					    			{
					    				GraphObject graphResponse = response.getGraphObject();
					    				if (graphResponse != null)
					    				{
					    					doPostMsg =true;
					    					toastMsg("Sucessfully Posted on your Wall");
					    				}
					    				else
					    				{
					    					doPostMsg =true;
					    					toastMsg("Failed to Post on Wall ,Try Again !");  
					    				}
					    			}
							};
							
				Request request = new Request(session, "me/feed", postParams, HttpMethod.POST,requestCallback);
				request.executeAsync();				        								
		    }
			else{
				doPostMsg =true;
				toastMsg("Failed to Post on Wall ,Try Again !");
			}
		}
	}

	
	  private void toastMsg(final String postMsg) {
		  runOnUiThread(new Runnable() {
						    public void run() {
						createToast(postMsg);
						        }
							});		
	}

	/**
	 * Returns true when every element of subset is in superset. An empty subset always gives true.
	 */
	private boolean isSubsetOf(Collection<String> subset, Collection<String> superset) 
	    {
	        for (String string : subset) 
	        {
	                if (!superset.contains(string))
	                {
	                        return false;
	                }
	        }
	        return true;
	    }
		
	/**
	 * Submits one score to the given leaderboard. The outcome is only logged, so the caller gets
	 * no success or failure signal.
	 */
	public static void SubmitScore(int scoreValue,int leaderboardID)
	{
		OKScore score = new OKScore();
		score.setScoreValue(scoreValue);
		score.setDisplayString("Score: " + scoreValue);
		score.setOKLeaderboardID(leaderboardID);
		score.submitScore(new OKScore.ScoreRequestResponseHandler() 
		{
		    @Override
		    public void onSuccess() 
		    {
		    	Log.d("DraneZo", "Submitted score successfully");
		    }
		    @Override
		    public void onFailure(Throwable error) 
		    {
		        Log.d("DraneZo", "Failed to submit score with error: " + error);
		    }
		});
	}
	public static void ShowLeaderboard(int leaderboardID)
	{
		Intent launchleaderboard = OKLeaderboard.getLeaderboardIntent(pInstance, leaderboardID);
		pInstance.startActivity(launchleaderboard);
	}
	
	public void showUserProfile()
	{
	    Intent intent = new Intent(pInstance, OKUserProfileActivity.class);
	    pInstance.startActivity(intent);
	}
	
	public static void ShowAllLeaderboards()
	{
		Intent launchOKLeaderboards = new Intent(pInstance, OKLeaderboardsActivity.class);
		pInstance.startActivity(launchOKLeaderboards);
	}
	    
    /**
     * Finds the product ID ignoring case and returns its cached price. It returns "NA" when the ID
     * is unknown or the price has not loaded, for example before the inventory query finishes.
     */
    public static String IAB_GetItemPrice(String itemID)
    {	
    	for(int i = 0; i < 24; i++)
    	{
    		if( strSKUName[i].equalsIgnoreCase(itemID))
    		{
    			if( strSKUPrice[i] == null )
    				return "NA";
    			
    			return strSKUPrice[i];
    		}			
    	}
    
    	return "NA";
    }
    
    /**
     * Starts a purchase through the back end chosen by billingType. Results come back through
     * onActivityResult; for CC_BILLING they also come back through mPurchaseFinishedListener.
     */
    public static void IAB_PurchaseItem(String itemID)
    {
    	switch(billingType)
    	{
    	case INDIAN_OPERATOR_BILLING:
		{
			Log.d(TAG, "INDIAN_OPERATOR_BILLING: start");
	    	// Every item is requested at a fixed amount of 1.0 with zero discount in INR, and the
	    	// product ID is used as both the ID and the name.
	    	ItemDetail itemDetails = new ItemDetail(itemID, itemID, new BigDecimal("1.0"), BigDecimal.ZERO, DiscountType.AMOUNT);
	    	Item item = new Item(itemDetails, Currency.INR);
	    	PaymentRequest paymentRequest = RequestBuilder.getInstance().setCredentials(merchantKey, applicationKey).setItem(item).buildRequest();
	    	Intent intent = PaymentService.getInstance().getPaymentIntent(paymentRequest, pInstance, null, true, false);
			pInstance.startActivityForResult(intent, RC_REQUEST);
			Log.d(TAG, "INDIAN_OPERATOR_BILLING: end");
			break;
		}
    	case GLOBAL_OPERATOR_BILLING:
    	{
	        // Builds a non-consumable payment request named after the item, then starts it through
	        // makePayment using the shared RC_REQUEST code.
	        mp.PaymentRequest.PaymentRequestBuilder b = new mp.PaymentRequest.PaymentRequestBuilder();
	        b.setService(ServiceID, InAppSecret);
	        b.setDisplayString(itemID);
	        b.setProductName(itemID);
	        b.setConsumable(false);
	        b.setIcon(R.drawable.icon);
	
	        mp.PaymentRequest pr = b.build();
	        pInstance.makePayment(pr);
	        break;
    	}
    	case CC_BILLING:
		{
        	// Only the first totalSKUs IDs are checked. An item already marked as owned is
        	// reported to native code again without opening the store; coin packs and unknown IDs
        	// always fall through to the purchase flow.
        	for(int i = 0; i < totalSKUs; i++)
    		{
    			if( strSKUName[i].equalsIgnoreCase(itemID) )
    	    	{
	        		if(isPurchased[i])
	        		{
	        			NautilusCricket2014.nativeIABOnPurchaseSuccessful(strSKUName[i]);
	        			return;
	        		}
	        		
	        		break;
    	    	}
    		}
        	
            Log.d(TAG, "IAB_PurchaseItem Launching purchase flow");
            // The payload is empty; verifyDeveloperPayload accepts every purchase, so it is never
            // compared.
            String payload = "";
            mHelper.launchPurchaseFlow(pInstance,
                    itemID, RC_REQUEST,mPurchaseFinishedListener, payload);    
			
			break;
		}
    	
    	}
    }
    
    /**
     * Opens the payment screen for the request; its result arrives in onActivityResult under
     * RC_REQUEST.
     */
    protected final void makePayment(mp.PaymentRequest paymentRequest) 
    {
    	startActivityForResult(paymentRequest.toIntent(this), RC_REQUEST);
    }
    
	/**
	 * Buys an item of type "subs" through the same purchase listener. This needs mHelper, so it
	 * must not be called before onCreate or after onDestroy.
	 */
	public static void IAB_PurchaseSubscriptionItem(String itemID)
    {
		 if( !mHelper.subscriptionsSupported() )
		 {
	            complain("Subscriptions not supported on your device yet. Sorry!");
	     }
		 else
		 {
	            String payload = "";          
	            mHelper.launchPurchaseFlow(pInstance,
	                 itemID,"subs",RC_REQUEST, mPurchaseFinishedListener, payload);
		 }
    }
    
    /**
     * Calls createToast directly, so the caller must already be on the UI thread.
     */
    public static void nativeToastMsg(final String msg)
    {	
    	pInstance.createToast(msg);
    }
    
    /**
     * The result is read according to the current billingType, not according to which flow
     * launched the activity. Results from other request codes go to the superclass.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) 
    {
        switch(billingType)
    	{
    	case INDIAN_OPERATOR_BILLING:
		{
			if (requestCode == RC_REQUEST) 
			{
				Item paymentItem;
				Intent intent;

				switch (resultCode) 
        		{

				// Result codes 1000, 2000 and 5000 open the cancelled, success and failure
				// screens, passing along the response object from the extras. Any other code is
				// ignored.
				case 1000:
					intent = new Intent(this, CanceledActivity.class);
					paymentItem = (Item) data.getExtras().getSerializable(
							"PaymentItem");
					Log.d("Result Cancelled", "Cancelled");
					intent.putExtra("RESPONSE",
							"The payment was aborted by the user");
					intent.putExtra("PaymentItem", paymentItem);
					startActivity(intent);
					break;

				case 2000:
					intent = new Intent(this, SuccessActivity.class);
					SuccessPaymentResponse successPaymentResponse = (SuccessPaymentResponse) data
							.getExtras().getSerializable(
									"SuccessPaymentResponse");
					Log.d("Success Payment Response", successPaymentResponse
							.toString());
					intent.putExtra("SuccessPaymentResponse",
							successPaymentResponse);
					startActivity(intent);
					break;

				case 5000:
					intent = new Intent(this, FailureActivity.class);
					FailedPaymentResponse failedPaymentResponse = (FailedPaymentResponse) data
							.getExtras().getSerializable(
									"FailedPaymentResponse");
					Log.d("Failed Payment Response", failedPaymentResponse
							.toString());
					intent.putExtra("FailedPaymentResponse",
							failedPaymentResponse);
					startActivity(intent);
					break;
				}

			} else {
				super.onActivityResult(requestCode, resultCode, data);
			}
			
        	break;
		}
    	case GLOBAL_OPERATOR_BILLING:
		{
			if (requestCode == RC_REQUEST) 
			{
				// Without result data there is nothing to parse, so the result is dropped.
				if (data == null) {
					Log.d(TAG, "Fortumo billing: data null");
					return;
				}
		
				// if user selected a gateway, check status code to see if purchase
				// was successful
				if (resultCode == RESULT_OK) 
				{
					PaymentResponse paymentResponse = new PaymentResponse(data);
					// Billing statuses are only logged here. Nothing in this branch notifies the
					// game's native code.
					switch (paymentResponse.getBillingStatus()) 
					{
			            case 1:
				            Log.d(TAG, "Fortumo billing: Purchase pending.");
				            break;
			
			            case 2:
				            Log.d(TAG,"Fortumo billing: Purchase successful.");
				            break;
			
			            case 3:
				            Log.d(TAG, "Fortumo billing: Purchase failed.");
				            break;
				
						default:
							Log.d(TAG, "Fortumo billing: unknown error.");
			        }
				}
				else
				{
					Log.d(TAG, "Fortumo billing: unknown result.");
				}
			}
			else
			{
				super.onActivityResult(requestCode, resultCode, data);	
			}
			
			break;
		}
    	case CC_BILLING:
        {
	        Log.d(TAG, "onActivityResult(" + requestCode + "," + resultCode + "," + data);
	        // After onDestroy there is no helper to pass the result to, so it is dropped,
	        // including any non-billing result.
	        if (mHelper == null)
	        	return;
	
	        // Pass on the activity result to the helper for handling
	        if (!mHelper.handleActivityResult(requestCode, resultCode, data))
	        {
	            // not handled, so handle it ourselves (here's where you'd
	            // perform any handling of activity results not related to in-app
	            // billing...
	            super.onActivityResult(requestCode, resultCode, data);
	        }
	        else
	        {
	            Log.d(TAG, "onActivityResult handled by IABUtil.");
	        }
        	
    		break;
        }
        default:
        {
        	super.onActivityResult(requestCode, resultCode, data);
        }
    	}
    }

    /**
     * Accepts every purchase; both purchase listeners rely on this check.
     */
    static boolean verifyDeveloperPayload(Purchase p)
    {
        return true;
    }
    
    static void complain(String message)
    {
        Log.e(TAG, "**** Error: " + message);
    }
    
    @Override
    public Cocos2dxGLSurfaceView onCreateView() 
    {
    	Cocos2dxGLSurfaceView glSurfaceView = new Cocos2dxGLSurfaceView(this);
    	// Requests an RGB565 surface with no alpha, a 16-bit depth buffer and an 8-bit stencil
    	// buffer.
    	glSurfaceView.setEGLConfigChooser(5, 6, 5, 0, 16, 8);
    	return glSurfaceView;
    }
    
    @Override
    public void onDestroy()
    {
    	super.onDestroy();
    	
    	Log.d(TAG, "Destroying Activity ....");

        // An IllegalArgumentException from dispose is caught so that teardown continues; mHelper
        // is nulled after it either way, which the listeners check.
        if ( mHelper != null )
        {
	    	try 
	    	{
	    		mHelper.dispose();
	    	} 
	    	catch (IllegalArgumentException ex) 
	    	{
	    		ex.printStackTrace();
	    	}
        }
        mHelper = null;
        
        // The ad views are released only when the banner layout exists.
        if( madLayout != null )
        {
        	madLayout.removeAllViews();
        	madLayout = null;
        	
        	mEvsalinBanner = null;
        	mEvsalinInterstitial = null;
        }
    	
        Log.d(TAG, "Destroying helper.");
    }
    
    @Override
    protected void onResume()
    {
    	super.onResume();
    }
    
    @Override
    protected void onPause()
    {
    	super.onPause();
    }
    
    @Override
	public void onAdmAdClicked(EvsalinView adView) {
	}

    @Override
	public void onAdmAdLoaded(EvsalinView curAdView, boolean succeed) {
    	if ( madLayout != null )
		{
    		Log.d(TAG, "adloaded");
			// The banner layout is hidden once a banner load is reported, whether or not it
			// succeeded, and stays hidden until showb is called.
			if ( curAdView == mEvsalinBanner )
			{
				madLayout.setVisibility(View.GONE);
			}
			
		}
	}

	/**
	 * Shows the interstitial only after loadInter has requested it. Fetching is turned off while
	 * the ad is on screen and turned back on in onAdmCompleted.
	 */
	@Override
	public void onAdmAdReady(EvsalinView mAdmView) 
	{
		if( isInterAdReady==true )
		{
			if ( mAdmView == mEvsalinInterstitial )
			{
				Log.d(TAG, "Ad Ready to display ....");
				isInterAdReady=false;
				mEvsalinInterstitial.showInterstitial();
				mEvsalinInterstitial.setFetchingAdsEnabled(false);
			}
		}
	}

	/**
	 * When the interstitial closes, the flag is reset and fetching restarts so the next ad is
	 * ready for loadInter.
	 */
	@Override
	public void onAdmCompleted(EvsalinView mAdmView) 
	{
		System.out.println("adloaded2");
		if ( mAdmView == mEvsalinInterstitial )
		{
			isInterAdReady=false;
			mEvsalinInterstitial.setFetchingAdsEnabled(true);
			mEvsalinInterstitial.startfetch();
		}
	}

	/**
	 * Clears any pending show request so a later ready event does not open an ad.
	 */
	@Override
	public void onAdmErrorNoNetwork(EvsalinView mAdmView) 
	{
		isInterAdReady=false;
		System.out.println("adloaded4");
	}

	@Override
	public void onAdmException(EvsalinView mAdmView, Exception exception) 
	{
		System.out.println("adloaded3");
	}

	@Override
	public void onAdmIllegalHttpStatusCode(EvsalinView adView, int statusCode, String message) {
		System.out.println("adloaded6");
	}

	@Override
	public void onAdmNoAd(EvsalinView adView) {
	}

	
	/**
	 * If no show is pending, it tries to show the interstitial at once. If that throws, fetching
	 * restarts instead. Either way it marks a show as pending, so the next onAdmAdReady displays
	 * the ad.
	 */
	public static void loadInter()
    {	
		Log.d(TAG, "Show Interstitial adv");

		if( isInterAdReady==false )
		{
			try
			{
				mEvsalinInterstitial.showInterstitial();	
			}
			catch(Exception e)
			{
				Log.d(TAG, "Ad is not ready to show .... fetching again...");
				mEvsalinInterstitial.setFetchingAdsEnabled(true);
				mEvsalinInterstitial.startfetch();
			}
			
			
			isInterAdReady = true;
		}
    }
    
	public static void loadBanner()
    {
    	pInstance.runOnUiThread(new Runnable() {
	
    		public void run() {	
    			// Removes the old banner layout from its parent before a new banner and layout
    			// replace it, so only one banner container stays in the content view.
    			if(madLayout != null)
    				((ViewGroup)(madLayout.getParent())).removeView(madLayout);
    			mEvsalinBanner=null;
				mEvsalinBanner = new EvsalinView(getContext(), mAppID_1, 1, pInstance);
				madLayout = new FrameLayout(pInstance);
				FrameLayout.LayoutParams frameLayout = new FrameLayout.LayoutParams(
							 FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT );
				frameLayout.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;  
				madLayout.setLayoutParams(frameLayout);
				madLayout.addView(mEvsalinBanner);
				pInstance.addContentView(madLayout,frameLayout);
				mEvsalinBanner.startfetch();	         		    
			}
		});
    }
    
    
	/**
	 * Same as loadBanner(), but it skips the bottom-centre gravity and places the banner through
	 * changeBannerpos.
	 */
	public static void loadBanner(final int pos)
    {
    	pInstance.runOnUiThread(new Runnable() {
	
    		public void run() {	
    			if(madLayout != null)
    				((ViewGroup)(madLayout.getParent())).removeView(madLayout);
    			mEvsalinBanner=null;
				mEvsalinBanner = new EvsalinView(getContext(), mAppID_1, 1, pInstance);
				madLayout = new FrameLayout(pInstance);
				FrameLayout.LayoutParams frameLayout = new FrameLayout.LayoutParams(
							 FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT );
				madLayout.setLayoutParams(frameLayout);				
				madLayout.addView(mEvsalinBanner);
				pInstance.addContentView(madLayout,frameLayout);
				mEvsalinBanner.startfetch();	         		    
				// changeBannerpos posts another Runnable, so the new position is applied after
				// this Runnable has added the layout.
				changeBannerpos(pos);
			}
		});
    }
    
    
    /*
	 * change Banner position 
	 * TOP_LEFT	1
	 * TOP_MIDDLE 2
	 * TOP_RIGHT	3
	 * BOTTOM_LEFT	4
	 * BOTTOM_MIDDLE	5
	 * BOTTOM_RIGHT	6
	 * 
	 */
	public static void changeBannerpos(final int pos){
    	
    	pInstance.runOnUiThread(new Runnable() {
    		public void run() {			
    		FrameLayout.LayoutParams frameLayout = new FrameLayout.LayoutParams(
    					 FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT );
    		// Values 1 to 3 place the banner along the top (left, centre, right) and 4 to 6 along
    		// the bottom. Any other value leaves the gravity at its default.
    		switch (pos) {
    		case 1:
    			frameLayout.gravity = Gravity.LEFT|Gravity.TOP;
    			break;
    		case 2:
    			frameLayout.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
    			break;
    		case 3:
    			frameLayout.gravity = Gravity.RIGHT|Gravity.TOP;			
    			break;
    		case 4:
    			frameLayout.gravity = Gravity.LEFT|Gravity.BOTTOM;
    			break;
    		case 5:
    			frameLayout.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;			
    			break;
    		case 6:
    			frameLayout.gravity = Gravity.RIGHT|Gravity.BOTTOM;
    			break;
    		}			

	        		// The layout is removed and added again with the new parameters, and made
	        		// visible, so a moved banner is also shown even if it was hidden.
	        		if( mEvsalinBanner!= null ||madLayout!= null  )
	        		{		
	    				((ViewGroup)(madLayout.getParent())).removeView(madLayout);
	    				madLayout.setVisibility(View.VISIBLE);
	    				madLayout.setLayoutParams(frameLayout);
	    				pInstance.addContentView(madLayout,frameLayout);
	        		}
        	}
    	});
    	
    }
	    
	/**
	 * Shows the banner layout again only if it is currently GONE; this undoes hideb and the hiding
	 * done in onAdmAdLoaded.
	 */
	public static void showb(){
    	pInstance.runOnUiThread(new Runnable() {
    		public void run() {
	    		if(madLayout!= null && View.GONE == madLayout.getVisibility())
	    		{
	    			madLayout.setVisibility(View.VISIBLE);
	    		}
	    	}
    	});
	}
    
    /*
     * To hide the advt
     * 
     * */
   	public static void hideb(){
    	// Hides the banner layout only while it is visible. It runs on the UI thread so it can be
    	// called from any thread.
    	pInstance.runOnUiThread(new Runnable() {
    		public void run() {
    			if(madLayout!= null && madLayout.getVisibility() == View.VISIBLE)
    			{
    				madLayout.setVisibility(View.GONE);
    			}
    		}
    	});
 	}
    

}
