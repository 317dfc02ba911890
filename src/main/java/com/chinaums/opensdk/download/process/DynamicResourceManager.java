package com.chinaums.opensdk.download.process;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.chinaums.opensdk.cons.DynamicAsynPrepareFlag;
import com.chinaums.opensdk.cons.DynamicResourceWorkspace;
import com.chinaums.opensdk.download.model.AppPack;
import com.chinaums.opensdk.download.model.BasePack;
import com.chinaums.opensdk.download.model.BizPack;
import com.chinaums.opensdk.download.model.CategoryListPack;
import com.chinaums.opensdk.download.model.IconPack;
import com.chinaums.opensdk.event.model.BizDataPreparedEvent;
import com.chinaums.opensdk.event.model.ResourceReadyEvent;
import com.chinaums.opensdk.event.model.WorkspaceChangedEvent;
import com.chinaums.opensdk.exception.UserInvalidException;
import com.chinaums.opensdk.manager.OpenDelegateDefined;
import com.chinaums.opensdk.manager.OpenDelegateManager;
import com.chinaums.opensdk.manager.OpenDynamicBizHistoryManager;
import com.chinaums.opensdk.manager.OpenHistoryDataManager;
import com.chinaums.opensdk.util.StringUtils;
import com.chinaums.opensdk.util.UmsLog;

import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;

/**
 * 业务列表的两个工作区。asynPrepare 向服务端取列表放入备用区，成功后标记 Success 并发出
 * BizDataPreparedEvent 与 ResourceReadyEvent；changeWorkspace 把备用区换为活动区并保存为历史列表（无网络时使用）。
 * 列表即 IDisplayBizListResponse.getBiz() 的 JSON：{"categories":[...], "packs":[...]}。
 */
public final class DynamicResourceManager {

    static final String KEY_HISTORY_BIZ_LIST = "openBizList";

    private static DynamicResourceManager instance;

    private volatile DynamicAsynPrepareFlag flag = DynamicAsynPrepareFlag.Ready;

    private BizList active;

    private BizList backup;

    private DynamicResourceManager() {
    }

    public static synchronized DynamicResourceManager getInstance() {
        if (instance == null) {
            instance = new DynamicResourceManager();
        }
        return instance;
    }

    public DynamicAsynPrepareFlag getFlag() {
        return flag;
    }

    /** 后台取业务列表到备用区 */
    public synchronized void asynPrepare() {
        if (flag == DynamicAsynPrepareFlag.Preparing) {
            return;
        }
        flag = DynamicAsynPrepareFlag.Preparing;
        requestList(new ResourceNetProcessListener<BizList>() {
            @Override
            public void onError(String msg, Exception e) {
                UmsLog.e(msg, e);
                flag = DynamicAsynPrepareFlag.Error;
            }

            @Override
            public void onUpdated(BizList list) {
                synchronized (DynamicResourceManager.this) {
                    backup = list;
                    flag = DynamicAsynPrepareFlag.Success;
                }
                EventBus.getDefault().post(new BizDataPreparedEvent());
                EventBus.getDefault().post(new ResourceReadyEvent());
            }
        });
    }

    /** 已备好的列表换为活动列表 */
    public synchronized void changeWorkspace() {
        if (backup != null) {
            active = backup;
            backup = null;
            OpenHistoryDataManager.setHistoryData(KEY_HISTORY_BIZ_LIST, active.raw);
            OpenDynamicBizHistoryManager.getInstance().getResourceListHistory()
                    .setLastDisplayBizCodes(active.bizCodes());
        }
        flag = DynamicAsynPrepareFlag.Ready;
        EventBus.getDefault().post(new WorkspaceChangedEvent());
    }

    /** 更新业务列表（一项资源），结果报给监听器 */
    public void updateBizlist(final DynamicResourceWorkspace workspace, final ResourceManagerCheckUserInvalidMultiListener listener) {
        requestList(new ResourceNetProcessListener<BizList>() {
            @Override
            public void onError(String msg, Exception e) {
                if (e instanceof UserInvalidException) {
                    listener.sendUnableProcessError(msg, e);
                } else {
                    listener.onError(null, false, msg, e);
                }
            }

            @Override
            public void onUpdated(BizList list) {
                store(workspace, list);
                listener.onUpdated(null);
            }
        });
    }

    /** 刷新公共服务列表 */
    public void refreshPublicList(final DynamicResourceWorkspace workspace, final ResourceManagerMultiListener multiListener) {
        multiListener.doInit(1);
        requestList(new ResourceNetProcessListener<BizList>() {
            @Override
            public void onError(String msg, Exception e) {
                multiListener.onError(null, false, msg, e);
            }

            @Override
            public void onUpdated(BizList list) {
                store(workspace, list);
                multiListener.onUpdated(null);
            }
        });
    }

    private synchronized void store(DynamicResourceWorkspace workspace, BizList list) {
        if (workspace == DynamicResourceWorkspace.BACKUP) {
            backup = list;
            flag = DynamicAsynPrepareFlag.Success;
        } else {
            active = list;
            OpenHistoryDataManager.setHistoryData(KEY_HISTORY_BIZ_LIST, list.raw);
        }
    }

    private void requestList(final ResourceNetProcessListener<BizList> listener) {
        OpenDelegateManager.getProcessDelegate().getListProcess().requestDisplayBizList(
                new ResourceNetProcessListener<OpenDelegateDefined.IDisplayBizListResponse>() {
                    @Override
                    public void onError(String msg, Exception e) {
                        listener.onError(msg, e);
                    }

                    @Override
                    public void onUpdated(OpenDelegateDefined.IDisplayBizListResponse response) {
                        BizList list;
                        try {
                            list = BizList.parse(response.getBiz());
                        } catch (Exception e) {
                            listener.onError("业务列表解析失败", e);
                            return;
                        }
                        listener.onUpdated(list);
                    }
                });
    }

    private synchronized BizList current() {
        if (active == null) {
            String raw = OpenHistoryDataManager.getHistoryStringData(KEY_HISTORY_BIZ_LIST, null);
            if (StringUtils.isNotEmpty(raw)) {
                try {
                    active = BizList.parse(raw);
                } catch (Exception e) {
                    UmsLog.e("", e);
                }
            }
        }
        return active == null ? BizList.EMPTY : active;
    }

    private BizList history() {
        String raw = OpenHistoryDataManager.getHistoryStringData(KEY_HISTORY_BIZ_LIST, null);
        if (StringUtils.isNotEmpty(raw)) {
            try {
                return BizList.parse(raw);
            } catch (Exception e) {
                UmsLog.e("", e);
            }
        }
        return current();
    }

    /** 按业务号找页面业务包，没有时返回 null */
    public BizPack getBiz(String code) {
        for (BasePack pack : current().packs) {
            if (pack instanceof BizPack && pack.getCode() != null && pack.getCode().equals(code)) {
                return (BizPack) pack;
            }
        }
        return null;
    }

    public List<BasePack> getPacksByCode(String code) {
        List<BasePack> result = new ArrayList<BasePack>();
        for (BasePack pack : current().packs) {
            if (pack.getCode() != null && pack.getCode().equals(code)) {
                result.add(pack);
            }
        }
        return result;
    }

    public List<AppPack> getAppPacks() {
        List<AppPack> result = new ArrayList<AppPack>();
        for (BasePack pack : current().packs) {
            if (pack instanceof AppPack) {
                result.add((AppPack) pack);
            }
        }
        return result;
    }

    public CategoryListPack.Category getCategoryByCusCode(String cusCode) {
        return current().categories.getByCusCode(cusCode);
    }

    /** 当前列表中该分类的业务图标 */
    public List<IconPack> getIconPackByCategory(String categoryCode) {
        return current().iconsOf(categoryCode);
    }

    /** 上次保存的列表中该分类的业务图标 */
    public List<IconPack> getHistoryIconPackByCategory(String categoryCode) {
        return history().iconsOf(categoryCode);
    }

    static final class BizList {

        static final BizList EMPTY = new BizList("{}", new CategoryListPack(null), new ArrayList<BasePack>());

        final String raw;
        final CategoryListPack categories;
        final List<BasePack> packs;

        private BizList(String raw, CategoryListPack categories, List<BasePack> packs) {
            this.raw = raw;
            this.categories = categories;
            this.packs = packs;
        }

        static BizList parse(String raw) {
            JSONObject json = JSON.parseObject(raw);
            List<BasePack> packs = new ArrayList<BasePack>();
            JSONArray items = json.getJSONArray("packs");
            if (items != null) {
                for (int i = 0; i < items.size(); i++) {
                    BasePack pack = BasePack.fromJson(items.getJSONObject(i));
                    if (pack != null) {
                        packs.add(pack);
                    }
                }
            }
            return new BizList(raw, new CategoryListPack(json.getJSONArray("categories")), packs);
        }

        List<IconPack> iconsOf(String categoryCode) {
            List<IconPack> icons = new ArrayList<IconPack>();
            for (BasePack pack : packs) {
                if (pack instanceof BizPack && categoryCode != null && categoryCode.equals(pack.getCategoryCode())) {
                    icons.add(new IconPack((BizPack) pack));
                }
            }
            return icons;
        }

        String bizCodes() {
            StringBuilder sb = new StringBuilder();
            for (BasePack pack : packs) {
                if (pack instanceof BizPack) {
                    if (sb.length() > 0) sb.append(',');
                    sb.append(pack.getCode());
                }
            }
            return sb.toString();
        }
    }
}
