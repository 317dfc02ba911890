/*
 * Turns a successful update-check reply into a user prompt. It reads the reply body, parses it
 * into the manager's update info and copies the download path into the manager. Then it picks a
 * dialog from the result flag and status. It reports server errors through a plain hint dialog.
 */
package com.lanberix.chinaums;

import android.text.TextUtils;

import com.welbera.chinaums.common.callback.IUpdateData;
import com.welbera.chinaums.common.buffer.ByteUtils;
import com.welbera.chinaums.user.manager.UserResponseParser;
import com.welbera.chinaums.user.response.ResponseUpdateInfo;

import de.akquinet.android.androlog.Log;

import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;

class UpdateDataHandler implements IUpdateData {
	
	final UpdateManager manager;

	UpdateDataHandler(UpdateManager manager) {
		this.manager = manager;
	}
	
	@Override
	public void handleErrorData(String errorMessage) {
		// Receives both server messages from handleErrors and the manager's own connection or
		// internal-error texts.
		this.manager.showDialog(errorMessage);
	}

	@Override
	public void updateUi(Object responseData) {
		// The buffer is the one handleResponse has already read past its 48-byte header, so its
		// position is at the length-prefixed body.
		ByteBuffer responseBuffer = (ByteBuffer) responseData;
		byte[] body = ByteUtils
				.readLengthPrefixed(responseBuffer);
		try {
			// Stores the parsed info on the manager because the dialogs and downLoadAPK read it
			// and updateURL from there.
			manager.updateInfo = UserResponseParser.parseUpdateInfo(new String(body, "UTF-8"));
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}
		
		// downLoadAPK later sends this path as the "url" extra, so it must be set before any
		// update dialog appears.
		this.manager.updateURL = this.manager.updateInfo.path;
		
        // A path that starts with "https" once surrounding spaces are trimmed ends the check with
        // a toast and shows no update dialog. Leading spaces do not block this.
        if(!TextUtils.isEmpty(this.manager.updateURL)
        		&& this.manager.updateURL.trim().startsWith("https")){
        	this.manager.showToast(this.manager.context.getResources().getString(R.string.app_update_url_https_err));
        		
        	return;
        }

	    final String updateInfo = this.manager.updateInfo.info;
        Log.d(UpdateManager.TAG, "updateInfo.result="+this.manager.updateInfo.result+", updateURL="+this.manager.updateURL);
        // A false result means no update, which shows dialog 2; showDialog suppresses that one
        // during automatic checks.
        if(!this.manager.updateInfo.result){
	        /**
	         * 当前软件版本与服务器版本一致
	         */
	        this.manager.showDialog(2, "");
	    }else{
	    			    	
	    	StringBuffer version = new StringBuffer();
	    	// The dotted version is built only when all three parts are present. For example, "2",
	    	// "1" and "5" give "2.1.5"; if any part is empty the string stays empty and the
	    	// generic message is used.
	    	if(!TextUtils.isEmpty(this.manager.updateInfo.mVer) &&
	    	   !TextUtils.isEmpty(this.manager.updateInfo.sVer) && 
	    	   !TextUtils.isEmpty(this.manager.updateInfo.minVer)){
	    		version.append(this.manager.updateInfo.mVer);
	    		version.append(".");
				version.append(this.manager.updateInfo.sVer);
				version.append(".");
				version.append(this.manager.updateInfo.minVer);
	    	}
	    	
	    	final String versionInfo = version.toString();
	    	
	    	// Mandatory updates get the single-button dialog 1, whose only action starts the
	    	// download. Any status other than the two tags shows nothing.
	    	if (this.manager.updateInfo.status == ResponseUpdateInfo.TAG_MUST_UPDATE) {  	 
		    	String msg = "";
		    	if(!TextUtils.isEmpty(versionInfo)){
		    		msg = "检测到新版本" + versionInfo + ",当前版本已不可用,请您更新！";
		    	}
		    	else{
		    		msg = "检测到程序可更新版本,当前版本已不可用,请您更新！";
		    	}
		    	// The server's release notes, if any, follow the prompt after a blank line.
		    	if(!TextUtils.isEmpty(updateInfo)){
		    		msg = msg + "\n\n" + updateInfo;
		    	}

	        	this.manager.showDialog(1, msg);
	       } else if (this.manager.updateInfo.status == ResponseUpdateInfo.TAG_OPTIONAL_UPDATE) {
	    	   
	    	   // Optional updates get dialog 3, which lets the user either update or defer.
	    	   String msg = "";
	    	   if(!TextUtils.isEmpty(versionInfo)){
		    		msg = "检测到新版本" + versionInfo + "，是否更新？";
		    	}
		    	else{
		    		msg = "检测到程序可更新版本，是否更新？";
		    	}
	    	   if(!TextUtils.isEmpty(updateInfo)){
		    		msg = msg + "\n\n" + updateInfo;
		    	}
	        	
	        	this.manager.showDialog(3, msg);
	       }
	    }
	}
}
