/*
 * Maps an API answer's outer state flag and its data object onto fields through fastjson setters.
 * data holds only a stat string, so any other keys in data are dropped when parsing.
 */
package com.drabetro.ctmediacloud.base;

import java.io.Serializable;

/** A whole answer of the API, read as it came: its state and, for rankings, the stat list as JSON text. */
public class BaseResultEntity implements Serializable {
    /**
     * Reads false when the answer has no state.
     */
    private boolean state;
    private DataBean data;

    public boolean isState() {
        return state;
    }

    public void setState(boolean state) {
        this.state = state;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
        private String stat;

        public String getStat() {
            return stat;
        }

        public void setStat(String stat) {
            this.stat = stat;
        }
    }
}
