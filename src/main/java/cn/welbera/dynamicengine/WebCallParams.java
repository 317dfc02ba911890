/*
 * Mutable holder for one call from a web page: an action name, a raw param string, a JSON params
 * object and a result string. Unlike the strings, params starts as an empty JSONObject, so
 * getParams returns non-null until setParams(null) is called.
 */
package cn.welbera.dynamicengine;

import org.json.JSONObject;

public class WebCallParams {
    private static final String TAG = WebCallParams.class.getSimpleName();

    private String action = null;
    private String param = null;
    private JSONObject params = new JSONObject();
    private String result = null;


    public String getAction() {
        return action;
    }
    public void setAction(String action) {
        this.action = action;
    }

    public void setParams(JSONObject params) {
        this.params = params;
    }

    public String getParam() {
        return param;
    }
    public void setParam(String param) {
        this.param = param;
    }

    public JSONObject getParams() {
        return params;
    }

    public void setResult(String result) {
        this.result = result;
    }
    public String getResult() {return result;}

}
