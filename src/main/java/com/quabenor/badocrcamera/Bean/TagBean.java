package com.quabenor.badocrcamera.Bean;

/**
 * One quick phrase (tag) of the note editor; id is null until the tag is stored.
 */
public class TagBean {
    Long id;
    String name;
    String time;

    public TagBean(Long id, String name, String time) {
        this.id = id;
        this.name = name;
        this.time = time;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
