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
