/*
 * Runs a lock-pattern screen in one of three modes, chosen by the intent action. create_pattern
 * records and confirms a new pattern, compare_pattern checks a drawing for a given account, and
 * verify_captcha replays a generated pattern for the user to copy. onCreate reads its limits from
 * activity meta-data or shared preferences, builds the views in refreshLayout and registers the
 * account receiver; the helper classes in this package keep a reference to the activity and read
 * and write its package-private fields directly. Finished drawings go through PatternListener to
 * the static on*PatternDetected methods, which start background tasks. Every exit ends in
 * finishWithResult or finishWithPatternResult, which report through setResult, an optional
 * ResultReceiver and an optional PendingIntent.
 */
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
  /**
   * Shown in the message text. It is set from the intent in compare mode and replaced by
   * AccountChangeReceiver.
   */
  String userAccount;
  List<LockPatternView.Cell> cellPattern;
  /**
   * When non-null in create mode, its text is returned as the gesture password extra by
   * finishWithPatternResult.
   */
  StringBuffer gesturePwdBuffer;
  String gesturePwd;
  String encodeType;
  String pwdWrongTime;
  /**
   * Taken from meta-data or preferences in onCreate.
   */
  int maxRetries;
  /**
   * Fewest cells onCreatePatternDetected accepts for a new pattern.
   */
  int minWiredDots;
  /**
   * Number of cells PatternUtils.generate draws for a captcha when the intent carries no pattern.
   */
  private int captchaDotsSizeInLc;
  boolean autoSavePattern;
  private boolean stealthMode;
  IEncrypter encrypter;
  /**
   * Holds one of the Step constants. It stays 0 until refreshLayout first runs in create mode and
   * sets it to FIRST.
   */
  int step;
  /**
   * onCreate sets this intent as a cancelled result straight away, so the activity returns
   * RESULT_CANCELED unless a later setResult replaces it.
   */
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
  /**
   * Reported as "retry_count"; finishWithPatternResult reports it plus one.
   */
  int retryCount = 0;
  /**
   * Filled from dotIds only in create mode; in the other modes every entry stays null.
   */
  ImageView[] dotResId = new ImageView[9];
  int[] dotIds = { R.id.create_pattern_dot_1, R.id.create_pattern_dot_2, R.id.create_pattern_dot_3,
      R.id.create_pattern_dot_4, R.id.create_pattern_dot_5, R.id.create_pattern_dot_6,
      R.id.create_pattern_dot_7, R.id.create_pattern_dot_8, R.id.create_pattern_dot_9 };
  /**
   * Time of the last back press that showed the warning toast in compare mode.
   */
  private long lastBackTime = 0L;
  boolean firstAttempt = true;
  android.app.Dialog dialog;
  /**
   * These listeners are built once with the activity, so every layout rebuild attaches the same
   * instances.
   */
  BroadcastReceiver accountReceiver = new AccountChangeReceiver(this);
  final LockPatternView.OnPatternListener patternListener = new PatternListener(this);
  private final View.OnClickListener loginClickListener = new LoginClickListener(this);
  private final View.OnClickListener rightClickListener = new RightButtonClickListener(this);
  final Runnable clearPatternRunnable = new ClearPatternRunnable(this);

  /**
   * Rebuilds the whole content view, and onConfigurationChanged also calls it. It first captures
   * the message, the right button state, the display mode and the drawn pattern from the old
   * views, then restores them onto the new views before setting up the current mode.
   */
  private void refreshLayout()
  {
    List<LockPatternView.Cell> savedPattern = null;
    int i = 0;
    CharSequence message;
    // On the first call from onCreate no views exist yet, so all captured values are null and the
    // defaults below apply.
    if (this.messageText != null)
      message = this.messageText.getText();
    else
      message = null;
    Boolean rightEnabled;
    if (this.btnRight != null)
      rightEnabled = Boolean.valueOf(this.btnRight.isEnabled());
    else
      rightEnabled = null;
    LockPatternView.DisplayMode displayMode;
    if (this.patternView != null)
      displayMode = this.patternView.getDisplayMode();
    else
      displayMode = null;
    if (this.patternView != null)
      savedPattern = this.patternView.getPattern();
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
    // 0xF masks out the screen-size bits of screenLayout.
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
    boolean tactileFeedback = false;
    // If reading the haptic setting fails, tactile feedback stays off instead of aborting the
    // layout.
    try
    {
      tactileFeedback = Settings.System.getInt(getContentResolver(), "haptic_feedback_enabled", 0) != 0;
    }
    catch (Throwable e)
    {
    }
    this.patternView.setTactileFeedbackEnabled(tactileFeedback);
    // Stealth mode never applies to captcha mode, so the captcha pattern is always drawn visibly.
    this.patternView.setInStealthMode(this.stealthMode && !"LockPatternActivity.verify_captcha".equals(getIntent().getAction()));
    this.patternView.setOnPatternListener(this.patternListener);
    // Captcha mode is left out because its pattern is set again from the intent at the end of this
    // method.
    if ((savedPattern != null) && (displayMode != null) && (!"LockPatternActivity.verify_captcha".equals(getIntent().getAction())))
      this.patternView.setPattern(displayMode, savedPattern);
    if ("LockPatternActivity.create_pattern".equals(getIntent().getAction()))
    {
      this.btnLeft.setOnClickListener(this.loginClickListener);
      this.btnRight.setOnClickListener(this.rightClickListener);
      this.btnLeft.setVisibility(View.VISIBLE);
      String str = getIntent().getStringExtra("LockPatternActivity.activity_from_flag");
      // Opening from the password-management screen shows the back bar and the forget link and
      // hides the nextBtn view.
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
      if (message != null)
        this.errorText.setText(Html.fromHtml("<font color='#ffffff'>" + message + "</FONT>"));
      else
        this.errorText.setText(Html.fromHtml("<font color='#ffffff'>" + getResources().getString(R.string.lockpattern_recording_intro_header) + "</FONT>"));
      // 0 is the field default, so the first layout starts at FIRST and later rebuilds keep the
      // step already reached.
      if (this.step == 0)
        this.step = Step.FIRST;
      // stepMap is indexed by step - 1, so step must be between 1 and 3 here. Case 1 shows the
      // continue label and case 2 the confirm label; any other value keeps the label from the
      // layout.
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
      // The enabled state is restored only on a rebuild; on the first layout the button keeps its
      // state from the layout.
      if (rightEnabled != null)
        this.btnRight.setEnabled(rightEnabled.booleanValue());
    }
    else if ("LockPatternActivity.compare_pattern".equals(getIntent().getAction()))
    {
      this.titleRl.setVisibility(View.GONE);
      this.userAccount = getIntent().getStringExtra("LockPatternActivity.user_account");
      this.encodeType = getIntent().getStringExtra("LockPatternActivity.pattern_encodetype");
      this.pwdWrongTime = getIntent().getStringExtra("LockPatternActivity.pattern_pwd_wrongtime");
      // A missing or blank account becomes "", so the message shows nothing rather than "null".
      if ((this.userAccount == null) || (TextUtils.isEmpty(this.userAccount.trim())))
        this.userAccount = "";
      this.gesturePwd = getIntent().getStringExtra("LockPatternActivity.pattern_gesture_pwd");
      this.loginPromptLayout.setVisibility(View.VISIBLE);
      this.dotsText.setVisibility(View.GONE);
      this.forgetText.setText(getResources().getString(R.string.lockpattern_forget_user));
      this.leftBtn.setVisibility(View.GONE);
      this.levelText.setVisibility(View.GONE);
      this.forgetText.setVisibility(View.VISIBLE);
      // A message captured before a rebuild takes priority over the account name.
      if (TextUtils.isEmpty(message))
        this.errorText.setText(Html.fromHtml("<font color='#ffffff'>" + this.userAccount + "</FONT>"));
      else
        this.errorText.setText(Html.fromHtml("<font color='#ffffff'>" + message + "</FONT>"));
      // The right button gets the relogin label and listener only when the caller passes the
      // forgot-pattern extra.
      if (getIntent().hasExtra("LockPatternActivity.intent_activity_forgot_pattern"))
      {
        this.btnRight.setOnClickListener(this.rightClickListener);
        this.btnRight.setText(R.string.lockpattern_login_prompt_btn_relogin);
        this.btnRight.setEnabled(true);
      }
    }
    else if ("LockPatternActivity.verify_captcha".equals(getIntent().getAction()))
    {
      ArrayList captchaPattern;
      // A captcha is generated once and stored on the intent, so a rebuild replays the same
      // pattern.
      if (getIntent().hasExtra("LockPatternActivity.pattern"))
      {
        captchaPattern = getIntent().getParcelableArrayListExtra("LockPatternActivity.pattern");
      }
      else
      {
        Intent intent = getIntent();
        captchaPattern = PatternUtils.generate(this.captchaDotsSizeInLc);
        intent.putParcelableArrayListExtra("LockPatternActivity.pattern", captchaPattern);
      }
      this.patternView.setPattern(LockPatternView.DisplayMode.Animate, captchaPattern);
    }
  }

  /**
   * Static bridge to the instance method for the package's helper classes.
   */
  static void finishWithResult(LockPatternActivity activity, int resultCode)
  {
    activity.finishWithResult(resultCode);
  }

  /**
   * Reports resultCode through setResult, the optional "result_receiver" and the optional
   * cancelled PendingIntent, then finishes. In compare mode the retry count goes along with it.
   */
  final void finishWithResult(int resultCode)
  {
    if ("LockPatternActivity.compare_pattern".equals(getIntent().getAction()))
    {
      // In compare mode, 3003 starts the login activity by explicit class name with the retry
      // count and returns without reporting a result or calling finish().
      if (resultCode == 3003)
      {
        Intent intent = new Intent();
        intent.setClassName("com.lanberix.chinaums", "com.welbera.chinaums.user.ActivityLogin");
        intent.putExtra("LockPatternActivity.retry_count", this.retryCount);
        intent.setAction("android.intent.action.MAIN");
        startActivity(intent);
        return;
      }
      this.resultIntent.putExtra("LockPatternActivity.retry_count", this.retryCount);
    }
    setResult(resultCode, this.resultIntent);
    ResultReceiver receiver = (ResultReceiver)getIntent().getParcelableExtra("LockPatternActivity.result_receiver");
    if (receiver != null)
    {
      // Actions other than compare_pattern send a null bundle to the receiver.
      Bundle bundle = null;
      if ("LockPatternActivity.compare_pattern".equals(getIntent().getAction()))
      {
        bundle = new Bundle();
        bundle.putInt("LockPatternActivity.retry_count", this.retryCount);
      }
      receiver.send(resultCode, bundle);
    }
    PendingIntent pendingIntent = (PendingIntent)getIntent().getParcelableExtra("LockPatternActivity.pending_intent_cancelled");
    if (pendingIntent != null)
    {
      // Errors from send are ignored, so finish() is still reached.
      try
      {
        pendingIntent.send(this, resultCode, this.resultIntent);
      }
      catch (Throwable e)
      {
      }
    }
    finish();
  }

  /**
   * Success path. Create mode returns the gesture password buffer and backHomeFlag. The other
   * modes first require a connected active network and then add retryCount + 1.
   */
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
      NetworkInfo networkInfo = ((ConnectivityManager)activity.getSystemService("connectivity")).getActiveNetworkInfo();
      // No active network counts as disconnected. The dialog branch returns early, so the activity
      // stays open and keeps the result set earlier.
      if (networkInfo != null ? !networkInfo.isConnected() : true)
      {
        new AlertDialog.Builder(activity).setTitle(activity.getResources().getString(R.string.lockpattern_dialog_title))
            .setMessage(activity.getResources().getString(R.string.lockpattern_network_unavailable)).setCancelable(false)
            .setPositiveButton(activity.getResources().getString(R.string.lockpattern_dialog_ok), new DialogDismissListener(activity)).show();
        return;
      }
      activity.resultIntent.putExtra("LockPatternActivity.retry_count", activity.retryCount + 1);
    }
    // Compare mode passes 3005 to setResult, but the receiver and the PendingIntent below always
    // get -1.
    if ("LockPatternActivity.compare_pattern".equals(activity.getIntent().getAction()))
      activity.setResult(3005, activity.resultIntent);
    else
      activity.setResult(RESULT_OK, activity.resultIntent);
    ResultReceiver receiver = (ResultReceiver)activity.getIntent().getParcelableExtra("LockPatternActivity.result_receiver");
    if (receiver != null)
    {
      Bundle bundle = new Bundle();
      // Create mode sends the encoded pattern chars; the other modes send the incremented retry
      // count.
      if ("LockPatternActivity.create_pattern".equals(activity.getIntent().getAction()))
        bundle.putCharArray("LockPatternActivity.pattern", pattern);
      else
        bundle.putInt("LockPatternActivity.retry_count", activity.retryCount + 1);
      receiver.send(-1, bundle);
    }
    PendingIntent pendingIntent = (PendingIntent)activity.getIntent().getParcelableExtra("LockPatternActivity.pending_intent_ok");
    if (pendingIntent != null)
    {
      try
      {
        pendingIntent.send(activity, -1, activity.resultIntent);
      }
      catch (Throwable e)
      {
      }
    }
    activity.finish();
  }

  /**
   * Handles a finished drawing in create mode. A drawing with fewer than minWiredDots cells shows
   * the error and clears. Otherwise the stored "pattern" extra decides between confirming against
   * the first drawing and encoding a new first drawing. For example, with minWiredDots 4, a 3-cell
   * drawing takes the error branch, and a 5-cell drawing with no stored extra starts EncryptTask.
   */
  static void onCreatePatternDetected(LockPatternActivity activity, List list)
  {
    if (list.size() < activity.minWiredDots)
    {
      activity.patternView.setDisplayMode(LockPatternView.DisplayMode.Wrong);
      activity.cellPattern = activity.patternView.getPattern();
      activity.errorText.setText(Html.fromHtml("<font color='#FF0000'>" + activity.getResources().getString(R.string.lockpattern_recording_error) + "</FONT>"));
      // A delay of 0 still runs the clear only after this callback returns. onPatternStart and
      // onPatternCleared cancel it if it is still pending.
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

  /**
   * A null list is ignored; ComparePatternTask runs the check off the UI thread.
   */
  static void onComparePatternDetected(LockPatternActivity activity, List list)
  {
    if (list != null)
      new ComparePatternTask(activity, activity, list).execute(new Void[0]);
  }

  /**
   * Clears firstAttempt and always returns false.
   */
  static boolean clearFirstAttempt(LockPatternActivity activity)
  {
    activity.firstAttempt = false;
    return false;
  }

  /**
   * The dialog cannot be cancelled, so it closes only through its OK button, which runs
   * ExitDialogListener.
   */
  static void showErrorDialog(LockPatternActivity activity)
  {
    new AlertDialog.Builder(activity).setTitle(activity.getResources().getString(R.string.lockpattern_dialog_title))
        .setMessage(activity.getResources().getString(R.string.lockpattern_error_message)).setCancelable(false)
        .setPositiveButton(activity.getResources().getString(R.string.lockpattern_dialog_ok), new ExitDialogListener(activity)).show();
  }

  /**
   * Rotation keeps the drawn pattern and button state, because refreshLayout carries them into the
   * new views.
   */
  @Override
  public void onConfigurationChanged(Configuration newConfig)
  {
    super.onConfigurationChanged(newConfig);
    refreshLayout();
  }

  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    // The theme has to be set before super.onCreate for the window to use it.
    if (getIntent().hasExtra("LockPatternActivity.theme"))
      setTheme(getIntent().getIntExtra("LockPatternActivity.theme", R.style.LockPatternTheme));
    super.onCreate(savedInstanceState);
    // requestWindowFeature must come before setContentView, which refreshLayout calls later.
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    Bundle metaData;
    try
    {
      // 128 is PackageManager.GET_META_DATA; without it, metaData is not filled in.
      metaData = getPackageManager().getActivityInfo(getComponentName(), 128).metaData;
    }
    catch (PackageManager.NameNotFoundException e)
    {
      e.printStackTrace();
      metaData = null;
    }
    int i;
    // Each option prefers activity meta-data, then shared preferences, then a resource default. A
    // meta-data value of 12 lies outside 1..9 and falls back to the default, but a preference
    // value is used without a range check.
    if ((metaData != null) && (metaData.containsKey("minWiredDots")))
    {
      i = metaData.getInt("minWiredDots");
      this.minWiredDots = ((i <= 0) || (i > 9)) ? getResources().getInteger(R.integer.default_min_wired_dots) : i;
    }
    else
    {
      this.minWiredDots = PrefsHelper.getPrefs(this).getInt(getString(R.string.pkey_min_wired_dots), getResources().getInteger(R.integer.default_min_wired_dots));
    }
    if ((metaData != null) && (metaData.containsKey("maxRetries")))
    {
      i = metaData.getInt("maxRetries");
      // maxRetries checks only the lower bound: 0 or less gives the default.
      this.maxRetries = (i <= 0) ? getResources().getInteger(R.integer.default_max_retries) : i;
    }
    else
    {
      this.maxRetries = PrefsHelper.getPrefs(this).getInt(getString(R.string.pkey_max_retries), getResources().getInteger(R.integer.default_max_retries));
    }
    if ((metaData != null) && (metaData.containsKey("autoSavePattern")))
      this.autoSavePattern = metaData.getBoolean("autoSavePattern");
    else
      this.autoSavePattern = PrefsHelper.getPrefs(this).getBoolean(getString(R.string.pkey_auto_save_pattern), getResources().getBoolean(R.bool.default_auto_save_pattern));
    if ((metaData != null) && (metaData.containsKey("captchaWiredDots")))
    {
      i = metaData.getInt("captchaWiredDots");
      this.captchaDotsSizeInLc = ((i <= 0) || (i > 9)) ? getResources().getInteger(R.integer.default_captcha_wired_dots) : i;
    }
    else
    {
      this.captchaDotsSizeInLc = PrefsHelper.getPrefs(this).getInt(getString(R.string.pkey_captcha_wired_dots), getResources().getInteger(R.integer.default_captcha_wired_dots));
    }
    if ((metaData != null) && (metaData.containsKey("stealthMode")))
      this.stealthMode = metaData.getBoolean("stealthMode");
    else
      this.stealthMode = PrefsHelper.getPrefs(this).getBoolean(getString(R.string.pkey_stealth_mode), getResources().getBoolean(R.bool.default_stealth_mode));
    char[] encrypterClass;
    if ((metaData != null) && (metaData.containsKey("encrypterClass")))
    {
      encrypterClass = metaData.getString("encrypterClass").toCharArray();
    }
    else
    {
      String str = PrefsHelper.getPrefs(this).getString(getString(R.string.pkey_encrypter_class), null);
      if (str == null)
        encrypterClass = null;
      else
        encrypterClass = str.toCharArray();
    }
    if (encrypterClass != null)
    {
      try
      {
        // Looks up the class without initializing it, then creates it with the no-arg constructor.
        // Any failure, including a class that does not implement IEncrypter, becomes
        // InvalidEncrypterClassException and ends onCreate.
        this.encrypter = ((IEncrypter)Class.forName(new String(encrypterClass), false, getClassLoader()).newInstance());
      }
      catch (Throwable e)
      {
        throw new InvalidEncrypterClassException();
      }
    }
    this.resultIntent = new Intent();
    setResult(RESULT_CANCELED, this.resultIntent);
    refreshLayout();
    // Registered after refreshLayout because the receiver writes to errorText; onDestroy
    // unregisters it.
    IntentFilter filter = new IntentFilter();
    filter.addAction("CHANGE_ACCOUNT");
    registerReceiver(this.accountReceiver, filter);
  }

  @Override
  protected void onDestroy()
  {
    unregisterReceiver(this.accountReceiver);
    super.onDestroy();
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event)
  {
    // Only a back key press-down (key code 4, action 0) is handled here; everything else gets the
    // default handling.
    if ((keyCode != 4) || (event.getAction() != 0))
      return super.onKeyDown(keyCode, event);
    // If more than 2000 ms have passed since the last warned press, the toast shows again. Presses
    // at 0 and 1500 ms finish with 3004; presses at 0 and 2500 ms show the toast twice.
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
    // The other modes finish with code 0, which is RESULT_CANCELED.
    finishWithResult(0);
    return true;
  }

  @Override
  protected void onResume()
  {
    super.onResume();
  }

  /**
   * Integer constants for the create-mode steps. getValues returns a copy, so callers cannot
   * change the shared array.
   */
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
