// Stand-in for the IM / voice-meeting cloud SDK, which no registry serves: a small in-process replacement written from this app's callers.
package com.yuntongxun.ecsdk.im;

/**
 * What ECGroupManager.searchPublicGroups looks for: names containing the keywords (GROUPNAME) or
 * the group id equal to them (GROUPID).
 */
public class ECGroupMatch {

    public enum SearchType {
        GROUPID, GROUPNAME
    }

    private final SearchType searchType;
    private String keywords;

    public ECGroupMatch(SearchType searchType) {
        this.searchType = searchType;
    }

    public SearchType getSearchType() {
        return searchType;
    }

    public String getKeywords() {
        return keywords;
    }

    public void setKeywords(String keywords) {
        this.keywords = keywords;
    }
}
