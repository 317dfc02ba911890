/*
 * Sends form-encoded POST requests to the FrontService address through Volley, and loads images.
 * volleyPOST builds a request whose body fields come from map(), which stamps a request time and
 * an MD5 mac. The reply, or a translated error text, reaches the caller's HttpListener on the main
 * thread. Every POST goes through one static queue and carries that queue as its tag, so cancle()
 * can stop all pending POSTs. The image helpers use loaders from newImageLoader, and each loader
 * has its own queue.
 */
package com.unionpay.mysends.http;

import android.content.Context;
import android.widget.ImageView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.unionpay.mysends.R;
import com.unionpay.mysends.application.Constans;
import com.unionpay.mysends.utils.BasicTools;
import com.unionpay.mysends.utils.BitmapCache;
import com.unionpay.mysends.utils.LogUtils;
import com.unionpay.mysends.utils.Md5Utils;

import java.util.HashMap;
import java.util.Map;

public class VolleyHttp{

	String Tag = "VolleyHttp";
	
	/**
	 * Created on first use and then shared by every instance. It is built from the application
	 * context so that it does not keep an Activity alive.
	 */
	private static RequestQueue requestQueue;
	
	private String key = "YOUR_MAC_KEY";
	
	public void volleyPOST(Context context, final String data, final String transType, final HttpListener listener) {
		
		if(requestQueue == null) {
			requestQueue = Volley.newRequestQueue(context.getApplicationContext());
		}
		
		// 1 is Volley's code for POST, and the body is the form returned by getParams().
		StringRequest request = new StringRequest(1, Constans.url(), 
				new Response.Listener<String>() {

					@Override
					public void onResponse(String response) {
						LogUtils.debug(Tag, "result ======" + response.toString());
						listener.onResponse(response);
					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						LogUtils.debug(Tag, "error ======" + error.toString());
						// The error type is picked out by its class name in toString(). A server
						// error gives "server busy", a timeout gives "network timeout", and
						// anything else gives "network error".
						if(error.toString().contains("ServerError")) {
							listener.onError("服务器繁忙");
						} else if(error.toString().contains("TimeoutError")) {
							listener.onError("网络超时");
						} else {
							listener.onError("网络异常");
						}
					}
				}) {

			@Override
			protected Map<String, String> getParams() {
				// Volley calls this when it writes the body, so the request time and mac are
				// computed at send time, and a retry carries a fresh pair.
				return map(data, transType);
			}
		};
		
		// The first attempt times out after 20 s, and there is one retry. A multiplier of 1.0 adds
		// the current timeout to itself, so the retry waits 20000 + 20000 = 40000 ms.
		request.setRetryPolicy(new DefaultRetryPolicy(20000, 1, 1.0f));
		request.setTag(requestQueue);
		requestQueue.add(request);
	}
	
	/**
	 * The mac and the shop_name field each call shopName(), so they match as long as isDebug does
	 * not change in between. For time T, type PGB7 and data D, the mac is the MD5 hex of T +
	 * "android" + "PGB7" + D + shop name + key. Changing any value or the order of the pieces
	 * gives a different mac.
	 */
	public HashMap<String, String> map(String data, String transType) {
		String requestTime = BasicTools.getDate();
		// mac covers every request field plus the shared key
		String mac = Md5Utils.toMd5Hex(requestTime + Constans.device_type + transType + data + shopName() + key);
		
		HashMap<String,String> map = new HashMap<String, String>();
		map.put("request_time", requestTime);
		map.put("device_type", Constans.device_type);
		map.put("shop_name", shopName());
		map.put("trans_type", transType);
		map.put("data", data);
		map.put("mac", mac);
		return map;
	}
	
	private String shopName() {
		return Constans.isDebug ? "全民付商户TEST" : "全民付商户APP";
	}
	
	/**
	 * cancelAll matches the queue object used as the tag, so only volleyPOST requests are stopped,
	 * never image requests.
	 */
	public static void cancle() {
		if(requestQueue != null) {
			requestQueue.cancelAll(requestQueue);
		}
	}
	
	/**
	 * The view's tag must be set to the url before loading, because its toString() is compared
	 * with the request url. A null bitmap, as on an immediate cache miss, shows the default image.
	 * A resource id of 0 leaves the view as it is.
	 */
	public static ImageLoader.ImageListener getImageListener(final ImageView view,
	        final int defaultImageResId, final int errorImageResId) {
	    return new ImageLoader.ImageListener() {
	        @Override
	        public void onErrorResponse(VolleyError error) {
	            if (errorImageResId != 0) {
	                view.setImageResource(errorImageResId);
	            }
	        }

	        @Override
	        public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
	        	LogUtils.debug("lg", "-------" + view.getTag());
	        	LogUtils.debug("lg", "--------" + response.getRequestUrl());
				if (response.getBitmap() != null) {
					// only show the bitmap if the view still expects this url
					if(view.getTag().toString().equals(response.getRequestUrl())) {
						view.setImageBitmap(response.getBitmap());
					}
	            } else if (defaultImageResId != 0) {
	            	view.setImageResource(defaultImageResId);
	            }
	        }
	    };
	}
	
	/**
	 * Each call starts a separate queue with a new BitmapCache, and nothing here keeps the result.
	 */
	public static ImageLoader newImageLoader(Context context) {
		RequestQueue newRequestQueue = Volley.newRequestQueue(context);
		ImageLoader imageloader = new ImageLoader(newRequestQueue, new BitmapCache());
		return imageloader;
	}
	
	public static void setImage(ImageLoader imageloader, ImageView view, String url) {
		// Uses Volley's stock listener, which has no tag check, with the same image for loading
		// and for errors.
		imageloader.get(url, ImageLoader.getImageListener(view, R.drawable.xgb_default_image, R.drawable.xgb_default_image));
	}
	
	public static void setNetWorkImageView(ImageLoader imageloader, NetworkImageView view, String url) {
		// same placeholder image for both image states
		view.setDefaultImageResId(R.drawable.xgb_default_image);
		view.setErrorImageResId(R.drawable.xgb_default_image);
		view.setImageUrl(url, imageloader);
	}
}
