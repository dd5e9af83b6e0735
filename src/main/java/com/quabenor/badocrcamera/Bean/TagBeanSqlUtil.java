package com.quabenor.badocrcamera.Bean;

import android.content.ContentValues;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

public class TagBeanSqlUtil {
    private static final TagBeanSqlUtil sInstance = new TagBeanSqlUtil();

    public static TagBeanSqlUtil getInstance() {
        return sInstance;
    }

    /**
     * Inserts a new tag (giving it its id), or stores an edited tag in place.
     */
    public void add(TagBean bean) {
        ContentValues values = new ContentValues();
        values.put("name", bean.name);
        values.put("time", bean.time);
        if (bean.id == null) {
            bean.id = DBHelper.db().insert("tag", null, values);
        } else {
            DBHelper.db().update("tag", values, "id = ?", new String[]{String.valueOf(bean.id)});
        }
    }

    public List<TagBean> searchAll() {
        List<TagBean> list = new ArrayList<>();
        Cursor c = DBHelper.db().query("tag", null, null, null, null, null, "id");
        while (c.moveToNext()) {
            list.add(new TagBean(c.getLong(0), c.getString(1), c.getString(2)));
        }
        c.close();
        return list;
    }

    /**
     * Called with the tag's name (the editor's tag list): removes the tag of that name.
     */
    public void delByID(String name) {
        DBHelper.db().delete("tag", "name = ?", new String[]{name});
    }
}
