/*
 * Holds the string constants that action requests return for their version and request path.
 */
package com.chinaums.open.action.mode;

public final class ActionCode {

    public static final class ActionVersion {

        public static final String V1 = "v1";

    }

    public static final class ActionUri {

        public static final String DATA_STORAGE_SAVE = "/mobile/storage/save"; //保存用户历史缓存
        public static final String DATA_STORAGE_QUERY = "/mobile/storage/query"; //查询缓存
        public static final String DATA_STORAGE_DELETE = "/mobile/storage/delete"; //删除缓存
        /**
         * Has no leading slash, unlike the three storage paths above.
         */
        public static final String BIZ_BIZLIST_QUERY = "bizlist/bizlist/query/byareacontainsnational"; //获取业务列表

    }

}
