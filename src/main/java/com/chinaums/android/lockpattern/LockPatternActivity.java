package com.chinaums.android.lockpattern;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.ResultReceiver;
import android.provider.Settings;
import android.text.Html;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.chinaums.android.lockpattern.util.IEncrypter;
import com.chinaums.android.lockpattern.util.InvalidEncrypterClassException;
import com.chinaums.android.lockpattern.util.PrefsHelper;
import com.chinaums.android.lockpattern.util.StatusBarHelper;
import com.chinaums.android.lockpattern.util.WindowHelper;
import com.chinaums.android.lockpattern.widget.LockPatternView;
import com.chinaums.android.lockpattern.widget.PatternUtils;

import java.util.ArrayList;
import java.util.List;
import com.lanberix.chinaums.R;

public class LockPatternActivity extends Activity
{
  String userAccount;
  List<LockPatternView.Cell> cellPattern;
  StringBuffer gesturePwdBuffer;
  String gesturePwd;
  String encodeType;
  String pwdWrongTime;
  int maxRetries;
  int minWiredDots;
  private int captchaDotsSizeInLc;
  boolean autoSavePattern;
  private boolean stealthMode;
  IEncrypter encrypter;
  int step;
  Intent resultIntent;
  private RelativeLayout titleRl;
  private TextView titleName;
  private RelativeLayout titleBackRl;
  TextView errorText;
  LockPatternView patternView;
  private View titleWhiteSpaceView;
  private Button btnLeft;
  Button btnRight;
  LinearLayout loginPromptLayout;
  TextView forgetText;
  TextView levelText;
  TextView leftBtn;
  LinearLayout dotsText;
  private TextView messageText;
  int retryCount = 0;
  ImageView[] dotResId = new ImageView[9];
  int[] dotIds = { R.id.create_pattern_dot_1, R.id.create_pattern_dot_2, R.id.create_pattern_dot_3,
      R.id.create_pattern_dot_4, R.id.create_pattern_dot_5, R.id.create_pattern_dot_6,
      R.id.create_pattern_dot_7, R.id.create_pattern_dot_8, R.id.create_pattern_dot_9 };
  private long lastBackTime = 0L;
  boolean firstAttempt = true;
  android.app.Dialog dialog;
  BroadcastReceiver accountReceiver = new AccountChangeReceiver(this);
  final LockPatternView.OnPatternListener patternListener = new PatternListener(this);
  private final View.OnClickListener loginClickListener = new LoginClickListener(this);
  private final View.OnClickListener rightClickListener = new RightButtonClickListener(this);
  final Runnable clearPatternRunnable = new ClearPatternRunnable(this);

  private void refreshLayout()
  {
    List<LockPatternView.Cell> localList = null;
    int i = 0;
    CharSequence localCharSequence;
    if (this.messageText != null)
      localCharSequence = this.messageText.getText();
    else
      localCharSequence = null;
    Boolean localBoolean;
    if (this.btnRight != null)
      localBoolean = Boolean.valueOf(this.btnRight.isEnabled());
    else
      localBoolean = null;
    LockPatternView.DisplayMode localDisplayMode;
    if (this.patternView != null)
      localDisplayMode = this.patternView.getDisplayMode();
    else
      localDisplayMode = null;
    if (this.patternView != null)
      localList = this.patternView.getPattern();
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
    {
      // translucent status bar and navigation bar
      getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
      getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
      setContentView(R.layout.activity_lockpattern);
      new StatusBarHelper(this).apply();
    }
    else
    {
      setContentView(R.layout.activity_lockpattern);
    }
    WindowHelper.setupWindow(getWindow());
    this.titleRl = ((RelativeLayout)findViewById(R.id.titleRelativeLayout));
    this.titleName = ((TextView)findViewById(R.id.titleHeadText));
    this.titleBackRl = ((RelativeLayout)findViewById(R.id.backRelativeLayout));
    this.titleBackRl.setOnClickListener(new CancelClickListener(this));
    this.errorText = ((TextView)findViewById(R.id.message));
    this.patternView = ((LockPatternView)findViewById(R.id.lock));
    this.titleWhiteSpaceView = findViewById(R.id.titleWhiteSpaceView);
    this.titleWhiteSpaceView.setVisibility(View.GONE);
    this.btnLeft = ((Button)findViewById(R.id.footerLeftButton));
    this.btnRight = ((Button)findViewById(R.id.footerRightButton));
    this.loginPromptLayout = ((LinearLayout)findViewById(R.id.promptLayout));
    this.dotsText = ((LinearLayout)findViewById(R.id.create_pattern_dots_layout));
    this.forgetText = ((TextView)findViewById(R.id.forgetText));
    this.levelText = ((TextView)findViewById(R.id.resetText));
    this.leftBtn = ((TextView)findViewById(R.id.nextBtn));
    this.levelText.setOnClickListener(new ResetClickListener(this));
    this.leftBtn.setOnClickListener(new NextClickListener(this));
    this.forgetText.setOnClickListener(new ForgetClickListener(this));
    switch (0xF & getResources().getConfiguration().screenLayout)
    {
    case 3:
    case 4:
      {
        // large and xlarge screens use a fixed pattern view size
        int size = getResources().getDimensionPixelSize(R.dimen.lockpattern_view_size_large);
        ViewGroup.LayoutParams layoutParams = this.patternView.getLayoutParams();
        layoutParams.width = size;
        layoutParams.height = size;
        this.patternView.setLayoutParams(layoutParams);
        break;
      }
    default:
      break;
    }
    boolean bool = false;
    try
    {
      bool = Settings.System.getInt(getContentResolver(), "haptic_feedback_enabled", 0) != 0;
    }
    catch (Throwable localThrowable)
    {
    }
    this.patternView.setTactileFeedbackEnabled(bool);
    this.patternView.setInStealthMode(this.stealthMode && !"LockPatternActivity.verify_captcha".equals(getIntent().getAction()));
    this.patternView.setOnPatternListener(this.patternListener);
    if ((localList != null) && (localDisplayMode != null) && (!"LockPatternActivity.verify_captcha".equals(getIntent().getAction())))
      this.patternView.setPattern(localDisplayMode, localList);
    if ("LockPatternActivity.create_pattern".equals(getIntent().getAction()))
    {
      this.btnLeft.setOnClickListener(this.loginClickListener);
      this.btnRight.setOnClickListener(this.rightClickListener);
      this.btnLeft.setVisibility(View.VISIBLE);
      String str = getIntent().getStringExtra("LockPatternActivity.activity_from_flag");
      if ((!TextUtils.isEmpty(str)) && (str.equals("ActivityPasswordManage")))
      {
        this.titleBackRl.setVisibility(View.VISIBLE);
        this.forgetText.setVisibility(View.VISIBLE);
        this.leftBtn.setVisibility(View.GONE);
      }
      else
      {
        this.titleBackRl.setVisibility(View.GONE);
        this.forgetText.setVisibility(View.GONE);
        this.leftBtn.setVisibility(View.VISIBLE);
      }
      this.titleRl.setVisibility(View.VISIBLE);
      this.titleName.setText(R.string.title_gesture_unlock_seting);
      this.levelText.setVisibility(View.GONE);
      this.loginPromptLayout.setVisibility(View.GONE);
      this.dotsText.setVisibility(View.VISIBLE);
      int k = this.dotIds.length;
      for (; i < k; i++)
        this.dotResId[i] = ((ImageView)findViewById(this.dotIds[i]));
      if (localCharSequence != null)
        this.errorText.setText(Html.fromHtml("<font color='#ffffff'>" + localCharSequence + "</FONT>"));
      else
        this.errorText.setText(Html.fromHtml("<font color='#ffffff'>" + getResources().getString(R.string.lockpattern_recording_intro_header) + "</FONT>"));
      if (this.step == 0)
        this.step = Step.FIRST;
      switch (StepSwitchMap.stepMap[(this.step - 1)])
      {
      case 1:
        this.btnRight.setText(R.string.lockpattern_continue_button_text);
        break;
      case 2:
        this.btnRight.setText(R.string.lockpattern_confirm_button_text);
        break;
      default:
        break;
      }
      if (localBoolean != null)
        this.btnRight.setEnabled(localBoolean.booleanValue());
    }
    else if ("LockPatternActivity.compare_pattern".equals(getIntent().getAction()))
    {
      this.titleRl.setVisibility(View.GONE);
      this.userAccount = getIntent().getStringExtra("LockPatternActivity.user_account");
      this.encodeType = getIntent().getStringExtra("LockPatternActivity.pattern_encodetype");
      this.pwdWrongTime = getIntent().getStringExtra("LockPatternActivity.pattern_pwd_wrongtime");
      if ((this.userAccount == null) || (TextUtils.isEmpty(this.userAccount.trim())))
        this.userAccount = "";
      this.gesturePwd = getIntent().getStringExtra("LockPatternActivity.pattern_gesture_pwd");
      this.loginPromptLayout.setVisibility(View.VISIBLE);
      this.dotsText.setVisibility(View.GONE);
      this.forgetText.setText(getResources().getString(R.string.lockpattern_forget_user));
      this.leftBtn.setVisibility(View.GONE);
      this.levelText.setVisibility(View.GONE);
      this.forgetText.setVisibility(View.VISIBLE);
      if (TextUtils.isEmpty(localCharSequence))
        this.errorText.setText(Html.fromHtml("<font color='#ffffff'>" + this.userAccount + "</FONT>"));
      else
        this.errorText.setText(Html.fromHtml("<font color='#ffffff'>" + localCharSequence + "</FONT>"));
      if (getIntent().hasExtra("LockPatternActivity.intent_activity_forgot_pattern"))
      {
        this.btnRight.setOnClickListener(this.rightClickListener);
        this.btnRight.setText(R.string.lockpattern_login_prompt_btn_relogin);
        this.btnRight.setEnabled(true);
      }
    }
    else if ("LockPatternActivity.verify_captcha".equals(getIntent().getAction()))
    {
      ArrayList localArrayList;
      if (getIntent().hasExtra("LockPatternActivity.pattern"))
      {
        localArrayList = getIntent().getParcelableArrayListExtra("LockPatternActivity.pattern");
      }
      else
      {
        Intent localIntent = getIntent();
        localArrayList = PatternUtils.generate(this.captchaDotsSizeInLc);
        localIntent.putParcelableArrayListExtra("LockPatternActivity.pattern", localArrayList);
      }
      this.patternView.setPattern(LockPatternView.DisplayMode.Animate, localArrayList);
    }
  }

  static void finishWithResult(LockPatternActivity activity, int resultCode)
  {
    activity.finishWithResult(resultCode);
  }

  final void finishWithResult(int paramInt)
  {
    if ("LockPatternActivity.compare_pattern".equals(getIntent().getAction()))
    {
      if (paramInt == 3003)
      {
        Intent localIntent = new Intent();
        localIntent.setClassName("com.lanberix.chinaums", "com.welbera.chinaums.user.ActivityLogin");
        localIntent.putExtra("LockPatternActivity.retry_count", this.retryCount);
        localIntent.setAction("android.intent.action.MAIN");
        startActivity(localIntent);
        return;
      }
      this.resultIntent.putExtra("LockPatternActivity.retry_count", this.retryCount);
    }
    setResult(paramInt, this.resultIntent);
    ResultReceiver localResultReceiver = (ResultReceiver)getIntent().getParcelableExtra("LockPatternActivity.result_receiver");
    if (localResultReceiver != null)
    {
      Bundle localBundle = null;
      if ("LockPatternActivity.compare_pattern".equals(getIntent().getAction()))
      {
        localBundle = new Bundle();
        localBundle.putInt("LockPatternActivity.retry_count", this.retryCount);
      }
      localResultReceiver.send(paramInt, localBundle);
    }
    PendingIntent localPendingIntent = (PendingIntent)getIntent().getParcelableExtra("LockPatternActivity.pending_intent_cancelled");
    if (localPendingIntent != null)
    {
      try
      {
        localPendingIntent.send(this, paramInt, this.resultIntent);
      }
      catch (Throwable localThrowable)
      {
      }
    }
    finish();
  }

  static void finishWithPatternResult(LockPatternActivity activity, char[] pattern, String backHomeFlag)
  {
    if ("LockPatternActivity.create_pattern".equals(activity.getIntent().getAction()))
    {
      if (activity.gesturePwdBuffer != null)
        activity.resultIntent.putExtra("LockPatternActivity.pattern_gesture_pwd", activity.gesturePwdBuffer.toString());
      activity.resultIntent.putExtra("LockPatternActivity.back_home_flag", backHomeFlag);
    }
    else
    {
      NetworkInfo localNetworkInfo = ((ConnectivityManager)activity.getSystemService("connectivity")).getActiveNetworkInfo();
      if (localNetworkInfo != null ? !localNetworkInfo.isConnected() : true)
      {
        new AlertDialog.Builder(activity).setTitle(activity.getResources().getString(R.string.lockpattern_dialog_title))
            .setMessage(activity.getResources().getString(R.string.lockpattern_network_unavailable)).setCancelable(false)
            .setPositiveButton(activity.getResources().getString(R.string.lockpattern_dialog_ok), new DialogDismissListener(activity)).show();
        return;
      }
      activity.resultIntent.putExtra("LockPatternActivity.retry_count", activity.retryCount + 1);
    }
    if ("LockPatternActivity.compare_pattern".equals(activity.getIntent().getAction()))
      activity.setResult(3005, activity.resultIntent);
    else
      activity.setResult(RESULT_OK, activity.resultIntent);
    ResultReceiver localResultReceiver = (ResultReceiver)activity.getIntent().getParcelableExtra("LockPatternActivity.result_receiver");
    if (localResultReceiver != null)
    {
      Bundle localBundle = new Bundle();
      if ("LockPatternActivity.create_pattern".equals(activity.getIntent().getAction()))
        localBundle.putCharArray("LockPatternActivity.pattern", pattern);
      else
        localBundle.putInt("LockPatternActivity.retry_count", activity.retryCount + 1);
      localResultReceiver.send(-1, localBundle);
    }
    PendingIntent localPendingIntent = (PendingIntent)activity.getIntent().getParcelableExtra("LockPatternActivity.pending_intent_ok");
    if (localPendingIntent != null)
    {
      try
      {
        localPendingIntent.send(activity, -1, activity.resultIntent);
      }
      catch (Throwable localThrowable)
      {
      }
    }
    activity.finish();
  }

  static void onCreatePatternDetected(LockPatternActivity activity, List list)
  {
    if (list.size() < activity.minWiredDots)
    {
      activity.patternView.setDisplayMode(LockPatternView.DisplayMode.Wrong);
      activity.cellPattern = activity.patternView.getPattern();
      activity.errorText.setText(Html.fromHtml("<font color='#FF0000'>" + activity.getResources().getString(R.string.lockpattern_recording_error) + "</FONT>"));
      activity.patternView.postDelayed(activity.clearPatternRunnable, 0L);
    }
    else if (activity.getIntent().hasExtra("LockPatternActivity.pattern"))
    {
      new ConfirmPatternTask(activity, activity, list).execute(new Void[0]);
    }
    else
    {
      new EncryptTask(activity, activity, list).execute(new Void[0]);
    }
  }

  static void onComparePatternDetected(LockPatternActivity activity, List list)
  {
    if (list != null)
      new ComparePatternTask(activity, activity, list).execute(new Void[0]);
  }

  static boolean clearFirstAttempt(LockPatternActivity activity)
  {
    activity.firstAttempt = false;
    return false;
  }

  static void showErrorDialog(LockPatternActivity activity)
  {
    new AlertDialog.Builder(activity).setTitle(activity.getResources().getString(R.string.lockpattern_dialog_title))
        .setMessage(activity.getResources().getString(R.string.lockpattern_error_message)).setCancelable(false)
        .setPositiveButton(activity.getResources().getString(R.string.lockpattern_dialog_ok), new ExitDialogListener(activity)).show();
  }

  @Override
  public void onConfigurationChanged(Configuration paramConfiguration)
  {
    super.onConfigurationChanged(paramConfiguration);
    refreshLayout();
  }

  @Override
  public void onCreate(Bundle paramBundle)
  {
    if (getIntent().hasExtra("LockPatternActivity.theme"))
      setTheme(getIntent().getIntExtra("LockPatternActivity.theme", R.style.LockPatternTheme));
    super.onCreate(paramBundle);
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    Bundle localBundle;
    try
    {
      localBundle = getPackageManager().getActivityInfo(getComponentName(), 128).metaData;
    }
    catch (PackageManager.NameNotFoundException localNameNotFoundException)
    {
      localNameNotFoundException.printStackTrace();
      localBundle = null;
    }
    int i;
    if ((localBundle != null) && (localBundle.containsKey("minWiredDots")))
    {
      i = localBundle.getInt("minWiredDots");
      this.minWiredDots = ((i <= 0) || (i > 9)) ? getResources().getInteger(R.integer.default_min_wired_dots) : i;
    }
    else
    {
      this.minWiredDots = PrefsHelper.getPrefs(this).getInt(getString(R.string.pkey_min_wired_dots), getResources().getInteger(R.integer.default_min_wired_dots));
    }
    if ((localBundle != null) && (localBundle.containsKey("maxRetries")))
    {
      i = localBundle.getInt("maxRetries");
      this.maxRetries = (i <= 0) ? getResources().getInteger(R.integer.default_max_retries) : i;
    }
    else
    {
      this.maxRetries = PrefsHelper.getPrefs(this).getInt(getString(R.string.pkey_max_retries), getResources().getInteger(R.integer.default_max_retries));
    }
    if ((localBundle != null) && (localBundle.containsKey("autoSavePattern")))
      this.autoSavePattern = localBundle.getBoolean("autoSavePattern");
    else
      this.autoSavePattern = PrefsHelper.getPrefs(this).getBoolean(getString(R.string.pkey_auto_save_pattern), getResources().getBoolean(R.bool.default_auto_save_pattern));
    if ((localBundle != null) && (localBundle.containsKey("captchaWiredDots")))
    {
      i = localBundle.getInt("captchaWiredDots");
      this.captchaDotsSizeInLc = ((i <= 0) || (i > 9)) ? getResources().getInteger(R.integer.default_captcha_wired_dots) : i;
    }
    else
    {
      this.captchaDotsSizeInLc = PrefsHelper.getPrefs(this).getInt(getString(R.string.pkey_captcha_wired_dots), getResources().getInteger(R.integer.default_captcha_wired_dots));
    }
    if ((localBundle != null) && (localBundle.containsKey("stealthMode")))
      this.stealthMode = localBundle.getBoolean("stealthMode");
    else
      this.stealthMode = PrefsHelper.getPrefs(this).getBoolean(getString(R.string.pkey_stealth_mode), getResources().getBoolean(R.bool.default_stealth_mode));
    char[] arrayOfChar;
    if ((localBundle != null) && (localBundle.containsKey("encrypterClass")))
    {
      arrayOfChar = localBundle.getString("encrypterClass").toCharArray();
    }
    else
    {
      String str = PrefsHelper.getPrefs(this).getString(getString(R.string.pkey_encrypter_class), null);
      if (str == null)
        arrayOfChar = null;
      else
        arrayOfChar = str.toCharArray();
    }
    if (arrayOfChar != null)
    {
      try
      {
        this.encrypter = ((IEncrypter)Class.forName(new String(arrayOfChar), false, getClassLoader()).newInstance());
      }
      catch (Throwable localThrowable)
      {
        throw new InvalidEncrypterClassException();
      }
    }
    this.resultIntent = new Intent();
    setResult(RESULT_CANCELED, this.resultIntent);
    refreshLayout();
    IntentFilter localIntentFilter = new IntentFilter();
    localIntentFilter.addAction("CHANGE_ACCOUNT");
    registerReceiver(this.accountReceiver, localIntentFilter);
  }

  @Override
  protected void onDestroy()
  {
    unregisterReceiver(this.accountReceiver);
    super.onDestroy();
  }

  @Override
  public boolean onKeyDown(int paramInt, KeyEvent paramKeyEvent)
  {
    if ((paramInt != 4) || (paramKeyEvent.getAction() != 0))
      return super.onKeyDown(paramInt, paramKeyEvent);
    if ("LockPatternActivity.compare_pattern".equals(getIntent().getAction()))
    {
      // a second back press within two seconds leaves
      if (System.currentTimeMillis() - this.lastBackTime > 2000L)
      {
        Toast.makeText(getApplicationContext(), getResources().getString(R.string.lockpattern_login_prompt), Toast.LENGTH_SHORT).show();
        this.lastBackTime = System.currentTimeMillis();
        return true;
      }
      finishWithResult(3004);
      return true;
    }
    finishWithResult(0);
    return true;
  }

  @Override
  protected void onResume()
  {
    super.onResume();
  }

  static final class Step
  {
    public static final int FIRST = 1;
    public static final int SECOND = 2;
    public static final int THIRD = 3;
    private static final int[] valuesArray = { FIRST, SECOND, THIRD };

    public static int[] getValues()
    {
      return valuesArray.clone();
    }

    protected Step()
    {
    }
  }
}
