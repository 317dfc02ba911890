package cn.welbera.bizarea;

import android.content.Context;

import cn.welbera.bizapp.BizAppConfigParser;
import cn.welbera.bizapp.ItemConfig;
import cn.welbera.bizapp.Region;
import cn.welbera.bizapp.TagFilter;

import com.lanberix.chinaums.home.resourcepack.model.BizApp;
import com.lanberix.chinaums.home.resourcepack.model.PublicBizApp;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 资源配置文件的解析（业务列表、Md5Conf.xml、广告Ads.xml、地区BizAreas.xml、PreInsConf.properties），
 * 结果为ResourceManager一侧的模型（BizApp、KeyValue、AppConfig、BizArea、SelectOption）。
 * 文件由BizAppConfigParser解析，这里只换成这些模型。
 */
public final class AdsParser {

	private AdsParser() {
	}

	/** MonitorBizList/MonitorBizList.xml：bizCode到BizApp */
	public static HashMap<String, BizApp> parseBizList(Context context) {
		HashMap<String, BizApp> apps = new HashMap<String, BizApp>();
		for (Map.Entry<String, PublicBizApp> e : BizAppConfigParser.loadMonitorBizApps(context).entrySet()) {
			apps.put(e.getKey(), toBizApp(e.getValue()));
		}
		return apps;
	}

	/** 预置（从assets复制）的业务列表，同一文件 */
	public static HashMap<String, BizApp> parseLocalBizList(Context context) {
		return parseBizList(context);
	}

	/** Md5Conf.xml：文件路径和摘要 */
	public static ArrayList<KeyValue> parseMd5Conf(Context context, String path) {
		ArrayList<KeyValue> list = new ArrayList<KeyValue>();
		for (cn.welbera.bizapp.KeyValue kv : BizAppConfigParser.parseFileList(context, path)) {
			KeyValue item = new KeyValue();
			item.setKey(kv.getKey());
			item.setValue(kv.getValue());
			list.add(item);
		}
		return list;
	}

	/** Ads.xml：广告图（value为图片路径，remark为链接，pageIndex为链接类型，pageSize为张数） */
	public static ArrayList<AppConfig> parseAds(Context context, String path) {
		ArrayList<AppConfig> ads = new ArrayList<AppConfig>();
		for (ItemConfig info : BizAppConfigParser.parseResourceInfos(context, path)) {
			AppConfig ad = new AppConfig();
			ad.setName(info.getName());
			ad.setValue(info.getLabel());
			ad.setRemark(info.getDescription());
			ad.setPageIndex(info.getOrder());
			ad.setPageSize(info.getLevel());
			ad.setEnabled(info.isEnabled());
			ads.add(ad);
		}
		return ads;
	}

	/** 图片路径加上广告业务的目录BizApp/<bizCode>/，并记下业务编码 */
	public static ArrayList<AppConfig> filterByCity(ArrayList<AppConfig> ads, String bizCode) {
		for (AppConfig ad : ads) {
			ad.setValue("BizApp/" + bizCode + "/" + ad.getValue());
			ad.setCode(bizCode);
		}
		return ads;
	}

	/** BizApp/CONF-001/BizAreas.xml（code、name为地区名、shortName为地区类型"03"、areaNames为拼音） */
	public static ArrayList<BizArea> parseBizAreas(Context context) {
		ArrayList<BizArea> areas = new ArrayList<BizArea>();
		for (Region r : BizAppConfigParser.loadBizAreas(context)) {
			BizArea area = new BizArea();
			area.setCode(r.getCode());
			area.setName(r.getType());
			area.setShortName(r.getName());
			area.setAreaNames(r.getNames());
			areas.add(area);
		}
		return areas;
	}

	/** PreInsConf.properties：title为bizListVer，options为bizCodes，默认值为curAdsCode，选中为curBizCodes */
	public static SelectOption parsePreInstallConfig(Context context, String path) {
		TagFilter filter = BizAppConfigParser.loadBizListConfig(context, path);
		SelectOption option = new SelectOption();
		option.setTitle(filter.getVersion());
		option.setOptions(filter.getBizCodes());
		option.setDefaultValue(filter.getAdsCodes());
		option.setSelectedOptions(filter.getDisplayBizCodes());
		return option;
	}

	static BizApp toBizApp(PublicBizApp p) {
		BizApp app = new BizApp();
		app.setBizCode(p.getBizCode());
		app.setName(p.getBizName());
		app.setType(p.getBizType());
		app.setGroup(p.getBizGroupCode());
		app.setVersion(p.getBizVer());
		app.setResUrl(p.getBizResUrl());
		app.setMd5(p.getBizResMd5());
		app.setIconVersion(p.getBizImageVer());
		app.setIconUrl(p.getBizImageUrl());
		app.setIconMd5(p.getBizImageMd5());
		app.setStatus(p.getBizStatus());
		app.setUpdateFlag(p.getMustUpdateStatus());
		app.setPackageName(p.getBizPackage());
		app.setNote(p.getBizPackage());
		app.setTitle(p.getBizEntry());
		app.setVersionCode(p.getBizApkVersion());
		app.setAuthSrc(p.getAuthSrc());
		app.setAdUrl(p.getAndroidClassName());
		app.setVisible(p.isBizNeedLogin());
		app.setDescription(p.getMerchantId());
		app.setRemark(p.getMerchantUserId());
		app.setSummary(p.getMerchantSign());
		app.setExtra(p.getSourceAppToken());
		app.setParam(p.getSourceAppSysId());
		app.setLabel(p.getCodeScan());
		return app;
	}
}
