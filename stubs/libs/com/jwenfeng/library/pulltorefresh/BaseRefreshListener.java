// Stand-in for the jwenfeng pull-to-refresh library: what a pull on PullToRefreshLayout calls.
package com.jwenfeng.library.pulltorefresh;

public interface BaseRefreshListener {

    /** The content was pulled down from its top. */
    void refresh();

    /** The content was pulled up from its bottom. */
    void loadMore();
}
