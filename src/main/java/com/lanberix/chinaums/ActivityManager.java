/*
 * Runs the home screen: loaded business items appear as tappable icons on a multi-screen workspace
 * grid, with an ad carousel and a city selector above it. onResume gets the shared BusinessLoader
 * and, once per activity lifetime, either asks the user about locating or requests the business
 * list for the stored city code. layoutItems and showAds place the loaded items and ads. The order
 * of item ids is written to LayoutStore on pause and stop and read back by layoutItems. Taps start
 * a download, install or launch; a long press enters edit mode and starts a drag. Static fields
 * such as progressDialog, loader and the flags carry state across instances.
 */
package com.lanberix.chinaums;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import de.akquinet.android.androlog.Log;
import cn.welbera.business.AdsAdapter;
import cn.welbera.business.BusinessItem;
import cn.welbera.business.BusinessLoader;
import cn.welbera.business.LayoutStore;
import cn.welbera.cache.CacheManager;
import cn.welbera.launcher.CellFinder;
import cn.welbera.launcher.CellItemTag;
import cn.welbera.launcher.CellLayout;
import cn.welbera.launcher.Console;
import cn.welbera.launcher.DragLayer;
import cn.welbera.launcher.LauncherItem;
import cn.welbera.launcher.LauncherUtils;
import cn.welbera.launcher.Workspace;
import cn.welbera.location.LocationHelper;
import cn.welbera.ui.ControlSwipeViewPager;
import cn.welbera.util.DialogUtils;
import cn.welbera.util.NetUtil;
import cn.welbera.util.NetworkUtils;
import cn.welbera.util.PackageUtils;
import cn.welbera.util.UrlUtil;
import cn.welbera.util.UrlBuilder;
import com.welbera.chinaums.common.config.Constants;
import com.welbera.chinaums.common.manager.PreferenceCenter;
import com.welbera.chinaums.common.permission.PermissionChecker;
import com.welbera.chinaums.user.ActivityLogin;

import java.util.ArrayList;
import java.util.Iterator;

import org.taptwo.android.widget.CircleFlowIndicator;
import org.taptwo.android.widget.ViewFlow;

/**
 * The activity is its own listener for item and home-image clicks, workspace long clicks, and
 * workspace touches during edit mode.
 */
public class ActivityManager extends Activity implements View.OnClickListener, View.OnLongClickListener, View.OnTouchListener
{
    public static final String TAG = ActivityManager.class.getSimpleName();
    public TextView locationText;
    /**
     * Read in onActivityResult: when false after a city is chosen, setHomeVisible(false) is
     * called.
     */
    public static boolean homeVisible = true;
    TextView stateText;

    TextView progressText;

    View stateView;

    Workspace workspace;

    /**
     * Static, so it is shared by every instance; onDestroy resets it to false.
     */
    public static boolean resumed = false;

    /**
     * Static and shared; each list request replaces it with a new dialog, and dismissDialog nulls
     * it only if it is showing.
     */
    public static ProgressDialog progressDialog;

    private DragLayer dragLayer;

    /**
     * Replaced in every onResume before any request is made in that resume, so loadBusinessList
     * and onActivityResult rely on an earlier onResume having set it.
     */
    static BusinessLoader loader;

    /**
     * Raw list of BusinessItem, searched by id in downloadOrInstall and passed whole to
     * loader.download in onClick.
     */
    ArrayList businessItems;

    /**
     * True until the first onResume consumes it; onDestroy sets it back, so the next instance
     * locates again.
     */
    public static boolean needLocate = true;
    public static String currentCity = "全国";

    /**
     * Guards the badge-click path in onClick against a second tap; each rejected branch resets it,
     * but the download branch leaves it set.
     */
    public static boolean clicking = false;

    /**
     * Set when onClick starts a download; while true, downloadOrInstall only shows a toast.
     */
    public static boolean downloading = false;

    View clickedView;
    /**
     * Pending LongPressTask posted on ACTION_DOWN in edit mode and cancelled on ACTION_UP or
     * ACTION_CANCEL.
     */
    Runnable longPressRunnable;

    Activity activity;
    Bundle savedState = null;

    /**
     * Key under which saveLayout stores the item order, together with Constants.APP_CODE.
     */
    public String cityCode = "";
    String url = null;

    private ImageView locationIcon;
    private RelativeLayout adLayout;
    private LocationHelper locationHelper;
    private LayoutInflater inflater;

    private Console console;

    private LayoutStore layoutStore;
    private static ActivityManager instance;
    /**
     * Static guard so StartupTask runs only once until onDestroy clears it.
     */
    private static boolean initialized = false;

    private RelativeLayout homeImageView;
    RelativeLayout chooseCityView;

    private ViewFlow viewFlow;
    private AdsAdapter adapter = null;

    /**
     * Item whose launch waits for a permission or login result; onActivityResult launches or
     * discards it.
     */
    private BusinessItem pendingItem = null;

    /**
     * Passed to LocationHelper and BusinessLoader; this class also posts codes 9003, 9006, 9016
     * and 9017 to it directly.
     */
    public Handler handler = new HomeHandler(this);

    /**
     * Only writes the position fields; layoutItems temporarily adds 100 to screen as a marker.
     */
    private void setItemCell(BusinessItem item, int screen, int cellX, int cellY)
    {
        item.screen = screen;
        item.cellX = cellX;
        item.cellY = cellY;
    }

    /**
     * While a download runs, only a toast is shown. Otherwise, if downloads are ready, the item is
     * resolved against businessItems and launched through the loader once PermissionChecker
     * passes. If downloads are not ready, message 9016 goes to the handler.
     */
    private void downloadOrInstall(final BusinessItem item)
    {
        if (downloading)
        {
            Toast.makeText(this, R.string.duplicate_downloading, Toast.LENGTH_SHORT).show();
        }
        else if (NetworkUtils.isDownloadReady())
        {
            // Prefers the instance in businessItems with the same id. If none matches, the item
            // passed in is launched as is.
            BusinessItem itemInfo = item;
            for (Iterator iterator = businessItems.iterator(); iterator.hasNext();)
            {
                BusinessItem loadedItem = (BusinessItem) iterator.next();
                if (loadedItem.getId().equals(item.getId()))
                {
                    itemInfo = loadedItem;
                    break;
                }
            }

            // Without permission the item is parked. onActivityResult resumes it under request
            // code 4001 or ActivityLogin.REQUEST_CODE.
            if (!PermissionChecker.check(this))
            {
                pendingItem = itemInfo;
                return;
            }

            loader.launch(this, itemInfo);
        }
        else
        {
            handler.sendEmptyMessage(9016);
        }
    }

    /**
     * Flattens the workspace into one list of item ids, screen by screen, each screen in cell
     * order. The list is stored under APP_CODE and cityCode. With no workspace nothing is written.
     */
    private void saveLayout()
    {
        if (null != workspace)
        {
            ArrayList list = new ArrayList();
            int screenCount = workspace.getChildCount();

            for (int screenIndex = 0; screenIndex < screenCount; screenIndex++)
            {
                CellLayout cellLayout = (CellLayout) workspace.getChildAt(screenIndex);
                int totalCells = LauncherUtils.getColumnCount() * LauncherUtils.getRowCount();
                BusinessItem itemInfos[] = new BusinessItem[totalCells];

                // order the items of this screen by their cell position
                for (int itemIndex = 0; itemIndex < cellLayout.getChildCount(); itemIndex++)
                {
                    BusinessItem itemInfo = (BusinessItem) cellLayout.getChildAt(itemIndex).getTag();
                    // Row-major index: with 4 columns, an item at cellX=1, cellY=2 lands in slot
                    // 2*4+1=9. Items whose index reaches totalCells are not recorded.
                    int cellIndex = itemInfo.cellY * LauncherUtils.getColumnCount() + itemInfo.cellX;
                    if (cellIndex < totalCells)
                    {
                        itemInfos[cellIndex] = itemInfo;
                    }
                }

                // Takes the first getChildCount() slots of the ordered array, so ids come out in
                // cell order rather than in child order.
                for (int positionIndex = 0; positionIndex < cellLayout.getChildCount(); positionIndex++)
                {
                    list.add(itemInfos[positionIndex].getId());
                }
            }

            layoutStore.save(Constants.APP_CODE, cityCode, list);
        }
        else
        {
            return;
        }
    }

    /**
     * Moves only from state 0 to 1, so repeated long presses don't re-enter edit mode.
     */
    private void enterEditMode()
    {
        if (editState == 0)
        {
            editState = 1;
            workspace.setEditMode(true);
        }
    }

    /**
     * Requests the nationwide list by building the URL with an empty city code, under the same
     * request code 0 used by onResume and onActivityResult.
     */
    final void loadBusinessList()
    {
        progressDialog = DialogUtils.createProgressDialog(this, "下载全国业务列表中，请稍候");
        progressDialog.show();
        url = UrlBuilder.build("01", "", "");
        loader.request(this, url, 0);
    }

    /**
     * Inflates one grid icon and tags it with the item, which onClick, saveLayout and reloadItems
     * read back. getState() and getType() must be non-null, since equals is called on them.
     */
    public View createItemView(int layoutId, ViewGroup parent, BusinessItem item)
    {
        LinearLayout view = (LinearLayout) inflater.inflate(layoutId, parent, false);
        ItemHolder holder = new ItemHolder(this);

        holder.icon = (ImageView) view.findViewById(R.id.ivicon);
        holder.stateIcon = (ImageView) view.findViewById(R.id.ivstate);
        holder.stateText = (TextView) view.findViewById(R.id.ivstatetext);
        holder.title = (TextView) view.findViewById(R.id.tvtitle);

        view.setTag(item);

        String imgUrl = item.getIconUrl();

        // Empty, null-string or blank URLs fall back to the bundled icon. HTTP URLs are mapped to
        // a local image path. Any other value is parsed as a URI directly.
        if (TextUtils.isEmpty(imgUrl) || UrlUtil.isNullString(imgUrl) || UrlUtil.isBlankUrl(imgUrl))
        {
            holder.icon.setImageResource(R.drawable.default_biz_icon);
        }
        else
        {
            if (UrlUtil.isHttpUrl(imgUrl))
                imgUrl = NetworkUtils.getImagePath(this, imgUrl);
            else
                Log.d(TAG, "createShortcut():imgUrl=" + imgUrl);

            holder.icon.setImageURI(Uri.parse(imgUrl));
        }

        String state = item.getState();
        String sType = item.getType();

        holder.stateIcon.setVisibility(View.VISIBLE);
        holder.stateText.setVisibility(View.VISIBLE);

        // Only type "08" gets an icon and label for "down", "updata" and "delete". Other types get
        // the none drawable, and the label stays visible but unset. Any other state hides both
        // views, which onClick reads as the launch path.
        if (state.equals("down"))
        {
            if (sType.equals("08"))
            {
                holder.stateIcon.setImageResource(R.drawable.install);
                holder.stateText.setText("安 装");
            }
            else
            {
                holder.stateIcon.setImageResource(R.drawable.none);
            }
        }
        else if (state.equals("updata"))
        {
            if (sType.equals("08"))
            {
                holder.stateIcon.setImageResource(R.drawable.update);
                holder.stateText.setText("升 级");
            }
            else
            {
                holder.stateIcon.setImageResource(R.drawable.none);
            }
        }
        else if (state.equals("delete"))
        {
            if (sType.equals("08"))
            {
                holder.stateIcon.setImageResource(R.drawable.delete);
                holder.stateText.setText("卸 载");
            }
            else
            {
                holder.stateIcon.setImageResource(R.drawable.none);
            }
        }
        else
        {
            holder.stateIcon.setVisibility(View.GONE);
            holder.stateText.setVisibility(View.GONE);
        }

        holder.title.setText(item.getTitle());
        view.setOnClickListener(this);
        return view;
    }

    /**
     * Does nothing when no dialog is showing, so a non-showing dialog stays referenced.
     */
    protected void dismissDialog()
    {
        if (progressDialog != null && progressDialog.isShowing())
        {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    /**
     * The item's screen, cellX and cellY must already be set, because they decide where the 1x1
     * view goes.
     */
    public void placeItem(BusinessItem itemInfo)
    {
        View view = buildView(itemInfo);
        workspace.addInScreen(view, itemInfo.screen, itemInfo.cellX, itemInfo.cellY, 1, 1);
    }

    /**
     * A null list hides the banner and stops auto-flow. A non-null list shows it, creating the
     * adapter the first time and refreshing it later from position 0. The side buffer always
     * equals the list size. An empty list leaves the banner visible, but no timer starts.
     */
    public void showAds(ArrayList adsList)
    {
        if (null == adsList)
        {
            adLayout.setVisibility(View.GONE);
            viewFlow.stopAutoFlowTimer();
        }
        else
        {
            adLayout.setVisibility(View.VISIBLE);

            if (null == adapter)
            {
                adapter = new AdsAdapter(this, adsList);
                viewFlow.setAdapter(adapter);
                viewFlow.setmSideBuffer(adsList.size());
            }
            else
            {
                adapter.setAds(adsList);
                viewFlow.setSelection(0);
                viewFlow.setmSideBuffer(adsList.size());
                adapter.notifyDataSetChanged();
            }

            if (adsList.size() > 0)
            {
                // Advances the carousel every 4500 ms.
                viewFlow.setTimeSpan(4500L);
                viewFlow.startAutoFlowTimer();
            }
        }
    }

    /**
     * Assigns cells in two passes and then places every item. First, items named in the saved
     * order for mCityCode take cells in that order and are marked by adding 100 to screen. Second,
     * unmarked items take the following cells in list order. Example: saved [B, A] with list [A,
     * B, C] gives B the first cell, A the second and C the third.
     */
    public void layoutItems(ArrayList itemList, String mCityCode)
    {
        // A fresh finder starts at the first cell on each call; next() fills currentCell with x
        // and y and returns the screen number.
        CellFinder screenCellFinder = new CellFinder(null);
        int currentCell[] = new int[2];

        workspace.removeAllItems();

        ArrayList businessIDs = layoutStore.load(Constants.APP_CODE, mCityCode);
        Iterator iterator1;
        if (businessIDs.size() != 0)
        {
            int index = 0;
            iterator1 = businessIDs.iterator();
            while (iterator1.hasNext())
            {
                String businessId = (String) iterator1.next();
                Iterator iterator = itemList.iterator();
                while (iterator.hasNext())
                {
                    BusinessItem itemInfo = (BusinessItem) iterator.next();
                    if (itemInfo.getId().equals(businessId))
                    {
                        index = screenCellFinder.next(currentCell);
                        // Screens are capped at 10. Reaching the cap ends only the inner search
                        // for this id.
                        if (index < 10)
                        {
                            // offset by 100 to mark items already placed from the saved order
                            setItemCell(itemInfo, index + 100, currentCell[0], currentCell[1]);
                        }
                        else
                        {
                            break;
                        }
                    }
                }
            }
        }

        int index = 0;
        for (iterator1 = itemList.iterator(); iterator1.hasNext();)
        {
            BusinessItem itemInfo = (BusinessItem) iterator1.next();
            // Skips items already placed from the saved order, so they don't take a second cell.
            if (itemInfo.screen >= 100)
            {
                continue;
            }
            index = screenCellFinder.next(currentCell);
            if (index >= 10)
            {
                break;
            }
            setItemCell(itemInfo, index, currentCell[0], currentCell[1]);
        }

        // Removes the +100 marker so screen is a real screen index again before placeItem uses it.
        for (iterator1 = itemList.iterator(); iterator1.hasNext();)
        {
            BusinessItem itemInfo = (BusinessItem) iterator1.next();
            if (itemInfo.screen >= 100)
            {
                itemInfo.screen -= 100;
            }
        }

        for (iterator1 = itemList.iterator(); iterator1.hasNext(); placeItem((BusinessItem) iterator1.next()));
        workspace.requestLayout();
    }

    /**
     * Passing true makes homeImageView INVISIBLE; passing false makes it VISIBLE.
     */
    public void setHomeVisible(boolean isVisible)
    {
        if (isVisible)
            homeImageView.setVisibility(View.INVISIBLE);
        else
            homeImageView.setVisibility(View.VISIBLE);
    }

    /**
     * The current screen's CellLayout serves only as the inflation parent for layout params;
     * placeItem then adds the view to the item's own screen.
     */
    View buildView(BusinessItem itemInfo)
    {
        View view = null;

        ViewGroup workspaceLayout = (ViewGroup) workspace.getChildAt(workspace.getCurrentScreen());

        view = createItemView(R.layout.homeitem, workspaceLayout, itemInfo);

        return view;
    }

    public void exitEditMode()
    {
        if (editState == 1)
        {
            editState = 0;
            workspace.setEditMode(false);
        }
    }

    private int editState = 0;

    /**
     * Collects every item tagged on the workspace, screen by screen in child order, and reloads
     * each icon from its local image path. With isReLayout it clears the workspace and repacks the
     * items into consecutive cells from the first cell. Items stop being reassigned once the
     * screen index reaches LauncherUtils.getCellCount(). With no screens nothing is done.
     */
    public void reloadItems(boolean isReLayout)
    {
        CellFinder screenCellFinder = new CellFinder(null);
        int currentCell[] = new int[2];

        int screenCount = workspace.getChildCount();

        ArrayList itemList = new ArrayList();
        if (screenCount != 0)
        {
            for (int screenIndex = 0; screenIndex < screenCount; screenIndex++)
            {
                CellLayout cellLayout = (CellLayout) workspace.getChildAt(screenIndex);

                for (int positionIndex = 0; positionIndex < cellLayout.getChildCount(); positionIndex++)
                {
                    BusinessItem itemInfo = (BusinessItem) cellLayout.getChildAt(positionIndex).getTag();
                    itemList.add(itemInfo);

                    String logoUrl = itemInfo.getIconUrl();

                    // Items without a usable icon URL keep the image they already show.
                    if (TextUtils.isEmpty(logoUrl) || UrlUtil.isNullString(logoUrl) || UrlUtil.isBlankUrl(logoUrl))
                        continue;

                    View view = cellLayout.getChildAt(positionIndex);
                    ImageView imageView = (ImageView) view.findViewById(R.id.ivicon);
                    // Resets to the default icon before loading the local file.
                    imageView.setImageResource(R.drawable.default_biz_icon);
                    imageView.setImageURI(Uri.parse(NetworkUtils.getImagePath(this, logoUrl)));
                }
            }

            if (isReLayout)
            {
                workspace.removeAllItems();

                for (Iterator iterator = itemList.iterator(); iterator.hasNext();)
                {
                    BusinessItem itemInfo = (BusinessItem) iterator.next();

                    int screenIndex = screenCellFinder.next(currentCell);

                    if (screenIndex < LauncherUtils.getCellCount())
                        setItemCell(itemInfo, screenIndex, currentCell[0], currentCell[1]);
                    else
                        break;
                }

                for (Iterator iterator = itemList.iterator(); iterator.hasNext(); placeItem((BusinessItem) iterator.next()));

                workspace.requestLayout();
            }
        }
    }

    /**
     * Code 0 follows the city chooser: location restarts and the list is requested for the
     * returned AreaCode. Code 1 asks the loader to locate again. Codes 4001 and
     * ActivityLogin.REQUEST_CODE resume pendingItem on success, and any other result drops it.
     * super is called for every code.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent)
    {
        switch (requestCode)
        {
            case 0:
                if (resultCode == RESULT_OK)
                {
                    boolean isSwipeStarted = ControlSwipeViewPager.isSwipeStarted();
                    Log.e(TAG, "SwipeStatus:" + isSwipeStarted);

                    locationHelper.startLocation();

                    if (!homeVisible)
                        setHomeVisible(false);

                    if (intent != null)
                    {
                        intent.getStringExtra("SelectCity");
                        String cityCode = intent.getStringExtra("AreaCode");

                        // 业务列表窗口
                        progressDialog = DialogUtils.createProgressDialog(this, "下载业务列表中，请稍候");
                        progressDialog.show();
                        url = UrlBuilder.build("01", cityCode, "");
                        loader.request(this, url, 0);
                    }
                }
                break;
            case 1:
                if (resultCode == RESULT_OK)
                {
                    Log.e(TAG, "用户设置完定位服务之后许，再次发起定位");
                    loader.locate(this);
                }
                break;
            case 4001:
                if (resultCode == Activity.RESULT_OK)
                {
                    if (pendingItem != null)
                    {
                        loader.launch(this, pendingItem);
                        pendingItem = null;
                    }
                }
                else
                {
                    pendingItem = null;
                }
                break;
            case ActivityLogin.REQUEST_CODE:
                if (resultCode == Activity.RESULT_OK)
                {
                    // After login, permission is checked again. If it still fails, pendingItem is
                    // kept, not cleared.
                    if (pendingItem != null && PermissionChecker.check(this))
                    {
                        loader.launch(this, pendingItem);
                        pendingItem = null;
                    }
                }
                else
                {
                    pendingItem = null;
                }
                break;
            default:
                break;
        }
        super.onActivityResult(requestCode, resultCode, intent);
    }

    /**
     * Runs only outside edit mode, and only for views tagged with a BusinessItem. The coupon id in
     * state "done" goes straight to downloadOrInstall. Otherwise a visible state badge means an
     * install, update or uninstall action, and a hidden one means launching through
     * downloadOrInstall.
     */
    @Override
    public void onClick(final View view)
    {
        clickedView = view;

        if (editState == 0)
        {
            Object tag = view.getTag();
            if (tag instanceof BusinessItem)
            {
                BusinessItem item = (BusinessItem) tag;

                Log.i("点击的业务状态：" + item.getState());

                if (item.getId().equals("BIZ-NATIONAL-COUPON") && item.getState().equals("done"))
                {
                    downloadOrInstall(item);
                }
                else
                {
                    View stateView = view.findViewById(R.id.ivstate);
                    if (stateView.getVisibility() == View.VISIBLE)
                    {
                        if (!clicking)
                        {
                            clicking = true;
                            // 业务状态：升级,下载安装,卸载
                            if (item.getState().equals("delete"))
                            {
                                clicking = false;
                            }
                            else if (!NetUtil.isNetworkConnected(this))
                            {
                                Message message = handler.obtainMessage();
                                message.what = 9006;
                                handler.sendMessage(message);
                                clicking = false;
                            }
                            else if (!NetworkUtils.isDownloadReady())
                            {
                                handler.sendEmptyMessage(9016);
                                clicking = false;
                            }
                            else if (!NetworkUtils.isDownloadAllowed(this.getApplicationContext()))
                            {
                                handler.sendEmptyMessage(9017);
                                clicking = false;
                            }
                            else
                            {
                                // The view swaps its state label for a progress text, starts the
                                // download, and then posts 9003 with arg1 0 and the clicked view
                                // as obj.
                                downloading = true;

                                this.stateView = view.findViewById(R.id.ivstate);
                                stateText = (TextView) view.findViewById(R.id.ivstatetext);
                                stateText.setVisibility(View.GONE);

                                progressText = (TextView) view.findViewById(R.id.ivprogress);
                                progressText.setVisibility(View.VISIBLE);

                                loader.download(this, item.getId(), businessItems);

                                Message message = Message.obtain();
                                message.what = 9003;
                                message.arg1 = 0;
                                message.obj = view;
                                handler.sendMessage(message);
                            }
                        }
                    }
                    else
                    {
                        downloadOrInstall(item);
                    }
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle bundle)
    {
        // Runs first, before super.onCreate and before the layout is inflated.
        LauncherUtils.init(getApplicationContext());

        super.onCreate(bundle);

        setContentView(R.layout.newmain);
        instance = this;
        locationHelper = new LocationHelper(this, handler);
        layoutStore = new LayoutStore(this);

        locationIcon = (ImageView) findViewById(R.id.tv_location_name);
        locationText = (TextView) findViewById(R.id.tv_location_name_show);
        homeImageView = (RelativeLayout) findViewById(R.id.home_imageView);
        homeImageView.setOnClickListener(this);

        chooseCityView = (RelativeLayout) findViewById(R.id.choosecity);
        chooseCityView.setOnTouchListener(new ChooseCityTouchListener(this));

        dragLayer = (DragLayer) findViewById(R.id.drag_layer);
        workspace = (Workspace) dragLayer.findViewById(R.id.workspace);
        // The workspace and drag layer are linked both ways: the workspace drags through
        // dragLayer, and dragLayer scrolls and drops onto the workspace.
        workspace.setLauncher(this);
        workspace.setDragger(dragLayer);
        workspace.setOnLongClickListener(this);
        workspace.setOnTouchListener(this);
        dragLayer.setDragScoller(workspace);
        dragLayer.addDropTarget(workspace);
        inflater = getLayoutInflater();
        console = (Console) findViewById(R.id.console);
        workspace.setScollListener(console);
        adLayout = (RelativeLayout) findViewById(R.id.home_imageadv);
        adLayout.setVisibility(View.VISIBLE);

        viewFlow = (ViewFlow) findViewById(R.id.viewflow);
        CircleFlowIndicator indic = (CircleFlowIndicator) findViewById(R.id.viewflowindic);
        viewFlow.setFlowIndicator(indic);
        indic.setViewFlow(viewFlow);

        if (!initialized)
        {
            initialized = true;
            // Startup runs once until onDestroy resets initialized, even if the activity is
            // recreated.
            new StartupTask(this, true).begin();
        }

        // 已安装该应用时提示卸载
        if (PackageUtils.getInstalledVersion(this, "com.lanberix.chinaums_suixin") > 0)
        {
            DialogUtils.showDialog(this,
                null,
                getString(R.string.prompt),
                getString(R.string.uninstall_suixin),
                false,
                new UninstallListener(this));
        }

        activity = this;
    }

    /**
     * Resets the static flags so the next instance reruns startup and locating, and clears
     * CacheManager.
     */
    @Override
    protected void onDestroy()
    {
        dismissDialog();
        needLocate = true;
        resumed = false;
        initialized = false;

        CacheManager.clear();
        super.onDestroy();
    }

    /**
     * Outside edit mode, a long press on a cell with a tag enters edit mode and starts a drag of
     * that tag, if the workspace allows it. A view that is not a CellLayout is resolved to its
     * parent. The method always returns true, consuming the event.
     */
    @Override
    public boolean onLongClick(View view)
    {
        if (editState == 0)
        {
            View cellLayoutChild = view;
            if (!(view instanceof CellLayout))
                cellLayoutChild = (View) view.getParent();

            CellItemTag tag = (CellItemTag) cellLayoutChild.getTag();

            if (tag != null)
            {
                if (workspace.allowLongPress())
                {
                    enterEditMode();
                    workspace.startDrag(tag);
                }
            }
        }

        return true;
    }

    @Override
    protected void onPause()
    {
        // The layout is saved on both pause and stop, so the order survives either path out of the
        // activity.
        saveLayout();
        super.onPause();
    }

    @Override
    protected void onResume()
    {
        // Fetched on every resume with this instance's handler, before any request below uses it.
        loader = BusinessLoader.getInstance(this, handler);

        if (needLocate)
        {
            needLocate = false;
            final String localCityCode = PreferenceCenter.getInstance().getLocateAreaCode(this);
            Log.d(TAG, "onResume():localCity=,localCityCode=" + localCityCode);

            // With no stored area code, a timed dialog (5000 ms) asks whether to locate, and
            // GeoConfirmListener or GeoCancelListener handles the answer. Otherwise the list for
            // the stored code is requested right away.
            if (TextUtils.isEmpty(localCityCode))
            {
                DialogUtils.showTimedDialog(this,
                    getResources().getString(R.string.start_geo_title),
                    getResources().getString(R.string.start_geo_confirm),
                    5000L,
                    new GeoConfirmListener(this),
                    new GeoCancelListener(this));
            }
            else
            {
                url = UrlBuilder.build("01", localCityCode, "");
                progressDialog = DialogUtils.createProgressDialog(this, "下载业务列表中，请稍候");
                progressDialog.show();
                loader.request(this, url, 0);
            }
        }

        // Returning in edit mode exits it and repacks the items into consecutive cells.
        switch (editState)
        {
            default:
                break;
            case 1:
                exitEditMode();
                reloadItems(true);
                break;
        }
        super.onResume();
    }

    @Override
    protected void onStop()
    {
        saveLayout();
        super.onStop();
    }

    /**
     * Only acts in edit mode. ACTION_DOWN (0) schedules a LongPressTask after 200 ms, unless the
     * cell tag is null or the tagged item is locked. ACTION_UP (1) and ACTION_CANCEL (3) cancel
     * it. The method returns false, so the event still reaches other handlers.
     */
    @Override
    public boolean onTouch(View v, MotionEvent ev)
    {
        if (editState == 1)
            switch (ev.getAction())
            {
                case 0:
                    longPressRunnable = null;
                    View cellLayout = v;
                    if (!(v instanceof CellLayout))
                        cellLayout = (View) v.getParent();

                    CellItemTag cellTag = (CellItemTag) cellLayout.getTag();

                    if (cellTag == null)
                        break;

                    if (cellTag.cell != null)
                    {
                        // cellTag.cell's own tag must be a LauncherItem; its locked flag keeps the
                        // cell from being dragged.
                        LauncherItem launcherItem = (LauncherItem) cellTag.cell.getTag();
                        if (launcherItem.locked)
                            break;
                        longPressRunnable = new LongPressTask(this, cellTag);
                    }

                    if (longPressRunnable != null)
                        workspace.postDelayed(longPressRunnable, 200L);
                    break;
                case 1:
                case 3:
                    if (longPressRunnable != null)
                    {
                        workspace.removeCallbacks(longPressRunnable);
                        longPressRunnable = null;
                    }
                    break;
                default:
                    return false;
            }

        return false;
    }

}
