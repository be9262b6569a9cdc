/*
 * A bean for news rows. NewsListAdapter shows its title, source, published time and thumb, and the
 * detail page shows its title and summary. Lists of it are passed in intents, which is why it is
 * Serializable. Counts and times are plain ints and strings, shown without any formatting.
 */
package com.drabetro.cloud.entities;

import java.io.Serializable;
import java.util.List;

/**
 * One item row. The field and accessor names keep their underscores verbatim (thumb_ratio,
 * virtual_pv, is_hot_content). Renaming either one changes the property names that
 * reflection sees.
 */
public class NewItem implements Serializable {
    private String category;
    private int comments;
    private int appid;
    /**
     * published and created are strings, not dates, and published is displayed exactly as
     * received.
     */
    private String published;
    private String title;
    private String source;
    private String summary;
    private String created;
    private int virtual_pv;
    /**
     * thumb holds a single string and thumbs holds a list. They are set independently, and
     * nothing here keeps them consistent.
     */
    private String thumb;
    private int thumb_ratio;
    /**
     * id is separate from contentid, and read marks are stored under contentid only.
     */
    private int id;
    /**
     * pv and virtual_pv are stored as separate counters; this class never combines or
     * compares them.
     */
    private int pv;
    /**
     * NewsItemClickHelper stores and checks read marks under this key, so two items sharing a
     * contentid share one mark.
     */
    private int contentid;
    private boolean is_hot_content;
    /**
     * Like the other ints, ontop stays 0 when the data lacks it.
     */
    private int ontop;

    public int getAppid() {
        return appid;
    }

    public String getCategory() {
        return category;
    }

    public int getComments() {
        return comments;
    }

    public int getContentid() {
        return contentid;
    }

    public String getCreated() {
        return created;
    }

    public int getId() {
        return id;
    }

    public int getOntop() {
        return ontop;
    }

    public String getPublished() {
        return published;
    }

    public int getPv() {
        return pv;
    }

    public String getSource() {
        return source;
    }

    public String getSummary() {
        return summary;
    }

    /**
     * A null or empty thumb hides the row's image in NewsListAdapter.
     */
    public String getThumb() {
        return thumb;
    }

    public int getThumb_ratio() {
        return thumb_ratio;
    }

    public String getTitle() {
        return title;
    }

    public int getVirtual_pv() {
        return virtual_pv;
    }

    /**
     * Bean naming adds the is-prefix to a boolean field that already starts with "is",
     * which gives isIs_hot_content. Renaming the getter alone breaks the pairing with
     * setIs_hot_content.
     */
    public boolean isIs_hot_content() {
        return is_hot_content;
    }

    /**
     * This field is declared among the accessors but behaves like the others and is null
     * until setThumbs runs.
     */
    private List<String> thumbs;

    public List<String> getThumbs() {
        return thumbs;
    }

    public void setThumbs(List<String> thumbs) {
        this.thumbs = thumbs;
    }

    public void setAppid(int appid) {
        this.appid = appid;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setComments(int comments) {
        this.comments = comments;
    }

    /**
     * Changing contentid after an item was read points it at a different read mark.
     */
    public void setContentid(int contentid) {
        this.contentid = contentid;
    }

    public void setCreated(String created) {
        this.created = created;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIs_hot_content(boolean is_hot_content) {
        this.is_hot_content = is_hot_content;
    }

    public void setOntop(int ontop) {
        this.ontop = ontop;
    }

    public void setPublished(String published) {
        this.published = published;
    }

    public void setPv(int pv) {
        this.pv = pv;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public void setThumb_ratio(int thumb_ratio) {
        this.thumb_ratio = thumb_ratio;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setVirtual_pv(int virtual_pv) {
        this.virtual_pv = virtual_pv;
    }
}
