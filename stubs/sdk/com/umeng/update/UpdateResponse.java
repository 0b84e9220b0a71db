// Stand-in for Umeng update's UpdateResponse: the update check's answer (no update is ever offered here).
package com.umeng.update;

public class UpdateResponse {
    public boolean hasUpdate;
    public String version;
    public String updateLog;
}
