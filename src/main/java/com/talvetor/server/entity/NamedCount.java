/*
 * Pairs a name with an int count; the count reads 0 until set and is stored without any range
 * check.
 */
package com.talvetor.server.entity;

/**
 * A count with a name.
 */
public class NamedCount {

    private int count;
    private String name;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
