package com.youyi.yychosesdk.models.album.entity;

/**
 * Stand-in for the maker's picker result (chooser SDK, served by no registry): the chosen file's path.
 */
public class Photo {
    public String path;

    public Photo(String path) {
        this.path = path;
    }
}
