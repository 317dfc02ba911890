/*
 * Reads XML and properties files opened through FileIoTool into model objects: file checksums,
 * service entries keyed by code, regions, resource items and a filter of service codes. Each XML
 * reader uses the same pull-parser loop. A start tag for the record element creates a fresh
 * object, child start tags fill it through nextText, and the matching end tag stores it in the
 * result. In the XML readers, parser and IO exceptions are logged with printStackTrace and the
 * method returns what it had collected, so a missing file gives an empty result and a broken
 * document gives a partial one. Every method is static and keeps its state in locals.
 */
package cn.welbera.bizapp;

import android.content.Context;
import android.text.TextUtils;

import cn.welbera.util.FileIoTool;
import cn.welbera.util.PropertiesFile;

import com.lanberix.chinaums.home.resourcepack.model.PublicBizApp;
import com.welbera.chinaums.common.util.JsonHelper;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class BizAppConfigParser {
	private static final String TAG = BizAppConfigParser.class.getSimpleName();
	
	/**
	 * 解析文件MD5校验信息
	 * @param context
	 * @param path
	 * @return
	 */
	public static ArrayList<KeyValue> parseFileList(Context context, String path) {
		ArrayList<KeyValue> fileList = new ArrayList<KeyValue>();
		// This first object only takes path or md5 tags that appear before any file element; it
		// reaches the list only if a closing file tag follows.
		KeyValue fileInfo = new KeyValue();
		XmlPullParser xmlPullParser = null;
		try {
			xmlPullParser = XmlPullParserFactory.newInstance().newPullParser();
			InputStream xml = FileIoTool.openInputStream(context, path);
			if (xml != null) {
				xmlPullParser.setInput(xml, "UTF-8");
			} else {
				// A file that cannot be opened gives an empty list, not null.
				return fileList;
			}

			int evt = xmlPullParser.getEventType();
			try {
				while (evt != XmlPullParser.END_DOCUMENT) {
					// getName is null for text and document events, which is why each comparison
					// puts the literal on the left.
					String tag = xmlPullParser.getName();

					switch (evt) {
					case XmlPullParser.START_TAG:
						if ("file".equals(tag)) {
							fileInfo = new KeyValue();
						}
						if ("path".equals(tag)) {
							// nextText consumes the element text and leaves the parser on the
							// closing path tag, so the next() at the bottom of the loop moves past
							// it without adding an extra step.
							fileInfo.setKey(xmlPullParser.nextText());
						}
						if ("md5".equals(tag)) {
							fileInfo.setValue(xmlPullParser.nextText());
						}
						break;
					case XmlPullParser.END_TAG:
						if ("file".equals(tag)) {
							// The entry is added even if its path or md5 child was missing, in
							// which case that field keeps whatever KeyValue starts with.
							fileList.add(fileInfo);
						}
						break;
					}

					evt = xmlPullParser.next();
				}
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				if (xml != null) {
					// Closing in finally also runs when next() throws a parser exception; an
					// IOException from close itself is caught by the outer Exception handler.
					xml.close();
				}
			}
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// On any caught failure this is the list built up to that point.
		return fileList;
	}
	
	/**
	 * 拼接资源相对路径
	 * @param fileList
	 * @param bizCode
	 * @return List<ItemConfig>
	 */
	public static ArrayList<ItemConfig> prefixResourcePaths(ArrayList<ItemConfig> fileList, String bizCode) {
		int size = fileList.size();
		// For bizCode "A01" and label "img/icon.png" the label becomes "BizApp/A01/img/icon.png";
		// an empty bizCode still gives "BizApp//img/icon.png".
		String relativePath = "BizApp/" + bizCode + "/";
		for (int i = 0; i < size; i++) {
			ItemConfig icon = fileList.get(i);
			icon.setLabel(relativePath + icon.getLabel());
			// The source is only overwritten for a non-empty code, so items keep their existing
			// source otherwise.
			if (!TextUtils.isEmpty(bizCode)) {
				icon.setSource(bizCode);
			}
			fileList.set(i, icon);
		}
		// The items are changed in place and the same list instance is returned.
		return fileList;
	}
	
	/**
	 * 获取监控服务列表
	 * @param context
	 * @return
	 */
	public static HashMap<String, PublicBizApp> loadMonitorBizApps(Context context) {
		// parseBizApps fills this buffer with the file's bizListVer, but only the map is returned
		// here.
		StringBuffer bizListVer = new StringBuffer();
		String path = "MonitorBizList/MonitorBizList.xml";
		HashMap<String, PublicBizApp> bizList = parseBizApps(context, path, bizListVer);
		return bizList;
	}
	
	/**
	 * 解析某种类型的服务列表
	 * @param context
	 * @param path
	 * @param bizListVer
	 * @return
	 */
	private static HashMap<String, PublicBizApp> parseBizApps(Context context, String path, StringBuffer bizListVer) {
		// Entries are keyed by bizCode, so a later entry with the same code replaces an earlier
		// one.
		HashMap<String, PublicBizApp> bizList = new HashMap<String, PublicBizApp>();
		PublicBizApp bizApp = new PublicBizApp();
		XmlPullParser xmlPullParser = null;
		
		try {
			xmlPullParser = XmlPullParserFactory.newInstance().newPullParser();
			InputStream xml = FileIoTool.openInputStream(context, path);
			
			if (xml != null) {
				xmlPullParser.setInput(xml, "UTF-8");
			} else {
				return bizList;
			}
			
			int evt = xmlPullParser.getEventType();
			// Both values are read from bizParams but held until the closing bizApp tag, then
			// cleared so they cannot carry into the next entry.
			String apkUrl = "";
			String openBizCode = "";
			try {
				while (evt != XmlPullParser.END_DOCUMENT) {
					String tag = xmlPullParser.getName();
					
					switch (evt){
					case XmlPullParser.START_TAG:
						if ("bizApp".equals(tag)) {
							bizApp = new PublicBizApp();
						}
						
						if ("bizListVer".equals(tag)) {
							// The buffer is an output parameter; clearing it first means the
							// caller sees only the last bizListVer in the file, not a
							// concatenation.
							bizListVer.setLength(0); // 清空原有内容
							bizListVer.append(xmlPullParser.nextText());
						}
						
						if ("bizCode".equals(tag)) {
							bizApp.setBizCode(xmlPullParser.nextText());
						}
						if ("bizName".equals(tag)) {
							bizApp.setBizName(xmlPullParser.nextText());
						}
						if ("bizTip".equals(tag)) {
							bizApp.setBizTip(xmlPullParser.nextText());
						}
						if ("bizType".equals(tag)) {
							bizApp.setBizType(xmlPullParser.nextText());
						}
						if ("bizAreaCodes".equals(tag)) {
							bizApp.setBizAreaCodes(xmlPullParser.nextText());
						}
						if ("bizVer".equals(tag)) {
							String strBizVer = xmlPullParser.nextText();
							// An empty element is treated as version 0; any other text must be a
							// decimal integer for Integer.valueOf.
							if (strBizVer.equals("")) {
								strBizVer = "0";
							}
							bizApp.setBizVer(Integer.valueOf(strBizVer));
						}
						if ("bizResUrl".equals(tag)) {
							bizApp.setBizResUrl(xmlPullParser.nextText());
						}
						if ("bizResMd5".equals(tag)) {
							bizApp.setBizResMd5(xmlPullParser.nextText());
						}
						if ("bizImageVer".equals(tag)) {
							String strBizVer = xmlPullParser.nextText();
							if (strBizVer.equals("")) {
								strBizVer = "0";
							}
							bizApp.setBizImageVer(Integer.valueOf(strBizVer));
						}
						if ("bizImageUrl".equals(tag)) {
							bizApp.setBizImageUrl(xmlPullParser.nextText());
						}
						if ("bizImageMd5".equals(tag)) {
							bizApp.setBizImageMd5(xmlPullParser.nextText());
						}
						if ("bizStatus".equals(tag)) {
							bizApp.setBizStatus(xmlPullParser.nextText());
						}
						if ("bizGroupCode".equals(tag)) {
							bizApp.setBizGroupCode(xmlPullParser.nextText());
						}
						if ("mustUpdateStatus".equals(tag)) {
							bizApp.setMustUpdateStatus(xmlPullParser.nextText());
						}
						if ("bizParams".equals(tag)) {
							String bizParams = xmlPullParser.nextText();
							// The text is unescaped before JSON parsing: {\"a\":\"b\"} becomes
							// {"a":"b"}, and every backslash is removed, including ones inside
							// values.
							bizParams = bizParams.replace("&quot;", "\"").replace("\\", "");
							
							bizApp.setBizParams(bizParams);
							// The raw string is stored before parsing, so an invalid JSON value is
							// still kept in bizParams while the parsed fields below stay unset.
							if (!TextUtils.isEmpty(bizParams)) {
								bizApp.getBizCode().equals("BIZ-NATIONAL-F2FPAY");
								
								try {
									JSONObject jsonObject = new JSONObject(bizParams);
									if (!TextUtils.isEmpty(JsonHelper.getHtmlText(jsonObject, "androidPackage")))
										bizApp.setBizPackage(JsonHelper.getHtmlText(jsonObject, "androidPackage"));
									if (!TextUtils.isEmpty(JsonHelper.getHtmlText(jsonObject, "androidEntry")))
										bizApp.setBizEntry(JsonHelper.getHtmlText(jsonObject, "androidEntry"));
									if (!TextUtils.isEmpty(JsonHelper.getHtmlText(jsonObject, "androidUrl"))) {
										// androidUrl is not applied now; at the closing bizApp tag
										// it replaces bizResUrl regardless of whether bizResUrl
										// came before or after.
										apkUrl = JsonHelper.getHtmlText(jsonObject, "androidUrl");
									}
									if (!TextUtils.isEmpty(JsonHelper.getHtmlText(jsonObject, "androidAppVer"))) {
										try {
											bizApp.setBizApkVersion(Integer.parseInt(JsonHelper.getHtmlText(jsonObject, "androidAppVer")));
										} catch (NumberFormatException e) {
											e.printStackTrace();
										}
									}
									if (!TextUtils.isEmpty(JsonHelper.getHtmlText(jsonObject, "authSrc")))
										bizApp.setAuthSrc(JsonHelper.getHtmlText(jsonObject, "authSrc"));
									if (!TextUtils.isEmpty(JsonHelper.getHtmlText(jsonObject, "sourceAppToken")))
										bizApp.setSourceAppToken(JsonHelper.getHtmlText(jsonObject, "sourceAppToken"));
									if (!TextUtils.isEmpty(JsonHelper.getHtmlText(jsonObject, "sourceAppSysId")))
										bizApp.setSourceAppSysId(JsonHelper.getHtmlText(jsonObject, "sourceAppSysId"));
									// Only a false value is copied, so a true value leaves the
									// PublicBizApp default in place.
									if (jsonObject.has("showLoading")) {
										if (!JsonHelper.getBooleanSafe(jsonObject, "showLoading")) {
											bizApp.setBizShowLoading(JsonHelper.getBooleanSafe(jsonObject, "showLoading"));
										}
									}
									if (jsonObject.has("needLogin")) {
										if (!JsonHelper.getBooleanSafe(jsonObject, "needLogin")) {
											bizApp.setBizNeedLogin(JsonHelper.getBooleanSafe(jsonObject, "needLogin"));
										}
									}
									// The fallback uses the bizCode read so far, so it depends on
									// bizCode appearing before bizParams inside the entry.
									if (!TextUtils.isEmpty(JsonHelper.getHtmlText(jsonObject, "eventIdPrefix"))) {
										bizApp.setEventIdPrefix(JsonHelper.getHtmlText(jsonObject, "eventIdPrefix"));
									} else {
										bizApp.setEventIdPrefix(bizApp.getBizCode()); // 默认的eventIdPrefix
									}
									
									// Android类名
									if (!TextUtils.isEmpty(JsonHelper.getHtmlText(jsonObject, "androidClassName"))) {
										bizApp.setAndroidClassName(JsonHelper.getHtmlText(jsonObject, "androidClassName"));
									}
									// iOS合并工程名
									if (!TextUtils.isEmpty(JsonHelper.getHtmlText(jsonObject, "iosCombinedApp"))) {
										bizApp.setIosCombinedApp(JsonHelper.getHtmlText(jsonObject, "iosCombinedApp"));
									}
									
									// 商户号、商户用户ID、商户签名
									if (!TextUtils.isEmpty(JsonHelper.getHtmlText(jsonObject, "merchantId"))) {
										bizApp.setMerchantId(JsonHelper.getHtmlText(jsonObject, "merchantId"));
									}
									if (!TextUtils.isEmpty(JsonHelper.getHtmlText(jsonObject, "merchantUserId"))) {
										bizApp.setMerchantUserId(JsonHelper.getHtmlText(jsonObject, "merchantUserId"));
									}
									if (!TextUtils.isEmpty(JsonHelper.getHtmlText(jsonObject, "merchantSign"))) {
										bizApp.setMerchantSign(JsonHelper.getHtmlText(jsonObject, "merchantSign"));
									}
									
									// 标示业务的ID，在bizApp结束标签处设置
									if (!TextUtils.isEmpty(JsonHelper.getHtmlText(jsonObject, "openBizCode"))) {
										openBizCode = JsonHelper.getHtmlText(jsonObject, "openBizCode");
									}
								} catch (JSONException e) {
									e.printStackTrace();
								}
							} else {
								// An empty bizParams also gets the bizCode as its eventIdPrefix,
								// under the same ordering rule.
								bizApp.setEventIdPrefix(bizApp.getBizCode()); // 默认的eventIdPrefix
							}
						}
						break;
					case XmlPullParser.END_TAG:
						if ("bizApp".equals(tag)) {
							// The URL taken from androidUrl wins over the bizResUrl element for
							// this entry.
							if (!TextUtils.isEmpty(apkUrl)) {
								bizApp.setBizResUrl(apkUrl);
								apkUrl = "";
							}
							if (!TextUtils.isEmpty(openBizCode)) {
								bizApp.setOpenBizCode(openBizCode);
								openBizCode = "";
							}
							bizList.put(bizApp.getBizCode(), bizApp);
						}
						break;
					}
					
					evt = xmlPullParser.next();
				}
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				if (xml != null){
					try {
						xml.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		}
		// A missing file or a parser failure returns the entries completed so far; an entry still
		// open when parsing stops is not stored.
		return bizList;
	}
	
	/**
	 * 加载业务列表参数配置文件
	 * @param context
	 * @param path
	 * @return
	 */
	public static TagFilter loadBizListConfig(Context context, String path) {
		TagFilter tagFilter = new TagFilter();
		// The path is resolved to a file path and read as properties rather than opened as a
		// stream like the XML readers.
		String filePath = FileIoTool.resolvePath(context, path);
		PropertiesFile props = new PropertiesFile(filePath);
		// bizListVer，版本号
		tagFilter.setTitle(props.getProperty("bizListVer"));
		// 广告业务列表bizCodes
		String bizcodes = props.getProperty("bizCodes");
		// String.split drops trailing empty parts, so "A,B," gives [A, B], while an empty value
		// gives one empty string.
		String temps[] = bizcodes.split(",");
		ArrayList<String> lstIncludes = new ArrayList<String>();
		for (int i = 0; i < temps.length; i++) {
			lstIncludes.add(temps[i]);
		}
		// bizCodes become the included tags and curBizCodes the excluded tags, while curAdsCode is
		// kept as the sort key.
		tagFilter.setIncludedTags(lstIncludes);
		// 当前广告编码curAdsCode
		tagFilter.setSortKey(props.getProperty("curAdsCode"));
		// 已配置的业务列表curBizCodes
		String bizcodesCur = props.getProperty("curBizCodes");
		// Same splitting rule as bizCodes, so curBizCodes must be present in the file.
		String tempCurs[] = bizcodesCur.split(",");
		ArrayList<String> lstExcludes = new ArrayList<String>();
		for (int i = 0; i < tempCurs.length; i++) {
			lstExcludes.add(tempCurs[i]);
		}
		tagFilter.setExcludedTags(lstExcludes);

		return tagFilter;
	}
	
	/**
	 * 获取省市列表
	 * @param context
	 * @return
	 */
	public static ArrayList<Region> loadBizAreas(Context context) {
		ArrayList<Region> bizAreas = new ArrayList<Region>();
		Region region = new Region();
		XmlPullParser xmlPullParser = null;
		try {
			xmlPullParser = XmlPullParserFactory.newInstance().newPullParser();
			// The areas file is always read from this fixed path under the CONF-001 package.
			String path = "BizApp/CONF-001/BizAreas.xml";
			InputStream xml = FileIoTool.openInputStream(context, path);
			if (xml != null) {
				xmlPullParser.setInput(xml, "UTF-8");
			} else {
				return bizAreas;
			}

			int evt = xmlPullParser.getEventType();
			try {
				while (evt != XmlPullParser.END_DOCUMENT) {
					String tag = xmlPullParser.getName();

					switch (evt) {
					case XmlPullParser.START_TAG:
						if ("bizArea".equals(tag)) {
							// Each bizArea element starts a new Region; the child tags below are
							// stored as mapped here, for example areaName into type and areaType
							// into name.
							region = new Region();
						}
						if ("areaCode".equals(tag)) {
							region.setCode(xmlPullParser.nextText());
						}
						if ("parentAreaCode".equals(tag)) {
							region.setFullName(xmlPullParser.nextText());
						}
						if ("areaName".equals(tag)) {
							region.setType(xmlPullParser.nextText());
						}
						if ("areaType".equals(tag)) {
							region.setName(xmlPullParser.nextText());
						}
						if ("areaTypeName".equals(tag)) {
							region.setParentCode(xmlPullParser.nextText());
						}
						if ("areaNamePinyin".equals(tag)) {
							region.setNames(xmlPullParser.nextText());
						}
						if ("areaChild".equals(tag)) {
							region.setRemark(xmlPullParser.nextText());
						}
						if ("areaLevel".equals(tag)) {
							region.setHint(xmlPullParser.nextText());
						}
						break;
					case XmlPullParser.END_TAG:
						if ("bizArea".equals(tag)) {
							// The region is added at its closing tag, even when some of its child
							// elements were absent.
							bizAreas.add(region);
						}
						break;
					}

					evt = xmlPullParser.next();
				}
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				if (xml != null) {
					xml.close();
				}
			}
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return bizAreas;
	}
	
	/**
	 * 解析素材配置信息
	 * @param context
	 * @param path 素材路径
	 * @return
	 */
	public static ArrayList<ItemConfig> parseResourceInfos(Context context, String path) {
		// Entries are built per info element; index goes to name, path to label, url to
		// description, urlType to order, size to level and needLogin to enabled.
		ItemConfig info = new ItemConfig();
		ArrayList<ItemConfig> infos = new ArrayList<ItemConfig>();
		XmlPullParser xmlPullParser = null;
		try {
			xmlPullParser = XmlPullParserFactory.newInstance().newPullParser();
			InputStream xml = FileIoTool.openInputStream(context, path);
			if (xml != null) {
				xmlPullParser.setInput(xml, "UTF-8");
			} else {
				return infos;
			}
	
			int evt = xmlPullParser.getEventType();
			try {
				while (evt != XmlPullParser.END_DOCUMENT) {
					String tag = xmlPullParser.getName();
		
					switch (evt) {
					case XmlPullParser.START_TAG:
						if ("info".equals(tag)) {
							info = new ItemConfig();
						}
		
						if ("index".equals(tag)) {
							info.setName(xmlPullParser.nextText());
						}
		
						if ("path".equals(tag)) {
							info.setLabel(xmlPullParser.nextText());
						}
		
						if ("url".equals(tag)) {
							info.setDescription(xmlPullParser.nextText());
						}
						
						if ("urlType".equals(tag)) {
							// Non-numeric text is logged and leaves urlType at 0.
							int urlType = 0;
							try {
								urlType = Integer.parseInt(xmlPullParser.nextText());
							} catch (Exception e) {
								e.printStackTrace();
							}
							info.setOrder(urlType);
						}
		
						if ("size".equals(tag)) {
							// A size that fails to parse falls back to 1.
							int size = 1;
							try {
								size = Integer.parseInt(xmlPullParser.nextText());
							} catch (Exception e) {
								e.printStackTrace();
							}
							info.setLevel(size);
						}
						
						if ("needLogin".equals(tag)) {
							boolean needLogin = true;
							try {
								// Boolean.parseBoolean does not throw: only "true" in any case
								// gives true, and any other text, including empty, gives false, so
								// the default of true applies only if nextText throws.
								needLogin = Boolean.parseBoolean(xmlPullParser.nextText());
							} catch (Exception e) {
								e.printStackTrace();
							}
							info.setEnabled(needLogin);
						}
						break;
					case XmlPullParser.END_TAG:
						if ("info".equals(tag)) {
							// Each closing info tag appends the current item, so the list follows
							// document order.
							infos.add(info);
						}
						break;
					}
		
					evt = xmlPullParser.next();
				}
			} catch (IOException e1) {
				e1.printStackTrace();
			} finally {
				if (xml != null) {
					xml.close();
				}
			}
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	
		return infos;
	}

}
