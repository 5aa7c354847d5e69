/*
 * Reads the manager base URL from App's METADATA, and gives null when the key is missing.
 */
package com.jalnoren.utils;

import com.jalnoren.app.App;

public class UrlUtil {

    /**
     * 管理后台的地址（以/结尾），取自清单的 meta-data JALNOREN_MANAGER_URL
     */
    public static String getURL4JalnorenManager() {
        return App.get().METADATA.getString("JALNOREN_MANAGER_URL");
    }

}
