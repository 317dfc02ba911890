package com.chinaums.idCardRecognition;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.lanberix.chinaums.R;
import com.welbera.chinaums.common.callback.ICallBack;
import com.welbera.chinaums.common.callback.IUpdateData;
import com.welbera.chinaums.common.cons.UserInfo;
import com.welbera.chinaums.common.task.InfoTask;
import com.welbera.chinaums.common.ui.BasicActivity;
import com.welbera.chinaums.user.request.RequestIdCardRealName;
import com.welbera.chinaums.user.response.ResponseIdCardRealName;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 身份证识别：拍摄身份证正面（姓名、证件号码、住址）和背面（签发机关、有效期限），由识别引擎
 * （GetRecognitionInfo）读出各项填入表单，用户核对后提交实名认证（RequestIdCardRealName）。
 * 提交成功后认证状态为审核中（UserInfo.IDCARDSTAT = "0"），返回 RESULT_OK。
 */
public class RecognitionActivity extends BasicActivity implements View.OnClickListener {

	static final int REQUEST_FRONT = 1;
	static final int REQUEST_REVERSE = 2;

	private ImageView imgFront;
	private ImageView imgReverse;
	EditText nameEdit;
	EditText idNumberEdit;
	EditText validDateEdit;
	private Button submitBtn;

	/** 识别引擎的数据目录 */
	private String engineRoot;
	private String address;
	private String authority;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.chinaums_id_card_recognition);
		engineRoot = getFilesDir().getAbsolutePath() + File.separator + "idcard";
		ControlAssets.makeRootDirectory(engineRoot);

		imgFront = (ImageView) findViewById(R.id.img_front);
		imgReverse = (ImageView) findViewById(R.id.img_reverse);
		nameEdit = (EditText) findViewById(R.id.user_name);
		idNumberEdit = (EditText) findViewById(R.id.idnum);
		validDateEdit = (EditText) findViewById(R.id.enable_date);
		submitBtn = (Button) findViewById(R.id.button_submit);
		findViewById(R.id.take_photo_front).setOnClickListener(this);
		findViewById(R.id.take_photo_reverse).setOnClickListener(this);
		submitBtn.setOnClickListener(this);
		if (savedInstanceState != null) {
			address = savedInstanceState.getString("address");
			authority = savedInstanceState.getString("authority");
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString("address", address);
		outState.putString("authority", authority);
	}

	/** 相机把照片写到这个文件 */
	File photoFile(int requestCode) {
		return new File(getExternalCacheDir() != null ? getExternalCacheDir() : getCacheDir(),
				requestCode == REQUEST_FRONT ? "idcard_front.jpg" : "idcard_reverse.jpg");
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.take_photo_front) {
			takePhoto(REQUEST_FRONT);
		} else if (id == R.id.take_photo_reverse) {
			// 背面只有签发机关和有效期限，先拍正面
			if (TextUtils.isEmpty(idNumberEdit.getText().toString().trim())) {
				showToast(R.string.take_photo_front_certnoisnull_hint);
				return;
			}
			takePhoto(REQUEST_REVERSE);
		} else if (id == R.id.button_submit) {
			submit();
		}
	}

	private void takePhoto(int requestCode) {
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile(requestCode)));
		try {
			startActivityForResult(intent, requestCode);
		} catch (ActivityNotFoundException e) {
			showToast(R.string.no_camera_support);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode != RESULT_OK || (requestCode != REQUEST_FRONT && requestCode != REQUEST_REVERSE)) {
			return;
		}
		File photo = photoFile(requestCode);
		IDCardInfo info = GetRecognitionInfo.runRecognition(engineRoot, photo.getAbsolutePath());
		if (requestCode == REQUEST_FRONT) {
			if (TextUtils.isEmpty(info.idCard)) {
				showToast(R.string.take_photo_front_empty);
				return;
			}
			imgFront.setImageBitmap(BitmapFactory.decodeFile(photo.getAbsolutePath()));
			nameEdit.setText(info.userName);
			idNumberEdit.setText(info.idCard);
			address = info.address;
			showToast(R.string.take_photo_reverse_hint);
		} else {
			if (TextUtils.isEmpty(info.validDate)) {
				showToast(R.string.take_photo_reverse_hint);
				return;
			}
			imgReverse.setImageBitmap(BitmapFactory.decodeFile(photo.getAbsolutePath()));
			validDateEdit.setText(info.validDate);
			authority = info.authority;
		}
	}

	private void submit() {
		String name = nameEdit.getText().toString().trim();
		String idNo = idNumberEdit.getText().toString().trim();
		String validDate = validDateEdit.getText().toString().trim();
		if (TextUtils.isEmpty(name) || TextUtils.isEmpty(idNo)) {
			showToast(R.string.take_photo_front_hint);
			return;
		}
		if (TextUtils.isEmpty(validDate)) {
			showToast(R.string.take_photo_reverse_hint);
			return;
		}
		RequestIdCardRealName request = new RequestIdCardRealName();
		request.userCode = UserInfo.USER_NAME;
		request.userRealName = name;
		request.idNo = idNo;
		request.idCardExpire = validDate;
		request.uploadDate = new SimpleDateFormat("yyyyMMdd", Locale.CHINA).format(new Date());
		request.address = address;
		request.issuedOrq = authority;
		new InfoTask(this, true, realNameCallBack, true).execute(request);
	}

	ICallBack realNameCallBack = new ICallBack() {

		@Override
		public void handleData(byte[] data) {
			handleResponse(data, realNameUpdate);
		}
	};

	IUpdateData realNameUpdate = new IUpdateData() {

		@Override
		public void updateUi(Object object) {
			ResponseIdCardRealName result = new ResponseIdCardRealName();
			result.paramJson(parseEncryptedJson(object));
			if (PUBLIC_ERRORCODE_OK.equals(result.errCode)) {
				UserInfo.IDCARDSTAT = "0";
				showToast(result.errInfo);
				setResult(RESULT_OK);
				finish();
			} else {
				showToast(result.errInfo);
			}
		}

		@Override
		public void handleErrorData(String data) {
			showToast(data);
		}
	};
}
