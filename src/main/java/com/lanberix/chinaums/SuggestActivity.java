/*
 * Collects a feedback form made of a text message, an optional contact field, a 1 to 5 star score
 * and up to three photos taken with the camera or picked from the gallery, then sends it to a
 * server. Each photo slot is an ImageView whose tag holds the path of a saved copy of the photo,
 * and an empty-string tag means the slot is empty. imageCursor records which slot the next camera
 * or gallery result fills. On submit, initListInfo rebuilds the path list from the tags and
 * uploadImage sends the files one at a time, collecting the returned URLs. submitFormAndImage then
 * posts the form through InfoTask, and updateCb with iHandler show the outcome.
 */
package com.lanberix.chinaums;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.welbera.util.BitmapUtil;
import cn.welbera.util.FileIoTool;

import com.loopj.android.http.RequestParams;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.welbera.chinaums.common.callback.ICallBack;
import com.welbera.chinaums.common.callback.IUpdateData;
import com.welbera.chinaums.common.cons.ConfigInfo;
import com.welbera.chinaums.common.cons.UserInfo;
import com.welbera.chinaums.common.manager.ConfigManager;
import com.welbera.chinaums.common.net.NetManager;
import com.welbera.chinaums.common.request.IGetInfo;
import com.welbera.chinaums.common.request.RequestSuggestCommitInfo;
import com.welbera.chinaums.common.task.InfoTask;
import com.welbera.chinaums.common.ui.BasicActivity;
import com.welbera.chinaums.common.util.Common;
import com.welbera.chinaums.common.util.ConfigXmlParser;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

/**
 * Implements View.OnClickListener so that one onClick serves the two back controls, the submit
 * button and the star views built in initView. The photo slots use imageClickListener instead.
 */
public class SuggestActivity extends BasicActivity implements View.OnClickListener {
    Context mContext;
    private ImageView uptl_return,ivBack;
    private TextView tvTitle;
    /**
     * onActivityResult compares this against IMAGE_REQUEST_CODE (16) to tell a camera capture from
     * a gallery pick.
     */
    public static final int CAMERA_REQUEST_CODE = 19;
    /**
     * Submit checks the content length against these bounds in onClick. The text watcher already
     * cuts typed content to 150 characters, so content reaching that check through typing stays
     * within both bounds once it is non-empty.
     */
    private static final int CONTENTMINLENGTH = 1;
    private static final int CONTENTMAXLENGTH = 500;
    private static final int CONTACTEMAILLENGTH = 50;
    
    /**输入框*/
    private EditText suggestContent,suggestContact;
    private LinearLayout ratingBar ;
    /**
     * Holds 1, 2 or 3 for the empty slot the user tapped, and 0 after the chooser is cancelled.
     * The switch statements in onActivityResult place an image only for 1 to 3, so a result that
     * arrives with 0 is not shown in any slot.
     */
    int imageCursor = 0; 
    /**
     * Screen size in pixels. A captured or picked bitmap that is larger than the screen in either
     * dimension is scaled to window_width before it is shown and saved.
     */
    private int window_width;
    private int window_height;
    
    public static final int IMAGE_REQUEST_CODE = 16;  
    public static final int RESULT_REQUEST_CODE = 20;
    /**
     * bmp holds the last camera result, bitmap the last gallery result and bmpSource the full-size
     * preview. onDestroy recycles all three.
     */
    Bitmap bmp,bitmap,bmpSource;      
    /**
     * Read once at the end of onCreate. The chooser checks it before it launches the camera or the
     * gallery and shows a toast instead if storage was not mounted.
     */
    String storageState;
    /**完成按钮*/
    Button buttonOK;
    /**底部photo_choose_dialog*/
    Dialog dialog;
    /**
     * Dialog that shows a full-size preview of a filled slot; showImage builds a new one on every
     * call.
     */
    Dialog dialogShowImage;
    private static final int MAXRATINGBARNUM = 5;

    ImageView ivImage1,ivImage2,ivImage3;
    LinearLayout llImageView;
    /**
     * Starts at 3 and goes up on every onActivityResult call, including cancelled ones, so files
     * for slots 2 and 3 get names from image_my_advice4.jpg upward. For example, the first result
     * makes it 4. These names never clash with slot 1's fixed image_my_advice1.jpg.
     */
    public int imageNameId = 3;
    /**
     * Index into imgListInfo of the next file to upload. Only a failed upload resets it to 0.
     */
    public int imageIndex = 0;
    /**
     * Server URLs returned by the uploads, in the same order as imgListInfo.
     */
    public List<String> imgListPath = new ArrayList<String>();
    /**
     * Local paths of the filled slots in slot order. initListInfo rebuilds it from the view tags.
     */
    public List<String> imgListInfo = new ArrayList<String>();
    
    /**
     * Stays 0 until a star is tapped, then holds 1 to 5 from that star's tag. It is sent as a
     * string in the request.
     */
    private int score = 0;
    /**
     * (non-Javadoc)
     * @see android.app.Activity#onCreate(android.os.Bundle)
     */
    @SuppressWarnings("deprecation")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Android requires window features to be requested before setContentView, so this call
        // must stay above it.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.chinaums_suggest);
        
        // Must run before the lines below, because they use llImageView, the thumbnail views and
        // suggestContent, which initView looks up.
        initView();
         
        mContext = SuggestActivity.this;
        window_width = getResources().getDisplayMetrics().widthPixels;
        window_height = getResources().getDisplayMetrics().heightPixels;
        
        ViewTreeObserver vto = llImageView.getViewTreeObserver(); 
        // Before each draw, sets the width of all three thumbnails to the measured height of their
        // strip, which makes them square. One LayoutParams object is shared by all three views.
        // Returning true lets the draw go ahead, and the listener stays registered, so it runs
        // again on later frames.
        vto.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() { 
            public boolean onPreDraw() { 
                  int h = llImageView.getMeasuredHeight();
                  ViewGroup.LayoutParams images = ivImage1.getLayoutParams();
                  images.width = h;
                  ivImage1.setLayoutParams(images);
                  ivImage2.setLayoutParams(images);
                  ivImage3.setLayoutParams(images);
                 return true; 
            } 
        }); 
        
        addTextViewChange(suggestContent);
        // Only slot 1 is visible at first. Filling a slot reveals the next one in
        // onActivityResult, and deleting hides the trailing one again.
        ivImage2.setVisibility(View.GONE);
        ivImage3.setVisibility(View.GONE);

        // Creates the my_advice directory under the external root when storage is mounted. Saved
        // photos and the camera output file live there, and onDestroy clears it.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){
            FileIoTool.getInstance(this);
            FileIoTool.makeDirs(FileIoTool.getExternalRootPath() + "/my_advice");
        }
        
        ivImage1.setScaleType(ScaleType.CENTER_INSIDE);
        ivImage2.setScaleType(ScaleType.CENTER_INSIDE);
        ivImage3.setScaleType(ScaleType.CENTER_INSIDE);
        
        storageState = Environment.getExternalStorageState();
    }
    
    /**
     * Text watcher that updates the character counter, enables the submit button only while the
     * text is non-empty, and cuts the text to 150 characters. The button state here follows the
     * text alone, while the photo code sets it from the image list.
     */
    private void addTextViewChange(final EditText text) {
        text.addTextChangedListener(new TextWatcher() {
        public void onTextChanged(CharSequence s, int start, int before, int count) {}
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
        public void afterTextChanged(Editable s) {
        tvContentSize.setText("" + s.length());
        
        if(s.length() > 0){
            buttonOK.setEnabled(true);
        }else {
            buttonOK.setEnabled(false);
        }
                
        // Example: pasting 200 characters deletes characters 150 to 199. setText then fires the
        // watcher again with length 150, which passes without another cut, and the cursor is
        // placed at the end.
        if (s.length() > 150) {
            s.delete(150, s.length());
            text.setText(s);
            text.setSelection(150);
        }
        }
     });
    }
    
    TextView tvContentSize;
    /**
     * 初始化view
     */
    private void initView(){
        buttonOK = (Button) findViewById(R.id.commit_btn);
        buttonOK.setOnClickListener(this);
        
        ivBack = (ImageView) findViewById(R.id.uptl_home);
        tvContentSize = (TextView) findViewById(R.id.tv_content_size);
        
        ivImage1 = (ImageView) findViewById(R.id.iv_image1);
        ivImage2 = (ImageView) findViewById(R.id.iv_image2);
        ivImage3 = (ImageView) findViewById(R.id.iv_image3);
        llImageView = (LinearLayout) findViewById(R.id.ll_imageview);
        
        // The uptl_home arrow is hidden and uptl_return is shown instead. Both lead to
        // onBackPressed in onClick.
        ivBack.setVisibility(View.GONE);
        ivBack.setOnClickListener(this);
        ivBack.setImageResource(R.drawable.unionpay_plug_title_return);
        tvTitle = (TextView) findViewById(R.id.uptl_title);
        tvTitle.setText(getResources().getString(R.string.suggest_title));
        /**建议输入框*/
        suggestContent = (EditText) findViewById(R.id.suggest_content);
        suggestContact = (EditText) findViewById(R.id.suggest_contact);
        
        ratingBar = (LinearLayout) findViewById(R.id.ratingBar);  
        // Adds five empty star ImageViews to ratingBar at indices 0 to 4. The tag i+1 (1 to 5) is
        // the score that onClick reads, and that code also relies on these stars being ratingBar's
        // children at those indices.
        for (int i = 0; i < MAXRATINGBARNUM; i++) {  
            ImageView star = new ImageView(this);  
            star.setImageDrawable(getResources().getDrawable(R.drawable.star_empty));  
            
            star.setOnClickListener(this);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);  
            layoutParams.leftMargin = 8;  
            layoutParams.rightMargin = 8;  
            star.setLayoutParams(layoutParams);  
            star.setTag(i+1);
            ratingBar.addView(star, i);  
          
        }  
        uptl_return = (ImageView) findViewById(R.id.uptl_return);
        uptl_return.setVisibility(View.VISIBLE);
        uptl_return.setOnClickListener(this);
        
        // Parses the config file only while versionDisplay is still empty. submitFormAndImage
        // sends that value as clientVer.
        if(Common.isNullOrEmpty(ConfigInfo.versionDisplay)){
            String configXmlContent = Common.getText(SuggestActivity.this,ConfigManager.getInstance().getConfigFile());
            ConfigXmlParser.parseConfig(configXmlContent);
        }
        ivImage1.setOnClickListener(imageClickListener);
        ivImage2.setOnClickListener(imageClickListener);
        ivImage3.setOnClickListener(imageClickListener);
        
    }
    /**
     * Returns true only when an active network exists, reports isConnected and is in state
     * CONNECTED. Any exception is printed and the method returns false.
     */
    public static boolean isNetworkAvailable(Context context)
    {
        boolean result = false;
        try {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        
        if (connectivityManager != null)
        {
                NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();

                if(networkInfo!=null && networkInfo.isConnected())
                {
                        if (networkInfo.getState() == NetworkInfo.State.CONNECTED)
                        {
                                result = true;
                        }
                }
        }
        } 
        catch(Exception e)
        {
        e.printStackTrace();
        }
        return result;
    }

    /**
     * Bottom sheet with two modes. With a null view (an empty slot) its buttons launch the camera
     * or the gallery for the slot in imageCursor. With a filled slot's view, the first button
     * deletes that photo and the second shows a preview.
     */
    final void showChooseDialog(final View view){
        final View dialogLayout = getLayoutInflater().inflate(R.layout.photo_choose_dialog, null);
        /** //设置我们的dialog点击空白的地方不消失，点击其他地方不消失*/
        dialog = new Dialog(this,R.style.transparentFrameWindowStyle);
        /**//** 设置显示的布局*/
        dialog.setContentView(dialogLayout, new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.FILL_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
        Window window = dialog.getWindow();
        
        window.setWindowAnimations(R.style.main_menu_animstyle);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.x = 0; // 新位置X坐标
        // Setting y to the screen height, together with full width, places the sheet at the bottom
        // edge; onWindowAttributesChanged below applies these values.
        lp.y = getResources().getDisplayMetrics().heightPixels; // 新位置Y坐标
        lp.width = LayoutParams.FILL_PARENT; // 宽度
        lp.height = LayoutParams.WRAP_CONTENT; // 高度

        dialog.onWindowAttributesChanged(lp);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        
        Button photo_camera = (Button) dialogLayout.findViewById(R.id.photo_camera);
        photo_camera.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.cancel();              
                
                // Delete mode. Remaining photos shift left so that filled slots stay contiguous
                // from slot 1, which initListInfo and the add flow depend on. Example: with all
                // three filled, deleting slot 1 moves slot 2's path and image into slot 1 and slot
                // 3's into slot 2, and resets slot 3 to the default image with an empty tag. Slot
                // 3 stays visible as the next place to add.
                if(view != null ){
                    ImageView imageView = (ImageView) view;
                    
                    if(imageView == ivImage1){
                        
                        if(ivImage2.getTag() != null && ! "".equals(String.valueOf(ivImage2.getTag()))){
                            imageView.setTag(String.valueOf(ivImage2.getTag()));
                            imageView.setImageBitmap(FileIoTool.decodeBitmap(String.valueOf(ivImage2.getTag())));
                         
                            if(ivImage3.getTag() != null && ! "".equals(String.valueOf(ivImage3.getTag()))){
                                ivImage2.setTag(String.valueOf(ivImage3.getTag()));
                                ivImage2.setImageBitmap(FileIoTool.decodeBitmap(String.valueOf(ivImage3.getTag())));
                                ivImage3.setImageResource(R.drawable.my_advice_default);
                                
                                ivImage3.setTag("");
                                ivImage3.setScaleType(ScaleType.CENTER_INSIDE);
                            }else {
                                ivImage2.setImageResource(R.drawable.my_advice_default);
                                ivImage2.setTag("");
                                ivImage2.setScaleType(ScaleType.CENTER_INSIDE);
                                ivImage3.setVisibility(View.GONE);
                            
                            }
                        }else {
                            imageView.setImageResource(R.drawable.my_advice_default);
                            imageView.setTag("");
                            imageView.setScaleType(ScaleType.CENTER_INSIDE);
                            ivImage2.setVisibility(View.GONE);
                        }
                    }else if(imageView == ivImage2){
                        
                        if(ivImage3.getTag() != null && ! "".equals(String.valueOf(ivImage3.getTag()))){
                            imageView.setTag(String.valueOf(ivImage3.getTag()));
                            imageView.setImageBitmap(FileIoTool.decodeBitmap(String.valueOf(ivImage3.getTag())));
                            
                            ivImage3.setImageResource(R.drawable.my_advice_default);
                            
                            ivImage3.setTag("");
                            ivImage3.setScaleType(ScaleType.CENTER_INSIDE);
                        }else {
                            imageView.setImageResource(R.drawable.my_advice_default);
                            imageView.setTag("");
                            imageView.setScaleType(ScaleType.CENTER_INSIDE);
                            ivImage3.setVisibility(View.GONE);
                        }
                    }else {
                        imageView.setImageResource(R.drawable.my_advice_default);
                        imageView.setTag("");
                        imageView.setScaleType(ScaleType.CENTER_INSIDE);
                    }
                
                    // Rebuilds the path list after the deletion and enables submit only if at
                    // least one photo is left.
                    initListInfo();
                    if(imgListInfo.size() > 0){
                        buttonOK.setEnabled(true);
                    }else {
                        buttonOK.setEnabled(false);
                    }
                }else {
                    if(storageState.equals(android.os.Environment.MEDIA_MOUNTED)){
                        // The camera writes its full-size output to a fixed file that the camera
                        // branch of onActivityResult decodes. Each capture overwrites the previous
                        // one.
                        Intent intentFromCapture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        intentFromCapture.putExtra(MediaStore.EXTRA_OUTPUT, 
                        Uri.fromFile(new File(FileIoTool.getExternalRootPath() + "/my_advice/image_my_advice_source.jpg")));
                        startActivityForResult(intentFromCapture, CAMERA_REQUEST_CODE);
                    }else{
                        showToast(R.string.limits_no_sdcard_text);
                    }
                }
            }
        });
        Button photo_phones = (Button) dialogLayout.findViewById(R.id.photo_phones);
        photo_phones.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.cancel();   
                
                if(view != null ){
                    ImageView imageView = (ImageView) view;
                    // Preview mode: the slot's tag is the path of its saved copy.
                    showImage(String.valueOf(imageView.getTag()));
                }else {
                    if(storageState.equals(android.os.Environment.MEDIA_MOUNTED)){
                        Intent intent = new Intent(Intent.ACTION_PICK,android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);                    
                        startActivityForResult(intent, IMAGE_REQUEST_CODE);
                    }else{
                        showToast(R.string.limits_no_sdcard_text);
                    }
                }
            }
        });
        
        Button photo_cancel = (Button) dialogLayout.findViewById(R.id.photo_cancel);
        photo_cancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.cancel();   
                // Resetting imageCursor to 0 means no slot is targeted until another empty slot is
                // tapped.
                imageCursor = 0;
            }
        });
        
        // Relabels the buttons for manage mode. The first button is red in both modes.
        if(view != null){
            photo_camera.setText(R.string.my_advice_delimage);
            photo_phones.setText(R.string.my_advice_showimage);
        }
        photo_camera.setTextColor(Color.RED);
    }
    
    /**
     * Decodes the file at full size with 4 bytes per pixel and no subsampling, then applies
     * Common.rotaingImageView. A tap anywhere on the dialog layout, or outside the dialog, closes
     * it.
     */
    final void showImage(String imagePath){
        final View dialogLayout = getLayoutInflater().inflate(R.layout.activity_dialog_show_image, null);
        dialogShowImage = new Dialog(this,R.style.transparentFrameWindowStyle);
        /**//** 设置显示的布局*/
        dialogShowImage.setContentView(dialogLayout, new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
        Window window = dialogShowImage.getWindow();
        
        window.setWindowAnimations(R.style.umsDialogStyle);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = LayoutParams.WRAP_CONTENT; // 宽度
        lp.height = LayoutParams.WRAP_CONTENT; // 高度
        window.setGravity(Gravity.CENTER);
        final ImageView dialog_show_image = (ImageView) dialogLayout.findViewById(R.id.dialog_show_image);

        dialogLayout.setOnClickListener(new View.OnClickListener() {
            
            public void onClick(View v) {              
                dialogShowImage.cancel();              
            }
        });

        BitmapFactory.Options opts =  new BitmapFactory.Options();
        opts.inPreferredConfig = Bitmap.Config.ARGB_8888;
        opts.inInputShareable = true;
        opts.inPurgeable = true;
        
        bmpSource = BitmapFactory.decodeFile(imagePath,opts);
        
        bmpSource = Common.rotaingImageView(imagePath,bmpSource);
        
        dialog_show_image.setImageBitmap(bmpSource);

        dialogShowImage.onWindowAttributesChanged(lp);
        dialogShowImage.setCanceledOnTouchOutside(true);
        dialogShowImage.show();
    }

    /** 
     * 图片和表单提交
     * @param list
     */
    private void submitFormAndImage(List<String> list){
        // In the no-photo path this runs before onClick calls showLoading; after uploads it hides
        // the loading indicator shown at submit.
        Common.cancelLoading();
        RequestSuggestCommitInfo request = new RequestSuggestCommitInfo();
        
        request.content = suggestContent.getText().toString();
        request.contact = suggestContact.getText().toString();
        // A null user name is sent as an empty customerId.
        if (UserInfo.USER_NAME == null) {
            request.customerId = "";
        } else {
        	request.customerId = UserInfo.USER_NAME;
		}
      
        request.clientType = "android"; 
        request.clientVer = ConfigInfo.versionDisplay; 
        request.terminalInfo = Common.getSystemVersion();
        request.score = String.valueOf(score);
        request.bizCode = "";
        
        // Joins the URLs with commas. Example: ["a","b"] builds "a,b,", lastIndexOf(",") is 3, and
        // the cut leaves "a,b". An empty or null list sends "".
        String pics = ""; 
        if(list != null && list.size() > 0){
            for(int i = 0; i < list.size(); i++){
                pics += list.get(i) + ",";
            }
            if(pics.lastIndexOf(",") > 0){
                pics = pics.substring(0,pics.lastIndexOf(","));
            }
        }
        request.pics = pics;
        // The task's result comes back through updateCb, which passes it to handleResponse with
        // iHandler.
        InfoTask task = new InfoTask(SuggestActivity.this, true, updateCb, true); 
        task.execute(new IGetInfo[]{request});
    }
    
    /** 
     * 根据Uri返回文件绝对路径
     */  
    protected String getAbsoluteImagePath(Uri uri)  
    {  
        String imagePath = "";  
        Cursor cursor = managedQuery( uri,  
            new String[] { MediaStore.Images.Media.DATA },  
            null,   
            null,   
            null);  
         
        int column_index=cursor.getColumnIndexOrThrow(  
                MediaStore.Images.Media.DATA);  
        cursor.moveToFirst();  
        imagePath = cursor.getString(column_index);  
      
        return imagePath;  
    }
    
    /**
     * Rebuilds imgListInfo from the three tags in slot order 1, 2, 3, skipping null or empty tags.
     * A tag is set only after its file is saved, so only saved photos are listed.
     */
    public void initListInfo(){
        if(imgListInfo != null){
            imgListInfo.clear();
        }
        
        if(ivImage1.getTag() != null && ! "".equals(String.valueOf(ivImage1.getTag()))){
            imgListInfo.add(String.valueOf(ivImage1.getTag()));
        }
        
        if(ivImage2.getTag() != null && ! "".equals(String.valueOf(ivImage2.getTag()))){
            imgListInfo.add(String.valueOf(ivImage2.getTag()));
        }
        
        if(ivImage3.getTag() != null && ! "".equals(String.valueOf(ivImage3.getTag()))){
            imgListInfo.add(String.valueOf(ivImage3.getTag()));
        }
    }

    /**
     * 处理拍照和相册选图的返回结果
     */
    @Override  
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {  
        // Increments before any check, so every returned result, cancelled or not, moves the file
        // name counter on.
        imageNameId++;
        
        // Camera result. Enables submit at once, then decodes the fixed output file at 1/4 width
        // and height. For example, a 4000x3000 capture decodes as 1000x750. The bitmap is rotated
        // and scaled to screen width if it is still larger than the screen.
        if (requestCode == CAMERA_REQUEST_CODE  && resultCode == Activity.RESULT_OK) { 
            buttonOK.setEnabled(true);
            try {  
                
                String sourcePath = FileIoTool.getExternalRootPath() + "/my_advice/image_my_advice_source.jpg";
                BitmapFactory.Options opts =  new BitmapFactory.Options();
                opts.inSampleSize = 4;
                bmp = BitmapFactory.decodeFile(sourcePath,opts);
                
                bmp = Common.rotaingImageView(sourcePath,bmp);

                if( bmp.getHeight() > window_height || bmp.getWidth()> window_width){
                    bmp = BitmapUtil.scaleBitmap(bmp,window_width);
                }
               
                String savePath;
                // Shows the bitmap in the target slot, saves a copy, and stores that copy's path
                // in the tag, which initListInfo and the uploads read. Filling slot 1 or 2 reveals
                // the next slot. Slot 1 always uses the fixed name image_my_advice1.jpg.
                switch(imageCursor){
                    case 1:
                        ivImage1.setScaleType(ScaleType.FIT_XY);
                        ivImage1.setImageBitmap(bmp);
                        savePath =  FileIoTool.getExternalRootPath() + "/my_advice/image_my_advice1.jpg"; 
                        FileIoTool.getInstance(this);
                        FileIoTool.saveBitmap(bmp, savePath);
                        
                        ivImage1.setTag(savePath);
                        ivImage2.setVisibility(View.VISIBLE);
                        break;
                    case 2:
                        ivImage2.setScaleType(ScaleType.FIT_XY);
                        ivImage2.setImageBitmap(bmp);
                        savePath =  FileIoTool.getExternalRootPath() + "/my_advice/image_my_advice"
                                + String.valueOf(imageNameId) + ".jpg"; 
                        FileIoTool.getInstance(this);
                        FileIoTool.saveBitmap(bmp, savePath);
                        ivImage2.setTag(savePath);
                        ivImage3.setVisibility(View.VISIBLE);
                        break;
                    case 3:
                        ivImage3.setScaleType(ScaleType.FIT_XY);
                        ivImage3.setImageBitmap(bmp);
                        savePath =  FileIoTool.getExternalRootPath() + "/my_advice/image_my_advice"
                                + String.valueOf(imageNameId) + ".jpg"; 
                        FileIoTool.getInstance(this);
                        FileIoTool.saveBitmap(bmp, savePath);
                        ivImage3.setTag(savePath);
                        break;
                }
            } catch (Exception e) {  
                e.printStackTrace(); 
            }  
        } else if (requestCode == IMAGE_REQUEST_CODE  && resultCode == Activity.RESULT_OK) {
            buttonOK.setEnabled(true);
            try {  
                final Uri uri = data.getData();  
                bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), uri);
                
                String strAbsPath = getAbsoluteImagePath(uri);
                FileIoTool.getInstance(SuggestActivity.this);
                boolean isOutSize = FileIoTool.getFileSizeKb(strAbsPath) > 1024 * 10;
                if(isOutSize){
                    showToast(R.string.my_advice_image_hint);
                }else{
                    bitmap = Common.rotaingImageView(strAbsPath,bitmap);

                    if(bitmap.getHeight() > window_height || bitmap.getWidth() > window_width){
                        bitmap = BitmapUtil.scaleBitmap(bitmap,window_width);
                    }
                    String savePath;
                    switch(imageCursor){
                        case 1:
                            ivImage1.setScaleType(ScaleType.FIT_XY);
                            ivImage1.setImageBitmap(bitmap);
                            savePath =  FileIoTool.getExternalRootPath() + "/my_advice/image_my_advice1.jpg";
                            FileIoTool.getInstance(this);
                            FileIoTool.saveBitmap(bitmap, savePath);
                            
                            ivImage1.setTag(savePath);
                            ivImage2.setVisibility(View.VISIBLE);
                            break;
                        case 2:
                            ivImage2.setScaleType(ScaleType.FIT_XY);
                            ivImage2.setImageBitmap(bitmap);
                            savePath =  FileIoTool.getExternalRootPath() + "/my_advice/image_my_advice"
                                    + String.valueOf(imageNameId) + ".jpg";
                            FileIoTool.getInstance(this);
                            FileIoTool.saveBitmap(bitmap, savePath);
                            ivImage2.setTag(savePath);
                            ivImage3.setVisibility(View.VISIBLE);
                            break;
                        case 3:
                            ivImage3.setScaleType(ScaleType.FIT_XY);
                            ivImage3.setImageBitmap(bitmap);
                            savePath =  FileIoTool.getExternalRootPath() + "/my_advice/image_my_advice"
                                    + String.valueOf(imageNameId) + ".jpg";
                            FileIoTool.getInstance(this);
                            FileIoTool.saveBitmap(bitmap, savePath);
                            ivImage3.setTag(savePath);
                            break;
                    }
                }
            } catch (Exception e) {  
                e.printStackTrace(); 
            }  
        }
    }  
    
    /**
     * A filled slot (non-empty tag) opens the chooser in manage mode. An empty slot first records
     * its number in imageCursor, and any view other than slots 1 and 2 maps to 3, then opens the
     * chooser in add mode.
     */
    View.OnClickListener imageClickListener = new View.OnClickListener(){
        @Override
        public void onClick(View v) {
            ImageView imageView = (ImageView) v;
            
            if(imageView.getTag() != null && !"".equals(String.valueOf(imageView.getTag()))){
                showChooseDialog(v);
            }else {
                
                if(v == ivImage1){
                    imageCursor = 1;
                }else if(v == ivImage2){
                    imageCursor = 2;
                }else {
                    imageCursor = 3;
                }
                showChooseDialog(null);
            }
        }
      };
   
    /**
     * The checks are separate ifs, not else-ifs, so every branch is tested for each click.
     */
    @Override
    public void onClick(View v) {
        if(v == ivBack){
            onBackPressed();
        } 
        if(v == uptl_return){
            onBackPressed();
           
        }
        if (v == buttonOK ) {
            // Rebuilds the path list from the tags right before deciding between the upload chain
            // and a direct submit.
            initListInfo();
            if(suggestContent.getText().toString().length() < CONTENTMINLENGTH){
                showToast(getResources().getString(R.string.suggest_content_short));
            }else if (suggestContent.getText().toString().length()>CONTENTMAXLENGTH){
                showToast(getResources().getString(R.string.suggest_content_long));
            }
            else {
                // With photos, uploadImage uploads them one by one and submits at the end. Without
                // photos the form is submitted at once with an empty list. In both paths the
                // loading indicator is shown after the call.
                if(imgListInfo.size() > 0){
                    uploadImage();
                }else {
                    submitFormAndImage(new ArrayList<String>());
                }
                
                Common.showLoading(this);
            }
        }
        
        // Star branch. The tag is cast to Integer, so any other ImageView routed to this listener
        // must have a null tag.
        if( (v instanceof ImageView )&& v.getTag() != null  ){
            score = (Integer)v.getTag() ;
            // Example: tapping the third star gives score 3, so children 0 to 2 are drawn full and
            // 3 to 4 empty.
            for(int i = 0 ; i < score; i++){
                ((ImageView)ratingBar.getChildAt(i)).setImageDrawable(getResources().getDrawable(R.drawable.star_full)); 
            }
            
            for(int i =  score ;i < MAXRATINGBARNUM ; i++){
                ((ImageView)ratingBar.getChildAt(i)).setImageDrawable(getResources().getDrawable(R.drawable.star_empty)); 
            }
        }
    }
    
    /**
     * Receives the raw response of the form task and hands it to handleResponse together with
     * iHandler.
     */
    ICallBack updateCb = new ICallBack() {
        @Override
        public void handleData(byte[] result) {
            handleResponse(result, iHandler);
        }
    };
    
    /**
     * On success, shows a thanks dialog. Both its button and cancelling it finish the activity. On
     * error, passes the message to showDialog and keeps the form open.
     */
    IUpdateData iHandler = new IUpdateData() {
        @Override
        public void updateUi(Object obj) {
            new AlertDialog.Builder(mContext)
            .setTitle(getResources().getString(R.string.prompt))
            .setMessage(getResources().getString(R.string.suggest_thanks))
            .setPositiveButton(getResources().getString(R.string.info_25), new DialogInterface.OnClickListener() {
                        
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    finish();
                }
            })
            .setOnCancelListener(new DialogInterface.OnCancelListener() {
                
                @Override
                public void onCancel(DialogInterface dialogInterface) {
                    finish();
                }
            }).create().show(); 
        }

        @Override
        public void handleErrorData(String errorMessage) {
            showDialog(errorMessage);
        }
    };
    /**
     * 上传图片到服务器
     */
    public void uploadImage(){
        // Uploads one photo per call and calls itself again from onSuccess, so uploads run one
        // after another and the URLs keep slot order. Example with two photos: index 0 is uploaded
        // and gives [u1], then index 1 gives [u1,u2], then index 2 equals the size and the form is
        // submitted with "u1,u2".
        if(imageIndex < imgListInfo.size()){
            String picPath = imgListInfo.get(imageIndex);
            imageIndex ++;
            
            AsyncHttpClient client = new AsyncHttpClient();
            RequestParams params= new RequestParams();
            
            File file = new File(picPath);
            
            try {
                // A missing file makes put throw FileNotFoundException. It is printed here and the
                // post is still sent.
                params.put("file", file);
            } catch (Exception e) {
                e.printStackTrace();
            }
            client.post(NetManager.UPLOAD_SERVER, params, new AsyncHttpResponseHandler(){
                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                    // Only status 200 continues the chain. Other success codes add no URL and make
                    // no further call.
                    if (statusCode==200) {
                        String fileHttpPath = "";
                        try {
                            String jsonStr = new String( responseBody,"UTF-8");
                            JSONObject jsonObj = new JSONObject(jsonStr);
                            fileHttpPath = (String) jsonObj.get("fileHttpPath");
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        } catch (JSONException e) {
                            onFailure(statusCode, headers, responseBody, e);
                            return;
                        }
                        
                        imgListPath.add(fileHttpPath);
                        uploadImage();
                    }
                }
                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
                        Throwable error) {
                    error.printStackTrace();
                    Toast.makeText(getApplicationContext(), "发送失败", Toast.LENGTH_LONG).show();
                    // Clears the progress so that the next submit starts again from the first
                    // photo, then hides the loading indicator.
                    imageIndex = 0;
                    imgListPath.clear();
                    Common.cancelLoading();
                }
            });
        }else {
            // Submits only when every listed photo produced a URL, so a partial set is never sent.
            if(imgListPath.size() == imgListInfo.size()){
                submitFormAndImage(imgListPath);
            }
        }
    }
    
    @Override  
    protected void onDestroy() { 
        // Deletes the contents of the my_advice directory, including the saved photos and the
        // camera output, and recycles the three cached bitmaps.
        super.onDestroy();   
        
        FileIoTool.clearDirectory(FileIoTool.getExternalRootPath() + "/my_advice");
        
        if(bmp != null && !bmp.isRecycled()){
            bmp.recycle();
            bmp = null;
        }
        
        if(bitmap != null && !bitmap.isRecycled()){
            bitmap.recycle();
            bitmap = null;
        }
        
        if(bmpSource != null &&  !bmpSource.isRecycled()){
            bmpSource.recycle();
            bmpSource = null;
        }
    }
        
}
