package com.welbera.chinaums.ilife.response;

/**
 * 单值应答结果（如时间戳），值在 value 中
 */
public class ResultInfo extends ValueResult {
}
