/*
 * Callback for the keyword suggestion request: it replaces the search field's drop-down list with
 * the server's list.
 */
package com.i360r.client;

import com.i360r.client.response.SearchKeywordResponse;
import com.i360r.network.BaseException;
import com.i360r.network.ResponseCallback;

/**
 * Replaces the drop-down suggestions with the keywords the server returned, all of them: the field has already
 * filtered the adapter on the keystroke, so the new list is filtered again with no prefix, which shows the drop-down.
 */
final class KeywordSuggestionListener implements ResponseCallback<SearchKeywordResponse> {
    final MarketSearchActivity activity;

    KeywordSuggestionListener(MarketSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(SearchKeywordResponse response) {
        // Old suggestions are cleared first, so a reply with null keywords leaves the list empty,
        // not stale. For example, a reply of ["a","ab"] leaves exactly these two.
        activity.suggestionAdapter.clear();
        if (response.keywords != null) {
            activity.suggestionAdapter.addAll(response.keywords);
        }
        activity.suggestionAdapter.getFilter().filter(null, activity.keywordInput);
    }

    @Override
    public void onError(BaseException exception) {
        // A failed suggestion lookup keeps the current suggestions; searching still works.
    }
}
