/*
 * Groups a ListBean page, a SlideNewsEntity and a version string into one Serializable object;
 * ListBean in turn holds NewItem entries alongside total, lastupdate and nextpage values. All
 * members are plain fields behind getters and setters, so nothing is derived or validated here.
 */
package com.drabetro.cloud.entities;

import java.io.Serializable;
import java.util.List;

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

    public static class ListBean implements Serializable {
        private int total;
        /**
         * Stored as an int, not a long or date type, so the value is kept exactly as set with no
         * conversion.
         */
        private int lastupdate;
        private List<NewItem> lists;
        /**
         * False by default, so an object whose nextpage was never set reports no further page.
         */
        private boolean nextpage;

        public int getLastupdate() {
            return lastupdate;
        }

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
}
