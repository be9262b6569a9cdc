/*
 * Shows one handed-over news item, reading it from the intent again each time a part of it is
 * needed.
 */
package com.drabetro.cloud.activities;

import com.drabetro.cloud.base.PlainPageActivity;
import com.drabetro.cloud.entities.NewItem;

import java.util.List;

/** A news item's title and summary: the item at "position" of the list "newsList" it is handed. */
public class NewsDetailActivity extends PlainPageActivity {

    @SuppressWarnings("unchecked")
    private NewItem getNewsItem() {
        List<NewItem> items = (List<NewItem>) getIntent().getSerializableExtra("newsList");
        // A missing position reads as 0, and the index must lie within the list handed over.
        return items.get(getIntent().getIntExtra("position", 0));
    }

    @Override
    protected String getPageTitle() {
        return getNewsItem().getTitle();
    }

    @Override
    protected String getPageText() {
        return getNewsItem().getSummary();
    }
}
