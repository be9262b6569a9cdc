package com.drabetro.cloud.entities;

import java.io.Serializable;
import java.util.List;

/**
 * Top-level holder for a paged list, a slide block and a version string. Each part stays null
 * until its setter runs, so readers must check each one.
 */
public class WenZhengEntity implements Serializable {
    private ListBean list;
    private SlideNewsEntity slide;
    private String version;

    public ListBean getList() {
        return list;
    }

    public SlideNewsEntity getSlide() {
        return slide;
    }

    public String getVersion() {
        return version;
    }

    public void setList(ListBean list) {
        this.list = list;
    }

    public void setSlide(SlideNewsEntity slide) {
        this.slide = slide;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    /**
     * One page of items. Unset, total is 0 and nextpage is false, so the page reports nothing more
     * to load. lists stays null until set, which is distinct from an empty list.
     */
    public static class ListBean {
        private int total;
        private int lastupdate;
        private List<NewItem> lists;
        private boolean nextpage;

        public int getLastupdate() {
            return lastupdate;
        }

        /**
         * Returns the stored list itself, so edits through it change this page.
         */
        public List<NewItem> getLists() {
            return lists;
        }

        public int getTotal() {
            return total;
        }

        public boolean isNextpage() {
            return nextpage;
        }

        public void setLastupdate(int lastupdate) {
            this.lastupdate = lastupdate;
        }

        public void setLists(List<NewItem> lists) {
            this.lists = lists;
        }

        public void setNextpage(boolean nextpage) {
            this.nextpage = nextpage;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        /**
         * One item row. The field and accessor names keep their underscores verbatim (thumb_ratio,
         * virtual_pv, is_hot_content). Renaming either one changes the property names that
         * reflection sees.
         */
        public static class ListsBeanX {
            private String category;
            private int comments;
            private int appid;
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
            private int id;
            /**
             * pv and virtual_pv are stored as separate counters; this class never combines or
             * compares them.
             */
            private int pv;
            private int contentid;
            private boolean is_hot_content;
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
    }

    /**
     * Same shape as ListBean plus qtime, but with no nextpage flag, so it carries no paging
     * signal.
     */
    public static class SlideBean {
        private int total;
        private int qtime;
        private int lastupdate;
        private List<NewItem> lists;

        public int getLastupdate() {
            return lastupdate;
        }

        public List<NewItem> getLists() {
            return lists;
        }

        public int getQtime() {
            return qtime;
        }

        public int getTotal() {
            return total;
        }

        public void setLastupdate(int lastupdate) {
            this.lastupdate = lastupdate;
        }

        public void setLists(List<NewItem> lists) {
            this.lists = lists;
        }

        public void setQtime(int qtime) {
            this.qtime = qtime;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        /**
         * A slimmer row than ListsBeanX, with no id, summary, source, thumbs or hot flag. All ints
         * read 0 when unset.
         */
        public static class ListsBean {
            private String category;
            private String created;
            private String thumb;
            private int appid;
            private String title;
            private String published;
            private int contentid;
            private int pv;

            public int getAppid() {
                return appid;
            }

            public String getCategory() {
                return category;
            }

            public int getContentid() {
                return contentid;
            }

            public String getCreated() {
                return created;
            }

            public String getPublished() {
                return published;
            }

            public int getPv() {
                return pv;
            }

            public String getThumb() {
                return thumb;
            }

            public String getTitle() {
                return title;
            }

            public void setAppid(int appid) {
                this.appid = appid;
            }

            public void setCategory(String category) {
                this.category = category;
            }

            public void setContentid(int contentid) {
                this.contentid = contentid;
            }

            public void setCreated(String created) {
                this.created = created;
            }

            public void setPublished(String published) {
                this.published = published;
            }

            public void setPv(int pv) {
                this.pv = pv;
            }

            public void setThumb(String thumb) {
                this.thumb = thumb;
            }

            public void setTitle(String title) {
                this.title = title;
            }
        }
    }
}
