/*
 * A serializable bean holding one level; an unset level reads 0, which is none of the three
 * listed.
 */
package com.drabetro.cloud.entities;

import java.io.Serializable;

/** Where the consult pages were started from: the level of that start (1 province, 2 city, 3 county). */
public class ConsultStartDataEntity implements Serializable {
    private int level;

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }
}
