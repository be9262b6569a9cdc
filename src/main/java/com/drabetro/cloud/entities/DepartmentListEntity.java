/*
 * Holds a list of nested DepartmentEntity records, each a flat set of int ids and two strings,
 * behind plain getters and setters with no validation or copying. Both classes implement
 * Serializable so instances can pass through Java object serialization, and toString renders the
 * whole list through each element's own toString.
 */
package com.drabetro.cloud.entities;

import java.io.Serializable;
import java.util.List;

public class DepartmentListEntity implements Serializable {
    /**
     * Stays null until setLists is called, since the no-arg constructor assigns nothing; getLists
     * then returns null rather than an empty list, so callers must check.
     */
    private List<DepartmentEntity> lists;

    public DepartmentListEntity() {
    }

    public List<DepartmentEntity> getLists() {
        return lists;
    }

    public void setLists(List<DepartmentEntity> lists) {
        this.lists = lists;
    }

    @Override
    public String toString() {
        // String concatenation prints "null" for an unset list, otherwise the List's own toString,
        // which calls DepartmentEntity.toString for each element.
        return "DepartmentListEntity{" +
                "lists=" + lists +
                '}';
    }

    /**
     * Static nested, so it can be created without an outer instance; int fields default to 0 and
     * strings to null until their setters run.
     */
    public static class DepartmentEntity implements Serializable {
        private int cid;
        private int siteid;
        private int city;
        private int area;
        private String thumb;
        private String name;
        private int province;

        public int getArea() {
            return area;
        }

        public int getCid() {
            return cid;
        }

        public int getCity() {
            return city;
        }

        public String getName() {
            return name;
        }

        public int getProvince() {
            return province;
        }

        public int getSiteid() {
            return siteid;
        }

        public String getThumb() {
            return thumb;
        }

        public void setArea(int area) {
            this.area = area;
        }

        public void setCid(int cid) {
            this.cid = cid;
        }

        public void setCity(int city) {
            this.city = city;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setProvince(int province) {
            this.province = province;
        }

        public void setSiteid(int siteid) {
            this.siteid = siteid;
        }

        public void setThumb(String thumb) {
            this.thumb = thumb;
        }

        @Override
        public String toString() {
            return "DepartmentEntity{" +
                    "cid=" + cid +
                    ", siteid=" + siteid +
                    ", thumb='" + thumb + '\'' +
                    ", name='" + name + '\'' +
                    ", province=" + province +
                    ", city=" + city +
                    ", area=" + area +
                    '}';
        }
    }
}
